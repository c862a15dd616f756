package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.fenrolor.utils.SharePreferencesUtils;

/** Launch routing (LaunchPageActivity): the shop-info check, and the guide once per version. */
public class StartTest extends AppTestBase {
	@Test
	public void memberWithoutShopNameGoesToShopFormAndGuideReturnsAfterUpdate() {
		String phone = newPhone();
		post("member/registerCode", null, "phone", phone);
		post("member/regSubmitMember", null, "phone", phone, "password", "secret1", "vCode", server.lastSmsCode(phone));
		// A member without a shop name lands on the shop-info form after login and at every later
		// launch.
		assertTrue(logIn(phone, "secret1") instanceof FillInInfomationActivity);
		assertTrue(launch() instanceof FillInInfomationActivity);
		// The stored version name is an older one: the guide shows once more.
		SharePreferencesUtils.setVersionName(RuntimeEnvironment.getApplication(), "0.9");
		assertTrue(launch() instanceof GuidePageActivity);
		// The guide shows only once; the next launch is back at the form.
		assertTrue(launch() instanceof FillInInfomationActivity);
	}
}
