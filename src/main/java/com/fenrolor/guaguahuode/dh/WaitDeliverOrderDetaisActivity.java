/*
 * Shows one order awaiting delivery, passed in through the launching Intent, and lets the user
 * cancel it while the merchant has not confirmed it. initActionBar reads the order, initListView
 * builds a header from it above a product list, and loadData fills that list with one request.
 * Cancelling goes through a confirmation popup, then a delete request, then onOrderCancelled,
 * which broadcasts the order with the WaitDeliverOrdersFragment class name as the action and
 * closes the screen. The header code dereferences orderInfo, so initActionBar must have run before
 * initListView.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.NoPaymentOrderDetailsAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.fragment.WaitDeliverOrdersFragment;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class WaitDeliverOrderDetaisActivity extends MyListViewActivity implements OnClickListener {
	/**
	 * Order handed in under the WaitDeliverOrderInfo class name; the header, both requests and the
	 * broadcast read it.
	 */
	WaitDeliverOrderInfo orderInfo;
	/**
	 * Backing list shared with the adapter, so loadData changes it in place rather than replacing
	 * it.
	 */
	ArrayList<ProductInfo> products;
	NoPaymentOrderDetailsAdapter adapter;

	@Override
	public void initActionBar() {
		super.initActionBar();
		// Must be set before initListView, whose header binding reads orderInfo without a null
		// check.
		orderInfo = (WaitDeliverOrderInfo) getIntent().getSerializableExtra(WaitDeliverOrderInfo.class.getName());
		String title = getResources().getString(R.string.bP);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
	}

	@Override
	public void initListView() {
		super.initListView();
		products = new ArrayList<ProductInfo>();
		adapter = new NoPaymentOrderDetailsAdapter(context, products, rootView);
		View header = getLayoutInflater().inflate(R.layout.aj, null);
		bindHeaderView(header);
		// Added before setAdapter because older Android versions reject addHeaderView after an
		// adapter is set.
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
	}

	private void bindHeaderView(View header) {
		final LinearLayout llOrder = (LinearLayout) header.findViewById(R.id.bc);
		final LinearLayout expandLayout = (LinearLayout) header.findViewById(R.id.bg);
		// The arrow's selected state is the expanded flag for the order section.
		final ImageView arrowView = (ImageView) llOrder.findViewById(R.id.aq);
		header.findViewById(R.id.eF).setOnClickListener(this);
		llOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A selected arrow means expanded, so this click collapses with GONE; otherwise it
				// expands and selects the arrow.
				if (arrowView.isSelected()) {
					arrowView.setSelected(false);
					expandLayout.setVisibility(View.GONE);
				} else {
					arrowView.setSelected(true);
					expandLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView tvOrderSn = (TextView) header.findViewById(R.id.dU), tvCreateTime = (TextView) header.findViewById(R.id.dX), tvCategoryCount = (TextView) header.findViewById(R.id.ee), tvQuantity = (TextView) header.findViewById(R.id.eh), tvTotalAmount = (TextView) header.findViewById(R.id.dV);
		tvOrderSn.setText(orderInfo.getOrderSn());
		tvCreateTime.setText(MultiUtils.formatTime(orderInfo.getCreateTime()));
		tvCategoryCount.setText(orderInfo.getCategoryCount().toString()+"");
		tvQuantity.setText(orderInfo.getQuantity()+"");
		tvTotalAmount.setText(orderInfo.getTotalAmount());

		ImageView adminLogo = (ImageView) header.findViewById(R.id.ar);
		TextView tvMerchantName = (TextView) header.findViewById(R.id.di), tvAbbrev = (TextView) header.findViewById(R.id.dj), tvAddress = (TextView) header.findViewById(R.id.ey), tvLinkMan = (TextView) header.findViewById(R.id.dI), tvMobile = (TextView) header.findViewById(R.id.dJ);
		MultiUtils.loadImage(context, adminLogo, orderInfo.getAdminLogo());
		tvMerchantName.setText(orderInfo.getMerchantName());
		tvAbbrev.setText(orderInfo.getMerchantName());
		tvAddress.setText(orderInfo.getAddress()+"");
		tvLinkMan.setText(orderInfo.getLinkMan());
		tvMobile.setText(orderInfo.getAmobile());
		// Tapping the merchant contact row dials the number shown in tvMobile.
		header.findViewById(R.id.bo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				com.drasalin.utils.Utils.callPhone(context, orderInfo.getAmobile());
			}
		});
		// opens the merchant's product list
		header.findViewById(R.id.et).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, BusinessProductListActivity.class);
				// The whole order is passed under the BusinessInfo class name as the extra key.
				intent.putExtra(BusinessInfo.class.getName(), orderInfo);
				startActivity(intent);
			}
		});
		
		TextView tvTime = (TextView) header.findViewById(R.id.dW),
				tvCancel = (TextView) header.findViewById(R.id.do_);
		LinearLayout llPay = (LinearLayout) header.findViewById(R.id.bE);
		// An isConfirm of 1 shows the creation date and hides the payment row and cancel link
		// while keeping their space; any other value shows a not-yet-confirmed notice and offers
		// cancellation.
		if (orderInfo.getIsConfirm() == 1) {
			tvTime.setText(MultiUtils.formatTime(orderInfo.getCreateDate())+"");
			llPay.setVisibility(View.INVISIBLE);
			tvCancel.setVisibility(View.INVISIBLE);
		} else {
			tvTime.setText("商家尚未确认订单");
			llPay.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.VISIBLE);
		}

		// Attached in both branches, but an INVISIBLE view gets no clicks, so cancelling is only
		// possible before the merchant confirms.
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Disabled for the whole popup and request to block double submits; every exit
				// re-enables it: popup cancel, empty order id, and each request callback.
				v.setEnabled(false);
				PopupWindowHandleOrder.show(context, rootView, "对方尚未确认订单，取消后货款将如\n数退还，确定取消吗？", new IPop() {

					@Override
					public void onConfirm(Object obj) {
						// With no order id nothing is sent and the link is simply re-enabled.
						if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
							RequestUtils.getInstance().deleteWaitGrabOrder(context, orderInfo.getOrderId(),  new IRequest() {

								@Override
								public void onNetworkError() {
									v.setEnabled(true);
								}

								@Override
								public void onSuccess(BeanBase bb) {
									v.setEnabled(true);
									onOrderCancelled();
								}

								@Override
								public void onFailure() {
									v.setEnabled(true);
								}
							});
						} else {
							v.setEnabled(true);
						}
					}

					@Override
					public void onCancel() {
						v.setEnabled(true);
					}
				});
			}
		});
	}

	/**
	 * Runs only after the server accepted the deletion; the broadcast action is the fragment's
	 * class name and the extra carries this order, so a receiver can act on it before the screen
	 * closes.
	 */
	final void onOrderCancelled() {
		MultiUtils.showToast(context, "取消订单成功");
		Intent intent = new Intent(WaitDeliverOrdersFragment.class.getName());
		intent.putExtra(WaitDeliverOrderInfo.class.getName(), orderInfo);
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void loadData() {
		super.loadData();
		//商品明细
		RequestUtils.getInstance().getOrderProductDetail(context, orderInfo.getOrderId(), new IRequest() {

			@Override
			public void onNetworkError() {
				showNetworkError();
			}

			@Override
			public void onSuccess(BeanBase bb) {
				ArrayList<ProductInfo> list = (ArrayList<ProductInfo>) bb.getData();
				// Page 1 is a fresh load, so old rows are dropped before appending.
				if (pageIndex == 1) {
					products.clear();
				}
				products.addAll(list);
				adapter.notifyDataSetChanged();
				onLoadResult(list.size(), "");
				listView.setLoadMoreEnabled(false); // the reply holds all the order's products
			}

			@Override
			public void onFailure() {
				// On failure only a first-page load empties the list; zero rows are reported so
				// the base class ends its loading state.
				if (pageIndex == 1) {
					products.clear();
					adapter.notifyDataSetChanged();
				}
				onLoadResult(0, "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the product expand toggle is routed here; cancellation has its own listener in
		// bindHeaderView.
		switch (v.getId()) {
		case R.id.eF:
			adapter.toggleExpanded();
			break;

		default:
			break;
		}
	}
}
