/*
 * Walks a new member through the shop form. The member chooses a logo from the album or the
 * camera, edits fields in popups, picks province, city and district on the map screen, and
 * submits; the server's member record and the uploaded logo are then compared with what was
 * entered. The map screen is built from the intent the form started, and its result is handed back
 * through receiveResult, so openMap must set mapIntent before save runs. Later jobs bind an Alipay
 * account from the success screen and register a user from the launcher through to the main
 * screen.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fenrolor.bean.OpenArea;
import com.fenrolor.popup.PopupWindowOpenArea;
import com.fenrolor.utils.SharePreferencesUtils;

/** Jobs J6-J8: fill in the shop, pick its area and address on the map, then bind Alipay or enter the app. */
public class ShopSetupJobsTest extends AppTestBase {
	/**
	 * Set by shopForm or by the registration job; it is reused for the shop name and the contact
	 * phone in fillInShop.
	 */
	private String phone;
	/** The intent the form started the map screen with, to hand the map's result back. */
	private Intent mapIntent;

	/** A registered member without a shop, logged in from the launcher: the shop form. */
	private FillInInfomationActivity shopForm() {
		// The member is registered over HTTP with the SMS code the test server recorded but has no
		// shop, so logging in lands on the shop form; the cast fails if it lands anywhere else.
		phone = newPhone();
		post("member/registerCode", null, "phone", phone);
		post("member/regSubmitMember", null, "phone", phone, "password", "secret1", "vCode", server.lastSmsCode(phone));
		return (FillInInfomationActivity) logIn(phone, "secret1");
	}

