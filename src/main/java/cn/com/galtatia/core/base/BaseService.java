package cn.com.galtatia.core.base;

import cn.com.galtatia.core.dao.IbatisDao;
import cn.com.galtatia.core.entity.LogData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Same data log helpers as BaseJsonService, without JSON API registration.
 */
public class BaseService {
	@Autowired
	public IbatisDao ibatisDao;
	@Autowired
	public DataLogService dataLogService;

	public Logger logger = LoggerFactory.getLogger(this.getClass());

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
		// The sn comes from the current thread's MDC; null if "sn" was never set.
		this.dataLogService
				.dataLog(new LogData(tableName, pkVal, reason, oldData, newData, updateUID, MDC.get("sn")));
	}

	/**
	 * 
	 * 取消 同 sn的 数据 存储 修改记录 回退记录
	 */
	protected void cancelDataLog() {
		this.dataLogService.cancelDataLog(MDC.get("sn"));
	}

	/**
	 * 
	 * 通过sn、表名和表id 取消表相关 数据 存储 修改记录 回退记录
	 */
	protected void cancelDataLogByTableID(String tableName, Object pkID) {
		// Limits the cancel to one table row within the current sn.
		this.dataLogService.cancelDataLog(MDC.get("sn"), tableName, pkID);
	}

}
