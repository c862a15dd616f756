/*
 * Two tabs share one ListView and the inherited pageIndex/pageSize paging. onClick swaps in the
 * other adapter and restarts that tab at page 1. loadData sends the merchants or applications
 * request according to showApplies. Each reply remembers the tab it was sent for, so a late reply
 * for a tab no longer shown is dropped. Every onResume after the first reloads from page 1.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.MyQudaoAdapter;
import com.fenrolor.adapter.MyQudaoApplylistAdapter;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessApplyInfo;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

/**
 * 我的渠道: the merchants the shop orders from, and on the second tab its applications to join
 * merchants. BusinessBasicInfoActivity opens it again, with the removed merchant as extra, after
 * a merchant is removed.
 */
public class MyQudaoActivity extends MyListViewActivity implements View.OnClickListener {

	/**
	 * These are the lists the adapters were built with, so they are cleared and filled in place,
	 * never replaced.
	 */
	ArrayList<BusinessInfo> members;
	ArrayList<BusinessApplyInfo> applies;
	MyQudaoAdapter membersAdapter;
	MyQudaoApplylistAdapter appliesAdapter;
	/** false: the merchants; true: the applications */
	private boolean showApplies;
	private TextView membersTab;
	private TextView appliesTab;
	/**
	 * Stays 0 until the first onResume, so only later resumes reload.
	 */
	private long lastResumeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened again after a removal: the earlier list, which still shows the removed merchant, is
		// closed
		if (getIntent().hasExtra(BusinessInfo.class.getName())) {
			// Finishes every other open MyQudaoActivity in MultiUtils.getActivities, leaving this
			// one.
			for (BaseActivity activity : MultiUtils.getActivities()) {
				if (activity instanceof MyQudaoActivity && activity != this) {
					activity.finish();
				}
			}
		}
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.myqudao_title);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);

		View tabs = getLayoutInflater().inflate(R.layout.myqudao_tabs, null);
		membersTab = (TextView) tabs.findViewById(R.id.myqudao_members);
		appliesTab = (TextView) tabs.findViewById(R.id.myqudao_applies);
		membersTab.setOnClickListener(this);
		appliesTab.setOnClickListener(this);
		membersTab.setSelected(true);
		((LinearLayout) rootView).addView(tabs, 1);
	}

	@Override
	public void initListView() {
		super.initListView();
		members = new ArrayList<BusinessInfo>();
		applies = new ArrayList<BusinessApplyInfo>();
		membersAdapter = new MyQudaoAdapter(context, members);
		appliesAdapter = new MyQudaoApplylistAdapter(context, applies);
		// Starts on the merchants list, matching showApplies false and the selected members tab.
		listView.setAdapter(membersAdapter);
	}

	/**
	 * For example, tapping the applications tab while merchants show sets showApplies to true,
	 * swaps adapters and loads page 1. Tapping the tab already shown returns without reloading.
	 */
	@Override
	public void onClick(View v) {
		boolean applyTab = v.getId() == R.id.myqudao_applies;
		if (applyTab == showApplies) {
			return;
		}
		showApplies = applyTab;
		membersTab.setSelected(!showApplies);
		appliesTab.setSelected(showApplies);
		listView.setAdapter(showApplies ? appliesAdapter : membersAdapter);
		progressBar.setVisibility(View.VISIBLE);
		pageIndex = 1;
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		// Captures the tab at send time for the check in onSuccess.
		final boolean forApplies = showApplies;
		IRequest request = new IRequest() {

			@Override
			public void onSuccess(BeanBase response) {
				// A reply for the tab no longer shown is dropped
				if (forApplies != showApplies) {
					return;
				}
				ArrayList<?> data = (ArrayList<?>) response.getData();
				if (forApplies) {
					// Page 1 replaces the list and later pages append; data.size() feeds
					// onLoadResult along with the tab's empty-list message.
					if (pageIndex == 1) {
						applies.clear();
					}
					applies.addAll((ArrayList<BusinessApplyInfo>) data);
					appliesAdapter.notifyDataSetChanged();
					onLoadResult(data.size(), "暂无订货申请");
				} else {
					if (pageIndex == 1) {
						members.clear();
					}
					members.addAll((ArrayList<BusinessInfo>) data);
					membersAdapter.notifyDataSetChanged();
					onLoadResult(data.size(), "您尚未添加订货渠道");
				}
			}

			@Override
			public void onError() {
				// An error for a tab no longer shown is ignored too.
				if (forApplies == showApplies) {
					showNetworkError();
				}
			}
		};
		if (forApplies) {
			RequestUtils.getInstance().getApplyAdminMembers(context, userDetail.getShopId(), pageIndex,
					pageSize, request);
		} else {
			RequestUtils.getInstance().getAdminMembers(context, userDetail.getShopId(), pageIndex,
					pageSize, request);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reload from the first page whenever the screen is shown again
		if (lastResumeTime != 0) {
			pageIndex = 1;
			loadData();
		}
		lastResumeTime = System.currentTimeMillis();
	}
}