	/**
	 * Takes the next started intent off the application shadow, so each call consumes one; it
	 * fails at once if none was started.
	 */
	private static Intent started() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", i);
		return i;
	}

	/**
	 * Resetting first keeps an earlier toast with the same text from satisfying the wait.
	 */
	private static void clickFor(Activity a, int id, String toast) {
		ShadowToast.reset();
		click(a, id);
		waitFor("toast " + toast, () -> toast.equals(toast()));
	}

	/**
	 * Encodes a blank 40x40 image with javax.imageio on the test JVM, so the bytes form a real PNG
	 * the app can decode.
	 */
	private static byte[] png() throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Taps the logo row, picks album or camera in the chooser, and gives the picture back as the result. */
	private void pickLogo(FillInInfomationActivity form, boolean camera) throws Exception {
		click(form, R.id.bx);
		View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		chooser.findViewById(camera ? R.id.popup_second : R.id.popup_first).performClick();
		Intent pick = started();
		// The camera path writes the picture to the file the app named in EXTRA_OUTPUT and returns
		// no data. The album path registers the bytes under a content URI so the app's resolver
		// can open it.
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
			Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.write(new File(out.getPath()).toPath(), png());
			shadowOf(form).receiveResult(pick, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			Uri photo = Uri.parse("content://media/external/images/media/7");
			byte[] data = png();
			shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(data));
			shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		}
		// Either path must leave the form holding a prepared logo file.
		assertNotNull(form.shopIconFile);
	}

	/** Edits a field of the form through its popup. */
	private static void edit(Activity form, int id, String value) {
		click(form, id);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.E)).setText(value);
		popup.findViewById(R.id.eE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the map screen from the form; returns it with its start intent, once located. */
	private ShopLocationActivity openMap(FillInInfomationActivity form) {
		click(form, R.id.ey);
		mapIntent = started();
		// The map screen is built directly from the captured intent so the test holds the
		// instance. The location arrives asynchronously, hence the wait.
		ShopLocationActivity map = Robolectric.buildActivity(ShopLocationActivity.class, mapIntent).setup().get();
		waitFor("location fix", () -> map.location != null);
		return map;
	}

	/** Opens an area picker and taps the row with that name. */
	private static void pickArea(ShopLocationActivity map, int picker, String name) {
		// Remembering the popup shown before the tap makes the wait pass only on a new area popup
		// that is showing, not on a stale one.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(map, picker);
		waitFor("area list", () -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != before && p instanceof PopupWindowOpenArea && p.isShowing();
		});
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popup_list);
		ListAdapter adapter = list.getAdapter();
		// Matches rows by the OpenArea name and taps the first match; an absent name fails the
		// test.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((OpenArea) adapter.getItem(i)).getName())) {
				adapter.getView(i, null, list).performClick();
				return;
			}
		}
		throw new AssertionError("no area " + name);
	}

	/** Saves the map screen and hands its result back to the form. */
	private void save(ShopLocationActivity map, FillInInfomationActivity form) {
		click(map, R.id.head_extra_tv);
		assertTrue(map.isFinishing());
		// The map's result code and intent are delivered to the form as if the map had returned to
		// it, using the original start intent.
		shadowOf(form).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	/** The located address in Gongshu, Hangzhou, saved with that district. */
	private void locateShop(FillInInfomationActivity form) {
		ShopLocationActivity map = openMap(form);
		// Picking the province fills its first city and district; the district picker then selects
		// 拱墅区, whose code 330105 j6 expects on the server.
		pickArea(map, R.id.bu, "浙江省");
		pickArea(map, R.id.ba, "拱墅区");
		save(map, form);
	}

	/** Fills in the whole form and submits it; returns the screen it lands on. */
	private RegisterSuccessActivity fillInShop(FillInInfomationActivity form, boolean camera) throws Exception {
		pickLogo(form, camera);
		edit(form, R.id.ez, "Store " + phone);
		locateShop(form);
		edit(form, R.id.eM, "Li Lei");
		edit(form, R.id.eG, phone);
		click(form, R.id.eE);
		// The submit uploads and saves asynchronously, so the test waits until it has started the
		// next screen.
		waitFor("shop saved", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(RegisterSuccessActivity.class);
	}

	/**
	 * Each tap on submit with a field missing shows that field's toast, in the order logo, name,
	 * area, contact, phone. An invalid phone is refused in its popup and leaves the field empty.
	 * The logo is then downloaded from the server's URL and must be as long as the form's file.
	 */
	@Test
	public void j6ShopFormChecksEachFieldAndUploadsTheLogo() throws Exception {
		FillInInfomationActivity form = shopForm();
		clickFor(form, R.id.eE, "请上传您的商铺商标!");
		pickLogo(form, false);
		clickFor(form, R.id.eE, "请输入商铺全称!");
		edit(form, R.id.ez, "Gongshu Store");
		assertEquals("Gongshu Store", text(form, R.id.ez));
		clickFor(form, R.id.eE, "请选择您商铺所在的地区!");
		locateShop(form);
		assertEquals("莫干山路", text(form, R.id.ey));
		clickFor(form, R.id.eE, "请输入商铺联系人姓名!");
		edit(form, R.id.eM, "Li Lei");
		assertEquals("Li Lei", text(form, R.id.eM));
		clickFor(form, R.id.eE, "请输入11位合法的商铺联系人手机号!");
		edit(form, R.id.eG, "1390000");
		assertEquals("请输入11位合法手机号", toast());
		assertEquals("", text(form, R.id.eG));
		String contact = newPhone();
		edit(form, R.id.eG, contact);
		click(form, R.id.eE);
		waitFor("shop saved", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(RegisterSuccessActivity.class);

		String mid = form.userDetail.getShopId();
		String shop = post("member/refreshMember", null, "mid", mid);
		for (String part : new String[] {"\"tradeName\":\"Gongshu Store\"", "\"name\":\"Li Lei\"",
				"\"mobile\":\"" + contact + "\"", "\"address\":\"莫干山路\"", "\"code\":\"330105\""}) {
			assertTrue(shop + " lacks " + part, shop.contains(part));
		}
		java.net.URLConnection logo = new java.net.URL(form.userDetail.getShopImage()).openConnection();
		assertEquals(form.shopIconFile.length(), logo.getInputStream().readAllBytes().length);
	}

	/**
	 * Before a province is chosen, the address bar shows the located address, and saving or
	 * opening the city or district picker is refused. Choosing the province keeps that address,
	 * but changing the city clears it. A typed address outside the district is refused on save and
	 * cleared. A suggestion picked from the list fills the bar and empties the list.
	 */
	@Test
	public void j7MapPicksAreaAndAddressAndHandsThemBack() {
		FillInInfomationActivity form = shopForm();
		ShopLocationActivity map = openMap(form);
		assertEquals("浙江省杭州市拱墅区莫干山路", text(map, R.id.K));
		clickFor(map, R.id.head_extra_tv, "请选择你所在的省份!");
		clickFor(map, R.id.be, "请先选择所在的省份!");
		clickFor(map, R.id.ba, "请先选择所在的省份!");
		pickArea(map, R.id.bu, "浙江省");
		assertEquals("杭州市", text(map, R.id.dq));
		assertEquals("上城区", text(map, R.id.df));
		assertEquals("浙江省杭州市拱墅区莫干山路", text(map, R.id.K));
		pickArea(map, R.id.be, "宁波市");
		assertEquals("海曙区", text(map, R.id.df));
		assertEquals("", text(map, R.id.K));
		clickFor(map, R.id.head_extra_tv, "请选择你所在的详细地址!");
		ShadowToast.reset();
		type(map, R.id.K, "幸福路1号");
		waitFor("search", () -> "未找到结果".equals(toast()));
		clickFor(map, R.id.head_extra_tv, "您输入的地址不在该区,请重新选择!");
		assertEquals("", text(map, R.id.K));
		type(map, R.id.K, "西湖文化");
		waitFor("search", () -> "在杭州市,找到结果".equals(toast()));
		type(map, R.id.K, "天一广场");
		ListView suggestions = (ListView) map.findViewById(R.id.bF);
		waitFor("suggestions", () -> suggestions.getAdapter().getCount() == 1);
		suggestions.performItemClick(null, 0, 0);
		assertEquals("浙江省宁波市海曙区中山东路188号", text(map, R.id.K));
		assertEquals(0, suggestions.getAdapter().getCount());
		pickArea(map, R.id.ba, "海曙区");
		assertEquals("浙江省宁波市海曙区中山东路188号", text(map, R.id.K));
		save(map, form);
		assertEquals("中山东路188号", text(form, R.id.ey));
		// The form's area is read as the first sub of the first sub, the district, whose code must
		// be the one chosen.
		assertEquals("330203", form.openArea.getSub().get(0).getSub().get(0).getCode());
	}

	/**
	 * The province's first city, 东莞市, is picked automatically and has no districts, so tapping the
	 * district picker shows no new popup and the latest popup stays the same.
	 */
	@Test
	public void j7CityWithoutDistrictsOffersNoDistrictList() {
		ShopLocationActivity map = openMap(shopForm());
		pickArea(map, R.id.bu, "广东省");
		assertEquals("东莞市", text(map, R.id.dq));
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(map, R.id.ba);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	/**
	 * The Alipay form's submit stays disabled until both account and name are filled. Binding
	 * leaves the server record with the account and examine 0, and the success screen's button
	 * finishes it.
	 */
	@Test
	public void j8AfterRegistrationBindAlipayAccount() throws Exception {
		RegisterSuccessActivity done = fillInShop(shopForm(), false);
		click(done, R.id.eP);
		Activity fill = next(AlipayAccountFillinActivity.class);
		View submit = fill.findViewById(R.id.eE);
		type(fill, R.id.I, "shop@example.com");
		assertFalse(submit.isEnabled());
		type(fill, R.id.J, "Li Lei");
		assertTrue(submit.isEnabled());
		click(fill, R.id.eE);
		waitFor("bound", () -> fill.isFinishing());
		Activity bound = next(SubmitBindSuccessActivity.class);
		String shop = post("member/refreshMember", null, "mid", ((AlipayAccountFillinActivity) fill).userDetail.getShopId());
		assertTrue(shop, shop.contains("\"alipayAccount\":\"shop@example.com\"") && shop.contains("\"examine\":0"));
		click(bound, R.id.aG);
		assertTrue(bound.isFinishing());
	}

	/** Issue 5: a new user registers with the SMS code, fills in the shop and lands on MainActivity; again on relaunch and on log in. */
	@Test
	public void newUserRegistersFillsInShopAndLandsOnMainActivity() throws Exception {
		phone = newPhone();
		launch();
		click(launch(), R.id.ep);
		Activity reg = next(RegisterActivity.class);
		type(reg, R.id.S, phone);
		click(reg, R.id.eO);
		waitFor("sms code", () -> server.lastSmsCode(phone) != null);
		type(reg, R.id.U, server.lastSmsCode(phone));
		type(reg, R.id.O, "secret1");
		click(reg, R.id.eE);
		waitFor("registered", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// This job takes the camera path, while the other shop form jobs take the album path.
		RegisterSuccessActivity done = fillInShop(next(FillInInfomationActivity.class), true);
		click(done, R.id.es);
		next(MainActivity.class);
		// Launching again with a member who has a shop goes to MainActivity. After the stored
		// login is cleared, logging in does too.
		assertTrue(launch() instanceof MainActivity);
		SharePreferencesUtils.clearLoginUserInfo(RuntimeEnvironment.getApplication());
		assertTrue(logIn(phone, "secret1") instanceof MainActivity);
	}
}
