/*
 * Stand-in for ShareSDK's entry class. There are no platform accounts to set up: sharing goes
 * through Android's share sheet (see OnekeyShare), so initSDK only keeps the application context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}
}
