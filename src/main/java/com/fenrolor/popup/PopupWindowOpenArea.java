/*
 * showAreaList fills a list with the given areas through an OpenAreaListAdapter that also holds
 * selected and pop. A tap on the backdrop closes the popup without choosing a row. Closing for any
 * reason reaches pop.onDismiss when pop is not null.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrolor.adapter.OpenAreaListAdapter;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;

import java.util.ArrayList;

/**
 * Full-screen list popup of the areas of one level. Picking a row is handled by
 * OpenAreaListAdapter, which copies it into selected, closes the popup and calls pop.onSelected.
 */
public class PopupWindowOpenArea extends PopupWindow {
	/**
	 * Only the latest popup shown; dismissCurrent closes just that one.
	 */
	private static PopupWindowOpenArea current;

	public PopupWindowOpenArea(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	/**消失**/
	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}

	/**显示**/
	public static void showAreaList(Context context, View ownView, ArrayList<OpenArea> areas, OpenArea selected, final IPop pop) {
		View v = LayoutInflater.from(context).inflate(R.layout.popup_open_area, null);
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		ListView listView = (ListView) v.findViewById(R.id.popup_list);
		// areas, selected and pop go to the adapter as they are; row handling lives there.
		listView.setAdapter(new OpenAreaListAdapter(context, areas, selected, pop));

		current = new PopupWindowOpenArea(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current.setOutsideTouchable(true);
		current.setBackgroundDrawable(new BitmapDrawable());
		current.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// This also runs when the adapter closes the popup after a pick, so a pick brings
		// onDismiss as well as onSelected.
		current.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pop != null)
					pop.onDismiss();
			}
		});
		current.setAnimationStyle(com.drasalin.library.R.style.d);
		current.showAtLocation(ownView, Gravity.TOP, 0, 0);
	}
}
