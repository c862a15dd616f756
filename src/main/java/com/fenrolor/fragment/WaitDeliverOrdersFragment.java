/*
 * Plugs the awaiting-delivery state into OrderListFragment: WaitDeliverOrdersAdapter for rows, the
 * wait-deliver request for the shop and page, and the order id as the match key.
 */
package com.fenrolor.fragment;

import android.widget.BaseAdapter;

import com.fenrolor.adapter.WaitDeliverOrdersAdapter;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;

import java.util.ArrayList;

/** Tab3's page of orders waiting for delivery. */
public class WaitDeliverOrdersFragment extends OrderListFragment<WaitDeliverOrderInfo> {
	@Override
	BaseAdapter newAdapter(ArrayList<WaitDeliverOrderInfo> items) {
		return new WaitDeliverOrdersAdapter(context, items, rootView);
	}

	@Override
	void requestOrders(IRequest request) {
		// pageIndex and pageSize come from the base list, so the same call serves the first page
		// and later pages.
		RequestUtils.getInstance().getWaitDeliverOrders(context, userInfo.getShopId(), pageIndex, pageSize, request);
	}

	@Override
	String orderId(WaitDeliverOrderInfo info) {
		return info.getOrderId();
	}
}
