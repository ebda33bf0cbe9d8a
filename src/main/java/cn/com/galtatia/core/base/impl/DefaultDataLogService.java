/*
 * No-op fallback data log service: every method ignores its arguments, so log records and their
 * cancellations are discarded.
 */
package cn.com.galtatia.core.base.impl;

import cn.com.galtatia.core.base.DataLogService;
import cn.com.galtatia.core.entity.LogData;

public class DefaultDataLogService implements DataLogService {

	public void dataLog(LogData logData) {
	}

	public void cancelDataLog(String sn) {
	}

	public void cancelDataLog(String sn, String tableName, Object pkID) {
	}

}
