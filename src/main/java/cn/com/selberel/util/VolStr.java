/*
 * String helpers: an IPv4 check, and lookup of localized texts in the "message" resource bundle,
 * which is loaded once when the class initializes.
 */
package cn.com.selberel.util;

import java.util.ResourceBundle;

public class VolStr {

	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("message");

	/**
	 * 是否为点分十进制的 IPv4 地址
	 */
	public static boolean isIP(String ip) {
		if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return false;
		}
		for (String part : ip.split("\\.")) {
			if (Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * message.* 键对应的文字，不是键时返回原文
	 */
	public static String getMessage(String key) {
		if (key != null && MESSAGES.containsKey(key)) {
			return MESSAGES.getString(key);
		}
		// Null or unknown keys come back unchanged, so plain text passed to the AA widgets shows
		// as is.
		return key;
	}
}
