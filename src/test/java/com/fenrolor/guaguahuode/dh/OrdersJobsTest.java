package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fenrolor.base.MyListViewFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs J19-J23 and J31: the member's orders in each state, and the messages, from tab 3. */
public class OrdersJobsTest extends AppTestBase {
	/**
	 * Set by member() and read by ordersTab(), so member() must come first;
	 * messagesFromTheOrdersTabIcon sets it again to log in a second member.
	 */
	private String phone;

	/** A member with a shop whose applications to merchants 1, 2 and 4 were accepted; returns its mid. */
	private String member() {
		phone = newPhone();
		String mid = memberWithShop(phone, "secret1");
		for (String aid : new String[] {"1", "2", "4"}) {
			post("memberMadmin/joinAdminMember", null, "mid", mid, "aid", aid, "reason", "supply");
			// Each application is accepted on the server at once, so all three merchants take
			// orders.
			server.answerApply(mid, aid, true, null);
		}
		return mid;
	}

	/** Puts 2 boxes of each goods in the cart and checks out, as the app does; returns the new order ids. */
	private static String[] order(String mid, String... goods) {
		for (String g : goods) {
			// Each goods id goes in with quantity 2; the whole cart is then checked out in one
			// call.
			post("cartItem/addCartItem", null, "mid", mid, "goodsId", g, "quantity", "2");
		}
		String reply = post("order/ordersave", null, "mid", mid);
		// The reply holds one order id per merchant, comma-separated: goods 101, 102 and 201 give
		// two ids, merchant 1's first.
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString()
				.split(",");
	}

	/** One order of the goods (one merchant's), paid as the app reports an Alipay payment. */
	private static String paid(String mid, String... goods) {
		// Only the first id is paid, so goods of a second merchant would leave an unpaid order
		// behind.
		String id = order(mid, goods)[0];
		post("order/verUnpaidOrderAlipay", null, "uId", mid, "wayOrderId", id);
		return id;
	}

	/** Confirmed and then dispatched by the merchant itself, or by a driver when one is named. */
	private static String inTransit(String mid, String driver, String... goods) {
		String id = paid(mid, goods);
		server.confirmOrder(id);
		// A null driver means the merchant delivers itself; the plate and phone are sent either
		// way.
		server.dispatchOrder(id, driver == null, driver, "浙A12345", "13900001111");
		return id;
	}

	/** Logs the member in and opens tab 3 through MainActivity. */
	private Tab3Activity ordersTab() {
		return (Tab3Activity) tab(logIn(phone, "secret1"), 2);
	}

