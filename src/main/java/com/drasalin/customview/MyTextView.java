/*
 * Gives a TextView a text colour and a rounded outline of the same colour, drawn as a new
 * GradientDrawable background.
 */
package com.drasalin.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签文字: 文字与圆角边框同色
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		setTextColor(color);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(4 * density);
		// The stroke is the screen density in whole pixels, but at least 1: density 0.75 gives 1
		// px, and density 3 gives 3 px.
		border.setStroke(Math.max(1, (int) density), color);
		setBackground(border);
	}
}
