/*
 * Shows order applications from other merchants, each with its time, a coloured status line, an
 * action button and a collapsible detail block. The detail block holds the applicant's logo, name,
 * address, contact person and phone. getItemView sets the status and action, then bindToggle
 * resets the expand state and bindApplyInfo fills the detail block. Tapping the action opens a
 * product list for the applicant, and tapping the phone row dials the applicant's mobile number.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.BusinessApplyInfo;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

public class MyQudaoApplylistAdapter extends CommonBaseAdapter {
	private ArrayList<BusinessApplyInfo> applyList;

	public MyQudaoApplylistAdapter(Context context,
			ArrayList<BusinessApplyInfo> plist) {
		super(context);
		this.applyList = plist;
	}

	@Override
	public int getCount() {
		return applyList.size();
	}

	@Override
	public Object getItem(int position) {
		return applyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aI;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView time = holder.findView(TextView.class, R.id.dt);
		TextView status = holder.findView(TextView.class, R.id.eQ);
		TextView message = holder.findView(TextView.class, R.id.dk);
		TextView action = holder.findView(TextView.class, R.id.et);

		final BusinessApplyInfo info = applyList.get(position);
		time.setText(MultiUtils.formatTime(info.getCreateDate()));
		// getType must not return null, because comparing it with == unboxes it.
		Integer type = info.getType();
		// Type 1 shows the action button with an empty status. Type 2 says the other side refused
		// the request. Any other type says the request is waiting for the other side's approval.
		// Only type 1 leaves the action visible.
		if (type == 1) {
			status.setText("");
			action.setVisibility(View.VISIBLE);
			status.setTextColor(context.getResources().getColor(R.color.g));
		} else if (type == 2) {
			status.setText("对方拒绝了申请");
			action.setVisibility(View.GONE);
			status.setTextColor(context.getResources().getColor(R.color.aq));
		} else {
			status.setText("等待对方通过");
			status.setTextColor(context.getResources().getColor(R.color.J));
			action.setVisibility(View.GONE);
		}
		// The message reads as the merchant's name followed by text saying that merchant submitted
		// an order request.
		message.setText("" + info.getMerchantName() + "提交了订货申请");
		// The toggle is reset on every bind, so a recycled row that was expanded starts collapsed
		// again.
		bindToggle(holder);
		bindApplyInfo(holder, position);
		action.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BusinessProductListActivity.class);
				// The application object goes under the key named after BusinessInfo, the same key
				// the other adapters here use to open the product list.
				intent.putExtra(BusinessInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private void bindApplyInfo(ViewHolder holder, int position) {
		final BusinessApplyInfo info = applyList.get(position);
		ImageView pic = holder.findView(ImageView.class, R.id.ar);
		TextView name = holder.findView(TextView.class, R.id.di);
		TextView address = holder.findView(TextView.class, R.id.ey);
		TextView link = holder.findView(TextView.class, R.id.dI);
		TextView tel = holder.findView(TextView.class, R.id.dJ);

		MultiUtils.loadImage(context, pic, info.getAdminLogo());
		name.setText(info.getMerchantName());
		address.setText("" + info.getAddress());
		link.setText(info.getLinkMan());
		tel.setText(info.getAmobile());
		// The dial listener is set again on each bind, so it always uses the mobile number of the
		// row's current item.
		holder.findView(LinearLayout.class, R.id.bo).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.callPhone(context, info.getAmobile());
					}
				});

	}

	private void bindToggle(ViewHolder holder) {
		LinearLayout toggle = holder.findView(LinearLayout.class, R.id.bz);
		final ImageView arrow = holder.findView(ImageView.class, R.id.aq);
		final LinearLayout detail = holder.findView(LinearLayout.class, R.id.bg);

		// Clearing the selected state and hiding the detail removes any expanded state a recycled
		// row kept from its previous item.
		toggle.setSelected(false);
		arrow.setSelected(false);
		detail.setVisibility(View.GONE);
		toggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrow's selected flag holds the expanded state. A tap flips it and shows or
				// hides the detail to match.
				if (arrow.isSelected()) {
					arrow.setSelected(false);
					detail.setVisibility(View.GONE);
				} else {
					arrow.setSelected(true);
					detail.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
