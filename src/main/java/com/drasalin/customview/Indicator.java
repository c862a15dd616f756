package com.drasalin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页码指示器: 每页一个子 View(如圆点, 背景随 selected 状态变化), 当前页的子 View 为选中状态
 */
public class Indicator extends LinearLayout {

	public Indicator(Context context) {
		super(context);
	}

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 第一页从一开始就是当前页: ViewPager 不为第 0 页调用 onPageSelected */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setCurrentIndex(0);
	}

	/** 标记第 index 页为当前页 */
	public void setCurrentIndex(int index) {
		// Every child is set, so the previous page's child is deselected; an index outside the
		// children leaves none selected.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}
}
