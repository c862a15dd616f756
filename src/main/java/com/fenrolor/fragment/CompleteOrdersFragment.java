/*
 * Fills in the completed-orders case of OrderListFragment. It supplies the adapter, the paged
 * request for this shop using the inherited page index and size, and the id read from each
 * CompleteOrderInfo.
 */
package com.fenrolor.fragment;

import android.widget.BaseAdapter;

import com.fenrolor.adapter.CompleteOrdersAdapter;
import com.fenrolor.bean.CompleteOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;

import java.util.ArrayList;

public class CompleteOrdersFragment extends OrderListFragment<CompleteOrderInfo> {
	@Override
	BaseAdapter newAdapter(ArrayList<CompleteOrderInfo> items) {
		return new CompleteOrdersAdapter(context, items);
	}

	@Override
	void requestOrders(IRequest request) {
		RequestUtils.getInstance().getCompletedOrders(context, userInfo.getShopId(), pageIndex, pageSize, request);
	}

	@Override
	String orderId(CompleteOrderInfo info) {
		return info.getOrderId();
	}
}
