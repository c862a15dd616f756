/*
 * Binds a list of businesses into rows showing the logo, name, address, contact person and mobile
 * number, with a call action and an apply-to-order action. Tapping R.id.eE opens
 * PopupWindowApplyForOrderGoods anchored at anchorView. Its confirmed result goes to
 * applyForOrder, which sends a joinAdminMember request with the logged-in user's shop id, the
 * business aid and that text. The business list is held by reference from the caller.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowApplyForOrderGoods;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.adapter.CommonBaseAdapter;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

public class SearchQudaoAdapter extends CommonBaseAdapter {
	
	

	/**
	 * The anchor view for the apply-to-order popup.
	 */
	View anchorView;

	
	private ArrayList<BusinessInfo> businesses;

	
	public SearchQudaoAdapter(Context context,
			ArrayList<BusinessInfo> businesses, View anchorView) {
		
		super(context);
		
		this.businesses = businesses;
		
		this.anchorView = anchorView;
		
	}
	
	
	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public Object getItem(int position) {
		return businesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aX;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView logo = holder.findView(ImageView.class, R.id.ar);

		TextView name = holder.findView(TextView.class, R.id.di);

		TextView address = holder.findView(TextView.class, R.id.ey);

		TextView linkMan = holder.findView(TextView.class, R.id.dI);

		TextView mobile = holder.findView(TextView.class, R.id.dJ);

		
		
		// Final so that both click listeners below capture this row's business.
		final BusinessInfo info = businesses.get(position);
		
		MultiUtils.loadImage(context, logo, info.getAdminLogo());

		name.setText(info.getMerchantName());

		address.setText(info.getAddress());

		linkMan.setText(info.getLinkMan());

		mobile.setText(info.getAmobile());

		holder.findView(LinearLayout.class, R.id.bA).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dials the same mobile number the row displays.
						Utils.callPhone(context,
								info.getAmobile());
					}
				});

		holder.findView(TextView.class, R.id.eE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupWindowApplyForOrderGoods.show(context, anchorView,
								new IPop() {

									@Override
									public void onConfirm(Object o) {
										// The popup's confirm value must be a String, or this cast
										// throws ClassCastException.
										applyForOrder(info,(String) o);
									}

									@Override
									public void onCancel() {}
								});

					}

				});

		return convertView;
	}
	
	
	/**
	 * Only success produces feedback: onFailure and onStart are empty, and onSuccess shows a
	 * toast.
	 */
	final void applyForOrder(BusinessInfo info, String content) {
		
		RequestUtils.getInstance().joinAdminMember(context,
				SharePreferencesUtils.getLoginUserInfo(context).getShopId(),
				info.getAid(), content, new IRequest() {
					
					@Override
					public void onFailure() {}
					
					@Override
					public void onStart() {}
					
					@Override
					public void onSuccess(BeanBase beanBase) {
						
						MultiUtils.showToast(context, "\u63d0\u4ea4\u7533\u8bf7\u8ba2\u8d27\u6210\u529f");
					}
				});
		
		
	}

}
