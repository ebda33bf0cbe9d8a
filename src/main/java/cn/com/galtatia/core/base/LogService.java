package cn.com.galtatia.core.base;

import java.util.Date;

/**
 * status is the response status; sn ties the entry to the request's data logs.
 */
public interface LogService {

	/**
	 * 记录日志数据库操作
	 * @param url
	 * @param name
	 * @param userID
	 * @param roleID
	 * @param status
	 * @param ip
	 * @param localip
	 * @param port
	 * @param sn
	 * @param createDate
	 * @param channel
	 */
	void insert(String url, String name, Object userID, Object roleID,
			int status, String ip, String localip, int port, String sn, Date createDate, int channel);

}
