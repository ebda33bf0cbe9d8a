/*
 * Wraps a handler's return value in an ordered map of status, info, message and data, and turns
 * exceptions into error entries. It then stores the status on the request and logs the map.
 */
package cn.com.galtatia.core.base.impl;

import cn.com.galtatia.core.annotation.JsonResult;
import cn.com.galtatia.core.base.GaltatiaException;
import cn.com.galtatia.core.base.JsonResultService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;

public class DefaultJsonResultService implements JsonResultService {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public Object deal(Object returnValue, MethodParameter returnType, HttpServletRequest request) {
		JsonResult json = null;
		try {
			// Any failure while reading the annotation is swallowed, which leaves json null, so
			// info and message are left out for normal values.
			json = returnType.getMethodAnnotation(JsonResult.class);
		} catch (Exception e) {
		}

		// Insertion order keeps status first. For example, a plain value from an annotated method
		// gives keys status 1200, info, message and data, in that order.
		Map<String, Object> result = new LinkedHashMap<String, Object>(4);
		result.put("status", 1200);

		if (json != null) {
			result.put("info", json.info());
			result.put("message", json.message());
		}

		// GaltatiaException must be checked before Exception, since it is also an Exception and
		// carries its own status and message.
		if (returnValue instanceof GaltatiaException) {
			result.put("info", true);
			result.put("message", ((GaltatiaException) returnValue).getMessage());
			result.put("status", ((GaltatiaException) returnValue).getStatus());
		} else if (returnValue instanceof Exception) {
			result.put("info", true);
			result.put("message", "系统错误");
			result.put("status", 2500);
		} else
			result.put("data", returnValue);

		// A null request is tolerated; otherwise the status goes into logStatus for code later in
		// the same request.
		if (request != null)
			request.setAttribute("logStatus", result.get("status"));

		logger.info(new StringBuilder("Json data response ......").append(result).toString());

		return result;
	}

}
