/*
 * Reads details from a request: the path inside the application, through one shared UrlPathHelper,
 * and the client's address, taken from proxy headers first.
 */
package cn.com.galtatia.core.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.util.UrlPathHelper;

public class WebUtil {

	private static final UrlPathHelper URL_PATH_HELPER = new UrlPathHelper();

	/**
	 * 应用内的请求路径
	 * 
	 * @param request
	 * @return
	 */
	public static String getPathWithinApplication(HttpServletRequest request) {
		return URL_PATH_HELPER.getPathWithinApplication(request);
	}

	/**
	 * 客户端真实地址: X-Forwarded-For 的第一个地址, 否则 X-Real-IP, 否则连接地址
	 * 
	 * @param request
	 * @return
	 */
	public static String getRealIpAddress(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		// For a header such as "a, b", the split and trim give "a", which is the first address in
		// the list.
		if (StringUtils.hasText(ip))
			return ip.split(",")[0].trim();
		ip = request.getHeader("X-Real-IP");
		if (StringUtils.hasText(ip))
			return ip;
		return request.getRemoteAddr();
	}

}
