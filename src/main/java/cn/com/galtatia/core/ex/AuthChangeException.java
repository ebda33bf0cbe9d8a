/*
 * Thrown by ForwardController's change endpoint; it passes key and message to GaltatiaException
 * and reports the fixed status 1300.
 */
package cn.com.galtatia.core.ex;

import cn.com.galtatia.core.base.GaltatiaException;

public class AuthChangeException extends GaltatiaException {

	private static final long serialVersionUID = -6675466889208553710L;

	public AuthChangeException(String key, String message) {
		super(key, message);
	}

	@Override
	public int getStatus() {
		return 1300;
	}

}
