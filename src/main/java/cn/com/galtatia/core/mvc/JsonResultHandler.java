/*
 * Two kinds of handler method share one JSON format: those marked @JsonResult and those on
 * BaseJsonService subclasses. supportsReturnType picks these methods, and their normal results go
 * through handleReturnValue while their exceptions go through resolveException. Both paths pass
 * through JsonResultService.deal and then write. As an argument resolver, the class also reads the
 * request body into the data parameter of excute. afterPropertiesSet must run once the adapter
 * exists, so that this bean sits in front of Spring's own handlers and resolvers.
 */
package cn.com.galtatia.core.mvc;

import cn.com.galtatia.core.annotation.JsonResult;
import cn.com.galtatia.core.base.BaseJsonService;
import cn.com.galtatia.core.base.JsonResultService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.core.Ordered;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Answers @JsonResult handlers and BaseJsonService APIs with the JSON of JsonResultService, for
 * what they return and what they throw, and reads the JSON body into BaseJsonService's data.
 */
@Component
public class JsonResultHandler implements HandlerMethodReturnValueHandler, HandlerExceptionResolver,
		HandlerMethodArgumentResolver, Ordered, InitializingBean {

	@Autowired
	JsonResultService jsonResultService;
	@Autowired
	ObjectMapper objectMapper;
	@Autowired
	RequestMappingHandlerAdapter handlerAdapter;

	/**
	 * Put first, before Spring's own, which would otherwise take void, String and Map returns.
	 */
	@Override
	public void afterPropertiesSet() {
		// Spring returns these lists as read-only views, so a copy with this bean at index 0 is
		// made and set back in place of the original.
		List<HandlerMethodReturnValueHandler> handlers = new ArrayList<>(handlerAdapter.getReturnValueHandlers());
		handlers.add(0, this);
		handlerAdapter.setReturnValueHandlers(handlers);
		List<HandlerMethodArgumentResolver> resolvers = new ArrayList<>(handlerAdapter.getArgumentResolvers());
		resolvers.add(0, this);
		handlerAdapter.setArgumentResolvers(resolvers);
	}

	@Override
	public boolean supportsReturnType(MethodParameter returnType) {
		// Every handler method on a BaseJsonService subclass qualifies here, whether or not it
		// carries the annotation.
		return returnType.hasMethodAnnotation(JsonResult.class)
				|| BaseJsonService.class.isAssignableFrom(returnType.getContainingClass());
	}

	@Override
	public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest) throws Exception {
		// Marking the request as handled stops Spring from resolving a view after the JSON has
		// already been written.
		mavContainer.setRequestHandled(true);
		write(webRequest.getNativeResponse(HttpServletResponse.class),
				jsonResultService.deal(returnValue, returnType, webRequest.getNativeRequest(HttpServletRequest.class)));
	}

	@Override
	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) {
		// Returning null lets the next HandlerExceptionResolver handle exceptions from handlers
		// that are not HandlerMethods or that do not give JSON results.
		if (!(handler instanceof HandlerMethod))
			return null;
		MethodParameter returnType = ((HandlerMethod) handler).getReturnType();
		if (!supportsReturnType(returnType))
			return null;
		try {
			// An exception goes through the same deal as a return value; the test's 1600 and 2500
			// answers are produced this way.
			write(response, jsonResultService.deal(ex, returnType, request));
		} catch (IOException e) {
			// If writing fails, returning null passes the exception on to the other resolvers.
			return null;
		}
		// An empty ModelAndView tells the DispatcherServlet that the exception is resolved and
		// that no view needs to be rendered.
		return new ModelAndView();
	}

	@Override
	public int getOrder() {
		// Highest precedence puts this resolver ahead of Spring's default resolvers, so a missing
		// request parameter is answered as JSON and not as an error status.
		return Ordered.HIGHEST_PRECEDENCE;
	}

	/**
	 * The second parameter of BaseJsonService.excute, T data.
	 */
	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// Index 1 is the second parameter. The method name check and the class check keep other
		// methods out that happen to have a parameter at index 1.
		return parameter.getParameterIndex() == 1 && "excute".equals(parameter.getMethod().getName())
				&& BaseJsonService.class.isAssignableFrom(parameter.getContainingClass());
	}

	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
		// Jackson reads the raw body into the parameter's generic type, such as Map<String,
		// Object> in RenameService. An empty body makes readValue throw, and the test receives
		// 2500 for that case.
		return objectMapper.readValue(webRequest.getNativeRequest(HttpServletRequest.class).getInputStream(),
				objectMapper.constructType(parameter.getGenericParameterType()));
	}

	/**
	 * Leaves the writer open, so the request log is written before the answer is sent.
	 */
	private void write(HttpServletResponse response, Object result) throws IOException {
		response.setContentType(MediaType.APPLICATION_JSON_VALUE);
		// The encoding is set before getWriter because the writer's charset is fixed when it is
		// first obtained; otherwise the Chinese messages would be encoded with the container's
		// default charset.
		response.setCharacterEncoding("UTF-8");
		response.getWriter().write(objectMapper.writeValueAsString(result));
	}

}
