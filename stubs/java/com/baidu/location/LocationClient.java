/*
 * Stand-in for the Baidu location SDK's LocationClient. There is no GPS or network locating here:
 * the device's position is a setting, the system property "stub.location" =
 * "lat,lng,province,city,district,street,addr" (addr takes the rest of the line, commas included).
 * Unset, it is a point in Hangzhou's Gongshu district, inside the seed's areas (DEFAULT). Each
 * start() delivers one fix, posted to the main looper, to the registered listeners; stop() drops a
 * fix not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String DEFAULT = "30.3190,120.1410,浙江省,杭州市,拱墅区,莫干山路,浙江省杭州市拱墅区莫干山路";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation fix = readFix();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(fix);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	static BDLocation readFix() {
		String[] f = System.getProperty("stub.location", DEFAULT).split(",", 7);
		BDLocation l = new BDLocation();
		l.latitude = Double.parseDouble(f[0].trim());
		l.longitude = Double.parseDouble(f[1].trim());
		l.province = f.length > 2 ? f[2] : null;
		l.city = f.length > 3 ? f[3] : null;
		l.district = f.length > 4 ? f[4] : null;
		l.street = f.length > 5 ? f[5] : null;
		l.addrStr = f.length > 6 ? f[6] : null;
		return l;
	}
}
