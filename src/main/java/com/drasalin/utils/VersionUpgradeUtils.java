/*
 * Downloads an APK over HTTP on a new background thread into the cache directory, then posts back
 * to the main thread to open the system package installer on the file or show a failure toast.
 * getInstance builds a fresh object on each call, holding the application context and the which
 * number. The which number names the file, so two downloads with the same number write to the same
 * file.
 */
package com.drasalin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drasalin.imagedownloader.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级: 在后台线程下载安装包, 下载完成后交给系统安装器
 */
public class VersionUpgradeUtils {
	private Context context;
	private int which;

	/**
	 * @param which 区分下载, 安装包保存为 upgrade_which.apk
	 */
	public static VersionUpgradeUtils getInstance(Context context, int which) {
		VersionUpgradeUtils utils = new VersionUpgradeUtils();
		// Keeps the application context so the download does not hold on to an activity.
		utils.context = context.getApplicationContext();
		utils.which = which;
		return utils;
	}

	public void startDownload(final String url) {
		final File apk = new File(StorageUtils.getCacheDirectory(context), "upgrade_" + which + ".apk");
		final Handler handler = new Handler(Looper.getMainLooper());
		// This toast is shown on the calling thread, so startDownload should be called from the
		// main thread.
		Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, apk);
				// install and the failure toast run on the main thread through this handler, after
				// the worker thread finishes.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							install(apk);
						} else {
							Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private static boolean download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				// Integer division keeps only the status class: 200 and 206 pass, while 304 gives
				// 3 and 404 gives 4, and both count as failure.
				if (conn.getResponseCode() / 100 != 2) {
					return false;
				}
				InputStream in = conn.getInputStream();
				// FileOutputStream truncates an existing file of the same name before writing.
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				return true;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any failure, from a bad URL to a dropped connection, ends as false and the failure
			// toast.
			e.printStackTrace();
			return false;
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context is the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
		}
	}
}
