/*
 * Logs under one fixed tag; String.valueOf turns a null message into the text null.
 */
package com.jalromex.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
	private static final String TAG = "zhaojiao";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
