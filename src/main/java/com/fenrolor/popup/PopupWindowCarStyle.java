/*
 * Shows a full-screen popup that lists CarStyle entries in a ListView. Choice handling lives in
 * CarStyleListAdapter, which receives the list, the order's current CarStyle and the caller's
 * IPop. The static current field tracks the shown popup so that dismissCurrent, which is public
 * here, can close it from outside. Every close calls IPop.onDismiss.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrolor.adapter.CarStyleListAdapter;
import com.fenrolor.bean.CarStyle;
import com.fenrolor.guaguahuode.dh.R;

import java.util.ArrayList;

public class PopupWindowCarStyle extends PopupWindow {
	/**
	 * show sets this field, and it is reset to null only when dismissCurrent closes a showing
	 * popup.
	 */
	private static PopupWindowCarStyle current;
	
	
	/**
	 * The constructors only pass their arguments on to PopupWindow; show uses the form that takes
	 * a content view, a size and a focus flag.
	 */
	public PopupWindowCarStyle() {
		super();
	}

	public PopupWindowCarStyle(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PopupWindowCarStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupWindowCarStyle(Context context) {
		super(context);
	}

	public PopupWindowCarStyle(int width, int height) {
		super(width, height);
	}

	public PopupWindowCarStyle(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public PopupWindowCarStyle(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public PopupWindowCarStyle(View contentView) {
		super(contentView);
	}

	/**消失**/
	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}
	
	/**显示**/
	public static void show(Context context,View ownView,ArrayList<CarStyle> carList, CarStyle orderCarInfo,final IPop pop){
		View v = LayoutInflater.from(context).inflate(R.layout.bq, null);
		// Any tap on the background closes the popup straight away, with no attempt to hide a
		// keyboard first.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		ListView listView = (ListView) v.findViewById(R.id.bF);
		listView.setAdapter(new CarStyleListAdapter(context,carList,orderCarInfo,pop));
		
		// Width and height are MATCH_PARENT and the window is focusable, so it overlays the whole
		// window and takes key input.
		current = new PopupWindowCarStyle(v , LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current.setOutsideTouchable(true);
		current.setBackgroundDrawable(new BitmapDrawable());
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
