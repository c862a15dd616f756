/*
 * Returns the app's cache directory: the external one when it is mounted and available, otherwise
 * the internal one, created if absent.
 */
package com.drasalin.imagedownloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

	/**
	 * 应用的缓存目录: 外部存储可用时用外部的, 否则用内部的
	 */
	public static File getCacheDirectory(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage is mounted, hence this second
		// check.
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
