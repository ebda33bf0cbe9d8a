/*
 * Thrown by ForwardController's conflict endpoint; it passes key and message to GaltatiaException
 * and reports the fixed status 1800.
 */
package cn.com.galtatia.core.ex;

import cn.com.galtatia.core.base.GaltatiaException;

public class ConflictException extends GaltatiaException{

	private static final long serialVersionUID = 7917138646948369703L;


	@Override
	public int getStatus() {
		return 1800;
	}

	public ConflictException(String key, String message) {
		super(key, message);
	}

}
