/*
 * Extends ListView with a collapsible header row for pull-to-refresh and a footer row for
 * load-more. onTouchEvent tracks vertical finger movement: dragging down at the top grows the
 * header, and releasing past triggerHeight fires onPullRefresh. An upward drag released with the
 * footer visible, or a click on the footer, fires onLoadMore. The refreshing and loadingMore flags
 * block repeated callbacks until the caller clears them with stopRefresh and stopLoadMore, and a
 * running refresh also blocks load-more.
 */
package com.drasalin.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新(列表头)和上拉/点击加载更多(列表尾)的 ListView。
 * 列表头和列表尾各占适配器的一项, 所以没有数据时 getAdapter().getCount() 为 2。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		/** 下拉刷新 */
		void onPullRefresh();

		/** 加载更多 */
		void onLoadMore();
	}

	/**
	 * Finger movement is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;
	private TextView header;
	private TextView footer;
	private boolean footerAdded;
	private int triggerHeight, footerHeight;
	private boolean refreshEnabled = true, loadMoreEnabled = true;
	private boolean refreshing, loadingMore, pulledUp;
	/**
	 * Last raw Y of the gesture; -1 means no gesture is in progress, which makes the next move
	 * count as zero.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the header must reach 120 px to trigger a refresh, and the footer is 96 px
		// tall when shown.
		triggerHeight = (int) (60 * density);
		footerHeight = (int) (48 * density);
		header = newRow(context);
		addHeaderView(wrap(header), null, false);
		footer = newRow(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The header starts collapsed; the footer gets its height here although it joins the list
		// only in setAdapter.
		setHeaderHeight(0);
		setLoadMoreEnabled(loadMoreEnabled);
	}

	private static TextView newRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		return row;
	}

	/** ListView measures a row of height 0 as wrap_content, so each row sits in a wrapping holder. */
	private static View wrap(View row) {
		LinearLayout holder = new LinearLayout(row.getContext());
		holder.addView(row);
		return holder;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the first adapter is set, and stays across later
		// adapters.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(wrap(footer), null, false);
		}
		super.setAdapter(adapter);
	}

	public void setRefreshEnabled(boolean enable) {
		refreshEnabled = enable;
		// A running refresh keeps its header open until stopRefresh collapses it.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		setRowHeight(footer, enable ? footerHeight : 0);
		footer.setText(loadingMore ? "正在加载..." : "查看更多");
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 结束刷新, 收起列表头 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Applies only while the first row is shown; a downward drag, or any drag while the
			// header is open, resizes it, so dragging back up shrinks it and stops at 0.
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || header.getLayoutParams().height > 0)) {
				setHeaderHeight((int) Math.max(0, header.getLayoutParams().height + dy / PULL_RATIO));
				// Scrolls to position 0 so the header stays at the top while it is resized.
				setSelection(0);
			} else if (dy < 0) {
				pulledUp = true;
			}
			break;
		default:
			// Up, cancel and any other action end the gesture.
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				// Released at or past triggerHeight, the header stays open at exactly
				// triggerHeight while refreshing; released below it, the header collapses.
				if (refreshEnabled && header.getLayoutParams().height >= triggerHeight) {
					refreshing = true;
					setHeaderHeight(triggerHeight);
					if (listener != null) {
						listener.onPullRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (pulledUp && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			pulledUp = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// No new load while one is running or while a refresh is on.
		if (loadMoreEnabled && !loadingMore && !refreshing) {
			loadingMore = true;
			footer.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		setRowHeight(header, height);
		// The label follows the state: refreshing, at or past the threshold, or below it.
		header.setText(refreshing ? "正在刷新..." : height >= triggerHeight ? "松开刷新" : "下拉刷新");
	}

	private static void setRowHeight(View row, int height) {
		row.getLayoutParams().height = height;
		row.requestLayout();
	}
}
