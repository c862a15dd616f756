/*
 * Binds order product rows from a shared list into a list view, switching every row between two
 * layouts with one expanded flag. When the flag is off, type-0 rows go through bindDetailRow,
 * which fills image, name, code, unit price, quantity and total and hides the editing controls.
 * When it is on, every row uses layout bd and bindProductRow, which shows only name and quantity.
 * toggleExpanded flips the flag and refreshes the list, so the type and layout asked for each
 * position change together, and the SectionIndexer methods map rows to sections by the hash code
 * of each business name.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrolor.bean.OrderProductInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class NoPaymentOrderDetailsAdapter extends CommonBaseAdapter implements SectionIndexer {

	/**
	 * Read by both getItemViewType and getItemLayoutId, so a row's layout and its binder always
	 * agree; rows start collapsed.
	 */
	private boolean expanded = false;
	private ArrayList<ProductInfo> products;
	private View headerView;

	public NoPaymentOrderDetailsAdapter(Context context,
			ArrayList<ProductInfo> products, View headerView) {
		super(context);
		this.products = products;
		this.headerView = headerView;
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

		// Type 1 picks layout bd and any other type picks bc; both follow getItemViewType, so they
		// switch whenever expanded flips.
		return getItemViewType(position) == 1 ? R.layout.bd : R.layout.bc;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match the two layouts, so a reused view is only handed to a row of the same
		// kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		return expanded ? 1 : super.getItemViewType(position);
	}

	public void toggleExpanded() {
		this.expanded = !this.expanded;
		// Without the refresh the list would keep showing rows built for the old type until they
		// are next rebound.
		notifyDataSetChanged();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		// Type 0 gets the full detail binding; type 1, and any other type the base class returns,
		// gets the short product binding.
		if (getItemViewType(position) == 0) {
			bindDetailRow(holder, position);
		} else {
			bindProductRow(holder, position);
		}

		return convertView;
	}

	private void bindProductRow(ViewHolder holder, int position) {

		// Elements are cast to OrderProductInfo, so the list passed in must hold that subtype or
		// the bind throws ClassCastException.
		OrderProductInfo product = (OrderProductInfo) products.get(position);

		TextView tv_name = holder.findView(TextView.class, R.id.eg);
		TextView tv_num = holder.findView(TextView.class, R.id.eh);

		tv_name.setText(product.getGoodsName());
		tv_num.setText(new StringBuilder().append(product.getQuantity())
				.append("\u7bb1").toString());
	}

	private void bindDetailRow(ViewHolder holder, int position) {

		TextView tvEdit = holder.findView(TextView.class, R.id.dA);
		TextView tvDone = holder.findView(TextView.class, R.id.eC);

		LinearLayout llNumEditor = holder.findView(LinearLayout.class, R.id.bi);

		// These rows never show the R.id.bf block, the number-editor row or the edit button, so they
		// are hidden on every bind.
		holder.findView(LinearLayout.class, R.id.bf).setVisibility(View.GONE);
		llNumEditor.setVisibility(View.GONE);
		tvEdit.setVisibility(View.GONE);

		ImageView iv_icon = holder.findView(ImageView.class, R.id.aF);
		TextView tv_name = holder.findView(TextView.class, R.id.eg);
		TextView tv_sn = holder.findView(TextView.class, R.id.ed);
		TextView tv_unit = holder.findView(TextView.class, R.id.ej);
		TextView tv_box = holder.findView(TextView.class, R.id.eh);
		TextView tv_price = holder.findView(TextView.class, R.id.el);

		OrderProductInfo info = (OrderProductInfo) this.products.get(position);

		MultiUtils.loadImage(context, iv_icon, info.getImgUrl());
		tv_name.setText(info.getGoodsName());
		tv_sn.setText(info.getGoodsSn());
		// Unit price and quantity each get a fixed suffix appended to the number, while the total
		// is shown exactly as getTotalAmount returns it.
		tv_unit.setText(new StringBuilder().append(info.getPrice()).append("\u5143/\u7bb1")
				.toString());
		tv_box.setText(new StringBuilder().append(info.getQuantity())
				.append("\u7bb1").toString());
		tv_price.setText(info.getTotalAmount());

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {

		// Section indices are business-name hash codes, as produced by getSectionForPosition; the
		// scan returns the first row whose hash matches, so rows sharing a business name resolve
		// to the first of them, and an unmatched index falls back to row 0.
		for (int i = 0; i < products.size(); i++) {
			String businessName = products.get(i).getBusinessName();
			if (businessName.hashCode() == sectionIndex) {
				return i;
			}

		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		ProductInfo product = products.get(position);
		// A null product maps to section 0.
		if (product != null) {
			return product.getBusinessName().hashCode();
		}
		return 0;
	}

}
