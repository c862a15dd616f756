package com.fenrolor.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps a Baidu LocationClient: start() asks for fixes, and each fix goes to the listener together
 * with this manager, so the listener can stop it once it has what it needs.
 */
public class LocationManager {
	private final LocationClient client;
	private MBDLocationListener listener;

	/**
	 * Receives the fixes of one LocationManager.
	 */
	public interface MBDLocationListener {
		/**
		 * The manager is passed along so the listener can call stop() on it.
		 */
		void onReceiveLocation(BDLocation location, LocationManager manager);
	}

	public LocationManager(Context context) {
		client = new LocationClient(context);
		// Registered once for the life of the client; setLocationListener only changes where fixes
		// are forwarded.
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Fixes that arrive before a listener is set are dropped.
				if (listener != null)
					listener.onReceiveLocation(location, LocationManager.this);
			}
		});
	}

	public void setLocationListener(MBDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
