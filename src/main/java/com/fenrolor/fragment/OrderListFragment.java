package com.fenrolor.fragment;

import android.widget.BaseAdapter;

import com.fenrolor.base.MyListViewFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

/**
 * One page of Tab3's orders: loads one state of the member's orders,
 * paged, reloads on each resume after the first, and drops an order a detail screen acted on.
 */
abstract class OrderListFragment<T extends BusinessInfo> extends MyListViewFragment {
	ArrayList<T> items;
	BaseAdapter adapter;
	
	/**
	 * Set while a request is out, and onRefresh returns early meanwhile. Every callback clears it,
	 * so a pull and a resume cannot load at once.
	 */
	boolean loading = false;
	
	private long lastResumeTime;

	@Override
	public void loadData() {
		super.loadData();
		
		MultiUtils.setupHeadBar(getActivity(), rootView, false, null, null, null, null, null, null, null);
		
		// 0 means no resume has been recorded yet, so the next onResume only records the time and
		// does not reload.
		lastResumeTime = 0l;
	}
	
	@Override
	public void initListView() {
		super.initListView();
		items = new ArrayList<T>();
		adapter = newAdapter(items);
		listView.setAdapter(adapter);
	}

	/** The rows' adapter; rootView is the anchor of its confirmation popups. */
	abstract BaseAdapter newAdapter(ArrayList<T> items);

	/** Sends this state's list request for pageIndex. */
	abstract void requestOrders(IRequest request);

	abstract String orderId(T info);

	@Override
	public void onRefresh() {
		super.onRefresh();

		if (loading) return;
		loading = true;
		
		requestOrders(new IRequest() {
				
				@Override
				public void onSuccess(BeanBase t) {
					@SuppressWarnings("unchecked")
					ArrayList<T> newItems = (ArrayList<T>) t.getData();
					// Page 1 replaces the list; later pages append.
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
					// A failed first page empties the list. A failed later page keeps what is
					// shown.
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
		
		// Runs only while the list is empty. It reloads only if a resume was already recorded;
		// otherwise it just records the time.
		if(items.size() == 0){
			onResume();
		}
	}

	/**
	 * Drops the order a detail screen has acted on. The broadcast carries a copy of the order, so
	 * it is matched by its order id.
	 */
	public void updateOrder(T info) {
		for (int i = 0; i < items.size(); i++) {
			// Removes at most the first match. orderId must not return null for a listed item, or
			// equals throws.
			if (orderId(items.get(i)).equals(orderId(info))) {
				items.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
