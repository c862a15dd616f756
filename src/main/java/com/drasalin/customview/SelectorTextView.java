/*
 * A TextView with a rounded background whose colour follows its enabled, pressed, focused and
 * selected states. setCornerRadius and setColors each store their values and rebuild the whole
 * background, so they can be called in any order. Nothing is built until colours are set.
 */
package com.drasalin.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角背景随状态变色的 TextView(文字按钮)
 */
public class SelectorTextView extends TextView {
	/**
	 * The StateListDrawable checks these in this order, so disabled wins over pressed, and the
	 * empty set at the end matches any state.
	 */
	private static final int[][] STATES = { { -android.R.attr.state_enabled }, { android.R.attr.state_pressed },
			{ android.R.attr.state_focused }, { android.R.attr.state_selected }, {} };
	/** The index into the colour array of each entry of STATES. */
	private static final int[] COLOR_INDEX = { 4, 2, 1, 3, 0 };
	private int[] colors;
	private float radius;
	private float strokeWidth;

	public SelectorTextView(Context context) {
		super(context);
	}

	public SelectorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param radius 圆角半径(px)
	 * @param strokeWidth 文字颜色描边的宽度(px), 0 为无描边
	 */
	public void setCornerRadius(float radius, float strokeWidth) {
		this.radius = radius;
		this.strokeWidth = strokeWidth;
		updateBackground();
	}

	/**
	 * @param colors 背景色 {普通, 获得焦点, 按下, 选中, 不可用}; 少于5个时其余状态用普通色
	 */
	public void setColors(int[] colors) {
		this.colors = colors;
		updateBackground();
	}

	private void updateBackground() {
		if (colors == null || colors.length == 0) {
			return;
		}
		StateListDrawable background = new StateListDrawable();
		for (int i = 0; i < STATES.length; i++) {
			int index = COLOR_INDEX[i];
			GradientDrawable shape = new GradientDrawable();
			// An index past the end of the array falls back to colors[0]. With three colours, the
			// disabled entry (index 4) and the selected entry (index 3) both use the normal
			// colour.
			shape.setColor(colors[index < colors.length ? index : 0]);
			shape.setCornerRadius(radius);
			if (strokeWidth > 0) {
				// The stroke takes the text colour at build time and changes only when the
				// background is rebuilt.
				shape.setStroke((int) strokeWidth, getCurrentTextColor());
			}
			background.addState(STATES[i], shape);
		}
		setBackground(background);
	}
}
