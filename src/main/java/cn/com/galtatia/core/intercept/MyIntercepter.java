/*
 * Spring MVC interceptor that gives each controller request a logging context and an access check.
 * preHandle puts a per-request sn and path into the thread's MDC, builds or reuses the cached
 * RequestModel for the handler, and copies logging values into request attributes. It then runs
 * the permission checks, forwarding or redirecting a rejected request. afterCompletion reads those
 * attributes back, logs memory use, may insert a row through LogService, and clears the MDC keys.
 */
package cn.com.galtatia.core.intercept;

import cn.com.galtatia.core.base.LogService;
import cn.com.galtatia.core.base.PermissionHandler;
import cn.com.galtatia.core.entity.RequestModel;
import cn.com.galtatia.core.util.StringUtil;
import cn.com.galtatia.core.util.WebUtil;

import java.net.InetAddress;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class MyIntercepter implements HandlerInterceptor {

	@Autowired
	Environment env;

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Shared by all requests; each handler's RequestModel is built once and then reused.
	 */
	private Map<HandlerMethod, RequestModel> cache = new ConcurrentHashMap<HandlerMethod, RequestModel>();

	private String localIP; // 当前地址
	private int localPort = -1; // 当前端口

	@Autowired
	PermissionHandler permissionHandler;

	@Autowired
	LogService logService;
	
	@Autowired
	UserPermissionHandler userPermissionHandler;

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {

		String url = WebUtil.getPathWithinApplication(request);
		// Non-controller handlers, unresolved paths and /error pass through untouched; because
		// they never enter the cache, afterCompletion skips them too.
		if (!(handler instanceof HandlerMethod) || url == null
				|| url.startsWith("/error")) {
			return true;
		}

		// Host address and port are looked up on the first handled request and then reused,
		// including in the log rows.
		if (localIP == null) {
			localIP = InetAddress.getLocalHost().getHostAddress();
		}

		if (localPort == -1) {
			localPort = request.getLocalPort();
		}

		MDC.put("sn", StringUtil.uuid());

		String ip = WebUtil.getRealIpAddress(request);

		request.setAttribute("logUrl", url);
		request.setAttribute("logIP", ip);
		// The path drops everything from the last dot onward: url /user/list.core on port 8080
		// gives /{localIP}/8080/user/list, and a url with no dot is kept whole.
		MDC.put(
				"path",
				new StringBuilder(
						"/")
						.append(localIP)
						.append("/")
						.append(request.getLocalPort())
						.append(url.substring(
								0,
								url.lastIndexOf(".") != -1 ? url
										.lastIndexOf(".") : url.length()))
						.toString());
		logger.info("**********************************START**********************************");
		 request.setAttribute("logDate", new Date());

		// The model depends only on the handler's annotation, so it is built once per
		// HandlerMethod and reused afterwards.
		RequestModel model = cache.get(handler);
		if (model == null) {
			// 初始化一条请求
			model = new RequestModel(url);
			userPermissionHandler.excute(model, ((HandlerMethod) handler));
			try {
				cache.put(((HandlerMethod) handler), model);
			} catch (Exception ex) {
			}
		}  
		request.setAttribute("logName", model.getName());
		request.setAttribute("logInsert", model.isLog());

		// Session values are copied into request attributes for afterCompletion; a missing value
		// is copied as null.
		request.setAttribute("userID", request.getSession().getAttribute("userID"));

		request.setAttribute("roleID", request.getSession().getAttribute("roleID"));
		
		request.setAttribute("logChannel", request.getSession().getAttribute("logChannel"));
		
		

		// Checks run in this order: an open handler skips all of them, then come online state,
		// login conflict, permission change and the handler's permission, and the first failure
		// decides the response.
		if (model.isOpen()) {
			return true;
		} else if (!permissionHandler.isOnline(request, response)) {

			String contentType = request.getHeader("content-type");

			// A JSON request is forwarded to the timeout endpoint, and one with no content type or
			// an HTML one is redirected to login.btl under the context path; any other content
			// type gets neither response.
			if (contentType != null && contentType.contains("json")) {
				request.getRequestDispatcher("/forward/jsonTimeOut.core")
						.forward(request, response);
			}

			if (contentType == null || contentType.contains("text/html")) {
				response.sendRedirect(new StringBuilder(
						request.getContextPath()).append("/")
						.append("login.btl").toString());
			}
			return false;
		} else if (permissionHandler.isConflict(request)) {

			request.getRequestDispatcher("/forward/conflict.core").forward(
					request, response);
			return false;
		} else if (permissionHandler.isChange(request)) {
			request.getRequestDispatcher("/forward/change.core").forward(
					request, response);
			return false;
		}

		else if (!permissionHandler.permission(model, request)) {

			request.getRequestDispatcher("/forward/forbidden.core").forward(
					request, response);
			return false;

		}

		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

		// Only handlers that preHandle cached are logged.
		if (!cache.containsKey(handler)) {
			return;
		}

		// Figures are in MB, and the last is max − total + free: max 2048, total 512 and free 100
		// give 1636.
		logger.info(
				"max memory from os: {}m , total memory of max memory: {}m , free memory of total memory: {}m , max available memory: {}m",
				Runtime.getRuntime().maxMemory() / 1024L / 1024L,
				Runtime.getRuntime().totalMemory() / 1024L / 1024L,
				Runtime.getRuntime().freeMemory() / 1024L / 1024L,
				(Runtime.getRuntime().maxMemory()
						- Runtime.getRuntime().totalMemory() + Runtime
							.getRuntime().freeMemory()) / 1024L / 1024L);

		logger.info("**********************************END**********************************");

		if ((Boolean) request.getAttribute("logInsert")) {
			
			// Without a session channel the row uses channel 1, and without a logStatus attribute
			// the status is 1200.
			Integer channel =  (Integer)request.getAttribute("logChannel");
			if(channel==null)channel = 1;
			logService.insert((String) request.getAttribute("logUrl"),
					(String) request.getAttribute("logName"),
					request.getAttribute("userID"),
					request.getAttribute("roleID"),
					request.getAttribute("logStatus") == null ? 1200
							: (Integer) request.getAttribute("logStatus"),
					(String) request.getAttribute("logIP"), localIP, localPort,
					MDC.get("sn"), (Date) request.getAttribute("logDate"),channel);

		}
		// MDC is bound to the thread, and a later request on it would otherwise inherit this
		// request's sn and path.
		MDC.remove("sn");
		MDC.remove("path");

	}

}
