/*
 * An ImageView whose picture follows its pressed, focused and selected states, built from an array
 * of drawable resource ids.
 */
package com.drasalin.customview;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片随状态变化的 ImageView
 */
public class SelectorImageView extends ImageView {

	public SelectorImageView(Context context) {
		super(context);
	}

	public SelectorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param resIds {普通, 按下[, 获得焦点[, 选中]]} 的图片资源
	 */
	public void setImageResources(int[] resIds) {
		// StateListDrawable uses the first entry that matches. Selected is therefore added before
		// pressed and focused, and the empty state set goes last as the fallback.
		StateListDrawable drawable = new StateListDrawable();
		if (resIds.length > 3) {
			drawable.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(resIds[3]));
		}
		if (resIds.length > 1) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(resIds[1]));
		}
		if (resIds.length > 2) {
			drawable.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(resIds[2]));
		}
		// resIds must hold at least one entry, because index 0 is always read.
		drawable.addState(new int[] {}, getResources().getDrawable(resIds[0]));
		setImageDrawable(drawable);
	}
}
