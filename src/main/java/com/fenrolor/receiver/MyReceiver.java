/*
 * Handles JPush broadcasts and branches on the intent action. A new registration ID is wrapped in
 * an UpdateUserJpushId with a false flag and saved through SharePreferencesUtils. A custom message
 * is posted again as a local notification. Tapping a notification opens MainActivity. Every other
 * action, and each incoming intent with all its extras, is only logged.
 */
package com.fenrolor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.fenrolor.bean.UpdateUserJpushId;
import com.fenrolor.guaguahuode.dh.MainActivity;
import com.drasalin.utils.SharePreferencesUtils;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras may be null; printBundle returns an empty string for that, but the branches
		// below read from the bundle directly.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			UpdateUserJpushId updateUserJpushId = new UpdateUserJpushId(regId,false);
			SharePreferencesUtils<UpdateUserJpushId> update = new SharePreferencesUtils<>(context);
			// The record is saved under the class's fully qualified name, so the key is the same
			// for every registration ID.
			update.saveObject(UpdateUserJpushId.class.getName(),updateUserJpushId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			//显示本地通知
			showLocalNotification(context,bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// If the extra is missing, Bundle.getInt gives 0.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			Intent mainIntent = new Intent(context, MainActivity.class);
			// A receiver's Context is not an Activity, so NEW_TASK is needed to start one.
			// CLEAR_TOP reuses an existing MainActivity and drops any activities above it.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.putExtra("position",2);
			context.startActivity(mainIntent);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// If the connection extra is missing, the state is logged as false.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle == null) return "";
		// The notification ID is read as an int and the connection flag as a boolean. Every other
		// key goes through getString, which logs null for values that are not strings.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 显示通知
	private void showLocalNotification(Context context, Bundle bundle) {
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JPushLocalNotification ln = new JPushLocalNotification();
		// The title comes from a fixed extra key. The body is the message text, and the extras
		// string is passed through unchanged.
		ln.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
		ln.setContent(msg);
		ln.setExtras(extras);
		// The ID, builder ID and broadcast time all come from the current clock, so the
		// notification is due at once. Only messages in the same millisecond would share an ID.
		ln.setNotificationId(System.currentTimeMillis());
		ln.setBuilderId(System.currentTimeMillis());
		ln.setBroadcastTime(System.currentTimeMillis());
		JPushInterface.addLocalNotification(context, ln);
	}

}
