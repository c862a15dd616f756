/*
 * Shows a list of place names with three row kinds: the first row uses layout aQ and type 1, the
 * last uses aP and type 2, and the rows between use aO. Middle rows of base type 0 also show their
 * position as a number, so the first of them reads 1 because row 0 takes the first layout.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class PlacesAdapter extends CommonBaseAdapter {
	private ArrayList<String> places;

	public PlacesAdapter(Context context, ArrayList<String> places) {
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
		// The first-row test runs first, so a one-item list gets aQ, not aP; for 4 places, row 0
		// takes aQ, rows 1 and 2 take aO and row 3 takes aP.
		return position == 0 ? R.layout.aQ : position == places.size() - 1 ? R.layout.aP
				: R.layout.aO;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {

		holder.findView(TextView.class, R.id.ea).setText(places.get(position));
		
		if(getItemViewType(position) == 0){
			// The position itself is shown, not position + 1: with 4 places, rows 1 and 2 show 1
			// and 2.
			holder.findView(TextView.class, R.id.dR).setText(new StringBuilder().append((position)).toString());
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Tests in the same order as getItemLayoutId so each type always pairs with one layout,
		// and three types are declared to cover them.
		return position == 0 ? 1 : position == places.size() - 1 ? 2
				: super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

}
