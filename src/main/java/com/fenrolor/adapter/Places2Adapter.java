/*
 * Shows a list of place names in which the last row uses its own layout aP and view type 1, while
 * every earlier row uses layout aO and, when its type is 0, a 1-based number beside the name.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class Places2Adapter extends CommonBaseAdapter {
	private ArrayList<String> places;

	public Places2Adapter(Context context, ArrayList<String> places) {
		super(context);
		this.places = places;
	}

	@Override
	public int getCount() {
		return places == null ? 0 : places.size();
	}

	@Override
	public Object getItem(int position) {
		return places == null ? null : places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		// For 3 places, positions 0 and 1 take aO and position 2 takes aP; a single place
		// therefore gets only aP.
		return position == places.size() - 1 ? R.layout.aP : R.layout.aO;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {

		holder.findView(TextView.class, R.id.ea).setText(places.get(position));
		
		if(getItemViewType(position) == 0){
			// Numbers start at 1: position 0 shows 1 and position 1 shows 2, while the last row
			// skips this step.
			holder.findView(TextView.class, R.id.dR).setText(new StringBuilder().append((position+1)).toString());
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same last-row test as getItemLayoutId, so a reused aP view is never handed to
		// an aO row.
		return position == places.size() - 1 ? 1 : super
				.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
