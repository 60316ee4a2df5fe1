/*
 * Keeps playback positions in private preferences, one entry per video URL, plus a single shared
 * entry for the last error position.
 */
package com.jalromex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 视频播放位置保存（毫秒）
 */
public class SP {
	private static final String NAME = "video_position";

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 某个视频地址上次播放到的位置，没有记录时为 0
	 */
	public static int getPosition(Context context, String url) {
		// The key is the URL prefixed with pos_, so each URL keeps its own position.
		return getSP(context).getInt("pos_" + url, 0);
	}

	public static void setPosition(Context context, String url, int position) {
		// commit writes the value synchronously before it returns.
		getSP(context).edit().putInt("pos_" + url, position).commit();
	}

	/**
	 * 播放出错时的位置
	 */
	public static int getErrorPosition(Context context) {
		return getSP(context).getInt("error_pos", 0);
	}

	public static void setErrorPosition(Context context, int position) {
		getSP(context).edit().putInt("error_pos", position).commit();
	}
}
