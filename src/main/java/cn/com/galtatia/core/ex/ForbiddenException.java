/*
 * Thrown by ForwardController's forbidden endpoint; it passes key and message to GaltatiaException
 * and reports the fixed status 1403.
 */
package cn.com.galtatia.core.ex;

import cn.com.galtatia.core.base.GaltatiaException;

public class ForbiddenException extends GaltatiaException {

	private static final long serialVersionUID = 7917138646948369703L;


	@Override
	public int getStatus() {
		return 1403;
	}

	public ForbiddenException(String key, String message) {
		super(key, message);
	}

}
