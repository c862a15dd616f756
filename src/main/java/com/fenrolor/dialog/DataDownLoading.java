/*
 * A dialog that cannot be cancelled but still closes on the Back key. setCancelable(false) blocks
 * the platform's own cancel, and dispatchKeyEvent dismisses the dialog itself on a Back key-down
 * before passing the event on.
 */
package com.fenrolor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fenrolor.guaguahuode.dh.MainActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.utils.Utils;

public class DataDownLoading extends Dialog{

	private Context context;
	
	public DataDownLoading(Context context, int theme) {
		super(context,theme);
		this.context = context;
		setContentView(R.layout.P);
		
		// Stops outside touches and the default Back handling from cancelling the dialog; Back is
		// handled explicitly in dispatchKeyEvent instead.
		setCancelable(false);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dismissOnBack();
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 监听到返回键时隐藏当前对话框
	 */
	private void dismissOnBack() {
		// Guarded so that a second Back key-down after dismissal does not dismiss the dialog
		// again.
		if(isShowing()) {
			dismiss();
			if(context instanceof MainActivity) {
				
				
			}
		}
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float y = ev.getY();
		final int minY = Utils.getInstance().getDisplayMetrics(context).heightPixels / 4;
		if(Math.abs(y) > minY) {
			return super.dispatchTouchEvent(ev);
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
