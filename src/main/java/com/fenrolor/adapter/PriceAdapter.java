/*
 * Binds a list of quantity ranges with their unit prices, all in layout aS, and shows the total
 * block only on the last row. The flag given to setDiscountFlag decides on each bind whether a row
 * shows the discounted price in color aI or the regular price in color v.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.PriceInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class PriceAdapter extends CommonBaseAdapter {

	private ArrayList<PriceInfo> prices;
	/**
	 * Unboxed when compared with 1 in getItemView, so it must be set before any row is bound.
	 */
	private Integer discountFlag;

	public PriceAdapter(Context context, ArrayList<PriceInfo> prices) {
		super(context);

		this.prices = prices;
	}

	public PriceAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	public ArrayList<PriceInfo> getPrices() {
		return this.prices;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aS;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {

		LinearLayout ll_total = holder.findView(LinearLayout.class, R.id.bb);
		// Hidden first because views are reused; with 3 ranges only position 2 meets position + 1
		// == getCount() and shows it.
		ll_total.setVisibility(View.GONE);
		if (position + 1 == getCount()) {
			ll_total.setVisibility(View.VISIBLE);
		}

		TextView tv_range = holder.findView(TextView.class, R.id.eh);
		TextView tv_price = holder.findView(TextView.class, R.id.ej);

		PriceInfo info = prices.get(position);
		// A range reads start, a dash, end and a fixed suffix: start 1 and end 10 give 1-10
		// followed by the suffix.
		tv_range.setText(new StringBuilder().append(info.getStartNumber())
				.append("-").append(info.getEndNumber()).append("\u7bb1").toString());
		// Both branches set the text color as well as the text, so a reused view never keeps the
		// other branch's color.
		if (discountFlag == 1) {
			tv_price.setTextColor(context.getResources().getColor(
					R.color.aI));
			tv_price.setText(new StringBuilder().append(info.getDiscPrice())
					.append("\u5143/\u7bb1").toString());

		} else {
			tv_price.setTextColor(context.getResources().getColor(
					R.color.v));
			tv_price.setText(new StringBuilder().append(info.getPrice())
					.append("\u5143/\u7bb1").toString());
		}

		return convertView;
	}

	public void setDiscountFlag(Integer discountFlag) {

		this.discountFlag = discountFlag;
	}

}
