/*
 * Fixed endpoints that MyIntercepter forwards rejected requests to. Each one does nothing but
 * throw one GaltatiaException subtype with its own key and message, so a rejection surfaces as
 * that exception. JsonResult marks each for JSON output, and log=false sets logInsert false so
 * afterCompletion writes no log row for them.
 */
package cn.com.galtatia.core.forward;

import cn.com.galtatia.core.annotation.JsonResult;
import cn.com.galtatia.core.annotation.UserPermission;
import cn.com.galtatia.core.ex.AuthChangeException;
import cn.com.galtatia.core.ex.ConflictException;
import cn.com.galtatia.core.ex.ForbiddenException;
import cn.com.galtatia.core.ex.SessionOutException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/forward")
public class ForwardController {

	@RequestMapping(value = "/jsonTimeOut.core")
	@UserPermission(open = true,log=false)
	@JsonResult
	public void jsonTimeOut(HttpServletRequest request) {
		throw new SessionOutException("ForwardController.01", "登录失效;");
	}
	
	@RequestMapping(value = "/forbidden.core")
	@UserPermission(control = false,log=false)
	@JsonResult
	public void jsonForbidden() {
		throw new ForbiddenException("ForwardController.02", "无权限的操作!");
	}
	
	@RequestMapping(value = "/conflict.core")
	@UserPermission(control = false,log=false)
	@JsonResult
	public void conflict() {
		throw new ConflictException("ForwardController.03", "您的账户在其他地方登录，被迫下线!");
	}
	
	@RequestMapping(value = "/change.core")
	@UserPermission(control = false,log=false)
	@JsonResult
	public void change() {
		throw new AuthChangeException("ForwardController.04", "您的账户权限发生变更，请重新登录");
	}

}
