/*
 * Builds a list screen on MyListViewActivity. initListView creates the list and its adapter, and
 * each loadData call requests the page at pageIndex for the current shop. A first page replaces
 * the rows and later pages are appended; onLoadResult then gets the page's size and the empty-list
 * text.
 */
package com.fenrolor.guaguahuode.dh;

import com.fenrolor.adapter.MessageListAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.MessageInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

/**
 * 消息列表: the shop's messages, paged, newest first as the server sends them.
 */
public class MessageListActivity extends MyListViewActivity {

	ArrayList<MessageInfo> items;
	MessageListAdapter adapter;

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.message_list_title);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
	}

	@Override
	public void initListView() {
		super.initListView();
		items = new ArrayList<MessageInfo>();
		adapter = new MessageListAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		super.loadData();
		RequestUtils.getInstance().getMessages(context, userDetail.getShopId(), pageIndex, pageSize,
				new IRequest() {

					@Override
					public void onSuccess(BeanBase response) {
						@SuppressWarnings("unchecked")
						ArrayList<MessageInfo> messages = (ArrayList<MessageInfo>) response.getData();
						// Page 1 means a fresh load, so old rows are cleared first. With pageIndex
						// 2, the new rows are appended after page 1's.
						if (pageIndex == 1) {
							items.clear();
						}
						items.addAll(messages);
						adapter.notifyDataSetChanged();
						// Reports this page's row count and the text shown for an empty list to
						// the base class.
						onLoadResult(messages.size(), "暂无消息");
					}

					@Override
					public void onError() {
						// Only the error callback is handled here; the rows already shown are
						// kept.
						showNetworkError();
					}
				});
	}
}
