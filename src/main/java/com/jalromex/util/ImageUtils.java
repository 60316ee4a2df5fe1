/*
 * Writes a bitmap as a PNG file in the image directory and returns the file's path.
 */
package com.jalromex.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

	/**
	 * 把图片保存为 PNG 文件（在图片目录下），返回文件的绝对路径；失败时返回 null
	 */
	public static String saveToLocalPNG(Bitmap bitmap) {
		// The file is named by the current time in milliseconds plus .png.
		File file = new File(FileUtils.getImgPath(), System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
