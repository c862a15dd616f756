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

/**
 * Full-screen popup with four fixed driving-age options. The chosen option's text is passed to
 * pop.onConfirm.
 */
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
		
		final View anchorView = LayoutInflater.from(context).inflate(R.layout.bu, null);
		final TextView oneYear = (TextView) anchorView.findViewById(R.id.dT);
		final TextView twoYear = (TextView) anchorView.findViewById(R.id.eL);
		final TextView threeYear = (TextView) anchorView.findViewById(R.id.eH);
		final TextView fourYear = (TextView) anchorView.findViewById(R.id.dC);
		
		final ArrayList<TextView> texList = new ArrayList<TextView>();
		texList.add(oneYear);
		texList.add(twoYear);
		texList.add(threeYear);
		texList.add(fourYear);
		
		// A one-element list serves as a mutable holder that the click listeners can change. It
		// always holds exactly one entry, at index 0.
		final  ArrayList<String> set = new ArrayList<String>();
		final String ageString;
		// A null or empty age falls back to the first option's own text.
		if (TextUtils.isEmpty(age)) {
			ageString = oneYear.getText().toString();
		}else {
			ageString = age;
		}
		set.add(ageString);
		
		// If age matches none of the option texts, no option is shown as selected.
		updateSelection(texList, set);
		
		for (int i = 0; i < texList.size(); i++) {
			TextView tmpTex = texList.get(i);
			MultiUtils.setDrawables(context, tmpTex 
					, 0 , R.drawable.bE);
			
			tmpTex.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Remove-then-add keeps the holder at exactly one element.
					set.remove(0);
					set.add(((TextView)v).getText().toString());
					updateSelection(texList, set);
					if (pop!= null) {
						// Here pop.onConfirm runs before dismissCurrent, so pop.onDismiss follows
						// the confirm. The other popups do it in the opposite order.
						pop.onConfirm(set.get(0));
					}
					dismissCurrent();
				}
			});
		}
		
		anchorView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		current = new PopupWindowDriveAge(anchorView,  LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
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
	 * Marks as selected only the options whose text equals set.get(0) exactly. The list must not
	 * be empty.
	 */
	protected static void updateSelection(ArrayList<TextView> texList, ArrayList<String> set) {
		for (int i = 0; i < texList.size(); i++) {
			TextView tmpTex = texList.get(i);
			if (tmpTex.getText().toString().equals(set.get(0))) {
				tmpTex.setSelected(true);
			}else {
				tmpTex.setSelected(false);
			}
		}
	}
}
