/*
 * Drives the ordering screens through Robolectric: the merchants on tab 1, one merchant's goods
 * with its category filter, the merchant's info page, product search, barcode scanning and product
 * details. Each test builds its start screen with the base-class helpers. It waits with waitFor
 * for the asynchronous loads, then checks rows built straight from each screen's adapter, popups
 * and the next started activity. The scan tests first write a QR image to a file and name it in a
 * system property, and only then open the scanner.
 */
package com.fenrolor.guaguahuode.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolor.adapter.PriceAdapter;
import com.fenrolor.adapter.PriceAdapter2;
import com.fenrolor.popup.PopupWindowFilterProduct;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.RequestUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs J9-J14: my merchants, one merchant's goods, merchant info, search, scan, product details. */
public class OrderingJobsTest extends ShopJobsBase {
	@Test
	public void j9MyMerchantsNews() {
		Tab1Activity tab1 = (Tab1Activity) tab(shopWith("1", "2"), 0);
		// The merchant list fills asynchronously, so the test waits for both rows before it builds
		// row 1, the merchant whose aid is "2".
		waitFor("merchants", () -> tab1.adapter.getCount() == 2);
		View row = tab1.adapter.getView(1, null, tab1.listView);
		assertEquals("宁波海鲜冻品行", text(row, R.id.di));
		assertEquals("1件新品上架", text(row, R.id.dQ));
		assertEquals("1件商品限时折扣", text(row, R.id.dy));
		// Tapping bc on the row opens the merchant's goods; the BusinessInfo extra, keyed by its
		// class name, must carry that row's aid.
		row.findViewById(R.id.bc).performClick();
		assertEquals("2", ((com.fenrolor.bean.BusinessInfo) next(BusinessProductListActivity.class).getIntent()
				.getSerializableExtra(com.fenrolor.bean.BusinessInfo.class.getName())).getAid());
	}

	@Test
	public void j9NewShopEmptyViewLeadsToChannelSearch() {
		Tab1Activity tab1 = (Tab1Activity) tab(shopWith(), 0);
		// With no merchants, the list shows its empty text and the add-channel panel, and cY in
		// that panel leads on to the channel search.
		waitFor("empty view", () -> tab1.emptyText.getVisibility() == View.VISIBLE);
		assertEquals("数据为空!", tab1.emptyText.getText().toString());
		assertEquals(View.VISIBLE, tab1.addChannelPanel.getVisibility());
		click(tab1, R.id.cY);
		next(SearchQudaoActivity.class);
	}

	@Test
	public void j10ProductsWithPriceTiersAndCategoryFilter() {
		BusinessProductListActivity list = productList(shopWith("1", "2"), 2, 0);
		waitFor("goods", () -> list.adapter.getCount() == 5);
		assertEquals("3件新品上架", text(list.getWindow().getDecorView(), R.id.dQ));
		View cola = list.adapter.getView(1, null, list.listView);
		assertEquals("6901234500028", text(cola, R.id.ed));
		// Each goods row holds its own ListView of price tiers; tier 0 of the second row is
		// rendered alone, with no parent.
		PriceAdapter tiers = (PriceAdapter) ((ListView) cola.findViewById(R.id.bF)).getAdapter();
		assertEquals(2, tiers.getCount());
		assertEquals("40.80元/箱", text(tiers.getView(0, null, null), R.id.ej));
		click(list, R.id.er);
		// The popup helper reads PopupWindowFilterProduct's field currentPopup, which stays null
		// until the categories arrive.
		waitFor("categories", () -> popup(PopupWindowFilterProduct.class, "currentPopup") != null);
		// Opening the filter stores the categories in the request cache under "1"; the reopen
		// below reads them from there, and the pull at the end must remove them.
		assertTrue(RequestUtils.getInstance().getCache().get("1") != null);
		PopupWindow filter = popup(PopupWindowFilterProduct.class, "currentPopup");
		ListView left = (ListView) filter.getContentView().findViewById(R.id.bG);
		ListView right = (ListView) filter.getContentView().findViewById(R.id.bH);
		tapRow(left, 2); // 粮油调味
		assertEquals(3, right.getAdapter().getCount());
		tapRow(right, 0); // 全部: the whole top category
		waitFor("goods of 粮油调味", () -> list.adapter.getCount() == 2);
		click(list, R.id.er); // from the cache now
		filter = popup(PopupWindowFilterProduct.class, "currentPopup");
		tapRow((ListView) filter.getContentView().findViewById(R.id.bH), 3); // 啤酒
		waitFor("goods of 啤酒", () -> list.adapter.getCount() == 1);
		click(list, R.id.er);
		// Left row 0 resets the filter, so all 5 goods come back.
		tapRow((ListView) popup(PopupWindowFilterProduct.class, "currentPopup").getContentView().findViewById(R.id.bG), 0);
		waitFor("filter reset", () -> list.adapter.getCount() == 5);
		pull(list.listView);
		assertTrue(RequestUtils.getInstance().getCache().get("1") == null);
	}

