/*
 * Drives the supply-channel, shop-centre and account screens end to end under Robolectric. Each
 * job first sets up a member with a shop through the test server's HTTP endpoints, then logs in
 * through the app and taps through its screens. The static helpers read list rows through the
 * adapter with the header count added, so row 0 is the first data row. They reach popups through
 * the latest PopupWindow the application shadow recorded, idling the main looper first so posted
 * work has run. Results are checked both on screen and afterwards on the server, for example by
 * reading member fields from the data object of the refreshMember reply.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.fenrolor.base.MyListViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs J24-J30: supply channels, the shop centre and the account. */
public class ShopCentreJobsTest extends AppTestBase {

	/** Each test starts and ends logged out: the app keeps the login user in a static cache. */
	/** Row pos of a list screen, drawn as the list draws it (header rows skipped). */
	static View row(MyListViewActivity a, int pos) {
		// The adapter of a ListView with headers counts the header rows too, so getView is asked
		// for pos plus the header count: with one header, pos 0 asks for adapter position 1.
		ListAdapter adapter = a.listView.getAdapter();
		// A fresh view is built on each call (convertView is null), so clicks act on a new view
		// bound to the same item rather than on the one drawn on screen.
		return adapter.getView(pos + a.listView.getHeaderViewsCount(), null, a.listView);
	}

	/**
	 * Counts data rows only: an adapter reporting 12 with one header and one footer gives 10.
	 */
	static int rows(MyListViewActivity a) {
		return a.listView.getAdapter().getCount() - a.listView.getHeaderViewsCount()
				- a.listView.getFooterViewsCount();
	}

