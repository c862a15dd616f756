/*
 * Shows cart products read-only, grouped by business in the same way as the main cart adapter, but
 * every row uses the full layout with all editing controls hidden. A row shows the business header
 * only when it is the first row whose business name has the same hashCode. The separator line is
 * hidden on the very first row.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.ShoppingCartProductInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class ShoppingCartSubAdapter extends CommonBaseAdapter implements
		SectionIndexer {
	private ArrayList<ShoppingCartProductInfo> products;

	public ShoppingCartSubAdapter(Context context,
			ArrayList<ShoppingCartProductInfo> products) {
		super(context);
		// Kept by reference, and this adapter never changes the list.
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
		return R.layout.aZ;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		LinearLayout headerLayout = holder.findView(LinearLayout.class, R.id.bc);
		View holderLine = holder.findView(View.class, R.id.F);
		// The first row has nothing above it to separate from.
		if(position==0){
			holderLine.setVisibility(View.GONE);
		}else{
			holderLine.setVisibility(View.VISIBLE);
		}
		// only the first item of each business shows the business header
		if (position == getPositionForSection(getSectionForPosition(position))) {
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			headerLayout.setVisibility(View.GONE);
		}
		holder.findView(TextView.class, R.id.di).setText(products.get(position).getBusinessName());

		bindProductItem(holder, position);

		return convertView;
	}

	private void bindProductItem(ViewHolder holder, int position) {
		ImageView iv_shop_product_state = holder.findView(ImageView.class,
				R.id.aq);
		TextView tvEdit = holder.findView(TextView.class, R.id.dA);
		TextView tvDone = holder.findView(TextView.class, R.id.eC);
		LinearLayout llNumEditor = holder.findView(LinearLayout.class, R.id.bi);
		LinearLayout llDelete = holder.findView(LinearLayout.class, R.id.bf);
		// The shared row layout carries state, edit, delete and quantity controls. All are hidden
		// because this list only displays.
		iv_shop_product_state.setVisibility(View.GONE);
		
		llDelete.setVisibility(View.GONE);
		llNumEditor.setVisibility(View.GONE);
		tvEdit.setVisibility(View.GONE);

		ShoppingCartProductInfo info = products.get(position);

		ImageView iv_shop_product_image = holder.findView(ImageView.class,
				R.id.aF);
		TextView tv_dh_dName = holder.findView(TextView.class, R.id.eg);
		TextView tv_shop_product_code = holder.findView(TextView.class, R.id.ed);
		TextView tv_shop_product_price = holder.findView(TextView.class, R.id.ej);
		TextView tv_shop_cart_number = holder.findView(TextView.class, R.id.eh);
		TextView tv_dh_sumPrice = holder.findView(TextView.class, R.id.el);
		
		MultiUtils.loadImage(context, iv_shop_product_image, info.getImgUrl());
		tv_dh_dName.setText(info.getGoodsName());
		tv_shop_product_code.setText(info.getGoodsSn());
		tv_shop_product_price.setText(info.getPrice() + "元/箱");
		tv_shop_cart_number.setText(info.getQuantity() + "箱");
		tv_dh_sumPrice.setText(info.getSumPrice());
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Same first-match scan as the main cart adapter. When no name matches it returns 0, which
		// puts the header at row 0.
		for (int m = 0; m < products.size(); m++) {
			if ((products.get(m).getBusinessName()).hashCode() == sectionIndex) {
				return m;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section value is the raw hashCode of the business name. A business's rows must be
		// adjacent, or its later runs get no header.
		ProductInfo goods = products.get(position);
		if (goods != null) {
			return (goods.getBusinessName().hashCode());
		} else {
			return 0;
		}
	}

}
