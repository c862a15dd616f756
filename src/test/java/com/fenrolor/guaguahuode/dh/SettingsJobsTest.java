/*
 * Drives the settings screen, reached by logging in and tapping the header icon of tab 4 (index
 * 3). The tests cover password change, the version check and APK download, cache clearing,
 * feedback and logout. item taps a settings row by its index past the list headers, and answer
 * presses a button of the latest AlertDialog. serverField reads private fields of the shared test
 * server by reflection, either to change the version it serves or to read the feedback it saved.
 * Both tap helpers idle the main looper so posted work runs before the next check.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasalin.imagedownloader.StorageUtils;
import com.fenrolor.utils.SharePreferencesUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs J32-J35 and J37: the settings screen reached from tab 4's header icon. */
public class SettingsJobsTest extends AppTestBase {
	/**
	 * Kept so j37 can check that logging out also finishes the main screen.
	 */
	private Activity main;

	/** A member with a shop logs in and opens 设置 from tab 4. */
	SettingActivity settings(String phone, String password) {
		main = logIn(phone, password);
		click(tab(main, 3), R.id.head_right_iv);
		return next(SettingActivity.class);
	}

	/** Taps the settings row at index (0 修改密码 … 4 免责声明). */
	static void item(SettingActivity s, int index) {
		// Header rows come first in the ListView, so row index 0 sits at the header count. The
		// click is given a fresh view from the adapter.
		int position = index + s.listView.getHeaderViewsCount();
		s.listView.performItemClick(s.listView.getAdapter().getView(position, null, s.listView), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes a DialogInterface.BUTTON_* constant. The latest dialog must be an AlertDialog, or the
	 * cast throws.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T> T serverField(String name) throws ReflectiveOperationException {
		Field f = server.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(server);
	}

	@Test
	public void j32ChangePasswordThenLogInWithIt() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		SettingActivity settings = settings(phone, "secret1");
		item(settings, 0);
		AlterPwdActivity alter = next(AlterPwdActivity.class);
		// Each row holds the old password, the new password and the expected toast. "abcde" is
		// shorter than 6, so the old one is checked before the new one, and both toasts come at
		// once, before any request.
		String[][] tries = {{"abcde", "newpass1", "请输入6-12位原始密码!"}, {"secret1", "abcde", "请输入6-12位新密码!"}};
		for (String[] t : tries) {
			type(alter, R.id.N, t[0]);
			type(alter, R.id.M, t[1]);
			click(alter, R.id.head_extra_tv);
			assertEquals(t[2], toast());
		}
		type(alter, R.id.N, "wrongpw");
		type(alter, R.id.M, "newpass1");
		click(alter, R.id.head_extra_tv);
		// A wrong old password is refused by the server, asynchronously, and the submit label is
		// enabled again for another try.
		waitFor("refusal", () -> "原密码错误".equals(toast()));
		assertTrue(alter.findViewById(R.id.head_extra_tv).isEnabled());
		// Only the old password is retyped; the field for the new one still holds newpass1.
		type(alter, R.id.N, "secret1");
		click(alter, R.id.head_extra_tv);
		waitFor("changed", () -> "修改密码成功!".equals(toast()));
		assertTrue(alter.isFinishing());
		settings.findViewById(R.id.btn_logout).performClick();
		next(Login2RegisterActivity.class);
		assertTrue(post("member/loginMember", null, "phone", phone, "password", "secret1").contains("\"code\":2"));
		assertTrue(logIn(phone, "newpass1") instanceof MainActivity);
	}

	@Test
	public void j33CheckForNewVersion() throws Exception {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		SettingActivity settings = settings(phone, "secret1");
		// The served version sits at seed.version.version, reached one private field at a time.
		Object seed = serverField("seed");
		Field v = seed.getClass().getDeclaredField("version");
		v.setAccessible(true);
		Object seedVersion = v.get(seed);
		Field name = seedVersion.getClass().getDeclaredField("version");
		name.setAccessible(true);
		Object served = name.get(seedVersion); // 2.0.0, newer than the app's 1.0
		// The finally block restores the served version, so later tests on the same server still
		// see it.
		try {
			name.set(seedVersion, "1.0"); // the app's versionName
			item(settings, 1);
			waitFor("latest", () -> "已是最新版本!".equals(toast()));
			name.set(seedVersion, served);
			item(settings, 1);
			waitFor("upgrade offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
					&& ShadowDialog.getLatestDialog().isShowing());
			answer(DialogInterface.BUTTON_POSITIVE);
			// The positive button downloads the APK and then starts ACTION_VIEW on the saved file,
			// whose text must name version 2.0.0.
			waitFor("download", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
			assertTrue(apk, apk.contains("version 2.0.0"));
			// With the app at 1.10, a served 2.0 has fewer digits but must still count as newer.
			shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "1.10";
			name.set(seedVersion, "2.0"); // newer, with fewer digits
			item(settings, 1);
			waitFor("upgrade offer over 1.10", () -> ShadowDialog.getLatestDialog().isShowing());
		} finally {
			name.set(seedVersion, served);
		}
	}

	@Test
	public void j34ClearCache() throws Exception {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		SettingActivity settings = settings(phone, "secret1");
		// A file planted in the image cache dir survives the negative button and is deleted by the
		// positive one.
		File cached = new File(StorageUtils.getCacheDirectory(settings), "img_1.jpg");
		Files.write(cached.toPath(), new byte[] {1, 2, 3});
		item(settings, 2);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(cached.exists());
		item(settings, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清理成功", toast());
		assertFalse(cached.exists()); // S7: nothing was deleted before
	}

	@Test
	public void j35FeedbackSavedOnServer() throws Exception {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		SettingActivity settings = settings(phone, "secret1");
		item(settings, 3);
		FeedBackActivity feedback = next(FeedBackActivity.class);
		// S3: the submit label is a hidden "" string, so setupHeadBar neither shows nor wires it; the
		// job runs on through the listener the screen hands it.
		assertEquals(View.GONE, feedback.findViewById(R.id.head_extra_tv).getVisibility());
		// Tries FeedBackActivity$1, $2 and so on until it finds an OnClickListener declared in
		// initActionBar. If none exists, Class.forName throws and the test fails. The first
		// constructor is called with the activity as its only argument.
		View.OnClickListener submit = null;
		for (int i = 1; submit == null; i++) {
			Class<?> c = Class.forName(FeedBackActivity.class.getName() + "$" + i);
			if (View.OnClickListener.class.isAssignableFrom(c) && c.getEnclosingMethod() != null
					&& c.getEnclosingMethod().getName().equals("initActionBar")) {
				java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
				k.setAccessible(true);
				submit = (View.OnClickListener) k.newInstance(feedback);
			}
		}
		View label = feedback.findViewById(R.id.head_extra_tv);
		submit.onClick(label);
		assertEquals("请输入您要反馈的内容!", toast());
		type(feedback, R.id.P, "More cold drinks please");
		// The counter shows the typed length over 80: "More cold drinks please" has 23 characters.
		assertEquals("23/80", ((android.widget.TextView) feedback.findViewById(R.id.dR)).getText().toString());
		submit.onClick(label);
		waitFor("sent", () -> "反馈内容提交成功!".equals(toast()));
		assertTrue(feedback.isFinishing());
		// The last saved entry must carry the member's mid, the text, and "android" followed by
		// the app's versionName.
		List<Map<String, String>> saved = serverField("feedback");
		Map<String, String> last = saved.get(saved.size() - 1);
		assertEquals(mid, last.get("uid"));
		assertEquals("More cold drinks please", last.get("content"));
		assertEquals("android1.0", last.get("version"));
	}

	@Test
	public void j37LogOut() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		SettingActivity settings = settings(phone, "secret1");
		settings.findViewById(R.id.btn_logout).performClick();
		next(Login2RegisterActivity.class);
		// Logout clears the stored shop id and finishes the main screen, so a fresh launch starts
		// at the login screen.
		assertNull(SharePreferencesUtils.getLoginUserInfo(settings).getShopId());
		assertTrue(main.isFinishing());
		assertTrue(launch() instanceof Login2RegisterActivity);
	}
}
