/*
 * Shows a full-screen popup for choosing how many boxes of a product to add to the cart, updating
 * the unit and total price as the count changes. The static current field holds the popup last
 * shown, so the listeners can close it through dismissCurrent. The caller's IPop receives the
 * chosen count through onConfirm and gets onDismiss whenever the window closes. Prices come from
 * the product's list of quantity tiers and its discount flag, and updatePrice resolves them.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolor.bean.PriceInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.view.LinearLayoutEditProductNum;
import com.fenrolor.view.LinearLayoutEditProductNum.OnNumChangedListener;
import com.drasalin.utils.SoftInputUtils;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

public class PopupWindowAdd2cart extends PopupWindow {
	/**
	 * Most recently shown instance; show sets it, and dismissCurrent clears it once it has
	 * dismissed a showing popup.
	 */
	private static PopupWindowAdd2cart current;
	static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}
	public static void show(final Context context, final View ownView, final ProductInfo info, final IPop pop){
		final String goodsName = info.getGoodsName();
		final ArrayList<PriceInfo> priceList = info.getGoodsInfo();
		final View contentView = LayoutInflater.from(context).inflate(R.layout.bp, null);
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the background first tries to hide the keyboard; the popup closes only
				// on a tap where hideSoftInput returns false.
				if (!SoftInputUtils.hideSoftInput(contentView, context))
					dismissCurrent();
			}
		});
		//关闭按钮
		contentView.findViewById(R.id.dn).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCurrent();
			}
		});
		//商品名称
		final TextView tvName = (TextView) contentView.findViewById(R.id.eg);
		//箱单价
		final TextView tvPer = (TextView) contentView.findViewById(R.id.ej);
		//箱数
		final TextView tvCount = (TextView) contentView.findViewById(R.id.eh);
		//单品总价格
		final TextView tvTotal = (TextView) contentView.findViewById(R.id.eK);
		//每次加箱的数量增减
		final LinearLayoutEditProductNum linearLayoutEditProductNum = 
				(LinearLayoutEditProductNum)contentView.findViewById(R.id.bj);
		// The count editor is limited to 0 through getMaxNum(). Each change rewrites the count
		// label as the number plus the box suffix and recomputes both prices.
		linearLayoutEditProductNum.setPopupAnchor(ownView);
		linearLayoutEditProductNum.setMinNum(0D);
		linearLayoutEditProductNum.setMaxNum(info.getMaxNum());
		linearLayoutEditProductNum.setOnNumChangedListener(new OnNumChangedListener(){
			@Override
			public void onNumChanged(String sNum) {
				tvCount.setText(sNum+"箱");
				updatePrice(info, tvPer, tvTotal, sNum);
			}
		});
		//加入购物车
		contentView.findViewById(R.id.eE).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read back from the label with its suffix stripped, so before any
				// change it is whatever text the layout gave the label.
				String sCount = tvCount.getText().toString().replace("箱", "");//箱数
				if (pop != null && !TextUtils.isEmpty(sCount) && priceList.size() > 0) {
					try {
						String minNum = info.getMinNum()+"";
						// For example, count "3" with getMinNum() of 5 shows the minimum-quantity
						// toast and keeps the popup open, while "5" passes. A count that fails to
						// parse is caught, and nothing else happens.
						if (Double.valueOf(sCount) >= Double.valueOf(minNum)) {
							// Dismissing first runs the dismiss listener, so pop.onDismiss is
							// called before pop.onConfirm.
							dismissCurrent();
							pop.onConfirm(sCount);
						}else{
							MultiUtils.showToast(context , "至少要购买"+minNum+"箱");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});//加入购物车
		//界面填充
		tvName.setText(goodsName);
		
		// Before any change, the unit price shows the first tier's discounted or normal price, and
		// the total keeps its layout text.
		if (priceList.size() > 0) {
			PriceInfo priceInfo = priceList.get(0);
			if (info.getIsDisc()==1) {//如果为1 就表示有打折
				tvPer.setText(priceInfo.getDiscPrice()+"元/箱");
			} else{
				tvPer.setText(priceInfo.getPrice()+"元/箱");
			}
		}
		
		current = new PopupWindowAdd2cart(contentView , LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		current.setOutsideTouchable(true);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older platform versions.
		current.setBackgroundDrawable(new BitmapDrawable());
		current.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		current.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pop != null)
					pop.onDismiss();
			}
		});
		current.setAnimationStyle(com.drasalin.library.R.style.d);
		// The popup is shown at the top of the anchor view's window; with MATCH_PARENT in both
		// directions it covers that whole window.
		current.showAtLocation(ownView , Gravity.TOP,0,0);
	}
	public PopupWindowAdd2cart(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}
	
	/**
	 * Finds the first tier whose half-open range [start, end) contains the count. It shows that
	 * tier's per-box price and the price times the count, passed through Utils.round with 2.
	 * Example: tiers [1,10) at 5 and [10,50) at 4.5 with count 12 select the second tier, total
	 * 54.0. Any parse failure is swallowed and leaves the labels as they were.
	 */
	protected static void updatePrice(ProductInfo info, TextView tvPer,
			TextView tvTotal, String sNum) {
		ArrayList<PriceInfo> priceList = info.getGoodsInfo();
		int size = priceList.size();
		try {
			if (size > 0) {
				Double num = Double.valueOf(sNum);
				boolean inPriceRange = false;
				for (PriceInfo priceInfo : priceList) {
					String startNumber = priceInfo.getStartNumber();
					String endNumber = priceInfo.getEndNumber();
					if (num >= Double.valueOf(startNumber) && num < Double.valueOf(endNumber)) {
						if (info.getIsDisc()==1) {//如果为1 就表示有打折
							String discPrice = priceInfo.getDiscPrice();
							Double decimal = Double.valueOf(discPrice)*num;
							Double total = Utils.round(decimal, 2);
							tvPer.setText(discPrice+"元/箱");
							tvTotal.setText(total.toString());
							inPriceRange = true;
						} else{
							String price = priceInfo.getPrice();
							Double decimal = Double.valueOf(price)*num;
							Double total = Utils.round(decimal, 2);
							tvPer.setText(price+"元/箱");
							tvTotal.setText(total.toString());
							inPriceRange = true;
						}
						break;
					}
				}
				//箱数不在任何区间内时，按结束箱数不大于箱数的价格计算
				if (!inPriceRange) {
					for (PriceInfo priceInfo : priceList) {
						String startNumber = priceInfo.getStartNumber();
						String endNumber = priceInfo.getEndNumber();
						//满足箱子大于等于结束的箱数
						if (num >= Double.valueOf(startNumber) && num >= Double.valueOf(endNumber)) {
							if (info.getIsDisc()==1) {//如果为1 就表示有打折
								String discPrice = priceInfo.getDiscPrice();
								Double decimal = Double.valueOf(discPrice)*num;
								Double total = Utils.round(decimal, 2);
								tvPer.setText(discPrice+"元/箱");
								tvTotal.setText(total.toString());
							} else{
								String price = priceInfo.getPrice();
								Double decimal = Double.valueOf(price)*num;
								Double total = Utils.round(decimal, 2);
								tvPer.setText(price+"元/箱");
								tvTotal.setText(total.toString());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
}
