/*
 * Lists unpaid orders, one row per order, made up of a merchant header, an amounts block and
 * delete and pay buttons. Each part is filled by its own bind method from the same list position.
 * A successful delete removes the order from the list passed to the constructor, so the caller's
 * list and the adapter stay in step. The anchor view is used only to position the delete
 * confirmation popup. Tapping the merchant opens its product list, tapping the amounts opens the
 * order details, and pay opens the payment method screen.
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
import com.fenrolor.bean.NoPaymentOrderInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.NoPaymentOrderDetailsActivity;
import com.fenrolor.guaguahuode.dh.PayMethodsActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class NoPaymentAdapter extends CommonBaseAdapter {
	ArrayList<NoPaymentOrderInfo> orders;
	View anchorView;

	public NoPaymentAdapter(Context context,
			ArrayList<NoPaymentOrderInfo> orders, View anchorView) {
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
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aK;
	}

	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent, ViewHolder holder) {
		// This view is made visible on every bind, regardless of the order.
		holder.findView(View.class, R.id.F).setVisibility(View.VISIBLE);
		bindMerchant(holder, position);
		bindAmounts(holder, position);
		bindButtons(holder, position);
		return convertView;
	}

	private void bindButtons(ViewHolder holder, int position) {
		final NoPaymentOrderInfo orderInfo = orders.get(position);
		holder.findView(TextView.class, R.id.dw).setOnClickListener(
				new OnClickListener() {

					// 删除未付款订单
					@Override
					public void onClick(final View view) {
						// The delete button is disabled while the confirmation popup and the
						// request are pending. It is enabled again on cancel and in each request
						// callback, which keeps a second tap from sending a duplicate delete.
						view.setEnabled(false);
						PopupWindowHandleOrder.show(context, anchorView,
								"" + "", new IPop() {

									@Override
									public void onConfirm(Object data) {
										// When the order id is empty, no delete request is sent.
										if (!TextUtils.isEmpty(orderInfo
												.getOrderId())) {
											RequestUtils.getInstance().deleteOrder(context,
													orderInfo.getOrderId(),
													new IRequest() {

														@Override
														public void onSuccess(
																BeanBase data) {
															view.setEnabled(true);
															MultiUtils
																	.showToast(
																			context,
																			"删除订单成功");
															// The row is removed by the captured order object,
															// not by position. Positions may have shifted by the
															// time the response arrives, and notifying the
															// adapter then redraws the shorter list.
															orders
																	.remove(orderInfo);
															notifyDataSetChanged();
														}

														@Override
														public void onFinish() {
															view
																	.setEnabled(true);
														}

														@Override
														public void onError() {
															view
																	.setEnabled(true);
														}
													});
										}
									}
									@Override
									public void onCancel() {
										view.setEnabled(true);

									}
								});
					}
				});
		// 去支付
		holder.findView(TextView.class, R.id.dZ).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PayMethodsActivity.class);
						// The payment screen gets the order total under the key money and the
						// order id under the key orderId.
						intent.putExtra("money", orderInfo.getTotalAmount());
						intent.putExtra("orderId", orderInfo.getOrderId());
						context.startActivity(intent);

					}

				});
	}

	private void bindAmounts(ViewHolder holder, int position) {
		final NoPaymentOrderInfo orderInfo = orders.get(position);

		// Tapping the amounts block opens the order details screen with the whole order object as
		// an extra.
		holder.findView(LinearLayout.class, R.id.bs).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (orderInfo != null) {
							Intent intent = new Intent(context,
									NoPaymentOrderDetailsActivity.class);
							intent.putExtra(NoPaymentOrderInfo.class.getName(),
									orderInfo);
							context.startActivity(intent);
						}
					}
				});
		TextView tvProductType = holder.findView(TextView.class, R.id.ee);
		TextView tvCount = holder.findView(TextView.class, R.id.eh);
		TextView tvMoney = holder.findView(TextView.class, R.id.dV);
		// getCategoryCount must not return null, because toString is called on it directly.
		tvProductType
				.setText(orderInfo.getCategoryCount().toString() + "" + "");
		tvCount.setText("" + orderInfo.getQuantity() + "");
		tvMoney.setText(orderInfo.getTotalAmount() + "");
	}

	private void bindMerchant(ViewHolder holder, int position) {
		final NoPaymentOrderInfo orderInfo = orders.get(position);
		// Tapping the merchant header opens the product list with the order itself under the
		// BusinessInfo key.
		holder.findView(LinearLayout.class, R.id.bc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (orderInfo != null) {
							Intent intent = new Intent(context,
									BusinessProductListActivity.class);
							intent.putExtra(BusinessInfo.class.getName(),
									orderInfo);
							context.startActivity(intent);
						}
					}
				});
		holder.findView(TextView.class, R.id.di).setText(
				orderInfo.getMerchantName());
	}
}
