/*
 * Fragment version of the paged list. onCreateView inflates the shared list layout, wires the
 * empty view, resets to page 1 and calls loadData. It then sets up the XListView and calls the
 * onRefresh hook. Subclasses override loadData and answer with onLoadResult or showNetworkError.
 * Those methods stop the spinners, show the empty or retry text and decide whether load-more stays
 * on. Unlike the activity version, load-more here also fires onRefresh.
 */
package com.fenrolor.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.xlistview.XListView;

public class MyListViewFragment extends BaseFragment {
	public View rootView;
	public static final int DEFAULT_PAGE_SIZE = 10;
	public XListView listView;
	/** 数据为空的显示提示文字 */
	public TextView emptyText;
	public FrameLayout emptyLayout;
	public ProgressBar progressBar;

	public int pageSize = DEFAULT_PAGE_SIZE;
	public int pageIndex = 1; // 默认下标从1开始

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.t, null);
		initViews();
		pageIndex = 1; // a view the pager rebuilds loads the first page again
		// Runs before initListView, so a loadData override must not use listView synchronously on
		// this first call.
		loadData();
		initListView();
		// Called once at view creation as well as on each pull-to-refresh, load-more and retry.
		onRefresh();
		return rootView;
	}

	private void initViews() {
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.aa);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ce);
		emptyText = (TextView) rootView.findViewById(R.id.dL);
		// Retry works only after showNetworkError sets the text clickable; showEmptyMessage clears
		// that.
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				pageIndex = 1;
				loadData();
				onRefresh();
			}
		});
	}

	public void initListView() {
		listView = (XListView) rootView.findViewById(R.id.fh);
		listView.setDividerHeight(0);
		listView.setRefreshEnabled(false);
		listView.setLoadMoreEnabled(false);
		listView.setBackgroundResource(R.color.k);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onPullRefresh() {
				pageIndex = 1;
				loadData();
				onRefresh();
			}

			@Override
			public void onLoadMore() {
				// Raised before loadData so that the override reads the page to fetch;
				// showNetworkError lowers it again if that load fails.
				pageIndex++;
				loadData();
				onRefresh();
			}
		});
	}

	public void onRefresh() {
	}

	public void loadData() {

	}

	public void onLoadResult(int length, String info) {
		progressBar.setVisibility(View.GONE);
		if (pageIndex == 1) {
			listView.stopRefresh();
			// An empty first page shows the empty message and also turns pull-refresh off;
			// setLoadMoreEnabled(0) below turns load-more off too.
			if (length == 0) {
				showEmptyMessage(info);
				listView.setRefreshEnabled(false);
			} else {
				emptyLayout.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setRefreshEnabled(true);
			}
			setLoadMoreEnabled(length);
		} else {
			listView.stopLoadMore();
			setLoadMoreEnabled(length);
		}
		// A pageSize changed by a subclass for one request still decides load-more above, then
		// returns to 10.
		if (pageSize != DEFAULT_PAGE_SIZE)
			pageSize = DEFAULT_PAGE_SIZE;
	}

	private void setLoadMoreEnabled(int length) {
		// Example: with pageSize 10, a page of 10 keeps load-more on, and a page of 7 marks the
		// last page and turns it off.
		if (length < pageSize) {
			listView.setLoadMoreEnabled(false);
		} else {
			listView.setLoadMoreEnabled(true);
		}
	}

	private void showEmptyMessage(String info) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(!TextUtils.isEmpty(info) ? info : "数据为空!");
		emptyText.setClickable(false);
		if ("暂无运单".equals(info)) {
			Drawable help = getResources().getDrawable(R.drawable.bl);
			// Bounds must be set before setCompoundDrawables can draw the drawable; two thirds of
			// a 60×60 icon gives 40×40.
			help.setBounds(0, 0, help.getIntrinsicWidth() * 2 / 3,
					help.getIntrinsicHeight() * 2 / 3);
			emptyText.setCompoundDrawables(null, help, null, null);
			emptyText.setCompoundDrawablePadding((int) getResources()
					.getDimension(R.dimen.f));
		}
	}

	public void showNetworkError() {
		progressBar.setVisibility(View.GONE);
		// 只有listview的adapter长度只有数据为空那项时，没有数据时才显示网络异常并且点击重试的功能
		if (listView.getAdapter() == null
				|| listView.getAdapter().getCount() == 2) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("网络异常,请检查你的网络,然后点击重试!");
			emptyText.setClickable(true);
		} else {
			MultiUtils.showToast(context, "网络异常,请检查你的网络,然后点击重试!");
		}
		// A failed first page stays at 1. A failed later page drops back one, so pageIndex 4
		// becomes 3 and the next load-more asks for 4 again.
		if (pageIndex == 1) {
			pageIndex = 1;
			listView.stopRefresh();
		} else {
			pageIndex--;
			listView.stopLoadMore();
		}
		if (pageSize != DEFAULT_PAGE_SIZE) { // 及时重置pageSize
			pageSize = DEFAULT_PAGE_SIZE;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MultiUtils.releaseViewImages(listView);
	}
}
