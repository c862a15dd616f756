/*
 * Drives the account screens against the shared server through Robolectric. Each test launches the
 * app fresh from LaunchPageActivity, taps views, types into fields and checks toasts, button
 * states, countdown texts and which activity the app asks to start next. Members that login or the
 * "phone taken" check need are made beforehand through the server's own HTTP posts. Server replies
 * arrive from another thread, so checks that follow them wait with waitFor. Countdowns run on
 * delayed main-looper messages, so they are driven by moving the paused looper's clock with
 * idleFor rather than by real time.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Jobs J1-J5 and J36: first run, log in or register, register, log in, reset the password, agreement. */
public class AccountJobsTest extends AppTestBase {
	/** Launches past the guide to the log in / register choice. */
	private Activity choice() {
		// The first launch of a fresh install stops at the guide, and j1 shows the guide is shown
		// only once. The second launch therefore routes straight to the log in / register choice,
		// and that screen is what launch returns through next(null).
		launch();
		return launch();
	}

	private static void idleFor(long millis) {
		// Moves the main looper's clock forward and runs every delayed message that falls due in
		// that span. No real time passes, so a one-second countdown tick fires as soon as the
		// clock covers it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks and waits for the toast the click brings (locally or from a server reply). */
	private static void clickFor(Activity a, int id, String toast) {
		// Resetting first stops a toast with the same text, left by an earlier click, from ending
		// the wait at once. j3 expects the same length toast twice in a row.
		ShadowToast.reset();
		click(a, id);
		waitFor("toast " + toast, () -> toast.equals(toast()));
	}

	@Test
	public void j1GuideHasFourPagesLeadsOnFromTheLastAndShowsOnce() {
		// A fresh install's first launch lands on the guide pager.
		GuidePageActivity guide = (GuidePageActivity) launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.eY);
		View indicator = guide.findViewById(R.id.aP);
		assertEquals(4, pager.getAdapter().getCount());
		// Passing false skips the smooth scroll, so the page change and the indicator update apply
		// before the assertion. Pages 0–2 keep the indicator visible, and the last page (index 3
		// of 4) hides it.
		pager.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		pager.setCurrentItem(3, false);
		assertEquals(View.INVISIBLE, indicator.getVisibility());
		// Both pages have R.id.eE, but only the last page shows it. Page 2 can still be looked up
		// because it is the current page's neighbour and stays attached.
		View enter2 = page(guide, 2).findViewById(R.id.eE), enter3 = page(guide, 3).findViewById(R.id.eE);
		assertEquals(View.GONE, enter2.getVisibility());
		assertEquals(View.VISIBLE, enter3.getVisibility());
		enter3.performClick();
		assertTrue(guide.isFinishing());
		// After the guide finishes, a new launch goes straight to the choice screen, which proves
		// the guide is not shown again.
		next(Login2RegisterActivity.class);
		assertTrue(launch() instanceof Login2RegisterActivity);
	}

	private static Object step(ForgetPwdActivity forget) {
		// The reset flow swaps one fragment at a time into R.id.Z. j5 tells the steps apart by the
		// class of that fragment.
		return forget.getSupportFragmentManager().findFragmentById(R.id.Z);
	}

