package cn.com.galtatia.core.base;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;

/**
 * Turns a handler's return value or exception into the response body.
 */
public interface JsonResultService {

	/**
	 * 处理请求结果
	 * 
	 * @param returnValue 返回结果数据
	 * @param returnType  返回类型
	 * @param request     请求
	 * @return
	 */
	Object deal(Object returnValue, MethodParameter returnType, HttpServletRequest request);

}
