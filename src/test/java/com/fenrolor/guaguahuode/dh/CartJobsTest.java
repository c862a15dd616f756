/*
 * Covers adding goods to the cart, the cart tab, settling the cart and paying, each test starting
 * from a logged-in member set up by shopWith. Most carts are seeded by posting straight to the
 * server, so a test starts from a known cart. Results are checked both on screen and by querying
 * the server's cart and order lists. Private activity fields are read by reflection through get.
 * The payment answer for the next tap is chosen with PayTask.setNextResultForTest.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenrolor.popup.PopupWindowAdd2cart;
import com.fenrolor.popup.PopupWindowEditBuyNum;
import com.fenrolor.popup.PopupWindowHandleOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs J15-J18: add to the cart, the cart, settle it, pay. */
public class CartJobsTest extends ShopJobsBase {
	/**
	 * getDeclaredField looks only at the object's own runtime class, not its superclasses, so the
	 * field must be declared there.
	 */
	private static Object get(Object o, String field) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Adds to the cart of the logged-in member (mid) directly on the server, bypassing the
	 * screens.
	 */
	private void addToCart(String goodsId, String quantity) {
		post("cartItem/addCartItem", null, "mid", mid, "goodsId", goodsId, "quantity", quantity);
	}

	@Test
	public void j15AddToCartWithQuantityRules() {
		BusinessProductListActivity list = productList(shopWith("1"), 1, 0);
		// The five goods rows load from the server, so the test waits for them before building row
		// views.
		waitFor("goods", () -> list.adapter.getCount() == 5);
		list.adapter.getView(1, null, list.listView).findViewById(R.id.bt).performClick();
		ProductDetailsActivity cola = next(ProductDetailsActivity.class); // minimum 2, maximum 100 boxes
		click(cola, R.id.dl);
		View add = popup(PopupWindowAdd2cart.class, "current").getContentView();
		int toasts = ShadowToast.shownToastCount();
		tap(add, R.id.eE); // no count chosen yet: nothing happens
		assertEquals(toasts, ShadowToast.shownToastCount());
		// From no count chosen, the half step gives 1.5 boxes. That is still under the minimum of
		// 2, so adding is refused locally.
		tap(add, R.id.tv_half_step);
		assertEquals("1.5箱", text(add, R.id.eh));
		tap(add, R.id.eE);
		assertEquals("至少要购买2箱", toast());
		// One increase from 1.5 gives 2.5 boxes, and 40.80 × 2.5 = 102.0 is the total shown.
		tap(add, R.id.tv_increase);
		assertEquals("40.80元/箱", text(add, R.id.ej));
		assertEquals("102.0", text(add, R.id.eK));
		tap(add, R.id.tv_num); // typing the number
		PopupWindow edit = popup(PopupWindowEditBuyNum.class, "currentPopup");
		EditText input = (EditText) edit.getContentView().findViewById(R.id.E);
		assertEquals("2.5", input.getText().toString());
		// The input drops the leading zero as it is typed.
		input.setText("0100");
		assertEquals("100", input.getText().toString());
		tap(edit.getContentView(), R.id.cY);
		assertEquals("最多能买100.0箱", toast());
		// 21.3 snaps to the half-box step at once, giving 21.5.
		input.setText("21.3");
		assertEquals("21.5", input.getText().toString());
		tap(edit.getContentView(), R.id.eE);
		assertEquals("21.5箱", text(add, R.id.eh));
		// At 21.5 boxes the unit price is 39.10 instead of 40.80, so the price depends on the
		// quantity.
		assertEquals("39.10元/箱", text(add, R.id.ej));
		tap(add, R.id.eE);
		waitFor("added", () -> "加入购物车成功".equals(toast()));
		list.adapter.getView(0, null, list.listView).findViewById(R.id.bd).performClick(); // water from the list row
		add = popup(PopupWindowAdd2cart.class, "current").getContentView();
		tap(add, R.id.tv_increase);
		// The earlier "added" toast has the same text, so it is cleared to make the second wait
		// see this add only.
		ShadowToast.reset();
		tap(add, R.id.eE);
		waitFor("added", () -> "加入购物车成功".equals(toast()));
		// The server stores the quantities as strings: 21.5 for the cola and 2.0 for the water.
		String cart = post("cartItem/cartItemList", null, "mid", mid, "pageNumber", "1", "pageSize", "10");
		assertTrue(cart, cart.contains("\"quantity\":\"21.5\"") && cart.contains("\"quantity\":\"2.0\""));
	}

