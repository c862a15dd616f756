/*
 * Lists the user's channel businesses, showing each one's logo and merchant name. Tapping a row
 * opens the business's basic-info screen. The intent carries the business object, plus the name of
 * MyQudaoActivity under the FROM_ACTIVITY key that BusinessBasicInfoActivity defines.
 */
package com.fenrolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.guaguahuode.dh.BusinessBasicInfoActivity;
import com.fenrolor.guaguahuode.dh.MyQudaoActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class MyQudaoAdapter extends CommonBaseAdapter {
	private ArrayList<BusinessInfo> businessList;

	public MyQudaoAdapter(Context context, ArrayList<BusinessInfo> plist) {
		super(context);
		this.businessList = plist;
	}

	@Override
	public int getCount() {
		return businessList.size();
	}

	@Override
	public Object getItem(int position) {
		return businessList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aH;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView logo = holder.findView(ImageView.class, R.id.ar);
		TextView name = holder.findView(TextView.class, R.id.di);

		final BusinessInfo info = businessList.get(position);
		MultiUtils.loadImage(context, logo, info.getAdminLogo());
		name.setText(info.getMerchantName());
		// The listener is replaced on every bind. This way a recycled row opens the business it
		// currently shows, not the one it held before.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null) {
					// Starting the screen casts the adapter's context to Activity. The adapter
					// must therefore be built with an Activity context, or the tap throws
					// ClassCastException.
					Intent intent = new Intent(context,
							BusinessBasicInfoActivity.class);
					intent.putExtra(BusinessInfo.class.getName(), info);
					intent.putExtra(BusinessBasicInfoActivity.FROM_ACTIVITY, MyQudaoActivity.class
							.getName());
					((Activity) context).startActivity(intent);
				}
			}
		});
		return convertView;
	}

}
