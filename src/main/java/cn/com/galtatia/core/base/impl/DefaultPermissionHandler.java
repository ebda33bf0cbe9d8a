/*
 * Default session-based checks: a request counts as logged in when its session holds login_marked.
 * Only uncontrolled requests pass the permission check, and the conflict and identity-change
 * checks always return false.
 */
package cn.com.galtatia.core.base.impl;

import cn.com.galtatia.core.base.PermissionHandler;
import cn.com.galtatia.core.entity.RequestModel;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultPermissionHandler implements PermissionHandler {

	@Override
	public boolean isOnline(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// getSession() creates a session when none exists, so an anonymous request gets an empty
		// session and is reported offline.
		if (request.getSession().getAttribute("login_marked") == null)
				return false;
		return true;
	}

	@Override
	public boolean permission(RequestModel model, HttpServletRequest request) {

		// Any request with control set is denied.
		return !model.isControl();
	}

	@Override
	public boolean isConflict(HttpServletRequest request) {
		return false;
	}

	@Override
	public boolean isChange(HttpServletRequest request) {
		return false;
	}

}
