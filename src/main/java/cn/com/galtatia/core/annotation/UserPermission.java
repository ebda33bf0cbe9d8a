/*
 * Method-level annotation kept at runtime, so its values can be read by reflection from a handler
 * method: a request name plus flags for anonymous access, permission control and logging, each
 * with a default.
 */
package cn.com.galtatia.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface UserPermission {

	/**
	 * 请求名称
	 * 
	 * @return
	 */
	String name() default "请求未定义";

	/**
	 * 权限开启，true时未登陆也可以访问 默认false
	 * 
	 * @return
	 */
	boolean open() default false;

	/**
	 * 权限管理控制 默认true
	 * 
	 * @return
	 */
	boolean control() default true;

	/**
	 * 记录日志
	 * 
	 * @return
	 */
	boolean log() default true;

}
