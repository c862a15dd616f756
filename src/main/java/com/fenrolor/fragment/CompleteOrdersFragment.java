package com.fenrolor.fragment;

import com.fenrolor.adapter.CompleteOrdersAdapter;
import com.fenrolor.base.MyListViewFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.CompleteOrderInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class CompleteOrdersFragment extends MyListViewFragment {
	ArrayList<CompleteOrderInfo> items;
	CompleteOrdersAdapter adapter;
	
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
		items = new ArrayList<CompleteOrderInfo>();
		adapter = new CompleteOrdersAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		if (loading) return;
		loading = true;
		
		RequestUtils.getInstance().getCompletedOrders(context, userInfo.getShopId(), pageIndex, pageSize,
				new IRequest() {
					
					@Override
					public void onSuccess(BeanBase t) {
						@SuppressWarnings("unchecked")
						ArrayList<CompleteOrderInfo> newItems = (ArrayList<CompleteOrderInfo>) t.getData();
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
}
