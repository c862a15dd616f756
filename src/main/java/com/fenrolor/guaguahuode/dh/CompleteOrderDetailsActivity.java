/*
 * Shows one completed order, passed in the launch Intent as a serialized CompleteOrderInfo. The
 * order and merchant fields go into a header view above the list, and the order's products,
 * fetched by order id, fill the list. initActionBar reads orderInfo, and both bindHeaderViews
 * (through initListView) and loadData dereference it, so it must be set before either runs.
 * productList is shared between the adapter and the request callbacks, which change it in place
 * and then notify the adapter.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.NoPaymentOrderDetailsAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.CompleteOrderInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

public class CompleteOrderDetailsActivity extends MyListViewActivity implements
		View.OnClickListener {

	/**
	 * Backed by productList, so refreshing the list means mutating that same ArrayList and calling
	 * notifyDataSetChanged, not replacing it.
	 */
	NoPaymentOrderDetailsAdapter adapter;
	ArrayList<ProductInfo> productList;
	CompleteOrderInfo orderInfo;

	@Override
	public void initActionBar() {
		super.initActionBar();
		// getSerializableExtra returns null when the extra is absent, and the header binding and
		// product request both read this object unguarded.
		orderInfo = (CompleteOrderInfo) getIntent().getSerializableExtra(
				CompleteOrderInfo.class.getName());

		String title = getResources().getString(R.string.aO);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null,
				null, null, null);

	}

	@Override
	public void initListView() {
		super.initListView();
		productList = new ArrayList<ProductInfo>();
		adapter = new NoPaymentOrderDetailsAdapter(context, productList,
				rootView);

		View view = getLayoutInflater().inflate(R.layout.ac, null);
		bindHeaderViews(view);
		
		listView.addHeaderView(view);
		listView.setAdapter(adapter);
		

	}

	private void bindHeaderViews(View view) {

		final LinearLayout llfold = (LinearLayout) view
				.findViewById(R.id.bc);
		final LinearLayout llCategs = (LinearLayout) view
				.findViewById(R.id.bg);
		final ImageView ivExpandShop = (ImageView) llfold
				.findViewById(R.id.aq);
		
		view.findViewById(R.id.eF).setOnClickListener(this);
		// The arrow's selected state tracks whether the category panel is shown: one click shows
		// the panel and selects the arrow, the next hides it and deselects it.
		llfold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ivExpandShop.isSelected()) {
					ivExpandShop.setSelected(false);
					llCategs.setVisibility(View.GONE);
				} else {
					ivExpandShop.setSelected(true);
					llCategs.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView tvOrderSn = (TextView) view.findViewById(R.id.dU); 
		TextView tvCreateTime = (TextView) view.findViewById(R.id.dX); 
		TextView tvVariedSkuCnt = (TextView) view
				.findViewById(R.id.ee); 
		TextView tvItemsCnt = (TextView) view
				.findViewById(R.id.eh); 
		TextView tvPayTotal = (TextView) view
				.findViewById(R.id.dV); 
		tvOrderSn.setText(orderInfo.getOrderSn());
		tvCreateTime.setText(MultiUtils.formatTime(orderInfo
				.getCreateTime()));
		tvVariedSkuCnt	.setText(orderInfo
				.getCategoryCount().toString()+"");
		tvItemsCnt.setText(orderInfo.getQuantity()+"");
		tvPayTotal.setText(orderInfo
				.getTotalAmount());
		
		// 商家信息
		ImageView ivLogo = (ImageView) view.findViewById(R.id.ar);
		TextView tvShop1 = (TextView) view.findViewById(R.id.di);
		TextView tvShop2 = (TextView) view.findViewById(R.id.dj);
		TextView tvAddress = (TextView) view.findViewById(R.id.ey);
		TextView tvContact = (TextView) view.findViewById(R.id.dI);
		TextView tvMobile = (TextView) view.findViewById(R.id.dJ);
		// tvShop1 and tvShop2 are both given the merchant name; the address is concatenated with
		// "" so a null address prints as the text null.
		MultiUtils.loadImage(context, ivLogo, orderInfo.getAdminLogo());
		tvShop1.setText(orderInfo.getMerchantName());
		tvShop2.setText(orderInfo.getMerchantName());
		tvAddress.setText(orderInfo.getAddress()+"");
		tvContact.setText(orderInfo.getLinkMan());
		tvMobile.setText(orderInfo.getAmobile());
		
		view.findViewById(R.id.bo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dials the merchant mobile from the order itself, not from a fixed
						// number.
						Utils.callPhone(context, orderInfo.getAmobile());
					}
				});
		view.findViewById(R.id.et).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								BusinessProductListActivity.class);
						// The order object is stored under the BusinessInfo class-name key, so the
						// product-list screen must read it with that key.
						intent.putExtra(BusinessInfo.class.getName(), orderInfo
								);
						startActivity(intent);
					}
				});
		
		TextView tvCompleteTime = (TextView) view.findViewById(R.id.dW); 
		// Affirm time is shown in the completion-time field, formatted the same way as the create
		// time.
		tvCompleteTime.setText(MultiUtils.formatTime(orderInfo
				.getAffirmTime()) + "");
	}

	@Override
	public void loadData() {
		super.loadData();
		RequestUtils.getInstance().getOrderProductDetail(context,
				orderInfo.getOrderId(), new IRequest() {

					@Override
					public void onStart() {
						// On the first page the list is emptied before the request returns, so
						// products from an earlier load are not shown while waiting.
						if (pageIndex == 1) {
							productList.clear();
							adapter.notifyDataSetChanged();
						}
						onLoadResult(0, "");
					}

					@Override
					public void onSuccess(BeanBase beanBase) {
						ArrayList<ProductInfo> result = (ArrayList<ProductInfo>) beanBase
								.getData();
						// First page replaces the contents; any later page appends. For example, a
						// first-page reply of 3 products leaves exactly 3 rows.
						if (pageIndex == 1)
							productList.clear();
						productList.addAll(result);
						adapter.notifyDataSetChanged();
						onLoadResult(result.size(), "");
						listView.setLoadMoreEnabled(false); // the reply holds all the order's products
					}

					@Override
					public void onError() {
						showNetworkError();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// In bindHeaderViews only R.id.eF is registered with this listener, and it toggles the
		// adapter's expanded state; R.id.bo and R.id.et get their own anonymous listeners there.
		switch (v.getId()) {
		case R.id.bo:
			Utils.callPhone(context, "");
			break;
		case R.id.eF:
			adapter.toggleExpanded();
			break;

		case R.id.et:
			startActivity(new Intent(context,
					BusinessProductListActivity.class));
			break;
		default:
			break;
		}

	}

}
