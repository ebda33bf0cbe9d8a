/*
 * Starts the example application on a random port and calls it over real HTTP with a client that
 * stores cookies, so the session made by /login carries over to later calls. It checks the gate's
 * answers for a missing login, a refused permission, a login conflict and a permission change. It
 * also checks the JSON for results and errors, the JSON API, and what is passed to the request log
 * and the data log. PermissionHandler is a spy so that single checks can be switched per call, and
 * both log services are mocks whose calls are verified.
 */
package cn.com.galtatia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import cn.com.galtatia.core.annotation.JsonResult;
import cn.com.galtatia.core.base.DataLogService;
import cn.com.galtatia.core.base.LogService;
import cn.com.galtatia.core.base.PermissionHandler;
import cn.com.galtatia.core.entity.LogData;
import cn.com.galtatia.example.ExampleApplication;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Date;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The example application over real HTTP: the forwards of the gate run only in a servlet container.
 */
@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(WebJobsTest.SecretController.class)
class WebJobsTest {

	/** A handler under permission control, which the default PermissionHandler refuses. */
	@RestController
	static class SecretController {
		@RequestMapping("/secret")
		@JsonResult
		public String secret() {
			return "机密";
		}
	}

	private static final String JSON = "application/json";

	@LocalServerPort
	int port;
	@SpyBean
	PermissionHandler permissionHandler;
	@MockBean
	LogService logService;
	@MockBean
	DataLogService dataLogService;

	/**
	 * The CookieManager keeps the session cookie between calls. JUnit makes a new instance for
	 * each test, so each test starts with a fresh client and no session.
	 */
	private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
			.cookieHandler(new CookieManager()).build();

	private HttpResponse<String> send(String method, String path, String contentType, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body));
		if (contentType != null)
			request.header("Content-Type", contentType);
		return client.send(request.build(), BodyHandlers.ofString());
	}

	private String get(String path) throws Exception {
		// Every get sends Content-Type application/json, and the gate answers such requests with
		// JSON instead of a redirect.
		return send("GET", path, JSON, null).body();
	}

	@Test
	void gate() throws Exception {
		// Without a session the gate answers 1400. Only the Content-Type decides between this JSON
		// and the redirect to /login.btl below.
		assertEquals("{\"status\":1400,\"info\":true,\"message\":\"登录失效;\"}", get("/hello?name=a"));
		for (String contentType : new String[] { null, "text/html" }) {
			HttpResponse<String> redirect = send("GET", "/hello?name=a", contentType, null);
			assertEquals(302, redirect.statusCode());
			assertEquals("http://localhost:" + port + "/login.btl", redirect.headers().firstValue("Location").get());
		}

		get("/login?userID=7");
		assertTrue(get("/hello?name=a").startsWith("{\"status\":1200,"));
		// Once logged in, hello needs no permission, but secret is under control and is refused
		// with 1403.
		assertEquals("{\"status\":1403,\"info\":true,\"message\":\"无权限的操作!\"}", get("/secret"));

		// The forward passes the gate again, so only the first dispatch reports.
		Answer<Boolean> firstDispatch = call -> call.<HttpServletRequest>getArgument(0)
				.getDispatcherType() == DispatcherType.REQUEST;
		doAnswer(firstDispatch).when(permissionHandler).isConflict(any());
		assertEquals("{\"status\":1800,\"info\":true,\"message\":\"您的账户在其他地方登录，被迫下线!\"}", get("/hello?name=a"));
		// The conflict check is turned off before isChange is stubbed, so the 1300 answer can only
		// come from the change check.
		doReturn(false).when(permissionHandler).isConflict(any());
		doAnswer(firstDispatch).when(permissionHandler).isChange(any());
		assertEquals("{\"status\":1300,\"info\":true,\"message\":\"您的账户权限发生变更，请重新登录\"}", get("/hello?name=a"));
	}

	@Test
	void jsonResults() throws Exception {
		get("/login?userID=7");
		// info is false for a success and true for the error answers, and data holds the handler's
		// return value.
		assertEquals("{\"status\":1200,\"info\":false,\"message\":\"问候成功\",\"data\":\"你好, a\"}", get("/hello?name=a"));
		// An empty name passes binding, and the handler then throws ArgValidateException, which
		// comes back as 1600 with its message.
		assertEquals("{\"status\":1600,\"info\":true,\"message\":\"名字不能为空\"}", get("/hello?name="));
		// The missing parameter throws before the handler runs.
		assertEquals("{\"status\":2500,\"info\":true,\"message\":\"系统错误\"}", get("/hello"));
	}

	@Test
	void jsonApi() throws Exception {
		get("/login?userID=7");
		// The JSON API answer carries only status and data, unlike the @JsonResult answers.
		assertEquals("{\"status\":1200,\"data\":\"李四\"}",
				send("POST", "/rename.json", JSON, "{\"id\":1,\"name\":\"李四\"}").body());
		// An empty body fails in the argument resolver before excute runs, and it comes back as
		// 2500.
		assertEquals("{\"status\":2500,\"info\":true,\"message\":\"系统错误\"}", send("POST", "/rename.json", JSON, "").body());
	}

	@Test
	void requestAndDataLogs() throws Exception {
		get("/login?userID=7");
		get("/secret");
		send("POST", "/rename.json", JSON, "{\"id\":1,\"name\":\"王五\"}");

		ArgumentCaptor<String> sn = ArgumentCaptor.forClass(String.class);
		// The login record has a null user ID, while the rename record below carries 7 from the
		// session.
		verify(logService).insert(eq("/login"), eq("登录"), isNull(), isNull(), eq(1200), eq("127.0.0.1"), anyString(),
				eq(port), anyString(), any(Date.class), eq(1));
		// sn is captured so that the data log can be matched to the same request.
		verify(logService).insert(eq("/rename.json"), eq("改名"), eq(7L), isNull(), eq(1200), anyString(), anyString(),
				anyInt(), sn.capture(), any(Date.class), eq(1));
		// Neither the refused request nor its forward to a log = false handler is logged.
		verify(logService, times(2)).insert(any(), any(), any(), any(), anyInt(), any(), any(), anyInt(), any(), any(),
				anyInt());

		ArgumentCaptor<LogData> data = ArgumentCaptor.forClass(LogData.class);
		// RenameService's single dataLog call reaches DataLogService once, with the new name, the
		// session's user and the request's sn.
		verify(dataLogService).dataLog(data.capture());
		assertEquals("王五", data.getValue().getNewData());
		assertEquals(7L, data.getValue().getUpdateUID());
		assertEquals(sn.getValue(), data.getValue().getSn());
	}

}
