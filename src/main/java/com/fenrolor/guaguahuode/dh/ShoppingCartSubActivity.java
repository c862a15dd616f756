/*
 * Shows one shop's cart as a list headed by shop details, with a bottom bar holding the total
 * price and a pay button. initListView seeds the list and cartInfo from the launching intent.
 * loadData then replaces the list page by page with server results, flattening each merchant's
 * items into one list and copying the server totals into cartInfo. refreshShopHeader reads
 * cartInfo, the bound header views and the bar's price view, so both initActionBar and
 * initListView must have run before it. The pay button passes cartInfo's total to the payment
 * screen, and any return from that screen clears the list and closes this one.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.adapter.ShoppingCartSubAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.ShoppingCartBusinessInfo;
import com.fenrolor.bean.ShoppingCartInfo;
import com.fenrolor.bean.ShoppingCartProductInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class ShoppingCartSubActivity extends MyListViewActivity implements
		OnClickListener {
	@Bind(R.id.ez)
	TextView tv_shopName;

	@Bind(R.id.ey)
	TextView tv_shopLocation;

	@Bind(R.id.dI)
	TextView tv_linkman;

	@Bind(R.id.dJ)
	TextView tv_linktel;

	@Bind(R.id.ee)
	TextView tv_productCategory;

	@Bind(R.id.eh)
	TextView tv_productNum;

	@Bind(R.id.aH)
	ImageView image_shopIcon;

	/**
	 * Set in initActionBar from the inflated bottom bar; refreshShopHeader writes the cart total
	 * into it.
	 */
	private TextView totalPriceView;
	ArrayList<ShoppingCartProductInfo> products;
	ShoppingCartSubAdapter adapter;
	ShoppingCartInfo cartInfo;

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.bC);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null,
				null, null, null);
		View actionBarView = getLayoutInflater().inflate(
				R.layout.L, null);
		totalPriceView = (TextView) actionBarView.findViewById(R.id.eK);
		((LinearLayout) rootView).addView(actionBarView);
		TextView balanceButton = (TextView) actionBarView
				.findViewById(R.id.eE);
		balanceButton.setText("");
		// Clicks go to onClick, which matches this button's id to start payment.
		balanceButton.setOnClickListener(this);
	}

	@Override
	public void initListView() {
		super.initListView();
		products = new ArrayList<ShoppingCartProductInfo>();
		adapter = new ShoppingCartSubAdapter(context, products);
		// Must run after products is created, because it adds the intent's items into that list.
		loadIntentExtras();
		
		View headerView = getLayoutInflater().inflate(R.layout.ah, null);
		// Binding against the header view resolves the @Bind fields and the userInfo click handler
		// inside the header layout rather than the activity's own content.
		ButterKnife.bind(this, headerView);
		
		// Older ListView versions reject addHeaderView once an adapter is set, so the header is
		// added before setAdapter.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	private void loadIntentExtras() {
		cartInfo = (ShoppingCartInfo) getIntent().getSerializableExtra(
				ShoppingCartInfo.class.getName());
		
		// The items arrive as a serialized ArrayList under the "data" key, while cartInfo comes
		// under the ShoppingCartInfo class name key.
		ArrayList<ShoppingCartProductInfo> adapterData = (ArrayList<ShoppingCartProductInfo>) getIntent().getSerializableExtra("data");
		products.addAll(adapterData);
	}

	final void refreshShopHeader(){
		MultiUtils.loadImage(context, image_shopIcon, userDetail
				.getShopImage());
		tv_shopName.setText(userDetail.getShopName());
		tv_shopLocation.setText("" + userDetail.getShopDetailedAddress());
		tv_linkman.setText(userDetail.getShopLinkman());
		tv_linktel.setText(userDetail.getShopTel());
		// Concatenation converts the totals to strings before they reach setText.
		tv_productCategory.setText(cartInfo
				.getTotalCategory()
				+ "");
		tv_productNum
				.setText("" + cartInfo.getTotalQuantity() + "");
		totalPriceView.setText("" + cartInfo.getTotalPrice());
	}
	
	@OnClick(R.id.bD)
	void userInfo() {
		startActivity(new Intent(context, MyInfoEditActivity.class));
	}

	@Override
	public void loadData() {
		super.loadData();
		// The callbacks below are where products and cartInfo's totals are updated from the server
		// for the current pageIndex and pageSize.
		RequestUtils.getInstance().getCartItems(context,
				userDetail.getShopId(), pageIndex, pageSize,
				new IRequest() {
					@Override
					public void onStart() {
						// On the first page the list is emptied as soon as the request starts, so
						// old rows are not shown while it runs.
						if (pageIndex == 1) {
							products.clear();
							adapter.notifyDataSetChanged();
						}
						onLoadResult(0, "");
					}

					@Override
					public void onSuccess(BeanBase response) {
						ShoppingCartInfo reply = (ShoppingCartInfo) response
								.getData();
						// Page 1 replaces the list; later pages append to it.
						if (pageIndex == 1) {
							products.clear();
						}
						if (reply != null) {
							// The totals are written into the intent's cartInfo object itself, so
							// the amount onClick sends to payment follows the latest server reply.
							ShoppingCartSubActivity.this.cartInfo
									.setTotalCategory(reply.getTotalCategory());
							ShoppingCartSubActivity.this.cartInfo
									.setTotalQuantity(reply.getTotalQuantity());
							ShoppingCartSubActivity.this.cartInfo
							.setTotalPrice(reply.getTotalPrice());
						// Only page 1 redraws the header; later pages leave it as shown.
						if(pageIndex == 1){
							refreshShopHeader();
						}
						
							// Flatten each merchant's cart items into the list, tagging them with the merchant
							ArrayList<ShoppingCartBusinessInfo> businesses = reply
									.getGaDetail();
							for (ShoppingCartBusinessInfo business : businesses) {
								BusinessInfo item = new BusinessInfo();
								item.setMerchantName(business
										.getMerchantName());
								item.setAddress(business.getAddress());
								item.setLinkMan(business.getLinkMan());
								item.setAmobile(business.getAmobile());
								item.setAid(business.getAid());
								item.setAdminLogo(business.getAdminLogo());
								item.setPhone(business.getPhone());
								ArrayList<ShoppingCartProductInfo> businessProducts = business
										.getCartItemDetail();
								for (ShoppingCartProductInfo product : businessProducts) {
									product
											.setBusinessInfo(item);
									product.setBusinessName(item
											.getMerchantName());
									products.add(product);
								}
							}
							// The count passed is the number of merchants on this page, not the
							// rows added: two merchants with 3 and 4 items add 7 rows but report
							// 2.
							onLoadResult(businesses.size(), "");
						} else {
							onLoadResult(0, "");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError() {
						showNetworkError();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eE:
			Intent payIntent = new Intent(context, PayMethodsActivity.class);
			payIntent.putExtra("shopId", userDetail.getShopId());
			payIntent.putExtra("money", cartInfo.getTotalPrice());
			// Request code 11 is not checked when the result comes back; onActivityResult reacts
			// the same to every result.
			startActivityForResult(payIntent, 11);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the header on each resume, so userDetail and cartInfo values are shown again
		// after returning from another screen.
		refreshShopHeader();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, so a cancelled payment also clears the list and
		// closes the screen.
		super.onActivityResult(requestCode, resultCode, data);
		// Clear the list and close once the pay screen returns
		products.clear();
		adapter.notifyDataSetChanged();
		finish();
	}
}
