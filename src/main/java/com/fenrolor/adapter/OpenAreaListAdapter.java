/*
 * Lists open areas as single text rows and marks the one whose code equals the shared
 * selectedArea. Tapping a row copies that area's code, name and sub into the selectedArea object
 * itself, so a caller holding the same object sees the choice. The list is then redrawn and, when
 * a popup callback is set, the current area popup is closed and the selection reported to it.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowOpenArea;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class OpenAreaListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OpenArea> areas;
	/**
	 * Passed in by the caller and changed in place on each tap rather than replaced; getView reads
	 * its code, so it must not be null.
	 */
	OpenArea selectedArea;
	IPop popup;
	
	public OpenAreaListAdapter(Context context,ArrayList<OpenArea>areas,OpenArea selectedArea,IPop popup){
		
		this.context = context;
		this.areas = areas;
		this.selectedArea = selectedArea;
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once and reused; the holder caches the label, and its drawable is set
		// only at inflation because it is the same for every row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.at, null);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.dp);
			MultiUtils.setDrawables(this.context, holder.label, 0, R.drawable.bE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OpenArea area = this.areas.get(position);
		holder.label.setText(area.getName());
		// Selection is matched by code alone, and both branches run so a reused view never keeps
		// another row's selected state.
		if(area.getCode().equals(this.selectedArea.getCode())){
			holder.label.setSelected(true);
		}else{
			holder.label.setSelected(false);
		}
		// A new listener is attached on every bind so it captures this row's area, not the area a
		// reused view was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OpenAreaListAdapter.this.selectedArea.setCode(area.getCode());
				OpenAreaListAdapter.this.selectedArea.setName(area.getName());
				OpenAreaListAdapter.this.selectedArea.setSub(area.getSub());
				notifyDataSetChanged();
				
				if(OpenAreaListAdapter.this.popup !=null){
					// The popup is dismissed before onSelected runs, so the callback sees the
					// popup already closed and selectedArea already updated.
					PopupWindowOpenArea.dismissCurrent();
					OpenAreaListAdapter.this.popup.onSelected(selectedArea);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {

		public TextView label;
	}
}