	@Test
	public void j16CartPerMerchantEditAndDelete() {
		MainActivity main = shopWith("1", "2");
		addToCart("101", "3");
		addToCart("102", "2");
		addToCart("201", "1");
		Tab2Activity tab2 = (Tab2Activity) tab(main, 1);
		waitFor("cart", () -> tab2.adapter.getCount() == 3);
		TextView total = (TextView) get(tab2, "totalPriceView");
		// One more box of water at 24.00 raises 533.60 to 557.60, which is the total the wait
		// below expects.
		assertEquals("533.60", total.getText().toString());
		View water = tab2.adapter.getView(0, null, tab2.listView);
		assertEquals("杭州鲜达食品批发", text(water, R.id.di));
		assertEquals("6901234500011", text(water, R.id.ed));
		assertEquals("24.00元/箱", text(water, R.id.ej));
		assertEquals(View.GONE, tab2.adapter.getView(1, null, tab2.listView).findViewById(R.id.bc).getVisibility());
		View shrimp = tab2.adapter.getView(2, null, tab2.listView);
		assertEquals(View.VISIBLE, shrimp.findViewById(R.id.bc).getVisibility());
		tap(water, R.id.tv_increase);
		waitFor("saved", () -> "557.60".equals(total.getText().toString()));
		// The last row is at its minimum of 1.0 box, so decreasing it is refused locally.
		tap(shrimp, R.id.tv_decrease);
		assertEquals("至少要买1.0箱", toast());
		View cola = tab2.adapter.getView(1, null, tab2.listView);
		// R.id.dA reveals the row's R.id.bf. Cancelling the confirm popup keeps all three rows,
		// and only confirming deletes.
		tap(cola, R.id.dA);
		assertEquals(View.VISIBLE, cola.findViewById(R.id.bf).getVisibility());
		tap(cola, R.id.bf);
		tap(popup(PopupWindowHandleOrder.class, "current").getContentView(), R.id.popup_cancel);
		assertEquals(3, tab2.adapter.getCount());
		tap(cola, R.id.bf);
		tap(popup(PopupWindowHandleOrder.class, "current").getContentView(), R.id.popup_confirm);
		// Both the toast and the new total must hold. 557.60 − 476.00 = 81.60, which is two boxes
		// of cola at 40.80.
		waitFor("deleted", () -> "删除成功".equals(toast()) && "476.00".equals(total.getText().toString()));
		assertEquals(2, tab2.adapter.getCount());
	}

	@Test
	public void j16CartThatFailsToLoadOffersRetry() throws Exception {
		MainActivity main = shopWith("1");
		// The port is kept so the restart serves the same URL the app read from gghd.server.url.
		// The finally block restarts the server even if the wait fails, because server is static
		// and later tests in the JVM share it.
		int port = server.port();
		server.stop();
		try {
			Tab2Activity tab2 = (Tab2Activity) tab(main, 1);
			waitFor("network error", () -> "网络异常,请检查你的网络,然后点击重试!".equals(tab2.emptyText.getText().toString()));
		} finally {
			server = gghd.server.GghdServer.start(port);
		}
	}

	/** Cart (tab 2) → settle → the pay screen. */
	private PayMethodsActivity settle(MainActivity main, ShoppingCartSubActivity[] sub) {
		Tab2Activity tab2 = (Tab2Activity) tab(main, 1);
		// Callers add exactly two cart items, so two rows mark a loaded cart.
		waitFor("cart", () -> tab2.adapter.getCount() == 2);
		((View) get(tab2, "checkoutBar")).findViewById(R.id.eE).performClick();
		// The array carries the built activity back to the caller, since the lambdas below need an
		// effectively final variable.
		sub[0] = next(ShoppingCartSubActivity.class);
		waitFor("cart again", () -> sub[0].adapter.getCount() == 2);
		click(sub[0], R.id.eE);
		return next(PayMethodsActivity.class);
	}

