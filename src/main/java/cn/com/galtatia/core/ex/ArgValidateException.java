/*
 * Exception for failed argument validation; it passes its key and message to GaltatiaException and
 * always reports the fixed status 1600.
 */
package cn.com.galtatia.core.ex;

import cn.com.galtatia.core.base.GaltatiaException;

public class ArgValidateException extends GaltatiaException {
    private static final long serialVersionUID = 270570919794519602L;

    public ArgValidateException(String key, String message) {
        super(key, message);
    }

    @Override
    public int getStatus() {
        return 1600;
    }
}
