/*
 * Registers a BaseJsonService at runtime as a POST handler whose path comes from its class name.
 * One RequestMappingInfo is built with the handler mapping's own builder configuration and is
 * bound to the service's excute method. Requests then reach excute through the usual adapter,
 * where JsonResultHandler supplies the data argument and writes the result.
 */
package cn.com.galtatia.core.mvc.regist;

import cn.com.galtatia.core.base.BaseJsonService;

import java.lang.reflect.Method;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Maps each BaseJsonService to POST /{name}.json, name being its class name less "Service"
 * (UserQueryService gives /userQuery.json).
 */
@Service
public class JsonApiRegistService {

	@Autowired
	RequestMappingHandlerMapping handlerMapping;

	/**
	 * 注册Json接口, 由服务的 excute 处理
	 * 
	 * @param service
	 */
	public void regist(BaseJsonService<?> service) {
		// getUserClass strips a CGLIB proxy subclass, so a proxied service is still mapped by its
		// declared name.
		Class<?> type = ClassUtils.getUserClass(service);
		String name = type.getSimpleName();
		if (name.endsWith("Service"))
			name = name.substring(0, name.length() - "Service".length());
		RequestMappingInfo info = RequestMappingInfo.paths("/" + StringUtils.uncapitalize(name) + ".json")
				.methods(RequestMethod.POST).options(handlerMapping.getBuilderConfiguration()).build();
		for (Method method : type.getMethods()) {
			// A generic override of excute also produces a bridge method with the erased
			// signature. Registering that method too would bind a second method to the same
			// mapping, and Spring rejects that as ambiguous.
			if (method.getName().equals("excute") && !method.isBridge())
				handlerMapping.registerMapping(info, service, method);
		}
	}

}
