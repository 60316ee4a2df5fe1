/*
 * Checks mobile numbers with a regex that must match the whole string; null returns false instead
 * of throwing.
 */
package com.jalromex.util;

import java.util.regex.Pattern;

public class StrUtil {

	/**
	 * 是否是手机号：1 开头的 11 位数字
	 */
	public static boolean isMobileNo(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		return Pattern.matches("^1\\d{10}$", mobiles);
	}
}
