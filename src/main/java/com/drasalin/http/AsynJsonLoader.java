/*
 * Posts form parameters to a URL on a new thread for each call and passes the response text to a
 * listener. load can first show a modal progress dialog. When the request ends, a main-thread
 * runnable closes the dialog and, unless silent mode is on, shows a toast on failure; the listener
 * itself is called on the worker thread. post builds and sends the body and returns null on any
 * failure, and readString is also used by MultiUpload.
 */
package com.drasalin.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 异步 HTTP 请求: 在后台线程以 POST (application/x-www-form-urlencoded, UTF-8) 发送参数,
 * 把响应正文交给 JsonLoaderListener。
 */
public class AsynJsonLoader {

	public interface JsonLoaderListener {
		/**
		 * 在后台线程调用
		 * @param json 响应正文; 网络失败或非 2xx 响应时为 null
		 */
		void onComplete(String json);
	}

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean showLoading;
	private boolean silentMode;
	/**
	 * This holds the dialog of the latest load; each load that shows one overwrites the field.
	 */
	private Dialog loadingDialog;

	public AsynJsonLoader(Context context) {
		this.context = context;
	}

	/** 请求期间显示加载框 */
	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	/** 静默模式: 失败时不提示 */
	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}

	/**
	 * @param params 表单参数, 可为 null
	 * @param headers 请求头, 可为 null
	 */
	public void load(final String url, final List<NameValuePair> params, final List<NameValuePair> headers,
			final JsonLoaderListener listener) {
		// A Dialog needs an activity window, so other contexts get no dialog.
		if (showLoading && context instanceof Activity) {
			loadingDialog = new Dialog(context, com.drasalin.library.R.style.loading_dialog);
			loadingDialog.setContentView(new ProgressBar(context));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String json = post(url, params, headers);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (json == null && !silentMode) {
							Toast.makeText(context.getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The listener runs right after the post, off the main thread. It may run before
				// the dialog closes, and it must post any view work itself.
				if (listener != null) {
					listener.onComplete(json);
				}
			}
		}, "AsynJsonLoader").start();
	}

	private static String post(String url, List<NameValuePair> params, List<NameValuePair> headers) {
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// Example: a = "1 2" and b = null encode to a=1+2&b=.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			// The fixed length needs the byte count of the UTF-8 text, not its character count.
			byte[] bytes = body.toString().getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				if (headers != null) {
					for (NameValuePair header : headers) {
						// Headers are set after Content-Type, so a header with that name replaces
						// it.
						conn.setRequestProperty(header.getName(), header.getValue());
					}
				}
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				// Any status outside 200 to 299 gives null.
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				return readString(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 读出整个流(UTF-8)并关闭它 */
	public static String readString(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
