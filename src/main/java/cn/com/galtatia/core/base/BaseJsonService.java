package cn.com.galtatia.core.base;

import cn.com.galtatia.core.dao.IbatisDao;
import cn.com.galtatia.core.entity.LogData;
import cn.com.galtatia.core.mvc.regist.JsonApiRegistService;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Subclasses register themselves with JsonApiRegistService once Spring has injected their
 * properties.
 */
public abstract class BaseJsonService<T> implements InitializingBean {

	@Autowired
	public IbatisDao ibatisDao;
	@Autowired
	public DataLogService dataLogService;
	@Autowired
	public JsonApiRegistService jsonApiRegistService;

	public Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * JSON 请求处理
	 * 
	 * @param request
	 * @param data
	 * @return
	 */
	public abstract Object excute(HttpServletRequest request, T data);

	/**
	 * insert 数据 存储 修改记录 回退记录
	 * 
	 * @param tableName 表名
	 * @param pkVal     表主键值
	 * @param reason    log 原因
	 * @param oldData   老数据
	 * @param newData   新数据
	 * @param updateUID 操作人ID
	 */
	protected void dataLog(@NonNull String tableName, @NonNull Object pkVal, @Nullable String reason,
			@Nullable String oldData, @Nullable String newData, @NonNull Long updateUID) {
		// The sn is read from the logging MDC of the current thread, so it is null if nothing put
		// "sn" there.
		this.dataLogService
				.dataLog(new LogData(tableName, pkVal, reason, oldData, newData, updateUID, MDC.get("sn")));
	}

	/**
	 * 
	 * 取消 同 sn的 数据 存储 修改记录 回退记录
	 */
	protected void cancelDataLog() {
		// Cancels every data log of the current thread's MDC "sn".
		this.dataLogService.cancelDataLog(MDC.get("sn"));
	}

	/**
	 * 
	 * 通过sn、表名和表id 取消表相关 数据 存储 修改记录 回退记录
	 */
	protected void cancelDataLogByTableID(String tableName, Object pkID) {
		this.dataLogService.cancelDataLog(MDC.get("sn"), tableName, pkID);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs after autowiring, so jsonApiRegistService is already set here.
		this.jsonApiRegistService.regist(this);
	}

}
