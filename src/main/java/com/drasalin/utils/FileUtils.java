/*
 * Writes a bitmap as a JPEG at quality 90 to a new file in the app's cache directory.
 */
package com.drasalin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.drasalin.imagedownloader.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把图片以 JPEG 写入缓存目录
	 * @return 写入的文件; 失败时为 null
	 */
	public static File saveBitmap(Bitmap bitmap, Context context) {
		// The name comes from the current time in milliseconds, so saves made in different
		// milliseconds get different files.
		File file = new File(StorageUtils.getCacheDirectory(context), "img_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
