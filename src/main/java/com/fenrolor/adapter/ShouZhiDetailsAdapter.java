/*
 * Lists the products of one balance record, showing only each product's name in layout bh.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.bean.ProductInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class ShouZhiDetailsAdapter extends CommonBaseAdapter{
	private ArrayList<ProductInfo> products;

	public ShouZhiDetailsAdapter(Context context,
			ArrayList<ProductInfo> products) {
		super(context);
		// Held by reference, so each bind reads whatever the caller's list holds at that moment.
		this.products = products;
	}
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.bh;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_name=holder.findView(TextView.class, R.id.eg);
		// Only the goods name is bound. Price and quantity are not shown in this row.
		tv_name.setText(products.get(position).getGoodsName());
		return convertView;
	}

}
