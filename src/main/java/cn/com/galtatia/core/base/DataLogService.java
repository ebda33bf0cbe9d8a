package cn.com.galtatia.core.base;

import cn.com.galtatia.core.entity.LogData;

/**
 * Change and rollback records are grouped by a request sn so they can be cancelled together.
 */
public interface DataLogService {

	/**
	 * 记录log
	 * 
	 * @param logData
	 */
	void dataLog(LogData logData);

	/**
	 * 
	 * 取消 同 sn的 数据 存储 修改记录 回退记录
	 * 
	 * @param sn
	 */
	void cancelDataLog(String sn);

	/**
	 * 
	 * 通过sn、表名和表id 取消表相关 数据 存储 修改记录 回退记录
	 * 
	 * @param sn
	 * @param tableName
	 * @param pkID
	 */
	void cancelDataLog(String sn, String tableName, Object pkID);

}
