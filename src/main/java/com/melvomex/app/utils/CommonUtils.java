/*
 * Lenient integer parsing: the value is trimmed first, and null or non-numeric input returns
 * defValue.
 */
package com.melvomex.app.utils;

public class CommonUtils {

	/**
	 * 转为整数, 不是数字时返回 defValue
	 */
	public static int parseToInt(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
