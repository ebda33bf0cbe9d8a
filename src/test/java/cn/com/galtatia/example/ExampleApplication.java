/*
 * Runs a small application built on the library, with a login that stores the user in the session,
 * a greeting, one side bar menu, and a JSON API that renames a user through statements of the
 * example mapper namespace. The tests boot this class as their Spring Boot configuration, and
 * scanning all of cn.com.galtatia also picks up the library's beans.
 */
package cn.com.galtatia.example;

import cn.com.galtatia.core.annotation.JsonResult;
import cn.com.galtatia.core.annotation.UserPermission;
import cn.com.galtatia.core.base.BaseJsonService;
import cn.com.galtatia.core.base.SideBarRegist;
import cn.com.galtatia.core.ex.ArgValidateException;
import cn.com.galtatia.core.menu.entity.SideBarMenu;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application built on the library, on the H2 DataSource that Spring Boot makes in memory.
 */
@SpringBootApplication(scanBasePackages = "cn.com.galtatia")
@RestController
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	/**
	 * 登录: 未登录也可访问, 在会话中记下登录标记和用户ID
	 */
	@RequestMapping("/login")
	@UserPermission(name = "登录", open = true)
	@JsonResult(message = "登录成功")
	public Object login(HttpSession session, @RequestParam long userID) {
		// RenameService reads userID back from this session for its data log, and the tests log in
		// this way before they call the other handlers.
		session.setAttribute("login_marked", true);
		session.setAttribute("userID", userID);
		return userID;
	}

	/**
	 * 问候: 登录后可访问, 不做权限控制
	 */
	@RequestMapping("/hello")
	@UserPermission(name = "问候", control = false)
	@JsonResult(message = "问候成功")
	public Object hello(@RequestParam String name) {
		// Only a present but blank name, as in /hello?name=, reaches this check; a missing name
		// fails earlier during binding.
		if (name.isBlank())
			throw new ArgValidateException("ExampleApplication.01", "名字不能为空");
		return "你好, " + name;
	}

	/**
	 * 侧边栏菜单
	 */
	@Bean
	public SideBarRegist exampleSideBar() {
		return menus -> menus.add(new SideBarMenu(1, -1, "用户", "/users"));
	}

	/**
	 * Json接口 POST /rename.json: 改用户名并记录数据修改
	 */
	@Service
	public static class RenameService extends BaseJsonService<Map<String, Object>> {

		@Override
		@UserPermission(name = "改名", control = false)
		public Object excute(HttpServletRequest request, Map<String, Object> data) {
			// The old name is read before the update, so the data log can record both the old
			// value and the new one.
			String oldName = ibatisDao.selectOne("example.userName", data.get("id"));
			ibatisDao.update("example.rename", data);
			dataLog("example_user", data.get("id"), "改名", oldName, (String) data.get("name"),
					(Long) request.getSession().getAttribute("userID"));
			// The name is read back after the update and becomes the answer's data, which is 李四 in
			// the test.
			return ibatisDao.selectOne("example.userName", data.get("id"));
		}

	}

}
