package com.fenrolor.guaguahuode.dh;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Steps the shopping jobs share: a logged-in shop joined to merchants, and its tab screens. */
public abstract class ShopJobsBase extends AppTestBase {
	/**
	 * Set by shopWith; null until it has run.
	 */
	protected String mid;

	/** Makes a shop, joins it to the given merchants (applied over HTTP, accepted by the merchant), logs in. */
	protected MainActivity shopWith(String... aids) {
		String phone = newPhone();
		mid = memberWithShop(phone, "secret1");
		for (String aid : aids) {
			post("memberMadmin/joinAdminMember", null, "mid", mid, "aid", aid, "reason", "订货");
			server.answerApply(mid, aid, true, null);
		}
		return (MainActivity) logIn(phone, "secret1");
	}

	/** The popup a popup class keeps in its static field (the one now showing). */
	protected static android.widget.PopupWindow popup(Class<?> cls, String field) {
		try {
			java.lang.reflect.Field f = cls.getDeclaredField(field);
			f.setAccessible(true);
			// A static field is read with a null receiver. A missing field fails as an
			// AssertionError.
			return (android.widget.PopupWindow) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A pull-to-refresh of the list, as the list reports it. */
	protected static void pull(com.drasalin.xlistview.XListView list) {
		try {
			// The listener is private, so it is read reflectively and called as the list calls it
			// after a drag.
			java.lang.reflect.Field f = com.drasalin.xlistview.XListView.class.getDeclaredField("listener");
			f.setAccessible(true);
			((com.drasalin.xlistview.XListView.IXListViewListener) f.get(list)).onPullRefresh();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view id inside root (a popup's content). */
	protected static void tap(android.view.View root, int id) {
		root.findViewById(id).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps row pos of a plain ListView (a popup's list). */
	protected static void tapRow(ListView list, int pos) {
		// The position is passed unshifted, which fits only lists without header rows.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** From tab 1, opens the product list of the merchant in row pos (the row waits for count merchants). */
	protected BusinessProductListActivity productList(MainActivity main, int merchants, int pos) {
		Tab1Activity tab1 = (Tab1Activity) tab(main, 0);
		// Wait for the full merchant count so row pos exists before it is drawn.
		waitFor("merchants", () -> tab1.adapter.getCount() == merchants);
		tab1.adapter.getView(pos, null, tab1.listView).findViewById(R.id.bc).performClick();
		return next(BusinessProductListActivity.class);
	}

	/** The list's own adapter (under the XListView header/footer wrapper). */
	protected static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unwrap the header/footer wrapper so counts and items cover data rows only.
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
