/*
 * Feeds a list of search results into rows; each result is a product that also carries its
 * business. Each row shows a business header, product details, a tappable price list and an
 * add-to-cart button. getItemView runs four binders in a fixed order against the same row holder,
 * so where two binders set the same listener, the later one decides what a tap does. Business
 * headers come from the SectionIndexer methods: they use the hash of the business name as a
 * section number and scan the list for its first item. The list passed to the constructor is kept
 * by reference, so changes the caller makes to it show up in later binds.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.PriceInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.SearchProductInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.ProductDetailsActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowAdd2cart;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class SearchProductAdapter extends CommonBaseAdapter implements SectionIndexer {

	/**
	 * Shared with the caller. Elements are read both as SearchProductInfo and as ProductInfo, so
	 * SearchProductInfo must be a ProductInfo for these assignments to compile.
	 */
	private ArrayList<SearchProductInfo> products;
	/**
	 * Handed to PopupWindowAdd2cart.show as the popup's anchor.
	 */
	View anchorView;

	public SearchProductAdapter(Context context, View anchorView,
			ArrayList<SearchProductInfo> products) {
		super(context);

		this.anchorView = anchorView;
		this.products = products;

	}

	@Override
	public int getCount() {

		return products.size();
	}

	@Override
	public Object getItem(int position) {

		return products.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {

		return R.layout.aW;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			final ViewHolder holder) {

		// Order matters: bindProductInfo runs last and overwrites the R.id.bt click listener that
		// bindSection set.
		bindSection(position, holder);

		bindAddToCart(holder, position);

		bindPriceList(holder, position);

		bindProductInfo(holder, position);

		return convertView;
	}

	private void bindSection(int position, final ViewHolder holder) {
		final SearchProductInfo info = products.get(position);
		System.out.println(info.toString());
		LinearLayout layout = holder.findView(LinearLayout.class, R.id.bc);
		holder.findView(View.class, R.id.F).setVisibility(View.VISIBLE);
		// 仅在同一商家的第一项显示商家头部，否则隐藏
		if (position == getPositionForSection(getSectionForPosition(position))) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

		// The listener is attached even when the header is hidden. A tap opens the business list
		// only if the item carries BusinessInfo, which is passed as an extra keyed by the
		// BusinessInfo class name.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				BusinessInfo businessInfo = info.getBusinessInfo();

				if (businessInfo != null) {
					Intent intent = new Intent(context,
							BusinessProductListActivity.class);
					intent.putExtra(BusinessInfo.class.getName(), businessInfo);
					context.startActivity(intent);
				}
			}
		});

		// bindProductInfo replaces this listener later in the same getItemView call, so it does
		// not stay in effect.
		holder.findView(LinearLayout.class, R.id.bt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context,
								ProductDetailsActivity.class);
						intent.putExtra(ProductInfo.class.getName(), info);
						context.startActivity(intent);
					}
				});

		holder.findView(TextView.class, R.id.di).setText(
				info.getBusinessName());

	}

	/**
	 * Captures the position, not the product, so the details listener looks the product up again
	 * in the shared list at tap time.
	 */
	private void bindProductInfo(final ViewHolder holder, final int position) {
		holder.findView(LinearLayout.class, R.id.bt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						openProductDetails(position);

					}
				});

		ImageView img = holder.findView(ImageView.class, R.id.aF);
		ImageView imgshort = holder.findView(ImageView.class, R.id.aB);
		ImageView imgnew = holder.findView(ImageView.class, R.id.az);

		LinearLayout zhekou = holder.findView(LinearLayout.class, R.id.bh);

		TextView gname = holder.findView(TextView.class, R.id.eg);

		TextView sn = holder.findView(TextView.class, R.id.ed);

		ProductInfo info = products.get(position);

		MultiUtils.loadImage(context, img, info.getImgUrl());

		gname.setText(info.getGoodsName());

		sn.setText(info.getGoodsSn());

		// The short, new and discount flags count as set only when equal to 1. Any other value
		// hides the badge with INVISIBLE, which keeps its space in the layout. Both branches are
		// needed because recycled rows keep the previous item's visibility.
		if (info.getIsShort() == 1) {
			imgshort.setVisibility(View.VISIBLE);
		} else {
			imgshort.setVisibility(View.INVISIBLE);
		}

		if (info.getIsNew() == 1) {
			imgnew.setVisibility(View.VISIBLE);
		} else {
			imgnew.setVisibility(View.INVISIBLE);

		}

		if (info.getIsDisc() == 1) {
			zhekou.setVisibility(View.VISIBLE);
		} else {
			zhekou.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Looks the product up by position at call time and ignores a null entry. The product goes
	 * into the intent under the ProductInfo class name.
	 */
	final void openProductDetails(int position) {
		ProductInfo info = products.get(position);

		if (info != null) {
			Intent intent = new Intent(context, ProductDetailsActivity.class);
			intent.putExtra(ProductInfo.class.getName(), info);
			context.startActivity(intent);
		}
	}

	private void bindAddToCart(final ViewHolder holder, int position) {
		// Captured when the row is bound, so the cart request below uses this row's product.
		final ProductInfo info = products.get(position);

		LinearLayout orderButton = holder.findView(LinearLayout.class, R.id.bd);
		orderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On tap the popup is shown over anchorView. On confirm, its result is cast to
				// String and sent along with the logged-in user's shop id and the product and
				// goods ids. Only success gives feedback, as a toast; onFailure and onStart do
				// nothing.
				PopupWindowAdd2cart.show(context, anchorView, info,
						new IPop() {

							@Override
							public void onConfirm(Object o) {

								RequestUtils
										.getInstance()
										.addCartItem(
												context,
												SharePreferencesUtils
														.getLoginUserInfo(
																context)
														.getShopId(),
												info.getProductId(), info
														.getGoodsId(), (String) o,
												new IRequest() {
													@Override
													public void onSuccess(
															BeanBase beanBase) {

														MultiUtils
																.showToast(
																		context,
																		"\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f");

													}

													@Override
													public void onFailure() {
														
													}

													@Override
													public void onStart() {
														
													}
												});
							}

							@Override
							public void onCancel() {
							
							}
						});
			}
		});
		// Short items (flag 1) get a disabled button. The else branch re-enables the button
		// because a recycled row may carry a disabled one.
		if (info.getIsShort() == 1) {
			orderButton.setEnabled(false);
		} else {
			orderButton.setEnabled(true);
		}

	}

	/**
	 * Each row holds its own nested ListView of prices. The first bind of a row creates a
	 * PriceAdapter; later binds of that recycled row refill the same adapter in place and reset
	 * its discount flag.
	 */
	private void bindPriceList(final ViewHolder holder, final int position) {

		ProductInfo info = products.get(position);

		ArrayList<PriceInfo> goodsInfo = info.getGoodsInfo();

		ListView priceListView = holder
				.findView(ListView.class, R.id.bF);

		BaseAdapter adapter = (BaseAdapter) priceListView.getAdapter();

		if (adapter == null) {

			// Copied into a new list so that clearing it on a later rebind never empties the
			// product's own goodsInfo.
			ArrayList<PriceInfo> priceInfos = new ArrayList<PriceInfo>();
			priceInfos.addAll(goodsInfo);

			PriceAdapter priceAdapter = new PriceAdapter(context, priceInfos);
			priceAdapter.setDiscountFlag(info.getIsDisc());
			priceListView.setAdapter(priceAdapter);

		} else {

			// An adapter of any other type is left as it is.
			if (adapter instanceof PriceAdapter) {
				ArrayList<PriceInfo> priceInfos = ((PriceAdapter) adapter)
						.getPrices();
				priceInfos.clear();
				priceInfos.addAll(goodsInfo);
				((PriceAdapter) adapter).setDiscountFlag(info.getIsDisc());
				adapter.notifyDataSetChanged();
			}
		}

		// A tap on any price line opens the outer product's details. The inner position_ is
		// ignored and the captured row position is used.
		priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position_, long id) {

				openProductDetails(position);
			}
		});
	}

	@Override
	public Object[] getSections() {
		// Returning null offers no section labels. bindSection uses only the two mapping methods
		// below.
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {

		// Linear scan, so each call costs O(n) and bindSection pays it once per bound row; the
		// first match wins. If nothing matches, the result falls back to position 0.
		for (int i = 0; i < products.size(); i++) {

			ProductInfo product = products.get(i);

			if (product.getBusinessName().hashCode() == sectionIndex) {
				return i;
			}
		}

		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the hashCode of the business name, so it can be any int, including
		// negative ones.
		ProductInfo product = products.get(position);
		if (product != null) {
			return product.getBusinessName().hashCode();
		}
		return 0;
	}

}
