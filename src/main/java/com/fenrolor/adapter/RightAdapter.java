/*
 * Lists area names behind one extra leading row with a fixed label, so every list position is one
 * past its index in areas.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class RightAdapter extends CommonBaseAdapter {

	private ArrayList<OpenArea> areas;
	public RightAdapter(Context context, ArrayList<OpenArea> areas) {
		super(context);
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// With 2 areas the list has 3 rows: position 0 is the fixed row, and positions 1 and 2 map
		// to areas 0 and 1.
		return areas.size()+1;
	}

	@Override
	public Object getItem(int position) {

		// Position 0 has no area behind it and yields null, so callers must check before casting.
		return position>0?areas.get(position-1):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aV;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {
	
		TextView tv_right_item = holder.findView(TextView.class, R.id.eI);
		
		if(position == 0){
			tv_right_item.setText("\u5168\u90e8");
		}else{
			// Subtracting 1 undoes the leading-row offset, so position 1 shows the first area.
			tv_right_item.setText(areas.get(position-1).getName());
		}
		
		return convertView;
	}

}
