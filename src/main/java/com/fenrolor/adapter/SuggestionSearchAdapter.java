/*
 * Lists map search suggestions from the Baidu map SDK, showing the address of each point of
 * interest in layout bi.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class SuggestionSearchAdapter extends CommonBaseAdapter{

	private ArrayList<PoiInfo> poiResults;

	public SuggestionSearchAdapter(Context context,
			ArrayList<PoiInfo> poiResults) {
		super(context);
		// Held by reference, so each bind shows whatever the caller's list contains at that time.
		this.poiResults = poiResults;
	}
	@Override
	public int getCount() {
		return poiResults.size();
	}

	@Override
	public Object getItem(int position) {
		return poiResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.bi;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,   ViewHolder holder) {
		PoiInfo info = poiResults.get(position);
		// Only the address field is bound, so the row shows no POI name.
		holder.findView(TextView.class,  R.id.cZ).setText(info.address);
		return convertView;
	}

}