	static PopupWindow popup() {
		// Idling first lets a popup shown from a posted runnable exist before the latest one is
		// read; the popup returned is the last one shown, which may already be dismissed.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Taps a view in the latest popup and idles again, so work the click posted, such as a
	 * dismissal or a request, has run before the test checks.
	 */
	static void popupClick(int id) {
		popup().getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A ten-digit number is refused with a toast before any search, and an unknown eleven-digit
	 * number shows the empty text. Each known number, the same prefix followed by 1 or 2, then
	 * finds one wholesaler and is applied to. The server's apply list must name both.
	 */
	@Test
	public void j24FindWholesalerByPhoneAndApply() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		Activity tab1 = tab(logIn(phone, "secret1"), 0);
		click(tab1, R.id.aG);
		SearchQudaoActivity search = next(SearchQudaoActivity.class);
		type(search, R.id.et_search, "1380000000");
		click(search, R.id.tv_search);
		assertEquals("请输入11位有效手机号码!", toast());
		type(search, R.id.et_search, "13900000000");
		click(search, R.id.tv_search);
		waitFor("no wholesaler", () -> "未找到对应的批发商".equals(search.emptyText.getText().toString()));
		for (String aid : new String[] {"1", "2"}) {
			type(search, R.id.et_search, "1380000000" + aid);
			click(search, R.id.tv_search);
			String name = aid.equals("1") ? "杭州鲜达食品批发" : "宁波海鲜冻品行";
			waitFor("wholesaler " + aid, () -> rows(search) == 1 && name.equals(text(row(search, 0), R.id.di)));
			row(search, 0).findViewById(R.id.eE).performClick();
			popupClick(R.id.eE); // empty reason: ignored, the popup stays
			assertTrue(popup().isShowing());
			((EditText) popup().getContentView().findViewById(R.id.E)).setText("Please take us on " + aid);
			popupClick(R.id.eE);
			waitFor("apply reply " + aid, () -> "提交申请订货成功".equals(toast()));
			// Clearing the toast shadow keeps the next pass's wait from matching the previous
			// pass's identical success text.
			org.robolectric.shadows.ShadowToast.reset();
		}
		// The apply list is read straight from the server, so this check does not depend on any
		// screen.
		String applies = post("memberMadmin/applyAdminToMember", null, "mid", mid, "pageNumber", "1", "pageSize", "10");
		assertTrue(applies, applies.contains("杭州鲜达食品批发") && applies.contains("宁波海鲜冻品行"));
	}

	/** A member with a shop, logged in, on tab 4 (商户中心). */
	Activity tab4(String phone) {
		// Tab indexes count from zero, so 3 is the fourth tab.
		return tab(logIn(phone, "secret1"), 3);
	}

	/**
	 * Applications to merchants 1, 2 and 3 are answered with 1 and 3 accepted and 2 refused,
	 * giving two channel rows and three application rows. A new application to 2 then makes four
	 * application rows, the pending one drawn first.
	 */
	@Test
	public void j25MyChannelsAndApplications() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		for (String aid : new String[] {"1", "2", "3"}) {
			post("memberMadmin/joinAdminMember", null, "mid", mid, "aid", aid, "reason", "hi");
		}
		server.answerApply(mid, "1", true, null);
		server.answerApply(mid, "3", true, null);
		server.answerApply(mid, "2", false, "no");
		click(tab4(phone), R.id.bv);
		MyQudaoActivity qudao = next(MyQudaoActivity.class);
		waitFor("channels", () -> rows(qudao) == 2);
		assertEquals("苏州日化百货", text(row(qudao, 1), R.id.di));
		click(qudao, R.id.myqudao_applies);
		waitFor("applications", () -> rows(qudao) == 3);
		post("memberMadmin/joinAdminMember", null, "mid", mid, "aid", "2", "reason", "again");
		// Switching to members and back makes the applications list load again, so the application
		// posted after the screen opened shows up.
		click(qudao, R.id.myqudao_members);
		click(qudao, R.id.myqudao_applies);
		waitFor("pending application", () -> rows(qudao) == 4);
		assertEquals("等待对方通过", text(row(qudao, 0), R.id.eQ)); // S4: drew with a crash before
		assertEquals("", text(row(qudao, 1), R.id.eQ)); // accepted: hidden label
		assertEquals("对方拒绝了申请", text(row(qudao, 2), R.id.eQ));
		// The button on the accepted row leads to that merchant's product list.
		row(qudao, 1).findViewById(R.id.et).performClick();
		next(BusinessProductListActivity.class);
		click(qudao, R.id.myqudao_members);
		waitFor("channels", () -> rows(qudao) == 2);
		row(qudao, 0).performClick();
		BusinessBasicInfoActivity info = next(BusinessBasicInfoActivity.class);
		// The first tap goes as far as the popup only; the enabled check after cancel shows
		// nothing was started.
		click(info, R.id.head_extra_tv); // 移除, then cancel: nothing is sent
		popupClick(R.id.popup_cancel);
		assertTrue(info.findViewById(R.id.head_extra_tv).isEnabled());
		click(info, R.id.head_extra_tv);
		popupClick(R.id.popup_confirm);
		// Confirming removal finishes the info screen and the old channel screen and opens a new
		// channel screen, which shows only the remaining channel.
		waitFor("removed", () -> info.isFinishing());
		MyQudaoActivity again = next(MyQudaoActivity.class);
		assertTrue(qudao.isFinishing());
		waitFor("one channel left", () -> rows(again) == 1);
		assertEquals("苏州日化百货", text(row(again, 0), R.id.di));
	}

