package cn.com.galtatia.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Json请求返回格式<br/>
 * 字段拦截
 * </p>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonResult {

	/**
	 * 是否有info信息
	 * 
	 * @return
	 */
	boolean info() default false;

	/**
	 * 返回信息
	 * 
	 * @return
	 */
	String message() default "操作成功";
}