	@Test
	public void j10FilterOfATopCategoryWithoutSubCategories() {
		BusinessProductListActivity list = productList(shopWith("4"), 1, 0);
		waitFor("goods", () -> list.adapter.getCount() == 10);
		click(list, R.id.er); // the first category, 散装杂货, has no sub-categories
		waitFor("categories", () -> popup(PopupWindowFilterProduct.class, "currentPopup") != null);
		View content = popup(PopupWindowFilterProduct.class, "currentPopup").getContentView();
		// A top category with no sub-categories still gets a right-hand list, holding one entry.
		assertEquals(1, ((ListView) content.findViewById(R.id.bH)).getAdapter().getCount()); // 全部 alone
	}

	@Test
	public void j11CallOrRemoveMerchant() {
		BusinessProductListActivity list = productList(shopWith("1", "2"), 2, 0);
		waitFor("goods", () -> list.adapter.getCount() == 5);
		click(list, R.id.bB);
		BusinessBasicInfoActivity info = next(BusinessBasicInfoActivity.class);
		click(info, R.id.bo);
		// ACTION_DIAL only opens the dialer with the number filled in; the assertion checks the
		// tel: URI built from the merchant's phone.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
		View remove = info.findViewById(R.id.head_extra_tv);
		assertEquals("移除", ((TextView) remove).getText().toString());
		remove.performClick();
		// The remove label stays disabled while its confirmation popup is open, and cancelling
		// enables it again.
		assertFalse(remove.isEnabled());
		tap(popup(PopupWindowHandleOrder.class, "current").getContentView(), R.id.popup_cancel);
		assertTrue(remove.isEnabled());
		remove.performClick();
		tap(popup(PopupWindowHandleOrder.class, "current").getContentView(), R.id.popup_confirm);
		// Confirming the removal finishes the info screen and returns to MainActivity. The
		// server's list for this shop then keeps merchant 1 and drops merchant 2.
		waitFor("removal", () -> info.isFinishing());
		next(MainActivity.class);
		assertTrue(post("goods/indexAdmin", null, "mid", mid).contains("宁波海鲜冻品行"));
		assertFalse(post("goods/indexAdmin", null, "mid", mid).contains("杭州鲜达食品批发"));
	}

	@Test
	public void j12SearchAllMerchantsOrOne() {
		MainActivity main = shopWith("1", "2");
		click(tab(main, 0), R.id.bw);
		SearchProductActivity search = next(SearchProductActivity.class);
		click(search, R.id.tv_search);
		// An empty query only shows a toast, which is checked without waiting.
		assertEquals("请输入条形码或商品名称!", toast());
		type(search, R.id.et_search, "ml");
		click(search, R.id.tv_search);
		waitFor("hits", () -> search.adapter.getCount() == 3);
		type(search, R.id.et_search, "冷冻");
		// The pull reads the field again, so the new text "冷冻" replaces the old query.
		pull(search.listView); // pull-to-refresh searches again
		waitFor("new hits", () -> search.adapter.getCount() == 2);
		assertEquals("宁波海鲜冻品行", search.productList.get(0).getBusinessName());
		// Opened from one merchant's goods, the search covers only that merchant: "冷冻" finds
		// nothing there, while the code prefix matches all 5 goods.
		BusinessProductListActivity list = productList(main, 2, 0);
		click(list, R.id.bw);
		SearchProductActivity inOne = next(SearchProductActivity.class);
		type(inOne, R.id.et_search, "冷冻");
		click(inOne, R.id.tv_search);
		waitFor("no hit", () -> inOne.emptyText.getVisibility() == View.VISIBLE);
		assertEquals("没有搜到相关的产品", inOne.emptyText.getText().toString());
		type(inOne, R.id.et_search, "6901234500");
		click(inOne, R.id.tv_search);
		waitFor("hits by code", () -> inOne.adapter.getCount() == 5);
	}