	private static View page(GuidePageActivity guide, int position) {
		// Relies on the tag a fragment pager adapter gives each page ("android:switcher:" + pager
		// id + ":" + position). It returns null for a page that is not attached.
		return guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.eY + ":" + position)
				.getView();
	}

	@Test
	public void j2ChoiceOpensRegisterOrLogin() {
		Activity choice = choice();
		click(choice, R.id.ep);
		next(RegisterActivity.class);
		// The choice screen is still running after the first start, because next only consumed the
		// intent, so a second tap on the same screen opens the login screen.
		click(choice, R.id.dK);
		next(LoginActivity.class);
	}

	@Test
	public void j3RegisterChecksInputAndCountsDownTheCodeButton() {
		// The taken number gets an account before the screen opens, so the server refuses a code
		// request for it.
		String taken = newPhone(), phone = newPhone();
		memberWithShop(taken, "secret1");
		Activity choice = choice();
		click(choice, R.id.ep);
		Activity reg = next(RegisterActivity.class);
		TextView codeButton = (TextView) reg.findViewById(R.id.eO);
		clickFor(reg, R.id.eE, "请输入手机号码!");
		// Ten digits, one short of eleven. Both the code button and R.id.eE reject it locally,
		// before any request.
		type(reg, R.id.S, "1380000000");
		clickFor(reg, R.id.eO, "请输入11位合法手机号码!");
		clickFor(reg, R.id.eE, "请输入11位合法手机号码!");
		type(reg, R.id.S, taken);
		clickFor(reg, R.id.eO, "该手机号已注册");
		// A refused code request leaves the button enabled and starts no countdown.
		assertTrue(codeButton.isEnabled());
		type(reg, R.id.S, phone);
		clickFor(reg, R.id.eE, "请输入验证码!");
		clickFor(reg, R.id.eO, "获取验证码成功,请注意查收短信!");
		// 10 ms lets the first tick run: the text shows 60 s and the button is disabled. After
		// 2000 ms more, two ticks give 58 s.
		idleFor(10);
		assertEquals("获取验证码 (60秒)", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());
		idleFor(2000);
		assertEquals("获取验证码 (58秒)", codeButton.getText().toString());
		type(reg, R.id.U, "123");
		clickFor(reg, R.id.eE, "请输入4位数字的验证码!");
		// lastSmsCode returns the code the server issued for this phone, as the user would read it
		// from the SMS.
		type(reg, R.id.U, server.lastSmsCode(phone));
		clickFor(reg, R.id.eE, "请输入密码");
		type(reg, R.id.O, "12345");
		clickFor(reg, R.id.eE, "请输入6-12位密码");
		type(reg, R.id.O, "secret1");
		// The first click of R.id.at unchecks the agreement, since submitting then brings the
		// "please tick" toast. The second click checks it again.
		click(reg, R.id.at);
		clickFor(reg, R.id.eE, "请勾选\"用户使用协议\"");
		click(reg, R.id.at);
		click(reg, R.id.eE);
		// A successful registration starts an activity instead of showing a toast, so the wait
		// polls for a started intent.
		waitFor("registration", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(FillInInfomationActivity.class);
		// Well past 60 s from the first tick the countdown has ended and the button reads its
		// retry text, enabled again, even though the app has moved on.
		idleFor(60000);
		assertEquals("再次获得验证码", codeButton.getText().toString());
		assertTrue(codeButton.isEnabled());
	}

	@Test
	public void j4LoginChecksInputShowsRefusalAndRoutesByShopName() {
		// bare is registered through the same two posts as memberWithShop but never fills in the
		// shop form. Its login therefore routes to FillInInfomationActivity, while phone's routes
		// to MainActivity.
		String phone = newPhone(), bare = newPhone();
		memberWithShop(phone, "secret1");
		post("member/registerCode", null, "phone", bare);
		post("member/regSubmitMember", null, "phone", bare, "password", "secret2", "vCode", server.lastSmsCode(bare));
		Activity choice = choice();
		click(choice, R.id.dK);
		Activity login = next(LoginActivity.class);
		View button = login.findViewById(R.id.dK);
		clickFor(login, R.id.dK, "请输入手机号码!");
		// Eleven digits, yet the screen's own phone check rejects the number locally.
		type(login, R.id.S, "12345678901");
		clickFor(login, R.id.dK, "你输入的手机号码不合法,请重新输入!");
		type(login, R.id.S, phone);
		type(login, R.id.O, "12345");
		clickFor(login, R.id.dK, "请输入至少6位长度的密码!");
		// A wrong password for an existing member is refused by the server. The button is enabled
		// again and no screen is started.
		type(login, R.id.O, "secret9");
		clickFor(login, R.id.dK, "手机号或密码错误");
		assertTrue(button.isEnabled());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		type(login, R.id.S, bare);
		type(login, R.id.O, "secret2");
		click(login, R.id.dK);
		waitFor("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(FillInInfomationActivity.class);
		// The login screen stays open after routing bare, so the same screen is reused for the
		// member with a shop.
		type(login, R.id.S, phone);
		type(login, R.id.O, "secret1");
		click(login, R.id.dK);
		waitFor("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(MainActivity.class);
		// Reaching MainActivity finishes both the login and the choice screens.
		assertTrue(login.isFinishing() && choice.isFinishing());
	}

	@Test
	public void j5ResetPasswordInThreeStepsThenLogInWithTheNewOne() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		Activity choice = choice();
		click(choice, R.id.dK);
		Activity login = next(LoginActivity.class);
		click(login, R.id.dE);
		ForgetPwdActivity forget = next(ForgetPwdActivity.class);
		type(forget, R.id.S, "1380000000");
		clickFor(forget, R.id.eE, "");
		// A well-formed number without an account is refused by the server, and the button stays
		// usable.
		type(forget, R.id.S, "13999999999");
		clickFor(forget, R.id.eE, "该手机号尚未注册");
		assertTrue(forget.findViewById(R.id.eE).isEnabled());
		type(forget, R.id.S, phone);
		click(forget, R.id.eE);
		// Step 2 replaces step 1 only after the server accepts the phone.
		waitFor("step 2", () -> step(forget) instanceof com.fenrolor.fragment.ForgetPwdStep2);
		// Digits four to seven are masked. For 13800001234 the text starts with 138****1234.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7) + "手机发送验证码\n请输入验证码", text(forget, R.id.eI));
		TextView resend = (TextView) forget.findViewById(R.id.eO);
		// Unlike register, this countdown shows 59 s after its first second. After 60 s more it
		// has ended and the button is enabled.
		idleFor(1010);
		assertEquals(" (59秒)", resend.getText().toString());
		assertFalse(resend.isEnabled());
		idleFor(60000);
		assertTrue(resend.isEnabled());
		click(forget, R.id.eO);
		// The resend reply comes from the server thread. Each poll moves the clock only 5 ms so
		// the restarted countdown is caught at 60 s before a tick passes.
		waitFor("resend", () -> {
			idleFor(5);
			return " (60秒)".equals(resend.getText().toString());
		});
		assertFalse(resend.isEnabled());
		idleFor(1000);
		assertEquals(" (59秒)", resend.getText().toString());
		idleFor(1000);
		assertEquals(" (58秒)", resend.getText().toString());
		type(forget, R.id.U, "123");
		clickFor(forget, R.id.eE, "");
		// Picks a four-digit code that surely differs from the one sent (1111 if the sent code is
		// 0000, otherwise 0000), so the server answers with a wrong-code refusal.
		type(forget, R.id.U, "0000".equals(server.lastSmsCode(phone)) ? "1111" : "0000");
		clickFor(forget, R.id.eE, "验证码错误");
		type(forget, R.id.U, server.lastSmsCode(phone));
		click(forget, R.id.eE);
		waitFor("step 3", () -> step(forget) instanceof com.fenrolor.fragment.ForgetPwdStep3);
		type(forget, R.id.O, "new123");
		click(forget, R.id.eE);
		// A successful reset finishes the reset screen, and its toast is checked afterwards.
		waitFor("reset", () -> forget.isFinishing());
		assertEquals("密码重置成功,请使用新密码登录!", toast());
		// Back on the still-open login screen, the old password is now refused and the new one
		// reaches MainActivity.
		type(login, R.id.S, phone);
		type(login, R.id.O, "secret1");
		clickFor(login, R.id.dK, "手机号或密码错误");
		type(login, R.id.O, "new123");
		click(login, R.id.dK);
		waitFor("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(MainActivity.class);
	}

	@Test
	public void j36AgreementAndDisclaimerLoadTheirPages() {
		Activity choice = choice();
		click(choice, R.id.ep);
		Activity reg = next(RegisterActivity.class);
		// R.id.eU on the register screen opens PayWebViewActivity, titled for the agreement and
		// loading its page in R.id.bP.
		click(reg, R.id.eU);
		Activity agreement = next(PayWebViewActivity.class);
		assertEquals("用户使用协议", text(agreement, R.id.head_text));
		assertEquals("http://www.shop-portal.example/agreement.html",
				shadowOf((WebView) agreement.findViewById(R.id.bP)).getLastLoadedUrl());

		String phone = newPhone();
		memberWithShop(phone, "secret1");
		// The stored login is cleared before logIn, which then goes through the choice and login
		// screens to MainActivity.
		com.fenrolor.utils.SharePreferencesUtils.clearLoginUserInfo(RuntimeEnvironment.getApplication());
		// Tab index 3 is the fourth tab, and its head_right_iv opens the settings list.
		Activity tab4 = tab(logIn(phone, "secret1"), 3);
		click(tab4, R.id.head_right_iv);
		Activity settings = next(SettingActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.fh);
		// A click on position 5 (the sixth row) with a null view opens the disclaimer page.
		list.performItemClick(null, 5, 0);
		Activity disclaimer = next(PayWebViewActivity.class);
		assertEquals("免责声明", text(disclaimer, R.id.head_text));
		assertEquals("http://www.app.example/disclaimer.html",
				shadowOf((WebView) disclaimer.findViewById(R.id.bP)).getLastLoadedUrl());
	}
}
