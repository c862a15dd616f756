/*
 * Shows a full-screen popup with one text field and, on confirm, closes the popup and passes the
 * field's text to the caller's IPop.onConfirm. The static current field tracks the shown instance
 * so the listeners can close it through dismissCurrent, and every close notifies IPop.onDismiss.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.utils.SoftInputUtils;

public class PopupWindowApplyForOrderGoods extends PopupWindow {
	private static PopupWindowApplyForOrderGoods current;
	static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}
	public PopupWindowApplyForOrderGoods(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}
	
	/**显示**/
	public static void show(final Context context, final View ownView, final IPop pop){
		final View contentView = LayoutInflater.from(context).inflate(R.layout.bD, null);
		final EditText input = (EditText) contentView.findViewById(R.id.E);
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A background tap closes the popup only when hideSoftInput returns false;
				// otherwise it just hides the keyboard.
				if (!SoftInputUtils.hideSoftInput(contentView, context))
					dismissCurrent();
			}
		});
		//确认
		contentView.findViewById(R.id.eE).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString();
				// With empty input or no IPop, the confirm button does nothing and the popup stays
				// open.
				if (pop != null&&!TextUtils.isEmpty(content)) {
					dismissCurrent();
					pop.onConfirm(content);
				}
			}
		});
		
		current = new PopupWindowApplyForOrderGoods(contentView , LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current.setOutsideTouchable(true);
		current.setBackgroundDrawable(new BitmapDrawable());
		// ADJUST_RESIZE lets the window shrink when the keyboard opens, which keeps the text field
		// visible.
		current.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		current.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pop != null)
					pop.onDismiss();
			}
		});
		current.setAnimationStyle(com.drasalin.library.R.style.d);
		current.showAtLocation(ownView , Gravity.TOP,0,0);
	}
}
