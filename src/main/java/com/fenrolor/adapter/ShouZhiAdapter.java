/*
 * Lists balance records, one row per payment or refund. Each row shows a title chosen from the
 * record's payment flag, a signed amount and a formatted time. Tapping a row opens the details
 * screen with the record passed as an extra.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.bean.ShouZhiInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.guaguahuode.dh.ShouZhiDetailsActivity;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class ShouZhiAdapter extends CommonBaseAdapter{
	private ArrayList<ShouZhiInfo> records;
	public ShouZhiAdapter(Context context, ArrayList<ShouZhiInfo> records) {
		super(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemLayoutId(int position) {
		return R.layout.bg;
	}


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		TextView tv_title=holder.findView(TextView.class, R.id.eI);
		TextView tv_time=holder.findView(TextView.class, R.id.dt);
		TextView tv_price=holder.findView(TextView.class, R.id.dN);
		final ShouZhiInfo info=records.get(position);
		String prefix="";
		String title="";
		// Flag 0 is a payment shown with a minus sign, and flags 1 and 2 are refunds shown with a
		// plus. Any other flag leaves the title and sign empty.
		switch (info.getPaymentFlg()) {
		case 0://订单支付
			title="支付货款";
			prefix+="-";
			break;
		case 2://订单退款
			title="订单退款";
			prefix+="+";
			break;
		case 1://缺货退款
			title="缺货退款";
			prefix+="+";
			break;
		default:
			break;
		}
		tv_title.setText(title);
		tv_price.setText(prefix+info.getTotalAmount());
		// The selected state marks outgoing amounts. It is true for payments and unknown flags,
		// and false for refunds.
		if(prefix.contains("+")){
			tv_price.setSelected(false);
		}else{
			tv_price.setSelected(true);
		}
		tv_time.setText(MultiUtils.formatTime(info.getBalanceTime()));
		// The listener is set on every bind, which replaces the one left from the item this
		// recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ShouZhiDetailsActivity.class);
				intent.putExtra(ShouZhiInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
