/*
 * Backs a shopping-cart list grouped by business, where each row shows a product's image, code,
 * price, quantity and subtotal. Rows are grouped by the hashCode of the business name, and only
 * the first row of each business shows the business header. Tapping edit on a row reveals a
 * quantity editor and a delete button. Quantity changes and deletions are sent through
 * RequestUtils, and both report back to the hosting Tab2Activity so it can refresh totals. A
 * global edit mode switches every row to a compact name-and-quantity layout.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.ResultPriceInfo;
import com.fenrolor.bean.ShoppingCartProductInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.ProductDetailsActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.guaguahuode.dh.Tab2Activity;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.fenrolor.view.LinearLayoutEditProductNum;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class ShoppingCartAdapter extends CommonBaseAdapter implements SectionIndexer {
	/**
	 * Held by reference, not copied, so deletions below also remove items from the caller's list.
	 */
	ArrayList<ShoppingCartProductInfo> products;
	/**
	 * Anchor view passed to each row's quantity editor and to the delete confirmation popup.
	 */
	View anchorView;
	/**
	 * Product ids of rows whose inline editor is open. The state is kept here rather than in the
	 * views so that recycled rows get it back in bindCartItem.
	 */
	ArrayList<String> selectedProductIds;
	
	/**
	 * When true, every row uses view type 1, the compact layout.
	 */
	private boolean editMode = false;
	public ShoppingCartAdapter(Context context, ArrayList<ShoppingCartProductInfo> products, View anchorView) {
		super(context);
		this.products = products;
		this.anchorView = anchorView;
		selectedProductIds = new ArrayList<String>();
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
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two types: 0 for the full cart row and 1 for the edit-mode row. The list needs this
		// count to recycle views of the two layouts separately.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		// Edit mode forces type 1 for all rows. Otherwise the base class decides, and getItemView
		// binds the full cart row only for type 0.
		if(editMode){
			return 1;
		}
		return super.getItemViewType(position);
	}
	
	public void toggleEditMode(){
		// Every row must be rebound so it picks up the new view type and layout.
		editMode = !editMode;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemLayoutId(int position) {
		if(getItemViewType(position)==1){
			return R.layout.bf;
		}
		return R.layout.aZ;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		// The header and row click handlers are bound for both view types, so both layouts must
		// contain the ids used in bindHeader.
		bindHeader(position, holder);
		if(getItemViewType(position)==0){
			bindCartItem(holder, position);
		}else{
			bindProductItem(holder, position);
		}
		return convertView;
	}

	private void bindHeader(int position, ViewHolder holder) {
		final ShoppingCartProductInfo info = products.get(position);
		System.out.println(info.toString());
		// Index 0 is the business header row and index 1 is the product row that opens the details
		// screen.
		final LinearLayout rowParts[]=new LinearLayout[2];
		rowParts[1] = holder.findView(LinearLayout.class, R.id.bt);
		rowParts[0] = holder.findView(LinearLayout.class, R.id.bc);
		// The separator is always shown here, whereas the sub adapter hides it on the first row.
		holder.findView(View.class, R.id.F).setVisibility(View.VISIBLE);
		// only the first item of each business shows the business header
		if (position == getPositionForSection(getSectionForPosition(position))) {
			rowParts[0].setVisibility(View.VISIBLE);
		} else {
			rowParts[0].setVisibility( View.GONE);
		}
		// The header opens the business's product list. It does nothing if the item carries no
		// business info.
		rowParts[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BusinessInfo businessInfo = info.getBusinessInfo();
				if(businessInfo==null){
					return;
				}
				Intent intent = new Intent(context, BusinessProductListActivity.class);
				intent.putExtra(BusinessInfo.class.getName(), businessInfo);
				context.startActivity(intent);
			}
		});

		// Tapping the product row opens its details, passing the cart item itself as the
		// ProductInfo extra.
		rowParts[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ProductDetailsActivity.class);
				intent.putExtra(ProductInfo.class.getName(), info);
				context.startActivity(intent);
			}
		});
		TextView tv_dh_title = holder.findView(TextView.class, R.id.di);
		tv_dh_title.setText(info.getBusinessName());
	}
	
	private void bindProductItem(ViewHolder holder, int position){

		TextView tv_dh_dName = holder.findView(TextView.class,R.id.eg);
		TextView tv_dh_cNumber = holder.findView(TextView.class,R.id.eh);
		final ShoppingCartProductInfo info = products.get(position);
		tv_dh_dName.setText(info.getGoodsName());
		tv_dh_cNumber.setText(info.getQuantity()+"箱");
	}
	private void bindCartItem(ViewHolder holder, int position){
		final ShoppingCartProductInfo info = products.get(position);
		final TextView tvEdit = holder.findView(TextView.class, R.id.dA);
		final TextView tvDone = holder.findView(TextView.class, R.id.eC);
		final LinearLayout llNumEditor = holder.findView(LinearLayout.class, R.id.bi);
		final LinearLayout llDelete = holder.findView(LinearLayout.class, R.id.bf);
		// Restore the open or closed editor from selectedProductIds, because the holder's views
		// may last have shown another product.
		if (selectedProductIds.contains(info.getProductId())) {
			llDelete.setVisibility(View.VISIBLE);
			llNumEditor.setVisibility(View.VISIBLE);
			tvEdit.setVisibility(View.INVISIBLE);
		}else{
			llDelete.setVisibility(View.GONE);
			llNumEditor.setVisibility(View.GONE);
			tvEdit.setVisibility(View.VISIBLE);
		}
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contains check keeps each id in the list at most once, so the single remove
				// in the done handler always closes the editor fully.
				if(!selectedProductIds.contains(info.getProductId())){
					selectedProductIds.add(info.getProductId());
				}
				tvEdit.setVisibility(View.INVISIBLE);
				llDelete.setVisibility(View.VISIBLE);
				llNumEditor.setVisibility(View.VISIBLE);
			}
		});
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectedProductIds.contains(info.getProductId())){
					selectedProductIds.remove(info.getProductId());
				}
				tvEdit.setVisibility(View.VISIBLE);
				llDelete.setVisibility(View.GONE);
				llNumEditor.setVisibility(View.GONE);
			}
		});

		ImageView iv_shop_product_image = holder.findView(ImageView.class,R.id.aF);
		TextView tv_shop_product_name = holder.findView(TextView.class,R.id.eg);
		TextView tv_shop_product_code = holder.findView(TextView.class,R.id.ed);
		TextView tv_shop_product_price = holder.findView(TextView.class,R.id.ej);
		TextView tv_shop_cart_number = holder.findView(TextView.class,R.id.eh);
		TextView tv_dh_sumPrice = holder.findView(TextView.class, R.id.el);
		
		MultiUtils.loadImage(context, iv_shop_product_image, info.getImgUrl());
		tv_shop_product_name.setText(info.getGoodsName());
		tv_shop_product_code.setText(info.getGoodsSn());
		tv_shop_product_price.setText(info.getPrice()+"元/箱");
		tv_shop_cart_number.setText(info.getQuantity()+"箱");
		tv_dh_sumPrice.setText(info.getSumPrice());
		
		// The editor's bounds and quantity are reset on every bind, because a recycled view may
		// still hold another product's values.
		final LinearLayoutEditProductNum numEditor = (LinearLayoutEditProductNum) holder.findView(LinearLayout.class, R.id.bj);
		numEditor.setEnabled(true);
		numEditor.setMinNum(info.getMinNum());
		numEditor.setMaxNum(info.getMaxNum());
		numEditor.setNum(info.getQuantity());
		numEditor.setPopupAnchor(anchorView);
		numEditor.setOnNumChangedListener(new LinearLayoutEditProductNum.OnNumChangedListener() {
			@Override
			public void onNumChanged(String num) {
				// The editor is disabled until the request returns, so a second change cannot be
				// sent while one is in flight. Every callback re-enables it.
				numEditor.setEnabled(false);
				String shopId = SharePreferencesUtils.getLoginUserInfo(context).getShopId();
				String productId = info.getProductId();
				String goodsId = info.getGoodsId();
				RequestUtils.getInstance().saveCartItem(context, shopId, productId, goodsId, num, new IRequest() {
					
					@Override
					public void onSuccess(BeanBase beanBase) {
						numEditor.setEnabled(true);
						ResultPriceInfo priceInfo = (ResultPriceInfo) beanBase.getData();
						if(priceInfo!=null){
							try {
								String oldQuantity = info.getQuantity();
								String newQuantity = priceInfo.getQuantity();
								info.setQuantity(newQuantity);//数量改变
								info.setPrice(priceInfo.getPrice());//价格可能改变
								info.setSumPrice(priceInfo.getSumPrice());
								info.setCartItemId(priceInfo.getCartItemId());
								String tPrice = priceInfo.getTotalPrice();
								// Quantities are strings, and the delta sent to the activity is
								// new minus old: 5 minus 3 gives 2.0. The cast requires the
								// context to be a Tab2Activity. A non-numeric quantity throws here
								// and is caught below, after the item fields were already updated.
								double quantityChange = Double.valueOf(newQuantity)-Double.valueOf(oldQuantity);
								((Tab2Activity)context).updateTotals(quantityChange, tPrice);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onFailure() {
						// The item's stored quantity is untouched on failure, so resetting the
						// editor to it undoes the user's change.
						numEditor.setEnabled(true);
						numEditor.setNum(info.getQuantity());
					}

					@Override
					public void onError() {
						numEditor.setEnabled(true);
						numEditor.setNum(info.getQuantity());
					}
				});
				
				
			}
		});

		llDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowHandleOrder.show(context,anchorView,"确定删除该产品?",new IPop() {
					
					@Override
					public void onConfirm(Object obj) {
						String cartItemId = info.getCartItemId();
						// Items without a cart item id are never sent for deletion, and confirming
						// does nothing for them.
						if(!TextUtils.isEmpty(cartItemId)){
							RequestUtils.getInstance().deleteCartItem(context, cartItemId, new IRequest() {
								
								@Override
								public void onSuccess(BeanBase beanBase) {
									MultiUtils.showToast(context, "删除成功");
									// The item is removed from the caller's list, the rows are
									// rebound, and then the activity is told so it can update
									// totals.
									products.remove(info);
									notifyDataSetChanged();
									((Tab2Activity)context).onCartItemDeleted();
									
								}
								
								// A failed delete leaves the list unchanged and shows no message.
								@Override
								public void onFailure() {
									
								}

								@Override
								public void onError() {
									
								}
							});
						}
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				
			}
		});
		
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Returns the first row whose business name hashes to the section, or 0 if none does. With
		// rows A, A, B, row 1 maps to index 0, so its header is hidden, while row 2 maps to index
		// 2 and shows one. A business's rows must be adjacent, or its later runs show no header.
		for (int m = 0; m < products.size(); m++) {
			if ((products.get(m).getBusinessName()).hashCode() == sectionIndex) {
				return m;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the raw hashCode of the business name, not a small index into
		// getSections.
		ProductInfo goods = products.get(position);
		if (goods != null) {
			return (goods.getBusinessName().hashCode());
		} else {
			return 0;
		}
	}
	
	
	
}
