package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void firstLaunchShowsGuideThenLoginChoice() {
		assertTrue(launch() instanceof GuidePageActivity);
		assertTrue(launch() instanceof Login2RegisterActivity);
	}

	@Test
	public void memberWithShopLandsOnMainActivity() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		assertTrue(logIn(phone, "secret1") instanceof MainActivity);
		assertTrue(launch() instanceof MainActivity);
	}
}
