/*
 * Shows one in-transit order passed in through the launching Intent and lets the user confirm its
 * receipt. initActionBar reads the order and adds a bottom button, initListView builds a header
 * from that order above a product list, and loadData fills the list with one request. Confirming
 * receipt calls the server, broadcasts the order with the TransportingOrdersFragment class name as
 * the action, and closes the screen. The header code dereferences orderInfo, so initActionBar must
 * have run before initListView.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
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
import com.fenrolor.bean.TransportingOrderInfo;
import com.fenrolor.fragment.TransportingOrdersFragment;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class TransportingOrderDetailsActivity extends MyListViewActivity implements OnClickListener {
	/**
	 * Order handed in by the caller under the TransportingOrderInfo class name; the header, both
	 * requests and the broadcast all read it.
	 */
	TransportingOrderInfo orderInfo;
	/**
	 * Backing list shared with the adapter, so it is changed in place and never replaced after
	 * initListView.
	 */
	ArrayList<ProductInfo> products;
	NoPaymentOrderDetailsAdapter adapter;

	@Override
	public void initActionBar() {
		super.initActionBar();
		// Must be set here before initListView, whose header binding reads orderInfo without a
		// null check.
		orderInfo = (TransportingOrderInfo) getIntent().getSerializableExtra(TransportingOrderInfo.class.getName());
		String title = getResources().getString(R.string.bO);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
		// Inflated with no parent and appended as the last child of rootView, cast to
		// LinearLayout, so the button sits below the list.
		View bottomView = getLayoutInflater().inflate(R.layout.O, null);
		TextView textView = (TextView) bottomView.findViewById(R.id.eE);
		textView.setBackgroundResource(R.drawable.cA);
		textView.setText("");
		// Clicks go to this activity's onClick, which sends the receipt confirmation.
		textView.setOnClickListener(this);
		((LinearLayout) rootView).addView(bottomView);
	}

	@Override
	public void initListView() {
		super.initListView();
		products = new ArrayList<ProductInfo>();
		// The adapter holds this same list object, so loadData's clear and addAll followed by
		// notifyDataSetChanged is how the rows update.
		adapter = new NoPaymentOrderDetailsAdapter(context, products, rootView);
		View header = getLayoutInflater().inflate(R.layout.ai, null);
		bindHeaderView(header);
		// The header is added before setAdapter because older Android versions reject
		// addHeaderView after an adapter is set.
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
	}

	private void bindHeaderView(View header) {
		final LinearLayout llOrder = (LinearLayout) header.findViewById(R.id.bc);
		final LinearLayout expandLayout = (LinearLayout) header.findViewById(R.id.bg);
		// The arrow's selected state doubles as the flag for whether the order section is
		// expanded.
		final ImageView arrowView = (ImageView) llOrder.findViewById(R.id.aq);
		// This control is routed to onClick, where it toggles the product rows through the adapter
		// instead of the order section.
		header.findViewById(R.id.eF).setOnClickListener(this);
		llOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A selected arrow means expanded, so this click collapses the section with GONE
				// to free its space; otherwise it shows the section and selects the arrow.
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
		// Tapping the merchant contact row dials the same mobile number shown in tvMobile.
		header.findViewById(R.id.bo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				com.drasalin.utils.Utils.callPhone(context, orderInfo.getAmobile());
			}
		});
		header.findViewById(R.id.et).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The whole order is passed under the BusinessInfo class name as the extra key.
				Intent intent = new Intent(context, BusinessProductListActivity.class);
				intent.putExtra(BusinessInfo.class.getName(), orderInfo);
				startActivity(intent);
			}
		});

		TextView tvTime = (TextView) header.findViewById(R.id.dW);
		LinearLayout llCrash = (LinearLayout) header.findViewById(R.id.bp);
		TextView tvName = (TextView) header.findViewById(R.id.dz);
		ImageView ivCrashCar = (ImageView) header.findViewById(R.id.aJ);

		String strTime = MultiUtils.formatTime(orderInfo.getDepartureDate());

		// An isAdmin of 1 means the merchant ships the order itself: the driver row is disabled,
		// its icon is hidden but keeps its space, and a fixed notice replaces the driver name. Any
		// other value shows the first character of the driver name followed by the plate number,
		// so name "Wang" and plate "A123" give "WA123".
		if (orderInfo.getIsAdmin() == 1) {
			tvTime.setText(strTime+"");
			llCrash.setEnabled(false);
			ivCrashCar.setVisibility(View.INVISIBLE);
			tvName.setText("该订单由商家自行运送");
		} else {
			tvTime.setText(strTime+"");
			llCrash.setEnabled(true);
			ivCrashCar.setVisibility(View.VISIBLE);
			tvName.setText(orderInfo.getCrashName().substring(0, 1) + ""+ orderInfo.getPlateNumber());
		}

		// Attached in both branches, but the setEnabled(false) above keeps a disabled row from
		// firing, so only the driver case dials.
		llCrash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				com.drasalin.utils.Utils.callPhone(context, orderInfo.getCrashMobiel());
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		// One call keyed by the order id returns the order's products; pageIndex, onLoadResult and
		// listView are inherited from the base list activity.
		RequestUtils.getInstance().getOrderProductDetail(context, orderInfo.getOrderId(), new IRequest() {

			@Override
			public void onNetworkError() {
				showNetworkError();
			}

			@Override
			public void onSuccess(BeanBase bb) {
				ArrayList<ProductInfo> list = (ArrayList<ProductInfo>) bb.getData();
				// Page 1 is a fresh load, so old rows are dropped before the reply is appended.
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
				// On failure only a first-page load empties the list, and zero rows are reported
				// so the base class can end its loading state.
				if (pageIndex == 1) {
					products.clear();
					adapter.notifyDataSetChanged();
				}
				onLoadResult(0, "");
			}
		});
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.eE:
			// Disabled while the request runs so repeated taps cannot send duplicate
			// confirmations; each of the three callbacks enables it again.
			v.setEnabled(false);
			RequestUtils.getInstance().confirmOrder(context, orderInfo.getOrderId(), new IRequest() {

				@Override
				public void onNetworkError() {
					v.setEnabled(true);
				}

				@Override
				public void onSuccess(BeanBase bb) {
					v.setEnabled(true);
					MultiUtils.showToast(context, "确认收货成功");
					// The action is the fragment's class name and the extra carries the confirmed
					// order, so a receiver can act on that exact order before this screen closes.
					Intent intent = new Intent(TransportingOrdersFragment.class.getName());
					intent.putExtra(TransportingOrderInfo.class.getName(), orderInfo);
					sendBroadcast(intent);
					finish();
				}

				@Override
				public void onFailure() {
					v.setEnabled(true);
				}
			});
			break;
		case R.id.eF:
			adapter.toggleExpanded();
			break;

		default:
			break;
		}
	}
}
