package com.fenrolor.fragment;

import com.fenrolor.adapter.WaitDeliverOrdersAdapter;
import com.fenrolor.base.MyListViewFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class WaitDeliverOrdersFragment extends MyListViewFragment {
	ArrayList<WaitDeliverOrderInfo> items;
	WaitDeliverOrdersAdapter adapter;
	
	boolean loading = false;
	
	private long lastResumeTime;

	@Override
	public void loadData() {
		super.loadData();
		
		MultiUtils.setupDialog(getActivity(), rootView, false, null, null, null, null, null, null, null);
		
		lastResumeTime = 0l;
	}
	
	@Override
	public void initListView() {
		super.initListView();
		items = new ArrayList<WaitDeliverOrderInfo>();
		// rootView is the anchor of the adapter's confirmation popups
		adapter = new WaitDeliverOrdersAdapter(context, items, rootView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		if (loading) return;
		loading = true;
		
		RequestUtils.getInstance().getWaitDeliverOrders(context, userInfo.getShopId(), pageIndex, pageSize,
				new IRequest() {
					
					@Override
					public void onSuccess(BeanBase t) {
						@SuppressWarnings("unchecked")
						ArrayList<WaitDeliverOrderInfo> newItems = (ArrayList<WaitDeliverOrderInfo>) t.getData();
						if (pageIndex == 1) items.clear();
						items.addAll(newItems);
						adapter.notifyDataSetChanged();
						
						onLoadResult(newItems.size(), "");
						
						loading = false;
					}
					
					@Override
					public void onError() {
						
						showNetworkError();
						
						loading = false;
					}
					
					@Override
					public void onFail() {
						if (pageIndex == 1) {
							items.clear();
							adapter.notifyDataSetChanged();
						}
						onLoadResult(0, "");
						
						loading = false;
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(lastResumeTime != 0){
			pageIndex = 1;
			onRefresh();
		}
		
		lastResumeTime = System.currentTimeMillis();
	}

	public void initViews() {
		
		if(items.size() == 0){
			onResume();
		}
	}

	/**
	 * Drops the order a detail screen has acted on. The broadcast carries a copy of the order, so
	 * it is matched by its order id.
	 */
	public void updateOrder(WaitDeliverOrderInfo info) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getOrderId().equals(info.getOrderId())) {
				items.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
