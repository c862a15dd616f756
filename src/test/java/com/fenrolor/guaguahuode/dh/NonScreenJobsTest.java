/*
 * Checks behaviour that spans screens: push registration and push messages, the logout forced by
 * reply code 1000, the share sheet and WeChat entry requests, MultiUtils helpers, interest row
 * colours, and double Back with keyboard hiding. Broadcasts, notifications, the input method and
 * toasts are observed through Robolectric shadows. Server-side effects are read through GghdServer
 * queries such as jpushId. Each test starts from the fresh-process state AppTestBase resets before
 * it.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.drasalin.utils.SharePreferencesUtils;
import com.fenrolor.adapter.MyInterestAdapter;
import com.fenrolor.bean.BasicUserInfo;
import com.fenrolor.bean.Interest;
import com.fenrolor.bean.UpdateUserJpushId;
import com.fenrolor.guaguahuode.dh.wxapi.ShareUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.guaguahuode.dh.wxapi.WXEntryActivity;

/** Jobs that are not screens (jobs.md §3): push, login expiry, share, Back twice, keyboard. */
public class NonScreenJobsTest extends AppTestBase {
	/**
	 * The Robolectric application of the current test, read when the test instance is built.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushIdIsSentAfterLoginAndMessagesBecomeNotificationsThatOpenOrders() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		Activity main = logIn(phone, "secret1");
		// The push library keeps its registration id in the preferences named jpush_stub, and the
		// app sends that id after login.
		String regId = app.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("registration_id", null);
		assertNotNull(regId);
		// The upload happens in the background after login. The app then records in
		// UpdateUserJpushId that the id was sent.
		waitFor("push id on the server", () -> regId.equals(server.jpushId(mid)));
		waitFor("push id marked sent", () -> new SharePreferencesUtils<UpdateUserJpushId>(app)
				.getObject(UpdateUserJpushId.class.getName()).isUpdate());

		// An intent without extras (here a bare connection change) is only logged.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(app.getPackageName()));
		for (String[] m : new String[][] { { "订单消息", "您的订单已发货" }, { "商户消息", "新品上架" } }) {
			// Each message carries its text and its title as extras. Idling a second after each
			// lets the receiver post its notification.
			app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
					.putExtra(JPushInterface.EXTRA_MESSAGE, m[1]).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", m[0]));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(2, shown.size());
		// The notifications' order is not fixed, so the order message is picked by its title.
		Notification first = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("订单消息") ? shown.get(0) : shown.get(1);
		assertEquals("您的订单已发货", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		try {
			first.contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// The notification opens MainActivity with position 2, the orders tab index that
		// Tab3Activity also has in CartJobsTest.
		assertEquals(2, open.getIntExtra("position", 0));
		// MainActivity is singleTask: the running one gets the intent.
		new Instrumentation().callActivityOnNewIntent(main, open);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tab = main.findViewById(R.id.main_tab_content);
		assertNotNull("orders tab (Tab3Activity's pager) shown", tab.getChildAt(0).findViewById(R.id.eY));
	}

	@Test
	public void replyCode1000LogsOutToLoginChoice() {
		// A stored login the server no longer knows (it answers 1000 for an unknown mid).
		BasicUserInfo gone = new BasicUserInfo();
		gone.setShopId("999999");
		gone.setShopName("Gone Shop");
		com.fenrolor.utils.SharePreferencesUtils.setLoginUserInfo(app, gone);
		launch();
		// With a login stored, the second launch lands on MainActivity, whose first request gets
		// the 1000 reply.
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		waitFor("login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		next(Login2RegisterActivity.class);
		assertTrue(main.isFinishing());
		// The logout clears the login from both preference stores, so the next launch routes to
		// the choice screen.
		assertNull(com.fenrolor.utils.SharePreferencesUtils.getLoginUserInfo(app).getShopId());
		assertNull(new SharePreferencesUtils<BasicUserInfo>(app).getObject(BasicUserInfo.class.getName()));
		assertTrue(launch() instanceof Login2RegisterActivity);
	}

	@Test
	public void shareHandsContentToShareSheetAndWeChatRequestsAreHandled() {
		// Sharing writes its image under the external cache, which needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity a = launch();
		ShareUtils.showShareMenu(a, "新品", "快来订货", "http://example.com/ad");
		// The share is wrapped in a chooser. Subject and text come from the arguments, with text
		// and link joined by a newline.
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("新品", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("快来订货\nhttp://example.com/ad", send.getStringExtra(Intent.EXTRA_TEXT));
		File image = new File(a.getExternalCacheDir(), "fangmm.jpg");
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
		// An empty title and a null text and link fall back to R.string.ap and a default text and
		// link.
		ShareUtils.showShareMenu(a, "", null, null);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.ap), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("我是分享文本\nhttp://sharesdk.cn", send.getStringExtra(Intent.EXTRA_TEXT));

		// A get request from WeChat starts the app at LaunchPageActivity.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQ_GET)).setup();
		assertEquals(LaunchPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQ_SHOW)
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信")).setup();
		assertEquals("来自微信", toast());
		// A show request without ext info shows no toast, so the count stays at the one from the
		// request above.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQ_SHOW)).setup();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void multiUtilsKeepsFractionsEncodesQueryValuesAndSkipsFilesThatAreNoImages() throws Exception {
		// Only a fraction of all zeros is dropped: 2.00 becomes 2, while 1.05 is kept.
		assertEquals("1.05", MultiUtils.trimZeroSuffix("1.05"));
		assertEquals("2", MultiUtils.trimZeroSuffix("2.00"));
		// Each value is percent-encoded as UTF-8 and each pair ends with &, so a space becomes %20
		// and & becomes %26.
		assertEquals("u?q=a%20b%26%E6%B0%B4&",
				MultiUtils.appendParams("u?", Arrays.asList(new BasicNameValuePair("q", "a b&水"))));
		File notes = File.createTempFile("notes", ".jpg");
		Files.write(notes.toPath(), "not an image".getBytes("UTF-8"));
		// A .jpg name with text inside is not decodable, so compressImage returns null.
		assertNull(MultiUtils.compressImage(app, notes.getPath()));
	}

	@Test
	public void interestRowsWithoutAColourListTakeTheColourOfTheStringRows() {
		Interest tea = new Interest();
		tea.setName("茶");
		// The interest has only a name, so the row's text falls back to R.color.J.
		View row = new MyInterestAdapter((Context) app, Arrays.asList(tea)).getView(0, null, null);
		assertEquals(app.getResources().getColor(R.color.J), ((TextView) row.findViewById(R.id.eI)).getCurrentTextColor());
	}

	@Test
	public void backTwiceExitsTopScreensAndTouchHidesKeyboard() {
		launch();
		Activity choice = launch();
		// The first Back on a top screen only shows the toast.
		choice.onBackPressed();
		assertEquals("请再按一次退出!", toast());
		assertFalse(choice.isFinishing());
		sleep(1600); // BaseActivity reads the real clock (System.currentTimeMillis)
		// 1600 ms after the first press, this press again counts as a first one, giving a second
		// toast. The immediate third press exits.
		choice.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(choice.isFinishing());
		choice.onBackPressed();
		assertTrue(choice.isFinishing());

		click(choice, R.id.dK);
		Activity login = next(LoginActivity.class);
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		login.findViewById(R.id.S).requestFocus();
		imm.showSoftInput(login.findViewById(R.id.S), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		// The touch at (5, 400) keeps the keyboard while the phone field has focus. After
		// clearFocus, the same touch hides it.
		login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
		assertTrue(shadowOf(imm).isSoftInputVisible()); // typing in the phone field
		login.findViewById(R.id.S).clearFocus();
		login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// The login screen is not a top screen, so one Back finishes it with no toast.
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}

	/**
	 * Real time is needed because idleFor moves only the looper's clock, not
	 * System.currentTimeMillis.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
