/*
 * Passes gallery Uri-to-path conversion straight to FileUtils and returns its result.
 */
package com.jalromex.util;

import android.app.Activity;
import android.net.Uri;

public class AbAppUtil {

	/**
	 * 相册图片 Uri 转文件路径，同 FileUtils.UriToPath
	 */
	public static String UriToPath(Activity mActivity, Uri uri) {
		return FileUtils.UriToPath(mActivity, uri);
	}
}
