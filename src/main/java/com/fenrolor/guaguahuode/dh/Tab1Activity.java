/*
 * Home tab listing business dynamic items for the user's shop, under a custom top bar with left
 * and right image buttons and a search area. initActionBar swaps in that bar before initViews
 * binds views and sets listeners, so the bound fields depend on the bar already being in the
 * layout. loadData fetches pages of items into the adapter's list. An extra panel with a search
 * shortcut appears only with the empty message and is hidden on network errors. Each resume after
 * the first reloads from page 1.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrolor.adapter.BusinessListAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessDynamicInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.drasalin.customview.SelectorImageView;

import java.util.ArrayList;

public class Tab1Activity extends MyListViewActivity implements OnClickListener {

	@Bind(R.id.bw)
	LinearLayout linear_search;

	@Bind(R.id.ax)
	SelectorImageView image_left;

	@Bind(R.id.aG)
	SelectorImageView image_right;

	@Bind(R.id.aa)
	FrameLayout frame_dataDownloading;

	private long lastResumeTime;
	LinearLayout addChannelPanel;

	BusinessListAdapter adapter;
	ArrayList<BusinessDynamicInfo> items;

	@Override
	public void initActionBar() {
		super.initActionBar();
		((LinearLayout) rootView).removeViewAt(0);
		View actionBarView = getLayoutInflater().inflate(
				R.layout.e, null);
		((LinearLayout) rootView).addView(actionBarView, 0);
		// Called after the bar is inserted, so ButterKnife.bind on the activity can find the views
		// inside it.
		initViews();
	}

	private void initViews() {
		ButterKnife.bind(this);
		image_left.setImageResources(new int[] { R.drawable.eX,
				R.drawable.eW });
		image_right.setImageResources(new int[] { R.drawable.eK,
				R.drawable.eJ });

		image_left.setOnClickListener(this);
		image_right.setOnClickListener(this);
		linear_search.setOnClickListener(this);
		setupAddChannelPanel();
	}

	private void setupAddChannelPanel() {
		addChannelPanel = (LinearLayout) getLayoutInflater().inflate(
				R.layout.R, null);
		addChannelPanel.setVisibility(View.GONE);
		frame_dataDownloading.addView(addChannelPanel);
		// findViewById on the activity finds this id only because the panel was just added into
		// the frame that is part of the activity's view tree.
		findViewById(R.id.cY).setOnClickListener(this);
	}

	@Override
	public void showNetworkError() {
		// Hiding the panel here keeps it tied to the empty state that showEmptyMessage sets.
		addChannelPanel.setVisibility(View.GONE);
		super.showNetworkError();
	}

	@Override
	public void showEmptyMessage(String msg) {
		addChannelPanel.setVisibility(View.VISIBLE);
		super.showEmptyMessage(msg);
	}

	@Override
	public void initListView() {
		super.initListView();
		items = new ArrayList<BusinessDynamicInfo>();
		adapter = new BusinessListAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		super.loadData();
		RequestUtils.getInstance().getAdminDynamics(context,
				userDetail.getShopId(), pageIndex, pageSize, new IRequest() {

					@Override
					public void onStart() {
						// Reports zero results as the request starts.
						onLoadResult(0, "");
					}

					@Override
					public void onSuccess(BeanBase response) {
						ArrayList<BusinessDynamicInfo> businesses = (ArrayList<BusinessDynamicInfo>) response
								.getData();
						// Page 1 replaces the items; later pages append.
						if (pageIndex == 1) {
							items.clear();
						}
						items.addAll(businesses);
						adapter.notifyDataSetChanged();
						// The page's item count is passed on after the adapter has been refreshed.
						onLoadResult(businesses.size(), "");
					}

					@Override
					public void onError() {
						showNetworkError();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right image and the panel's shortcut open the same screen.
		case R.id.aG:
		case R.id.cY:
			startActivity(new Intent(context, SearchQudaoActivity.class));
			break;
		case R.id.ax:
			startActivity(new Intent(context, BarcodeScanActivity.class));
			break;
		case R.id.bw:
			startActivity(new Intent(context, SearchProductActivity.class));
			break;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
