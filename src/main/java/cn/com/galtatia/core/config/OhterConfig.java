/*
 * Spring configuration that supplies default beans for file storage, data logs, permission checks,
 * request logs and JSON result wrapping. Each bean is registered only when the application defines
 * no bean of that type, so the application's own implementation takes precedence.
 */
package cn.com.galtatia.core.config;

import cn.com.galtatia.core.base.DataLogService;
import cn.com.galtatia.core.base.FileService;
import cn.com.galtatia.core.base.JsonResultService;
import cn.com.galtatia.core.base.LogService;
import cn.com.galtatia.core.base.PermissionHandler;
import cn.com.galtatia.core.base.impl.DefaultDataLogService;
import cn.com.galtatia.core.base.impl.DefaultJsonResultService;
import cn.com.galtatia.core.base.impl.DefaultLogService;
import cn.com.galtatia.core.base.impl.DefaultPermissionHandler;
import cn.com.galtatia.core.base.impl.LocaleFileService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.util.ResourceUtils;

@Configuration
public class OhterConfig {

	/**
	 * Source of spring.resources.static-locations, which sets the root folder of the file service.
	 */
	@Autowired
	Environment env;

	/**
	 * 注册默认文件操作服务
	 * 
	 * @return
	 */
	@Bean
	@Lazy
	@ConditionalOnMissingBean(FileService.class)
	public FileService createDefaultFileService() {
		// Comma-separated list; the first entry starting with "file:" wins and its prefix is
		// stripped, so "file:/data/www" gives "/data/www".
		String[] locations = env.getProperty("spring.resources.static-locations", "").split("\\s*,\\s*");
		// An empty or missing property splits into a single empty entry. That entry fails the
		// prefix test, so the method falls through to the classpath default.
		for (int i = 0; i < locations.length; i++) {
			if (locations[i].startsWith(ResourceUtils.FILE_URL_PREFIX))
				return new LocaleFileService(locations[i].substring(ResourceUtils.FILE_URL_PREFIX.length()));
		}

		try {
			// Falls back to a static folder under the classpath root. For example, a root of
			// /app/classes gives /app/classes/static, and the existence of that folder is not
			// checked here.
			return new LocaleFileService(ResourceUtils.getFile("classpath:").getAbsolutePath() + "/static");
		} catch (IOException e) {
			// Created on first use, so only an application that uses the file service fails here.
			throw new IllegalStateException("No \"file:\" entry in spring.resources.static-locations and the classpath root is not a folder", e);
		}
	}

	/**
	 * 注册默认数据log服务
	 * 
	 * @return
	 */
	@Bean
	@ConditionalOnMissingBean(DataLogService.class)
	public DataLogService createDataLogService() {
		// Its methods do nothing, so data-log calls made through BaseService and BaseJsonService
		// are dropped unless the bean is replaced.
		return new DefaultDataLogService();
	}

	/**
	 * 注册默认是否未登陆处理服务
	 * 
	 * @return
	 */
	@Bean
	@ConditionalOnMissingBean(PermissionHandler.class)
	public PermissionHandler createPermissionHandler() {
		// Relies only on the session marker and the control flag.
		return new DefaultPermissionHandler();
	}

	/**
	 * 注册默认日志服务
	 * 
	 * @return
	 */
	@Bean
	@ConditionalOnMissingBean(LogService.class)
	public LogService createLogService() {
		return new DefaultLogService();
	}

	/**
	 * 注册默认请求处理后结果处理服务
	 * 
	 * @return
	 */
	@Bean
	@ConditionalOnMissingBean(JsonResultService.class)
	public JsonResultService createDefaultDealJsonResultService() {
		// Wraps controller return values as status, info, message and data maps.
		return new DefaultJsonResultService();
	}

}
