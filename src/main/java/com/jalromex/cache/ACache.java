/*
 * Stores strings as files in one directory, one file per key, with an expiry time written before
 * the value. get returns one shared instance per absolute directory path, so the synchronized put
 * and getAsString serialize all access to that directory through it. An expired entry is deleted
 * when it is next read.
 */
package com.jalromex.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个 key 一个文件，内容的第一行是过期时间（毫秒）
 */
public class ACache {
	private static final String CHARSET = "utf-8";
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized ACache get(File cacheDir) {
		ACache cache = mInstanceMap.get(cacheDir.getAbsolutePath());
		if (cache == null) {
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			cache = new ACache(cacheDir);
			mInstanceMap.put(cacheDir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File newFile(String key) {
		// The file name is the key's hash code in decimal, so keys need not be valid file names.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存字符串，saveTime 秒后过期
	 */
	public synchronized void put(String key, String value, int saveTime) {
		// Seconds become milliseconds in long arithmetic; for example, 3600 stores a deadline
		// 3,600,000 ms after now.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(newFile(key));
			out.write((deadline + "\n" + value).getBytes(CHARSET));
		} catch (Exception e) {
			e.printStackTrace();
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

	/**
	 * 读取字符串；没有或已过期时返回 null
	 */
	public synchronized String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			String content = out.toString(CHARSET);
			// Content with no newline makes substring throw, and the catch turns that into null,
			// the same result as a missing entry.
			int index = content.indexOf('\n');
			long deadline = Long.parseLong(content.substring(0, index));
			if (System.currentTimeMillis() > deadline) {
				file.delete();
				return null;
			}
			return content.substring(index + 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