	/** Taps 支付宝; the billing stand-in answers unpaid: no message, the screen stays. */
	private static void payAnsweredUnpaid(PayMethodsActivity pay) {
		// The toast count is reset so that a count of 0 covers this tap only. Without a preset
		// answer the pay screen still sets RESULT_OK and stays open.
		ShadowToast.reset();
		click(pay, R.id.aX);
		waitFor("pay answer", () -> shadowOf(pay).getResultCode() == android.app.Activity.RESULT_OK);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** Taps 支付宝 with the stand-in set to pay: PaySuccessActivity opens and the screen closes. */
	private void payAnswered9000(PayMethodsActivity pay) {
		// The answer is set before the tap, because the pay call reads it when it runs.
		PayTask.setNextResultForTest("9000");
		click(pay, R.id.aX);
		waitFor("paid", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals("", toast());
		next(PaySuccessActivity.class);
		// The screen finishes only after the server confirms the payment, which arrives as a
		// reply.
		waitFor("confirmed", () -> pay.isFinishing());
	}

	@Test
	public void j17SettleCartSavesUnpaidOrderThenPaysOnRetry() {
		MainActivity main = shopWith("1", "2");
		addToCart("101", "3");
		addToCart("201", "1");
		ShoppingCartSubActivity[] sub = new ShoppingCartSubActivity[1];
		PayMethodsActivity pay = settle(main, sub);
		// Two goods and 3 + 1 = 4.0 boxes. 452.00 = 3 × 24.00 for water plus 380.00 for the single
		// box of goods 201, the same price j16's total implies (533.60 − 72.00 − 81.60).
		assertEquals("2", sub[0].tv_productCategory.getText().toString());
		assertEquals("4.0", sub[0].tv_productNum.getText().toString());
		assertEquals("452.00", ((TextView) get(sub[0], "totalPriceView")).getText().toString());
		assertEquals("", text(sub[0].getWindow().getDecorView(), R.id.eE)); // the hidden pay-button text
		View row = sub[0].adapter.getView(0, null, sub[0].listView);
		assertEquals("6901234500011", text(row, R.id.ed));
		assertEquals("452.0", pay.payMoneyView.getText().toString());
		payAnsweredUnpaid(pay);
		assertFalse(pay.isFinishing());
		// The unpaid answer has still saved an order for each merchant and emptied the cart, so
		// settling alone creates the orders.
		String unpaid = post("order/unpaidOrder", null, "mid", mid, "pageNumber", "1", "pageSize", "10");
		assertTrue(unpaid, unpaid.contains("杭州鲜达食品批发") && unpaid.contains("宁波海鲜冻品行"));
		assertTrue(post("cartItem/cartItemList", null, "mid", mid).contains("\"totalCategory\":0"));
		payAnswered9000(pay); // the second tap pays the settle's orders by its totalOrderSn
		assertTrue(post("order/unpaidOrder", null, "mid", mid).contains("\"data\":[]"));
		String paid = post("order/waitdeliverOrder", null, "mid", mid, "pageNumber", "1", "pageSize", "10");
		assertTrue(paid, paid.contains("杭州鲜达食品批发") && paid.contains("宁波海鲜冻品行"));
	}

	@Test
	public void j18PayMarksOrderPaid() {
		MainActivity main = shopWith("1", "2");
		// Goods from both merchants, so the paid orders for both appear in the wait-delivery list.
		addToCart("102", "2");
		addToCart("202", "1");
		PayMethodsActivity pay = settle(main, new ShoppingCartSubActivity[1]);
		payAnswered9000(pay);
		assertTrue(post("order/unpaidOrder", null, "mid", mid).contains("\"data\":[]"));
		String paid = post("order/waitdeliverOrder", null, "mid", mid, "pageNumber", "1", "pageSize", "10");
		assertTrue(paid, paid.contains("宁波海鲜冻品行") && paid.contains("杭州鲜达食品批发"));
	}

	@Test
	public void j18PayFromUnpaidOrderRow() {
		MainActivity main = shopWith("1");
		addToCart("105", "2");
		// ordersave turns the seeded cart into one unpaid order without going through the screens.
		post("order/ordersave", null, "mid", mid); // an unpaid order, as J17 leaves it
		Tab3Activity tab3 = (Tab3Activity) tab(main, 2);
		// Idling lets Tab3Activity build its fragments before noPaymentFragment is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		com.fenrolor.fragment.NoPaymentOrdersFragment unpaid = tab3.noPaymentFragment;
		// The list's adapter is set only after the orders load, so the wait first checks that it
		// exists.
		waitFor("unpaid orders", () -> unpaid.listView.getAdapter() != null && items(unpaid.listView).getCount() == 1);
		items(unpaid.listView).getView(0, null, unpaid.listView).findViewById(R.id.dZ).performClick();
		PayMethodsActivity pay = next(PayMethodsActivity.class);
		assertEquals("198.0", pay.payMoneyView.getText().toString());
		payAnsweredUnpaid(pay);
		// An unpaid answer moves nothing into wait-delivery.
		assertTrue(post("order/waitdeliverOrder", null, "mid", mid).contains("\"data\":[]"));
		payAnswered9000(pay);
		assertTrue(post("order/unpaidOrder", null, "mid", mid).contains("\"data\":[]"));
		assertTrue(post("order/waitdeliverOrder", null, "mid", mid).contains("杭州鲜达食品批发"));
	}
}