	private static void showPage(Tab3Activity tab3, int index) {
		((ViewPager) tab3.findViewById(R.id.eY)).setCurrentItem(index);
		// Idling the main looper lets the pager build the page and start its load.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of the list's own adapter (the XListView adds a header and a footer). */
	private static int count(ListView list) {
		// The wrapped adapter leaves out the header and footer rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Rows of a Tab3 page; -1 until the pager has made it. */
	private static int count(MyListViewFragment f) {
		// -1 until the page exists, so a wait on a row count cannot pass before the fragment is
		// made.
		return f == null || f.listView == null ? -1 : count(f.listView);
	}

	private static View row(MyListViewFragment f, int pos) {
		// Adapter position 1 is row 0, just past the header.
		return f.listView.getAdapter().getView(pos + 1, null, f.listView);
	}

	/** Answers the latest confirmation popup (PopupWindowHandleOrder). */
	private static void answer(boolean confirm) {
		// Only the most recent popup is answered, so each tap must be answered before the next
		// one.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		content.findViewById(confirm ? R.id.popup_confirm : R.id.popup_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void ordersTabLoadsEachStatePaged() {
		String mid = member();
		// Eleven unpaid orders: ten on the first page, one on the second.
		for (int i = 0; i < 11; i++) {
			order(mid, "101");
		}
		// One order in each of the other three states: paid, in transit and received.
		paid(mid, "201");
		inTransit(mid, null, "104");
		post("order/confirmOrder", null, "orderId", inTransit(mid, null, "105"));
		Tab3Activity tab3 = ordersTab();
		MyListViewFragment unpaid = tab3.noPaymentFragment;
		waitFor("unpaid page 1", () -> count(unpaid) == 10);
		// A footer taller than 0 means more pages may follow.
		assertTrue(footer(unpaid.listView).getLayoutParams().height > 0);
		footer(unpaid.listView).performClick();
		waitFor("unpaid page 2", () -> count(unpaid) == 11);
		// a short page ends the list: tapping the footer again brings nothing
		assertEquals(0, footer(unpaid.listView).getLayoutParams().height);
		footer(unpaid.listView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, count(unpaid));
		showPage(tab3, 1);
		waitFor("waiting for delivery", () -> count(tab3.waitDeliverFragment) == 1);
		showPage(tab3, 2);
		waitFor("in transit", () -> count(tab3.transportingFragment) == 1);
		showPage(tab3, 3);
		waitFor("completed", () -> count(tab3.completeFragment) == 1);
		View firstList = unpaid.listView;
		showPage(tab3, 0); // the pager rebuilds page 0's view: it loads the first page again
		waitFor("unpaid page 1 again", () -> unpaid.listView != firstList && count(unpaid) == 10);
	}

	@Test
	public void unpaidOrderDeleteDetailsAndPay() {
		String mid = member();
		String[] ids = order(mid, "101", "102", "201");
		MyListViewFragment unpaid = ordersTab().noPaymentFragment;
		// Goods 101 and 102 share a merchant, so three goods make two orders.
		waitFor("unpaid orders", () -> count(unpaid) == 2);
		// newest first: merchant 2's order, then merchant 1's with two products
		View delete = row(unpaid, 0).findViewById(R.id.dw);
		delete.performClick();
		assertFalse(delete.isEnabled());
		answer(false);
		assertTrue(delete.isEnabled());
		assertEquals(2, count(unpaid));
		row(unpaid, 0).findViewById(R.id.dw).performClick();
		answer(true);
		waitFor("delete", () -> count(unpaid) == 1);
		assertEquals("删除订单成功", toast());
		// The deleted ids[1] is gone from the server; ids[0] remains.
		assertTrue(post("order/unpaidOrder", null, "mid", mid).contains(ids[0]));
		assertFalse(post("order/unpaidOrder", null, "mid", mid).contains(ids[1]));

		row(unpaid, 0).findViewById(R.id.dZ).performClick();
		Intent pay = started();
		assertEquals(PayMethodsActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(ids[0], pay.getStringExtra("orderId"));
		// bs on the row opens the details, where eE starts payment of the same order.
		row(unpaid, 0).findViewById(R.id.bs).performClick();
		NoPaymentOrderDetailsActivity details = next(NoPaymentOrderDetailsActivity.class);
		waitFor("its products", () -> count(details.listView) == 2);
		click(details, R.id.eE);
		assertEquals(ids[0], started().getStringExtra("orderId"));
	}

	@Test
	public void cancelOrdersTheMerchantHasNotConfirmed() {
		String mid = member();
		String a = paid(mid, "101"), b = paid(mid, "201"), c = paid(mid, "104");
		paid(mid, "105");
		server.confirmOrder(b);
		Tab3Activity tab3 = ordersTab();
		showPage(tab3, 1);
		MyListViewFragment waiting = tab3.waitDeliverFragment;
		waitFor("orders waiting for delivery", () -> count(waiting) == 4);
		// newest first: d, c, b (confirmed: no cancel), a
		assertTrue(text(row(waiting, 2), R.id.dW).startsWith("商家已于"));
		// INVISIBLE, not GONE, so the row keeps its layout.
		assertEquals(View.INVISIBLE, row(waiting, 2).findViewById(R.id.do_).getVisibility());
		assertEquals("商家尚未确认订单", text(row(waiting, 0), R.id.dW));
		View cancel = row(waiting, 0).findViewById(R.id.do_);
		cancel.performClick();
		answer(false);
		assertTrue(cancel.isEnabled());
		cancel.performClick();
		answer(true);
		waitFor("cancel", () -> count(waiting) == 3);
		assertEquals("取消订单成功", toast());
		// the merchant confirms c while the list still offers to cancel it: the server refuses
		server.confirmOrder(c);
		row(waiting, 0).findViewById(R.id.do_).performClick();
		answer(true);
		waitFor("refusal", () -> "商家已确认订单，不能取消".equals(toast()));
		// A refusal leaves the list as it was: c stays.
		assertEquals(3, count(waiting));

		// Row 2 is a, the oldest; cancelling it from its details reaches the list through a
		// broadcast.
		row(waiting, 2).findViewById(R.id.bs).performClick();
		WaitDeliverOrderDetaisActivity details = next(WaitDeliverOrderDetaisActivity.class);
		waitFor("its products", () -> count(details.listView) == 1);
		click(details, R.id.do_);
		answer(true);
		waitFor("cancel from the details", details::isFinishing);
		assertEquals("取消订单成功", toast());
		waitFor("the broadcast", () -> count(waiting) == 2);
		// The id is matched together with its quoted key, so an id contained in a longer one, such
		// as 12 in 123, does not count.
		assertFalse(post("order/waitdeliverOrder", null, "mid", mid).contains("\"orderId\":\"" + a + "\""));
	}

	@Test
	public void confirmReceiptOfOrdersInTransit() {
		String mid = member();
		inTransit(mid, null, "101");
		// Rows come newest first: 104 by 赵六, 201 by 王五, then 101 by the merchant itself.
		inTransit(mid, "王五", "201");
		inTransit(mid, "赵六", "104");
		Tab3Activity tab3 = ordersTab();
		// an update for a page the pager hasn't made yet is left to that page's own first load
		tab3.sendBroadcast(new Intent(com.fenrolor.fragment.TransportingOrdersFragment.class.getName()));
		shadowOf(Looper.getMainLooper()).idle();
		showPage(tab3, 2);
		MyListViewFragment transporting = tab3.transportingFragment;
		waitFor("orders in transit", () -> count(transporting) == 3);
		assertTrue(text(row(transporting, 2), R.id.dW).startsWith("商家已于"));
		assertEquals("该订单由商家自行运送", text(row(transporting, 2), R.id.dz));
		assertEquals("司机：王师傅 | 车牌号：浙A12345", text(row(transporting, 1), R.id.dz));
		View confirm = row(transporting, 0).findViewById(R.id.eE);
		confirm.performClick();
		answer(false);
		assertTrue(confirm.isEnabled());
		assertEquals(3, count(transporting));
		confirm.performClick();
		answer(true);
		waitFor("receipt", () -> count(transporting) == 2);
		assertEquals("确认收货成功", toast());

		// Row 0 now holds the 201 order; a receipt from its details reaches the list by broadcast.
		row(transporting, 0).findViewById(R.id.bs).performClick();
		TransportingOrderDetailsActivity details = next(TransportingOrderDetailsActivity.class);
		click(details, R.id.eE);
		waitFor("receipt from the details", details::isFinishing);
		waitFor("the broadcast", () -> count(transporting) == 1);
		showPage(tab3, 3);
		waitFor("moved to completed", () -> count(tab3.completeFragment) == 2);
	}

	@Test
	public void completedOrdersAndTheirDetails() {
		String mid = member();
		// Ten goods of one merchant, 401 to 410, make one order of ten lines.
		String big = inTransit(mid, null, "401", "402", "403", "404", "405", "406", "407", "408", "409", "410");
		// The array is built before the loop runs, so the 201 order is the newer one and shows
		// first on the page.
		for (String id : new String[] {big, inTransit(mid, null, "201")}) {
			post("order/confirmOrder", null, "orderId", id);
		}
		Tab3Activity tab3 = ordersTab();
		showPage(tab3, 3);
		MyListViewFragment completed = tab3.completeFragment;
		waitFor("completed orders", () -> count(completed) == 2);
		// Completed rows give the date of the member's own receipt.
		assertTrue(text(row(completed, 0), R.id.dW).startsWith("您已于"));
		assertEquals("10种商品", text(row(completed, 1), R.id.ee));
		row(completed, 1).findViewById(R.id.bs).performClick();
		CompleteOrderDetailsActivity details = next(CompleteOrderDetailsActivity.class);
		waitFor("its products", () -> count(details.listView) == 10);
		// ten lines come in one reply: load-more is off, and a tap on the footer adds nothing
		assertEquals(0, footer(details.listView).getLayoutParams().height);
		footer(details.listView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, count(details.listView));
	}

	@Test
	public void messagesFromTheOrdersTabIcon() {
		String other = memberWithShop(newPhone(), "secret1");
		// A message for another member must never show: the list ends at 11, not 12.
		server.postMessage(other, "not mine", "x", 2);
		String mid = member();
		for (int i = 0; i < 11; i++) {
			// Types alternate between 2 and 15, and both kinds are listed.
			server.postMessage(mid, "title" + i, "content" + i, i % 2 == 0 ? 2 : 15);
		}
		Tab3Activity tab3 = ordersTab();
		click(tab3, R.id.head_right_iv);
		MessageListActivity messages = next(MessageListActivity.class);
		waitFor("messages", () -> count(messages.listView) == 10);
		View first = messages.listView.getAdapter().getView(1, null, messages.listView);
		// Newest first: title10 was posted last.
		assertEquals("title10", text(first, R.id.eB));
		assertEquals("content10", text(first, R.id.ds));
		footer(messages.listView).performClick();
		waitFor("page 2", () -> count(messages.listView) == 11);

		// Clearing the stored login lets ordersTab() log in the new member held in phone.
		com.fenrolor.utils.SharePreferencesUtils.clearLoginUserInfo(RuntimeEnvironment.getApplication());
		phone = newPhone();
		memberWithShop(phone, "secret1");
		click(ordersTab(), R.id.head_right_iv);
		MessageListActivity none = next(MessageListActivity.class);
		waitFor("no messages", () -> "暂无消息".equals(none.emptyText.getText().toString()));
	}
}
