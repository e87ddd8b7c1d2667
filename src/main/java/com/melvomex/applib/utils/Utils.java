/*
 * Two static helpers: a phone-number check and a short toast.
 */
package com.melvomex.applib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Utils {

	/**
	 * 手机号: 1 开头的 11 位数字
	 */
	public static boolean isMatchPhone(String phone) {
		// Null or empty fails. The pattern needs 1, then a digit from 3 to 9, then nine digits, so
		// 13800000000 passes and 12345678901 fails.
		return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
