/*
 * Makes random identifiers from UUID text with the dashes removed.
 */
package cn.com.galtatia.core.util;

import java.util.UUID;

public class StringUtil {

	/**
	 * 随机UUID, 32位小写十六进制, 不带'-'
	 * 
	 * @return
	 */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
