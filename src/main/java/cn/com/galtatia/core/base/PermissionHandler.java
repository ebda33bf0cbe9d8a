package cn.com.galtatia.core.base;

import cn.com.galtatia.core.entity.RequestModel;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The default implementation treats the request as online only when the session has
 * "login_marked".
 */
public interface PermissionHandler {

	/**
	 * 请求是否已登陆
	 * @param request
	 * @param response
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	boolean isOnline(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

	/**
	 * 是否被冲突登陆
	 * @param request
	 * @return
	 */
	boolean isConflict(HttpServletRequest request);

	/**
	 * 是否换了身份
	 * @param request
	 * @return
	 */
	boolean isChange(HttpServletRequest request);

	/**
	 * 请求权限认证
	 * @param model
	 * @param request
	 * @return
	 */
	boolean permission(RequestModel model, HttpServletRequest request);

}
