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
 * Full-screen bottom menu: photo album / camera / cancel (showWithIcon), or one confirm action /
 * cancel (showWithPop). The listener hears of the choice once the menu is closed; closing it by
 * the cancel button, the backdrop or Back is onCancel.
 */
public class PopupWindowIcon extends PopupWindow {
	private static PopupWindowIcon current;
	/** Id of the view that closed the menu; NO_ID for the backdrop or Back. */
	private int choice = View.NO_ID;

	public PopupWindowIcon(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	static void dismissCurrent() {
		// current is cleared before dismiss, so another tap during the closing animation does not
		// dismiss it twice.
		if (current != null && current.isShowing()) {
			PopupWindowIcon popup = current;
			current = null;
			popup.dismiss();
		}
	}

	/** Photo source for the shop logo. */
	public static void showWithIcon(Context context, View ownView, final IPopIcon listener) {
		final PopupWindowIcon popup = show(context, ownView, "从相册选择", "拍照");
		popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any other choice counts as a cancel, including popup_cancel and the backdrop.
				if (popup.choice == R.id.popup_first)
					listener.onPickPhoto();
				else if (popup.choice == R.id.popup_second)
					listener.onTakePhoto();
				else
					listener.onCancel();
			}
		});
	}

	/** One confirm action (unbind the Alipay account). */
	public static void showWithPop(Context context, View ownView, final IPop pop) {
		// Without a second action, only a tap on the first item confirms.
		final PopupWindowIcon popup = show(context, ownView, "解除绑定", null);
		popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				pop.onDismiss();
				if (popup.choice == R.id.popup_first)
					pop.onConfirm(null);
				else
					pop.onCancel();
			}
		});
	}

	/** Shows the menu with its first action, and its second unless that is null. */
	private static PopupWindowIcon show(Context context, View ownView, String first, String second) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_icon, null);
		OnClickListener close = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is recorded before dismissing, because dismiss runs the listener that
				// reads it.
				if (current != null)
					current.choice = v.getId();
				dismissCurrent();
			}
		};
		view.setOnClickListener(close);
		TextView firstView = (TextView) view.findViewById(R.id.popup_first);
		firstView.setText(first);
		firstView.setOnClickListener(close);
		TextView secondView = (TextView) view.findViewById(R.id.popup_second);
		if (second == null)
			secondView.setVisibility(View.GONE);
		secondView.setText(second);
		secondView.setOnClickListener(close);
		view.findViewById(R.id.popup_cancel).setOnClickListener(close);

		// The caller sets its dismiss listener after this returns. That is in time, since closing
		// takes a tap.
		current = new PopupWindowIcon(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current.setOutsideTouchable(true);
		current.setBackgroundDrawable(new BitmapDrawable());
		current.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		current.setAnimationStyle(com.drasalin.library.R.style.d);
		current.showAtLocation(ownView, Gravity.TOP, 0, 0);
		return current;
	}
}
