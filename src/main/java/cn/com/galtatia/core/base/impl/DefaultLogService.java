/*
 * No-op fallback log service: insert ignores all its arguments, so request log entries are not
 * stored.
 */
package cn.com.galtatia.core.base.impl;

import cn.com.galtatia.core.base.LogService;

import java.util.Date;

public class DefaultLogService implements LogService {

	@Override
	public void insert(String url, String name, Object userID, Object roleID, int status, String ip, String localip,
			int port, String sn, Date createDate, int channel) {
	}

}
