/*
 * Draws a bar one page wide that slides under the tabs as a ViewPager scrolls. setViewPager
 * installs a pager listener that does three things: it stores the scroll position for onDraw,
 * turns the TabHost to the selected page, and reports that page to the OnPageSelected callback.
 * setTabHost adds the reverse link, so picking a tab turns the pager. Both links compare the
 * current values before setting them, so a change made by one side does not bounce back.
 */
package com.drasalin.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

/**
 * 标签下方的滑动指示条: 让 ViewPager 与 TabHost 的当前页保持一致, 并报告页面切换
 */
public class BasicTabIndictor extends View {

	public interface OnPageSelected {
		void onPageSelected(int position);
	}

	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private TabHost tabHost;
	private OnPageSelected onPageSelected;
	/**
	 * This is the page the bar's left edge starts at, and offset is the fraction of a page
	 * scrolled past it. onPageScrolled sets both.
	 */
	private int position;
	private float offset;

	public BasicTabIndictor(Context context) {
		super(context);
	}

	public BasicTabIndictor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicatorColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		position = pager.getCurrentItem();
		// This replaces any listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
				position = pos;
				offset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int pos) {
				if (tabHost != null && tabHost.getCurrentTab() != pos) {
					tabHost.setCurrentTab(pos);
				}
				if (onPageSelected != null) {
					onPageSelected.onPageSelected(pos);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		invalidate();
	}

	/** 点击标签时 ViewPager 翻到对应页 */
	public void setTabHost(TabHost host) {
		tabHost = host;
		host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (viewPager != null && viewPager.getCurrentItem() != tabHost.getCurrentTab()) {
					viewPager.setCurrentItem(tabHost.getCurrentTab());
				}
			}
		});
	}

	public void setOnPageSelected(OnPageSelected onPageSelected) {
		this.onPageSelected = onPageSelected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no pager or no adapter the count is 0, and nothing is drawn.
		int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
		if (count > 0) {
			// Example: a view 300 px wide with 3 pages gives a 100 px bar, and at position 1 with
			// offset 0.5 the bar spans 150 to 250.
			float width = (float) getWidth() / count;
			float left = (position + offset) * width;
			canvas.drawRect(left, 0, left + width, getHeight(), paint);
		}
	}
}
