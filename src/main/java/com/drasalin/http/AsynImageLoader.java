/*
 * Loads images from the web, from files or from raw resources into ImageViews, using a pool of
 * three background threads and a memory cache keyed by the uri string. On a cache hit, loadImage
 * shows the cached bitmap at once. Otherwise it shows the placeholder, records the uri as the
 * view's latest request and queues a decode. The decoded bitmap is cached and posted to the main
 * thread, where it is shown only if the view still wants that same uri.
 */
package com.drasalin.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.drasalin.imagedownloader.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步加载图片到 ImageView: 网络地址(http/https), 本地文件路径(可带 file://) 或 drawable://资源id。
 * 解码在后台线程, 按 ImageSize 缩小; 结果缓存在内存并回到主线程显示。
 */
public class AsynImageLoader {
	private static AsynImageLoader instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * This holds the latest uri wanted by each view; the weak keys let views that are gone drop
	 * out.
	 */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	/**
	 * The limit is one eighth of the maximum heap, measured in bitmap bytes through sizeOf.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsynImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private AsynImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AsynImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsynImageLoader(context);
		}
		return instance;
	}

	/**
	 * 显示 uri 的图片; 加载完成前(或失败时)显示 size 的占位图
	 */
	public void loadImage(final String uri, final ImageSize size, final ImageView view) {
		Bitmap cached = TextUtils.isEmpty(uri) ? null : cache.get(uri);
		if (cached != null) {
			// Removing the entry stops an older load that is still running from replacing this
			// image later.
			pending.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		// A zero id leaves the view's current image in place until the load ends.
		if (size.getDefaultResId() != 0) {
			view.setImageResource(size.getDefaultResId());
		}
		if (TextUtils.isEmpty(uri)) {
			pending.remove(view);
			return;
		}
		pending.put(view, uri);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(uri, size);
				if (bitmap != null) {
					cache.put(uri, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may have been given another uri meanwhile.
						if (uri.equals(pending.get(view))) {
							pending.remove(view);
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String uri, ImageSize size) {
		try {
			byte[] data;
			if (uri.startsWith("drawable://")) {
				data = read(context.getResources().openRawResource(Integer.parseInt(uri.substring("drawable://".length()))));
			} else if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				try {
					// Any code outside 2xx, such as 404 or 301, gives null.
					if (conn.getResponseCode() / 100 != 2) {
						return null;
					}
					data = read(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			} else {
				data = read(new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri));
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// The loop halves the image while the next halving still covers the target. A 1000x800
			// image for a 200x200 target gives 2, then 4, then stops, since 1000/8 is 125. A zero
			// target dimension keeps the full size.
			int sample = 1;
			while (size.getWidth() > 0 && size.getHeight() > 0 && options.outWidth / (sample * 2) >= size.getWidth()
					&& options.outHeight / (sample * 2) >= size.getHeight()) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
