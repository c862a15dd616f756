/*
 * Plugs the in-transit state into OrderListFragment: TransportingOrdersAdapter for rows, the
 * transporting-orders request for the shop and page, and the order id as the match key.
 */
package com.fenrolor.fragment;

import android.widget.BaseAdapter;

import com.fenrolor.adapter.TransportingOrdersAdapter;
import com.fenrolor.bean.TransportingOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;

import java.util.ArrayList;

/** Tab3's page of orders in transit. */
public class TransportingOrdersFragment extends OrderListFragment<TransportingOrderInfo> {
	@Override
	BaseAdapter newAdapter(ArrayList<TransportingOrderInfo> items) {
		return new TransportingOrdersAdapter(context, items, rootView);
	}

	@Override
	void requestOrders(IRequest request) {
		// pageIndex and pageSize come from the base list, so the same call serves the first page
		// and later pages.
		RequestUtils.getInstance().getTransportingOrders(context, userInfo.getShopId(), pageIndex, pageSize, request);
	}

	@Override
	String orderId(TransportingOrderInfo info) {
		return info.getOrderId();
	}
}
