/*
 * Plugs the unpaid-order state into OrderListFragment: NoPaymentAdapter for rows, the
 * unpaid-orders request for the shop and page, and the order id as the match key.
 */
package com.fenrolor.fragment;

import android.widget.BaseAdapter;

import com.fenrolor.adapter.NoPaymentAdapter;
import com.fenrolor.bean.NoPaymentOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;

import java.util.ArrayList;

/** Tab3's page of unpaid orders. */
public class NoPaymentOrdersFragment extends OrderListFragment<NoPaymentOrderInfo> {
	@Override
	BaseAdapter newAdapter(ArrayList<NoPaymentOrderInfo> items) {
		return new NoPaymentAdapter(context, items, rootView);
	}

	@Override
	void requestOrders(IRequest request) {
		// pageIndex and pageSize come from the base list, so the same call serves the first page
		// and later pages.
		RequestUtils.getInstance().getUnpaidOrders(context, userInfo.getShopId(), pageIndex, pageSize, request);
	}

	@Override
	String orderId(NoPaymentOrderInfo info) {
		return info.getOrderId();
	}
}
