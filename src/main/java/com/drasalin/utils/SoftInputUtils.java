/*
 * Hides the soft keyboard for a view's window and reports whether it was showing.
 */
package com.drasalin.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SoftInputUtils {

	/**
	 * 收起 view 所在窗口的软键盘
	 * @return 软键盘原先显示且现已收起时为 true
	 */
	public static boolean hideSoftInput(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null || view == null) {
			return false;
		}
		// From Android 11, whether the keyboard was showing is read from the window insets before
		// hiding, not from the hide call's return value; a detached view has no insets and gives
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsets insets = view.getRootWindowInsets();
			boolean shown = insets != null && insets.isVisible(WindowInsets.Type.ime());
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			return shown;
		}
		return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
