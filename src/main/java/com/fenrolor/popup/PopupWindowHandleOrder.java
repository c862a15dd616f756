/*
 * The static current field tracks the one popup that the buttons close. The confirm button flags
 * confirmed on current before calling dismissCurrent. The dismiss listener then reads the flag
 * from its own popup to choose between onConfirm and onCancel.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;

/**
 * Full-screen yes/no confirmation showing a message. Once it is closed pop gets onDismiss, then
 * onConfirm(null) after the confirm button, or onCancel after the cancel button or Back.
 */
public class PopupWindowHandleOrder extends PopupWindow {
	/**
	 * The latest popup shown; a new show replaces it without closing the old one.
	 */
	private static PopupWindowHandleOrder current;
	/**
	 * Set only by the confirm button, and read once by the dismiss listener.
	 */
	private boolean confirmed;

	public PopupWindowHandleOrder(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	/**
	 * current is cleared before dismiss, so a repeated call finds nothing to close.
	 */
	static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			PopupWindowHandleOrder popup = current;
			current = null;
			popup.dismiss();
		}
	}

	/**显示**/
	public static void show(Context context, View ownView, String message, final IPop pop) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_handle_order, null);
		// A confirmation box: backdrop taps do nothing.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		((TextView) view.findViewById(R.id.popup_message)).setText(message);
		view.findViewById(R.id.popup_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		view.findViewById(R.id.popup_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before dismissCurrent, because dismissing runs the listener
				// that reads it.
				if (current != null)
					current.confirmed = true;
				dismissCurrent();
			}
		});

		final PopupWindowHandleOrder popup = new PopupWindowHandleOrder(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current = popup;
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// With no listener the popup still closes, but nobody hears of it.
				if (pop == null)
					return;
				pop.onDismiss();
				// onDismiss always comes first, then exactly one of onConfirm or onCancel.
				if (popup.confirmed)
					pop.onConfirm(null);
				else
					pop.onCancel();
			}
		});
		popup.setAnimationStyle(com.drasalin.library.R.style.d);
		popup.showAtLocation(ownView, Gravity.TOP, 0, 0);
	}
}