	/** Puts a QR code of the text in front of the camera stand-in. */
	private static void showCamera(String text) throws Exception {
		// The text becomes a 200×200 QR code saved as a binary PGM. The header is "P5", then width
		// and height, then the maximum 255, followed by one byte per pixel, row by row. Set
		// modules are 0 (black) and the rest 255 (white).
		com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
				com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(("P5\n" + m.getWidth() + " " + m.getHeight() + "\n255\n").getBytes("US-ASCII"));
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				out.write(m.get(x, y) ? 0 : 255);
		// Naming the file by the text's hash gives each scanned text its own file under target;
		// Files.write fails if that folder is missing.
		java.nio.file.Path file = java.nio.file.Paths.get("target", "camera-" + text.hashCode() + ".pgm");
		java.nio.file.Files.write(file, out.toByteArray());
		System.setProperty("stub.camera.image", file.toAbsolutePath().toString());
	}

	private SearchProductActivity scan(MainActivity main, String text) throws Exception {
		showCamera(text);
		// the phone is on silent, so no beep (the raw sound's file descriptor cannot be read on the JVM)
		((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
		// The scanner's surface callbacks are called by hand so that it starts reading frames. The
		// wait ends once a decode starts an activity, which peek leaves for next() to take.
		click(tab(main, 0), R.id.ax);
		BarcodeScanActivity scanner = next(BarcodeScanActivity.class);
		SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.cc);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		waitFor("decode", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(SearchProductActivity.class);
	}

	@Test
	public void j13ScanBarcodeOpensSearch() throws Exception {
		MainActivity main = shopWith("1", "2");
		SearchProductActivity search = scan(main, "6901234500011");
		// The decoded text reaches the search as the goodsContent extra, which serves as the
		// query.
		assertEquals("6901234500011", search.getIntent().getStringExtra("goodsContent"));
		waitFor("hit", () -> search.adapter.getCount() == 1);
		assertEquals("天然饮用水550ml", search.productList.get(0).getGoodsName());
		// A text that is no product code still opens the search, which ends on its empty view.
		SearchProductActivity other = scan(main, "http://example.com/not-a-product");
		waitFor("no hit", () -> other.emptyText.getVisibility() == View.VISIBLE);
		assertEquals("没有搜到相关的产品", other.emptyText.getText().toString());
	}

	@Test
	public void j14ProductDetails() {
		BusinessProductListActivity list = productList(shopWith("1"), 1, 0);
		waitFor("goods", () -> list.adapter.getCount() == 5);
		list.adapter.getView(1, null, list.listView).findViewById(R.id.bt).performClick();
		ProductDetailsActivity cola = next(ProductDetailsActivity.class);
		// The details load after the screen opens, so the test waits on the category name before
		// it reads the other fields.
		waitFor("details", () -> "碳酸饮料".equals(cola.categoryNameText.getText().toString()));
		assertEquals("8.5折", cola.discountText.getText().toString());
		assertEquals("2024-01-01至2030-12-31", cola.dateText.getText().toString());
		assertEquals("330ml*24罐/箱", cola.productSpecifications.getText().toString());
		PriceAdapter2 tiers = (PriceAdapter2) cola.priceListView.getAdapter();
		assertEquals(2, tiers.getCount());
		assertTrue(cola.buyButton.isEnabled());
		// A DOWN then an UP make one tap on the cart image. It must start exactly one activity,
		// with position 1 as its extra.
		cola.cartImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cola.cartImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent cart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(1, cart.getIntExtra("position", 0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // one tap, one cart
		list.adapter.getView(2, null, list.listView).findViewById(R.id.bt).performClick();
		ProductDetailsActivity beer = next(ProductDetailsActivity.class);
		// The goods in row 2 have no stock: buying is disabled and the no-product image shows.
		assertFalse(beer.buyButton.isEnabled()); // out of stock
		assertEquals(View.VISIBLE, beer.noProductImage.getVisibility());
	}
}
