package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gghd.server.GghdServer;

/**
 * Shared harness: one replacement server a JVM (its URL handed to the app through the
 * gghd.server.url setting), and the steps a user takes from LaunchPageActivity on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public abstract class AppTestBase {
	protected static GghdServer server;
	/**
	 * Starts below 1000000, so "138" plus eight digits stays an 11-digit number for any realistic
	 * number of calls in one JVM.
	 */
	private static int phoneSeq = (int) (System.nanoTime() % 1000000);

	static {
		try {
			// Port 0 takes any free port. The URL is set before any test starts the app.
			server = GghdServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("gghd.server.url", server.url());
	}

	/** Each test starts as a fresh install: the app also keeps the login user and open screens in static fields. */
	@Before
	public void freshProcess() {
		// These static fields would carry a login or open screens from one test into the next in
		// the same JVM. A renamed field fails every test here.
		for (String[] f : new String[][] { { "com.fenrolor.utils.SharePreferencesUtils", "userDetail" },
				{ "com.fenrolor.utils.MultiUtils", "activities" }, { "com.fenrolor.utils.MultiUtils", "mainActivity" } }) {
			try {
				java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A phone number no other test has used. */
	protected static String newPhone() {
		// For example, phoneSeq 41 gives 13800000042.
		return String.format("138%08d", ++phoneSeq);
	}

	/**
	 * A member with a shop, made through the server's own HTTP calls (register with the SMS code,
	 * then the shop form with a logo); returns its mid.
	 */
	protected static String memberWithShop(String phone, String password) {
		post("member/registerCode", null, "phone", phone);
		String reply = post("member/regSubmitMember", null, "phone", phone, "password", password, "vCode",
				server.lastSmsCode(phone));
		// Reads data.mid from the registration reply. A reply without it throws and fails the
		// test.
		String mid = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
				.get("mid").getAsString();
		// The logo is only the start of a PNG file, sent as the tradeImg part.
		post("member/regMemberUser", new byte[] {(byte) 0x89, 'P', 'N', 'G'}, "mid", mid, "tradeName", "Shop " + phone,
				"addre", "1 Main St", "cityCode", "330105", "name", "Owner", "mobile", phone);
		return mid;
	}

	/** Posts multipart fields (and a tradeImg file when given) to the server; returns the reply. */
	protected static String post(String path, byte[] file, String... fields) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/" + path)
					.openConnection();
			c.setDoOutput(true);
			// The fixed boundary XyZ must not occur in any field value.
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// fields alternates names and values. An odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < fields.length; i += 2) {
				out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1]
						+ "\r\n").getBytes("UTF-8"));
			}
			if (file != null) {
				out.write("--XyZ\r\nContent-Disposition: form-data; name=\"tradeImg\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes("UTF-8"));
				out.write(file);
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary ends the body. Without it the server cannot tell the last part
			// is complete.
			out.write("--XyZ--\r\n".getBytes("UTF-8"));
			c.getOutputStream().write(out.toByteArray());
			// A non-2xx status makes getInputStream throw IOException, which fails the test.
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in from the launcher as a user does (guide already seen) and returns the screen it lands on. */
	protected Activity logIn(String phone, String password) {
		// The first launch is the guide and the second the choice, as for a user who has seen the
		// guide.
		launch();
		Activity choice = launch();
		click(choice, R.id.dK);
		Activity login = next(LoginActivity.class);
		type(login, R.id.S, phone);
		type(login, R.id.O, password);
		click(login, R.id.dK);
		waitFor("login reply", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// MainActivity for a member with a shop, FillInInfomationActivity for one without.
		return next(null);
	}

	/** Starts the app as the launcher does and returns the screen it routes to. */
	protected Activity launch() {
		Robolectric.buildActivity(LaunchPageActivity.class).setup();
		// Advances 600 ms so that any routing the launch page posts within that time has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return next(null);
	}

	/** Builds the activity the app last asked to start; checks its class when one is given. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Class<T> expected) {
		// getNextStartedActivity takes the intent off the queue, so each started screen is built
		// once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		if (expected != null) {
			assertEquals(expected.getName(), intent.getComponent().getClassName());
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Built with the app's own intent so its extras reach the screen.
			return (T) Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The tab screen MainActivity shows at index, reached through its own tab switch. */
	protected static Activity tab(Activity main, int index) {
		((MainActivity) main).selectTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		try {
			// tabManager is private, so it is read by reflection. Renaming it breaks every tab()
			// call.
			java.lang.reflect.Field f = MainActivity.class.getDeclaredField("tabManager");
			f.setAccessible(true);
			return ((LocalActivityManager) f.get(main)).getCurrentActivity();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The list's load-more row (XListView keeps it in a holder as the list's last row). */
	protected static View footer(android.widget.ListView list) {
		// A null convertView builds a fresh row, so this is a new footer view, not the one on
		// screen.
		return ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** Runs the main looper until the condition holds (replies arrive from the server's thread). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The 10 s limit is real time. Replies come from another thread, so the loop sleeps
		// between idles instead of advancing looper time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static String text(View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		// Runs what the click posted before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
