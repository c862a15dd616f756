/*
 * Shows a full-screen popup with four text options, marks the one that matches the current value,
 * and reports a tapped option's text to the caller's IPop before closing. The selection is kept in
 * a one-element list so the anonymous click listeners can replace it. updateSelection keeps the
 * selected state of the four views in step with that entry.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class PopupWindowDriveAge extends PopupWindow {
	private static PopupWindowDriveAge current;
	public PopupWindowDriveAge(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}
	static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}
	/**选择驾龄**/
	public static void show(final Context context, final View ownView, String age, final IPop pop){
		
		final View contentView = LayoutInflater.from(context).inflate(R.layout.bu, null);
		final TextView oneYear = (TextView) contentView.findViewById(R.id.dT);
		final TextView twoYear = (TextView) contentView.findViewById(R.id.eL);
		final TextView threeYear = (TextView) contentView.findViewById(R.id.eH);
		final TextView fourYear = (TextView) contentView.findViewById(R.id.dC);
		
		final ArrayList<TextView> optionViews = new ArrayList<TextView>();
		optionViews.add(oneYear);
		optionViews.add(twoYear);
		optionViews.add(threeYear);
		optionViews.add(fourYear);
		
		// This final one-element list serves as a mutable holder the listeners can change. It
		// always keeps exactly one entry, because each click removes index 0 before adding.
		final  ArrayList<String> selectedAge = new ArrayList<String>();
		final String ageString;
		// An empty or null age falls back to the first option's text, so that option starts
		// selected; an age that matches no option's text leaves all four unselected.
		if (TextUtils.isEmpty(age)) {
			ageString = oneYear.getText().toString();
		}else {
			ageString = age;
		}
		selectedAge.add(ageString);
		
		updateSelection(optionViews, selectedAge);
		
		for (int i = 0; i < optionViews.size(); i++) {
			TextView option = optionViews.get(i);
			MultiUtils.setDrawables(context, option 
					, 0 , R.drawable.bE);
			
			option.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// For example, tapping the third option replaces the entry with its text,
					// reselects it, sends that text to onConfirm and then closes, which also
					// triggers onDismiss.
					selectedAge.remove(0);
					selectedAge.add(((TextView)v).getText().toString());
					updateSelection(optionViews, selectedAge);
					if (pop!= null) {
						pop.onConfirm(selectedAge.get(0));
					}
					dismissCurrent();
				}
			});
		}
		
		// A tap on the background outside the options closes the popup without calling onConfirm.
		contentView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		// current now refers to this popup, so the dismissCurrent calls in the option listeners
		// close it.
		current = new PopupWindowDriveAge(contentView,  LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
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
	
	/**
	 * Marks as selected only the options whose text equals selectedAge.get(0) exactly. The list must not
	 * be empty.
	 */
	protected static void updateSelection(ArrayList<TextView> optionViews, ArrayList<String> selectedAge) {
		for (int i = 0; i < optionViews.size(); i++) {
			TextView option = optionViews.get(i);
			if (option.getText().toString().equals(selectedAge.get(0))) {
				option.setSelected(true);
			}else {
				option.setSelected(false);
			}
		}
	}
}
