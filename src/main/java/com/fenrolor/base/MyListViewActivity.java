/*
 * Base activity for a paged list. onCreate builds the shared list layout, wires the empty view and
 * the XListView, then calls loadData. Subclasses override loadData to fetch page pageIndex of
 * pageSize items and report back through onLoadResult or showNetworkError. Those methods stop the
 * refresh or load-more spinner and decide whether more pages can load. Pull-refresh and retry set
 * pageIndex to 1, load-more raises it before loading, and a failed load-more lowers it again.
 */
package com.fenrolor.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.xlistview.XListView;

public class MyListViewActivity extends BaseActivity {
	public static final int DEFAULT_PAGE_SIZE = 10;
	public XListView listView;
	/** 数据为空的显示提示文字 */
	public TextView emptyText;
	public FrameLayout emptyLayout;
	public ProgressBar progressBar;

	public int pageSize = DEFAULT_PAGE_SIZE;
	public int pageIndex = 1; // 默认下标从1开始
	public View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(R.layout.t, null);
		setContentView(rootView);
		// Lets BaseActivity hide the keyboard on touches when no field in this layout has focus.
		setParent(rootView);
		initViews();
		initActionBar();
		initListView();
		// Runs last so that the views and the list it reports to already exist.
		loadData();
	}

	private void initViews() {
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.aa);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ce);
		emptyText = (TextView) rootView.findViewById(R.id.dL);
		// Acts as a retry only after showNetworkError makes the text clickable; showEmptyMessage
		// turns that off again.
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				pageIndex = 1;
				loadData();
			}
		});
	}

	public void initListView() {
		listView = (XListView) rootView.findViewById(R.id.fh);
		listView.setDividerHeight(0);
		// Both pulls stay off until onLoadResult has seen a first page.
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
				pageIndex++;
				loadData();
			}
		});
	}

	public void onRefresh() {
	}

	public void loadData() {

	}

	@Override
	public void initActionBar() {
	}

	public void onLoadResult(int length, String info) {
		progressBar.setVisibility(View.GONE);
		if (pageIndex == 1) {
			listView.stopRefresh();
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
		// Lets a subclass enlarge pageSize for one request: the load-more check above used the
		// enlarged size, and the next load goes back to 10.
		if (pageSize != DEFAULT_PAGE_SIZE) // 及时重置pageSize
			pageSize = DEFAULT_PAGE_SIZE;
	}

	private void setLoadMoreEnabled(int length) {
		// A short page means the last page was reached. Example: with pageSize 10, a page of 10
		// keeps load-more on, and a page of 4 turns it off.
		if (length < pageSize) {
			listView.setLoadMoreEnabled(false);
		} else {
			listView.setLoadMoreEnabled(true);
		}
	}

	public void showEmptyMessage(String info) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(!TextUtils.isEmpty(info) ? info : "数据为空!");
		emptyText.setClickable(false);
		if ("您尚未添加订货渠道".equals(info)) {
			Drawable help = getResources().getDrawable(R.drawable.bl);
			// setCompoundDrawables draws using the drawable's bounds, so these are set first, to
			// two thirds of the natural size; for example, 90×90 becomes 60×60.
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
		// A failed first page stays at 1. A failed later page undoes the increment from
		// onLoadMore, so the next pull asks for the same page again: pageIndex 3 fails, drops to
		// 2, and the next load-more raises it back to 3.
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
	protected void onDestroy() {
		super.onDestroy();
		MultiUtils.releaseViewImages(listView);
	}
}
