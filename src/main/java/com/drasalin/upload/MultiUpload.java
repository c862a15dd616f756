/*
 * Sends form fields and files as one multipart/form-data POST on a new thread, posting progress
 * and the result to the main thread. upload first builds the field parts and each file's part
 * header in memory and adds up the exact body length, so the connection can stream in fixed-length
 * mode. It then writes the fields, then each file's header, content and closing CRLF, then the
 * final boundary. report turns bytes sent into a percentage and posts it only when the value
 * changes.
 */
package com.drasalin.upload;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart/form-data POST 上传表单字段和文件; 在后台线程上传, 回调在主线程。
 */
public class MultiUpload {
	private static final String BOUNDARY = "----DrasalinBoundary7d4a6d158c9";

	public interface IuploadProgress {
		/** @param result 响应正文 */
		void onSuccess(String result);

		/** @param progress 已发送的百分比, 0-100 */
		void onProgress(int progress);

		/** 网络失败或非 2xx 响应 */
		void onFailure();
	}

	private final String url;
	private final IuploadProgress listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MultiUpload(String url, IuploadProgress listener) {
		this.url = url;
		this.listener = listener;
	}

	/**
	 * @param params 表单字段, 可为 null
	 * @param files 文件 → 表单字段名, 可为 null
	 */
	public void startUpload(final List<BasicNameValuePair> params, final HashMap<File, String> files) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = upload(params, files);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) {
							return;
						}
						if (result != null) {
							listener.onSuccess(result);
						} else {
							listener.onFailure();
						}
					}
				});
			}
		}, "MultiUpload").start();
	}

	private String upload(List<BasicNameValuePair> params, HashMap<File, String> files) {
		try {
			// Every part but the file contents is built up front, so the total length is known.
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			if (params != null) {
				for (BasicNameValuePair pair : params) {
					head.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
							+ "\"\r\n\r\n" + (pair.getValue() == null ? "" : pair.getValue()) + "\r\n").getBytes("UTF-8"));
				}
			}
			List<File> fileList = new ArrayList<File>();
			List<byte[]> fileHeads = new ArrayList<byte[]>();
			// total counts every byte written below, and it must match them exactly for
			// fixed-length streaming.
			long total = head.size();
			if (files != null) {
				// Files and their headers go into parallel lists in one pass, so the write loop
				// uses the same order as the length sum.
				for (Map.Entry<File, String> entry : files.entrySet()) {
					String type = URLConnection.guessContentTypeFromName(entry.getKey().getName());
					byte[] partHead = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getValue()
							+ "\"; filename=\"" + entry.getKey().getName() + "\"\r\nContent-Type: "
							+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8");
					fileList.add(entry.getKey());
					fileHeads.add(partHead);
					// The extra 2 is for the CRLF written after the file content.
					total += partHead.length + entry.getKey().length() + 2;
				}
			}
			byte[] tail = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			total += tail.length;

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(60000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				conn.setFixedLengthStreamingMode(total);
				OutputStream out = conn.getOutputStream();
				long sent = head.size();
				head.writeTo(out);
				// Starting at -1 means the first chunk always reports.
				int percent = -1;
				byte[] buffer = new byte[8192];
				for (int i = 0; i < fileList.size(); i++) {
					out.write(fileHeads.get(i));
					sent += fileHeads.get(i).length;
					InputStream in = new FileInputStream(fileList.get(i));
					try {
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
							sent += n;
							percent = report(percent, sent, total);
						}
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
					sent += 2;
				}
				out.write(tail);
				out.close();
				// This reports 100 unless 100 was already the last value. These posts are queued
				// before the result post, so onProgress arrives before onSuccess or onFailure.
				report(percent, total, total);
				// A status outside 2xx reports failure even though every byte was sent.
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				return com.drasalin.http.AsynJsonLoader.readString(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 百分比有变化时在主线程回调 onProgress */
	private int report(int last, long sent, long total) {
		// Example: 512 of 2048 bytes gives 25. total is never zero, because the tail is always
		// counted.
		final int percent = (int) (sent * 100 / total);
		if (percent != last && listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(percent);
				}
			});
		}
		return percent;
	}
}