	/**
	 * The shop centre shows "Shop " followed by the phone as the shop name and loads the shop
	 * photo. Each entry is then tapped; next is checked right after each click, so each click must
	 * start its screen directly.
	 */
	@Test
	public void j26ShopCentreShowsShopAndLeadsOn() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		Activity tab4 = tab4(phone);
		assertTrue(tab4 instanceof Tab4Activity);
		assertEquals("Shop " + phone, text(tab4.getWindow().getDecorView(), R.id.ez));
		waitFor("shop photo", () -> ((android.widget.ImageView) tab4.findViewById(R.id.aH)).getDrawable() != null);
		click(tab4, R.id.eG);
		assertEquals("", toast()); // hidden toast text
		click(tab4, R.id.bx);
		next(MyInfoEditActivity.class);
		click(tab4, R.id.bv);
		next(MyQudaoActivity.class);
		click(tab4, R.id.eS);
		next(MyAccountActivity.class);
		click(tab4, R.id.head_right_iv);
		next(SettingActivity.class);
	}

	/**
	 * Edits the shop name and contact in popups, and sees an invalid phone refused with the old
	 * phone kept. It swaps the logo through the album and crop path, then saves and checks the
	 * server record, the stored login user and the shop centre header.
	 */
	@Test
	public void j27EditShopInfoWithPhoto() throws Exception {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		Activity tab4 = tab4(phone);
		click(tab4, R.id.bx);
		MyInfoEditActivity edit = next(MyInfoEditActivity.class);
		click(edit, R.id.myinfoedit_name);
		((EditText) popup().getContentView().findViewById(R.id.E)).setText("New Shop");
		popupClick(R.id.eE);
		assertEquals("New Shop", text(edit.getWindow().getDecorView(), R.id.myinfoedit_name));
		// performItemClick takes the adapter position, so the header count is added to the data
		// row, as row does for getView.
		edit.listView.performItemClick(row(edit, 1), 1 + edit.listView.getHeaderViewsCount(), 0);
		((EditText) popup().getContentView().findViewById(R.id.E)).setText("Li Si");
		popupClick(R.id.eE);
		edit.listView.performItemClick(row(edit, 2), 2 + edit.listView.getHeaderViewsCount(), 0);
		((EditText) popup().getContentView().findViewById(R.id.E)).setText("12345");
		popupClick(R.id.eE);
		assertEquals("请输入11位合法手机号", toast());
		assertEquals("Li Si", text(row(edit, 1), R.id.eN));
		assertEquals(phone, text(row(edit, 2), R.id.eN));
		// new logo: picked from the album, then cropped as the device can
		click(edit, R.id.myinfoedit_logo);
		popupClick(R.id.popup_first);
		android.content.Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
		// A real 40x40 PNG is written to a temp file so the crop step has an image to decode; its
		// file URI is returned as the album result.
		java.io.File png = java.io.File.createTempFile("logo", ".png");
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
		// The logo is read before saving so the later check can tell that a new image was
		// uploaded.
		String logoBefore = field(member(mid), "tradeImg");
		click(edit, R.id.head_extra_tv);
		waitFor("saved", () -> "保存成功".equals(toast()));
		assertEquals("New Shop", field(member(mid), "tradeName"));
		assertEquals("Li Si", field(member(mid), "name"));
		String logo = field(member(mid), "tradeImg");
		assertTrue(logo, !logo.equals(logoBefore) && logo.endsWith(".jpg")); // the cropped photo, saved as JPEG
		assertEquals(logo, com.fenrolor.utils.SharePreferencesUtils.getLoginUserInfo(edit).getShopImage());
		// Idling lets the shop centre redraw its header from the saved data before its name is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New Shop", text(tab4.getWindow().getDecorView(), R.id.ez));
	}

	/** The page the AlipayAccount fragment of 我的账户 shows. */
	static android.support.v4.app.Fragment alipayPage(Activity account) {
		// Finds the host fragment in its container, then the page in the host's child container.
		// It returns null while the host is not attached yet, so the callers' waits see null
		// instead of throwing.
		android.support.v4.app.Fragment host = ((android.support.v4.app.FragmentActivity) account)
				.getSupportFragmentManager().findFragmentById(R.id.myaccount_alipay);
		return host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.Z);
	}

	/**
	 * Expects a reply of the form {"data":{...}} and returns one field as a string; a missing data
	 * object or field ends in an exception.
	 */
	static String field(String reply, String name) {
		return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get(name)
				.getAsString();
	}

	static String member(String mid) {
		// Each call asks the server afresh, so checks made after a change see its result.
		return post("member/refreshMember", null, "mid", mid);
	}

	/** AlipayAccountFillinActivity: fills the form and submits; returns the success screen. */
	SubmitBindSuccessActivity fillAlipay(String account, String name) {
		// The submit button stays disabled until the name is filled as well. The method returns
		// only after the form has finished.
		AlipayAccountFillinActivity form = next(AlipayAccountFillinActivity.class);
		type(form, R.id.I, account);
		assertFalse(form.findViewById(R.id.eE).isEnabled()); // name empty: submit stays off
		type(form, R.id.J, name);
		click(form, R.id.eE);
		waitFor("bind reply", () -> form.isFinishing());
		return next(SubmitBindSuccessActivity.class);
	}

	/**
	 * With no account, the page is NoAlipayAccount. After binding, the server holds the account
	 * with examine 0, and a newly opened account screen shows the pending status with both values
	 * masked: 13912345678 becomes 139*****678, and a three-character name keeps its first and last
	 * characters.
	 */
	@Test
	public void j28BindAlipayAccount() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		Activity tab4 = tab4(phone);
		click(tab4, R.id.eS);
		Activity account = next(MyAccountActivity.class);
		waitFor("no account page", () -> alipayPage(account) instanceof com.fenrolor.fragment.NoAlipayAccount);
		alipayPage(account).getView().findViewById(R.id.eE).performClick();
		click(next(BindAlipayAccountEntranceActivity.class), R.id.eE);
		SubmitBindSuccessActivity done = fillAlipay("13912345678", "张三丰");
		click(done, R.id.aG);
		assertTrue(done.isFinishing());
		assertTrue(member(mid), member(mid).contains("\"alipayAccount\":\"13912345678\"") && member(mid).contains("\"examine\":0"));
		click(tab4, R.id.eS);
		Activity again = next(MyAccountActivity.class);
		waitFor("pending page", () -> alipayPage(again) instanceof com.fenrolor.fragment.AlipayAccountStatus);
		View page = alipayPage(again).getView();
		assertEquals("当前绑定账号:", text(page, R.id.eI));
		assertEquals("139*****678", text(page, R.id.db));
		assertEquals("张*丰", text(page, R.id.dc));
	}

	/**
	 * The account is bound over HTTP and examined with 2, which the page shows under the
	 * submitted-account label. Resubmitting sets examine back to 0, and examining with 1 enables
	 * unbinding. Cancelling at the notice keeps the account; unbinding leaves examine 3 and no
	 * account.
	 */
	@Test
	public void j29AlipayStateResubmitAndUnbind() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		post("member/binMemberAlapy", null, "mid", mid, "alipayAccount", "13912345678", "alipayName", "张三");
		server.examineAlipay(mid, 2);
		Activity tab4 = tab4(phone);
		click(tab4, R.id.eS);
		Activity account = next(MyAccountActivity.class);
		waitFor("refused page", () -> alipayPage(account) instanceof com.fenrolor.fragment.AlipayAccountStatus
				&& "提交绑定的账号:".equals(text(alipayPage(account).getView(), R.id.eI)));
		assertEquals("张*", text(alipayPage(account).getView(), R.id.dc));
		alipayPage(account).getView().findViewById(R.id.eE).performClick(); // resubmit (S2)
		fillAlipay("13911112222", "李四");
		assertTrue(member(mid).contains("13911112222") && member(mid).contains("\"examine\":0"));
		server.examineAlipay(mid, 1);
		click(tab4, R.id.eS);
		Activity approved = next(MyAccountActivity.class);
		waitFor("approved page", () -> alipayPage(approved) instanceof com.fenrolor.fragment.AlipayAccountStatus
				&& alipayPage(approved).getView().findViewById(R.id.aY).isEnabled());
		View page = alipayPage(approved).getView();
		page.findViewById(R.id.aY).performClick();
		popupClick(R.id.popup_first);
		popupClick(R.id.dn); // cancel at the notice: still bound
		assertTrue(member(mid).contains("13911112222"));
		page.findViewById(R.id.aZ).performClick();
		popupClick(R.id.popup_first);
		popupClick(R.id.eE);
		waitFor("unbound", () -> "解除绑定成功!".equals(toast()));
		waitFor("no account page", () -> alipayPage(approved) instanceof com.fenrolor.fragment.NoAlipayAccount);
		assertTrue(member(mid), member(mid).contains("\"examine\":3") && !member(mid).contains("13911112222"));
	}

	/**
	 * Joins two merchants and pays five carts, each holding one item from each merchant, then
	 * refunds one short item on the first order of the last payment. The account screen lists ten
	 * records on its first page with the refund on top, and the footer loads one more.
	 */
	@Test
	public void j30IncomeAndExpenseRecordsPaged() {
		String phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		for (String aid : new String[] {"1", "2"}) {
			post("memberMadmin/joinAdminMember", null, "mid", mid, "aid", aid, "reason", "hi");
			server.answerApply(mid, aid, true, null);
		}
		// Only the last payment's comma-separated order ids are kept; the refund and the details
		// check both use its first id.
		String orderIds = null;
		for (int i = 0; i < 5; i++) {
			post("cartItem/addCartItem", null, "mid", mid, "productId", "5101", "goodsId", "101", "quantity", "1");
			post("cartItem/addCartItem", null, "mid", mid, "productId", "5201", "goodsId", "201", "quantity", "1");
			com.google.gson.JsonObject pay = com.google.gson.JsonParser.parseString(post("order/ordersave", null, "mid", mid))
					.getAsJsonObject().getAsJsonObject("data");
			orderIds = pay.get("orderId").getAsString();
			post("order/verUnpaidOrderAlipay", null, "uId", mid, "totalOrderSn", pay.get("totalOrderSn").getAsString());
		}
		server.refundShort(orderIds.split(",")[0], "101");
		click(tab4(phone), R.id.eS);
		MyAccountActivity account = next(MyAccountActivity.class);
		waitFor("first page", () -> rows(account) == 10);
		// The balance equals the single refund, 24.00, which is credited as +24.00 on the first
		// row.
		waitFor("balance", () -> "24.00".equals(text(account.getWindow().getDecorView(), R.id.myaccount_balance)));
		assertEquals("缺货退款", text(row(account, 0), R.id.eI));
		assertEquals("+24.00", text(row(account, 0), R.id.dN));
		assertEquals("支付货款", text(row(account, 1), R.id.eI));
		assertTrue(text(row(account, 1), R.id.dN).startsWith("-"));
		footer(account.listView).performClick(); // 查看更多
		waitFor("second page", () -> rows(account) == 11);
		row(account, 0).performClick();
		ShouZhiDetailsActivity details = next(ShouZhiDetailsActivity.class);
		waitFor("details", () -> "杭州鲜达食品批发".equals(text(details.getWindow().getDecorView(), R.id.eT)));
		assertEquals(orderIds.split(",")[0], text(details.getWindow().getDecorView(), R.id.dU));
		assertEquals("", text(details.getWindow().getDecorView(), R.id.eI)); // hidden title (S8)
		android.widget.ListView goods = (android.widget.ListView) details.findViewById(R.id.bF);
		assertEquals("天然饮用水550ml", text(goods.getAdapter().getView(0, null, goods), R.id.eg));
		// The second row is a payment, whose details screen hides the goods list.
		row(account, 1).performClick();
		ShouZhiDetailsActivity paid = next(ShouZhiDetailsActivity.class);
		waitFor("payment details", () -> !text(paid.getWindow().getDecorView(), R.id.eT).isEmpty());
		assertEquals(View.INVISIBLE, paid.findViewById(R.id.bF).getVisibility());
	}
}
