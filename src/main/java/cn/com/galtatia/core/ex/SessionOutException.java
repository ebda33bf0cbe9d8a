/*
 * Thrown by ForwardController's jsonTimeOut endpoint; it passes key and message to
 * GaltatiaException and reports the fixed status 1600 of its own kind, 1400.
 */
package cn.com.galtatia.core.ex;

import cn.com.galtatia.core.base.GaltatiaException;

public class SessionOutException extends GaltatiaException {

	private static final long serialVersionUID = -1630928935404981877L;

	public SessionOutException(String key, String message) {
		super(key, message);
	}

	@Override
	public int getStatus() {
		return 1400;
	}

}
