/*
 * Shows a settings menu built from two parallel arrays, one icon resource id and one title per
 * row. Each row's position decides which top and bottom divider strips it shows.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

public class SettingAdapter extends CommonBaseAdapter {

	/**
	 * Needs at least titles.length entries, because getCount counts titles while getItemView
	 * indexes iconIds with the same position.
	 */
	private int[] iconIds;
	private String[] titles;

	public SettingAdapter(Context context, int[] iconIds, String[] titles) {
		super(context);

		this.iconIds = iconIds;

		this.titles = titles;
	}

	@Override
	public int getCount() {

		return titles.length;
	}

	@Override
	public Object getItem(int position) {

		// An out-of-range position returns null instead of throwing.
		return position < titles.length ? titles[position] : null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {

		return R.layout.aY;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
 
		LinearLayout top = holder.findView(LinearLayout.class, R.id.cV);
		LinearLayout top2 = holder.findView(LinearLayout.class, R.id.cW);
		LinearLayout bottom = holder.findView(LinearLayout.class, R.id.t);
		LinearLayout bottom2 = holder.findView(LinearLayout.class, R.id.u);
		TextView text = holder.findView(TextView.class, R.id.eI);

		// The first row shows top and bottom2, the last row shows bottom only, and middle rows
		// show bottom2. top2 is hidden on every row. With a single title, position 0 is also the
		// last row, and the first branch wins.
		if (position == 0) {
			top.setVisibility(View.VISIBLE);
			top2.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
			bottom2.setVisibility(View.VISIBLE);
		} else if (position == titles.length - 1) {
			top.setVisibility(View.GONE);
			top2.setVisibility(View.GONE);
			bottom.setVisibility(View.VISIBLE);
			bottom2.setVisibility(View.GONE);
		} else {
			top.setVisibility(View.GONE);
			top2.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
			bottom2.setVisibility(View.VISIBLE);
		}

		// Hands the row's icon id and R.drawable.h to MultiUtils.setDrawables for the title text.
		MultiUtils.setDrawables(context, text,
				iconIds[position], R.drawable.h);
		
		text.setText(titles[position]);

		return convertView;
	}

}
