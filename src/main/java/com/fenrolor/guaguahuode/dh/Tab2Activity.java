/*
 * Shows the user's shopping cart as a paged list of products and a checkout bar with the total
 * price. loadData asks RequestUtils for one page of the shop's cart. onSuccess flattens the
 * merchant groups into items, which the adapter shares, and copies the totals into cartInfo;
 * refreshCheckoutBar then shows either the bar or the empty-cart message. On checkout, the same
 * items list and cartInfo go to ShoppingCartSubActivity. A resume after the first one, or a
 * deleted item, reloads from page 1, while updateTotals edits the totals in place.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.ShoppingCartAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.ShoppingCartBusinessInfo;
import com.fenrolor.bean.ShoppingCartInfo;
import com.fenrolor.bean.ShoppingCartProductInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;

import java.util.ArrayList;

public class Tab2Activity extends MyListViewActivity implements View.OnClickListener {

	/**
	 * One list instance, created in initListView and shared with the adapter, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	ArrayList<ShoppingCartProductInfo> items;
	ShoppingCartInfo cartInfo = new ShoppingCartInfo();
	ShoppingCartAdapter adapter;

	@Override
	public void initActionBar() {
		super.initActionBar();
		String text = getResources().getString(R.string.bJ);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, text, null, null, null, null);

		SelectorImageView selectImage = (SelectorImageView) findViewById(R.id.ax);
		selectImage.setImageResources(new int[] { R.drawable.eB, R.drawable.eB });
		selectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adapter.toggleEditMode();
			}
		});

		// The bar is appended to rootView, which must therefore be a LinearLayout; it starts
		// hidden until refreshCheckoutBar finds items.
		checkoutBar = getLayoutInflater().inflate(R.layout.L, null);
		totalPriceView = (TextView) checkoutBar.findViewById(R.id.eK);
		checkoutBar.findViewById(R.id.eE).setOnClickListener(this);
		checkoutBar.setVisibility(View.GONE);
		((LinearLayout) rootView).addView(checkoutBar);

		addEmptyFooter();
	}

	/**
	 * The footer sits in emptyLayout and is shown only by showEmptyMessage; showNetworkError hides
	 * it again.
	 */
	private void addEmptyFooter() {
		emptyFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.Q, null);
		emptyFooter.setVisibility(View.GONE);
		emptyLayout.addView(emptyFooter);
	}

	@Override
	public void showNetworkError() {
		emptyFooter.setVisibility(View.GONE);
		super.showNetworkError();
	}

	@Override
	public void showEmptyMessage(String msg) {
		emptyFooter.setVisibility(View.VISIBLE);
		super.showEmptyMessage(msg);
	}

	@Override
	public void initListView() {
		super.initListView();
		items = new ArrayList<ShoppingCartProductInfo>();
		adapter = new ShoppingCartAdapter(context, items, rootView);
		listView.setAdapter(adapter);
	}

	LinearLayout emptyFooter;

	@Override
	public void loadData() {
		super.loadData();

		RequestUtils.getInstance().getCartItems(context, userDetail.getShopId(), pageIndex, pageSize,
				new IRequest() {

					@Override
					public void onEmpty() {
						// Only the first page clears the list; an empty later page leaves the
						// products already loaded in place.
						if (pageIndex == 1) {
							items.clear();
							adapter.notifyDataSetChanged();
						}
						onLoadResult(0, "");
						refreshCheckoutBar();
					}

					@Override
					public void onSuccess(BeanBase bean) {

						ShoppingCartInfo cart = (ShoppingCartInfo) bean.getData();
						// Page 1 replaces the list's contents, while later pages append to it.
						if (pageIndex == 1) {
							items.clear();
						}

						if (cart != null) {
							cartInfo.setTotalCategory(cart.getTotalCategory());
							cartInfo.setTotalQuantity(cart.getTotalQuantity());
							cartInfo.setTotalPrice(cart.getTotalPrice());

							// Flatten the per-merchant groups into one product list
							ArrayList<ShoppingCartBusinessInfo> shops = cart.getGaDetail();
							for (ShoppingCartBusinessInfo group : shops) {
								BusinessInfo shopInfo = new BusinessInfo();
								shopInfo.setMerchantName(group.getMerchantName());
								shopInfo.setAddress(group.getAddress());
								shopInfo.setLinkMan(group.getLinkMan());
								shopInfo.setAmobile(group.getAmobile());
								shopInfo.setAid(group.getAid());
								shopInfo.setAdminLogo(group.getAdminLogo());
								shopInfo.setPhone(group.getPhone());

								for (ShoppingCartProductInfo product : group.getCartItemDetail()) {
									product.setBusinessInfo(shopInfo);
									product.setBusinessName(shopInfo.getMerchantName());
									items.add(product);
								}
							}
							// The count passed is the number of merchant groups on this page, not
							// of products: two shops with three products each report 2.
							onLoadResult(shops.size(), "");
						} else {
							onLoadResult(0, "");
						}

						adapter.notifyDataSetChanged();
						refreshCheckoutBar();
					}

					@Override
					public void onFailure() {
						// When the list is empty this shows the empty message and its footer,
						// which showNetworkError then hides again.
						refreshCheckoutBar();
						showNetworkError(); // after the empty-cart text, so the error with its retry shows
					}
				});
	}

	private View checkoutBar;
	private TextView totalPriceView;

	public void refreshCheckoutBar() {
		// The bar is visible only while at least one product is loaded, and the price is shown as
		// the string form of cartInfo's total.
		if (items == null || items.size() == 0) {
			checkoutBar.setVisibility(View.GONE);
			showEmptyMessage("您的购物车暂无商品");
		} else {
			checkoutBar.setVisibility(View.VISIBLE);
			totalPriceView.setText(cartInfo.getTotalPrice() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eE:
			Intent intent = new Intent(context, ShoppingCartSubActivity.class);
			// Checkout hands over the cart totals under the ShoppingCartInfo class name and the
			// flattened product list under "data".
			intent.putExtra(ShoppingCartInfo.class.getName(), cartInfo);
			intent.putExtra("data", items);
			startActivity(intent);
			break;
		default:
			;
		}
	}

	private long lastResumeTime;

	@Override
	protected void onResume() {
		super.onResume();
		// Reload the cart on every resume except the first one
		if (lastResumeTime != 0) {
			pageIndex = 1;
			loadData();
		}
		lastResumeTime = System.currentTimeMillis();
	}

	/** Reloads the cart from the first page, so the totals and the checkout bar follow a delete. */
	public void onCartItemDeleted() {
		pageIndex = 1;
		loadData();
	}

	/**
	 * Stores the price as given and adds count to the stored quantity: "3" plus 2 becomes "5.0". A
	 * non-numeric quantity makes Double.valueOf throw, and the catch then skips the quantity
	 * change and the redraw, though the new price is already stored.
	 */
	public void updateTotals(double count, String price) {
		try {
			cartInfo.setTotalPrice(price);
			String totalCount = cartInfo.getTotalQuantity();
			cartInfo.setTotalQuantity((Double.valueOf(totalCount) + count) + "");
			adapter.notifyDataSetChanged();
			refreshCheckoutBar();
		} catch (Exception e) {
		}
	}
}
