/*
 * Registers the injected MyIntercepter with Spring MVC. Because no path patterns are given, it
 * applies to every mapped request.
 */
package cn.com.galtatia.core.config;

import cn.com.galtatia.core.intercept.MyIntercepter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

	@Autowired
	MyIntercepter intercepter;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(intercepter);
	}
}
