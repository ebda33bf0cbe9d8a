/*
 * Unchecked base exception that carries a key and a message, while each subclass supplies its own
 * numeric status.
 */
package cn.com.galtatia.core.base;

public abstract class GaltatiaException extends RuntimeException {

	private static final long serialVersionUID = -4135508401694099065L;

	public String key;
	
	public String message;

	public abstract int getStatus();

	/**
	 * Returns the stored field, because the super() call passes no message to the base class.
	 */
	@Override
	public String getMessage() {
		return this.message;
	}

	public GaltatiaException(String key, String message) {
		super();
		this.key = key;
		this.message = message;
	}

}
