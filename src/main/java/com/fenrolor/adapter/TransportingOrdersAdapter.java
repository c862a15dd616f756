/*
 * Shows a list of in-transit orders, one row per order, each with a merchant header and an order
 * body. getItemView makes a shared view visible, then fills the header and the body from the same
 * list entry. Tapping the header or the body opens a screen with the order attached, and the phone
 * row dials the driver. Confirming receipt opens a popup anchored on anchorView and sends a
 * request. On success, the order is removed from the list passed to the constructor and the rows
 * are redrawn.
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

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.TransportingOrderInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.guaguahuode.dh.TransportingOrderDetailsActivity;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

public class TransportingOrdersAdapter extends CommonBaseAdapter {

	/**
	 * This is the caller's own list object, so removals after a confirmed receipt also change the
	 * caller's list.
	 */
	ArrayList<TransportingOrderInfo> orders;
	/**
	 * The confirmation popup is positioned against this view.
	 */
	View anchorView;

	public TransportingOrdersAdapter(Context context, ArrayList<TransportingOrderInfo> orders, View anchorView) {
		super(context);
		this.orders = orders;
		this.anchorView = anchorView;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.bk;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		holder.findView(View.class, R.id.F).setVisibility(View.VISIBLE);
		bindMerchantRow(holder, position);
		bindOrderDetails(holder, position);
        return convertView;
    }
	
	private void bindMerchantRow(ViewHolder holder, int position) {
		// Declared final so the click listener below opens the order this row showed when it was
		// bound.
		final TransportingOrderInfo info = orders.get(position);
		
		holder.findView(LinearLayout.class, R.id.bc).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BusinessProductListActivity.class);
				// The order object is stored under the BusinessInfo class name as its extra key.
				intent.putExtra(BusinessInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		holder.findView(TextView.class, R.id.di).setText(info.getMerchantName());
	}

	private void bindOrderDetails(ViewHolder holder, int position) {
		final TransportingOrderInfo info = orders.get(position);
		
		holder.findView(LinearLayout.class, R.id.bs).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TransportingOrderDetailsActivity.class);
				intent.putExtra(TransportingOrderInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		
		TextView statusText = holder.findView(TextView.class, R.id.dW);
		LinearLayout driverRow = holder.findView(LinearLayout.class, R.id.bo);
		TextView telTxt = holder.findView(TextView.class, R.id.dz);
		ImageView phoneImg = holder.findView(ImageView.class, R.id.aJ);
		
		
		String dateString = MultiUtils.formatTime(info.getDepartureDate());
		// A value of 1 means the merchant ships the order itself, and any other value shows driver
		// details. Rows are recycled, so both branches set the text, the enabled state and the
		// icon visibility; otherwise a reused row could keep the other case's state.
		if (info.getIsAdmin() == 1) {
			statusText.setText("商家已于" + dateString + "确认发车");
			// A disabled row does not deliver clicks, so the dial listener below does not run for
			// merchant-shipped orders.
			driverRow.setEnabled(false);
			phoneImg.setVisibility(View.INVISIBLE);
			telTxt.setText("该订单由商家自行运送");
		} else {
			statusText.setText("司机已于" + dateString + "确认发车");
			driverRow.setEnabled(true);
			phoneImg.setVisibility(View.VISIBLE);
			// Only the first character of the driver name is shown, so this requires a non-empty
			// name or substring throws.
			telTxt.setText("司机：" + info.getCrashName().substring(0, 1) + "师傅" + " | " +
					"车牌号：" + info.getPlateNumber());
		}
		
		driverRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.callPhone(context, info.getCrashMobiel());
			}
		});
		
		TextView orderNumberText = holder.findView(TextView.class, R.id.dU);
		TextView productTypeText = holder.findView(TextView.class, R.id.ee);
		TextView productNumText = holder.findView(TextView.class, R.id.eh);
		orderNumberText.setText(info.getOrderSn());
		productTypeText.setText(info.getCategoryCount().toString() + "种商品");
		productNumText.setText("共" + info.getQuantity() + "箱");
		
		TextView confirmBtn = holder.findView(TextView.class, R.id.eE);
		// Resets the button here because a recycled row may still hold the disabled state from an
		// earlier tap.
		confirmBtn.setEnabled(true);
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				// The button stays disabled until the popup or the request ends, so repeated taps
				// cannot start a second confirmation.
				view.setEnabled(false);
				
				
				PopupWindowHandleOrder.show(context, anchorView, "确认收货后，系统会将货款汇给对方\n商家，确定收货吗？", new IPop() {
					
					@Override
					public void onConfirm(Object value) {
						RequestUtils.getInstance().confirmOrder(context, info.getOrderId(), new IRequest() {
							
							@Override
							public void onSuccess(BeanBase result) {
								view.setEnabled(true);
								MultiUtils.showToast(context, "确认收货成功");
								// Removes the order by equality from the shared list, and
								// notifyDataSetChanged then rebuilds the rows without it.
								orders.remove(info);
								notifyDataSetChanged();
							}
							
							@Override
							public void onFinish() {
								// Re-enables the button whichever way the request ends.
								view.setEnabled(true);
							}
							
							@Override
							public void onFailure() {
								view.setEnabled(true);
							}
						});
					}
					
					@Override
					public void onCancel() {
						view.setEnabled(true);
					}
				});
			}
		});
	}
}
