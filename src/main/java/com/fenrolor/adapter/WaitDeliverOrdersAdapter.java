/*
 * Shows orders awaiting delivery, one row per order, with a merchant header and an order body. The
 * body shows the order number, creation time, item counts and total. getItemView makes a shared
 * view visible, then binds the header and the body from the same list entry, and tapping either
 * one opens a screen with the order attached. Orders the merchant has not confirmed show a cancel
 * action. Confirming it in a popup anchored on anchorView sends a delete request, and on success
 * the order is dropped from the caller's list and the rows are redrawn.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.guaguahuode.dh.WaitDeliverOrderDetaisActivity;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class WaitDeliverOrdersAdapter extends CommonBaseAdapter {

	/**
	 * This is the same list object the caller passed in, so cancelled orders are removed from it
	 * directly.
	 */
	ArrayList<WaitDeliverOrderInfo> orders;
	View anchorView;

	public WaitDeliverOrdersAdapter(Context context, ArrayList<WaitDeliverOrderInfo> orders, View anchorView) {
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
		// Every row reports the same constant id, 0.
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.bl;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		holder.findView(View.class, R.id.F).setVisibility(View.VISIBLE);
		bindMerchantRow(holder, position);
		bindOrderDetails(holder, position);
        return convertView;
    }
	
	private void bindMerchantRow(ViewHolder holder, int position) {
		final WaitDeliverOrderInfo info = orders.get(position);
		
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
		// Declared final so the listeners built below keep the order that was bound to this row.
		final WaitDeliverOrderInfo info = orders.get(position);
		TextView orderStatusText = holder.findView(TextView.class, R.id.dW);
		LinearLayout cancelRow = holder.findView(LinearLayout.class, R.id.bE);
		TextView cancelText = holder.findView(TextView.class, R.id.do_);
		holder.findView(LinearLayout.class, R.id.bs).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WaitDeliverOrderDetaisActivity.class);
				intent.putExtra(WaitDeliverOrderInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		TextView orderNumberText = holder.findView(TextView.class, R.id.dU);
		TextView orderTimeText = holder.findView(TextView.class, R.id.dX);
		TextView productTypeText = holder.findView(TextView.class, R.id.ee);
		TextView productNumText = holder.findView(TextView.class, R.id.eh);
		TextView moneyText = holder.findView(TextView.class, R.id.dV);
		orderNumberText.setText(info.getOrderSn());
		// The row shows the creation time here, while the confirmed status line below formats the
		// create-date field instead.
		orderTimeText.setText(MultiUtils.formatTime(info.getCreateTime()));
		productTypeText.setText(info.getCategoryCount().toString() + "种商品");
		productNumText.setText("共" + info.getQuantity() + "箱");
		moneyText.setText(info.getTotalAmount()+"元");
		
		// A value of 1 means the merchant has confirmed, so the cancel row and text become
		// invisible and no cancel can be started. Both branches set visibility because rows are
		// recycled and a reused row would otherwise keep its old state.
		if (info.getIsConfirm() == 1) {
			orderStatusText.setText("商家已于" + MultiUtils.formatTime(info.getCreateDate()) + "确认订单");
			cancelRow.setVisibility(View.INVISIBLE);
			cancelText.setVisibility(View.INVISIBLE);
		} else {
			orderStatusText.setText("商家尚未确认订单");
			cancelRow.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
		}
		
		// Resets the enabled state on each bind so a recycled row does not keep a button that an
		// earlier tap disabled.
		cancelText.setEnabled(true);
		cancelText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				// Blocks repeat taps while the popup or request is pending, and every exit path
				// below re-enables the button.
				view.setEnabled(false);
				
				PopupWindowHandleOrder.show(context, anchorView, "对方尚未确认订单，取消后货款将如\n数退还，确定取消吗？", new IPop() {
					
					@Override
					public void onConfirm(Object value) {
						// TextUtils.isEmpty treats both null and empty ids as empty. With no id,
						// no request is sent and the button is only re-enabled.
						if (!TextUtils.isEmpty(info.getOrderId())) {
							RequestUtils.getInstance().deleteWaitGrabOrder(context, info.getOrderId(), new IRequest() {
								
								@Override
								public void onSuccess(BeanBase result) {
									view.setEnabled(true);
									MultiUtils.showToast(context, "取消订单成功");
									// Removes the order by equality from the shared list, then
									// notifyDataSetChanged redraws the list without the cancelled
									// row.
									orders.remove(info);
									notifyDataSetChanged();
								}
								
								@Override
								public void onFinish() {
									view.setEnabled(true);
								}
								
								@Override
								public void onFailure() {
									view.setEnabled(true);
								}
							});
						} else {
							view.setEnabled(true);
						}
					}
					
					@Override
					public void onCancel() {
						// Dismissing the popup leaves the order in place and only re-enables the
						// button.
						view.setEnabled(true);
					}
				});
			}
		});
	}
}
