/*
 * Binds quantity ranges with both the regular and the discounted unit price, choosing layout aT
 * when the discount flag is 1 and aU otherwise. When discounted, the regular price is struck
 * through, and the total block shows only on the last row. setDiscountFlag must run before the
 * list asks for layouts, since both getItemLayoutId and getItemView unbox the flag.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.PriceInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class PriceAdapter2 extends CommonBaseAdapter {

	private ArrayList<PriceInfo> prices;
	private Integer discountFlag;
	
	public PriceAdapter2(Context context, ArrayList<PriceInfo> prices) {
		super(context);
		this.prices = prices;
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		// The layout follows the flag, not the position, so a new flag reaches a row only when
		// that row is rebound.
		return discountFlag.intValue() == 1?R.layout.aT:R.layout.aU;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {

		LinearLayout ll_total = holder.findView(LinearLayout.class, R.id.bb);
		// Hidden before the last-row check because reused views may arrive visible; with 3 ranges
		// only position 2 shows it.
		ll_total.setVisibility(View.GONE);
		if(position+1 == getCount()){
			ll_total.setVisibility(View.VISIBLE);
		}
		
		TextView tv_range = holder.findView(TextView.class, R.id.eh);
		TextView tv_price = holder.findView(TextView.class, R.id.ej);
		TextView tv_discount_price = holder.findView(TextView.class,R. id.ef);
		
		// The strikethrough is added to the paint's other flags, and taken off a reused view with
		// flag 0.
		if(discountFlag.intValue() == 1){
			tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		PriceInfo info = prices.get(position);
		tv_range.setText(new StringBuilder().append(info.getStartNumber()).append("-").append(info.getEndNumber()).append("\u7bb1").toString());
		tv_price.setText(new StringBuilder().append(info.getPrice()).append("\u5143/\u7bb1").toString());
		// Both prices are set whatever the flag; only the layout and the strikethrough differ
		// between the two cases.
		tv_discount_price.setText(new StringBuilder().append(info.getDiscPrice()).append("\u5143/\u7bb1").toString());
		return convertView;
	}
	
	public void setDiscountFlag(Integer discountFlag){
		
		this.discountFlag = discountFlag;
	}

}
