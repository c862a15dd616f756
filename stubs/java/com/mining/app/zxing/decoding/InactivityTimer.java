/*
 * Stand-in for the scanner's inactivity timer (com.mining.app.zxing): finishes the activity after
 * five minutes without a scan, so an idle scanner does not keep the camera open.
 */
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
	private static final long INACTIVITY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
