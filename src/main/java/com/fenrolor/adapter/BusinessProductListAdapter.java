/*
 * Shows a merchant's products as rows, each with an image, name, serial, flag icons, a nested list
 * of price packages and an order button. getItemView hands the row to three binders, and each
 * looks up the same ProductInfo by position. The order button opens an add-to-cart popup anchored
 * on the supplied view and, on confirm, sends the cart item through RequestUtils. The nested price
 * list keeps its PriceAdapter across recycled rows, and tapping the left block or any price row
 * opens the product details screen.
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
import android.widget.TextView;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.PriceInfo;
import com.fenrolor.bean.ProductInfo;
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

public class BusinessProductListAdapter extends CommonBaseAdapter {
    /**
     * The view the add-to-cart popup is anchored to; one view is shared by all rows.
     */
    View anchorView;
    private ArrayList<ProductInfo> productList;

    public BusinessProductListAdapter(Context context, View anchorView, ArrayList<ProductInfo> productList) {
        super(context);
        this.anchorView = anchorView;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.as;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        bindOrderButton(holder, position);
        bindPriceList(holder, position);
        bindProductViews(holder, position);
        return convertView;
    }

    private void bindProductViews(ViewHolder holder, final int position) {
        LinearLayout linearLeft = holder.findView(LinearLayout.class, R.id.bt);
        linearLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetails(position);
            }
        });

        ImageView ivProduct = holder.findView(ImageView.class, R.id.aF);
        ImageView ivShort = holder.findView(ImageView.class, R.id.aB);
        ImageView ivNew = holder.findView(ImageView.class, R.id.az);
        LinearLayout llDiscount = holder.findView(LinearLayout.class, R.id.bh);
        TextView tvName = holder.findView(TextView.class, R.id.eg);
        TextView tvSn = holder.findView(TextView.class, R.id.ed);

        ProductInfo info = productList.get(position);
        MultiUtils.loadImage(context, ivProduct, info.getImgUrl());
        tvName.setText(info.getGoodsName());
        tvSn.setText(info.getGoodsSn());
        // A flag of exactly 1 shows the icon and any other value hides it with INVISIBLE, which
        // keeps its space so the row layout does not shift; intValue is called, so each flag must
        // be non-null.
        if (info.getIsShort().intValue() == 1) {
            ivShort.setVisibility(View.VISIBLE);
        } else {
            ivShort.setVisibility(View.INVISIBLE);
        }
        if (info.getIsNew().intValue() == 1) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.INVISIBLE);
        }
        if (info.getIsDisc().intValue() == 1) {
            llDiscount.setVisibility(View.VISIBLE);
        } else {
            llDiscount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by the left block and the nested price list, so both open the details screen for the
     * outer row's product; a null entry in the list opens nothing.
     */
    final void openProductDetails(int position) {
        ProductInfo info = productList.get(position);
        if (info != null) {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra(ProductInfo.class.getName(), info);
            context.startActivity(intent);
        }
    }

    private void bindOrderButton(ViewHolder holder, int position) {
        final ProductInfo info = productList.get(position);
        LinearLayout llOrder = holder.findView(LinearLayout.class, R.id.bd);
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowAdd2cart.show(context, anchorView, info,  new IPop() {
                    @Override
                    public void onConfirm(Object result) {
                        // The shop id is read from the saved login info at click time, and the
                        // popup's result is cast to String and sent as the last cart argument
                        // after the product and goods ids; only success gives feedback, through a
                        // toast.
                        RequestUtils.getInstance().addCartItem(context, SharePreferencesUtils.getLoginUserInfo(context).getShopId(), info.getProductId(),
                                info.getGoodsId(), (String) result, new IRequest() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(BeanBase base) {
                                        MultiUtils.showToast(context, "加入购物车成功");
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // A product with isShort equal to 1 gets a disabled order button; both states are set
        // because a recycled row may carry the previous product's state.
        if (info.getIsShort().intValue() == 1) {
            llOrder.setEnabled(false);
        } else {
            llOrder.setEnabled(true);
        }
    }

    private void bindPriceList(ViewHolder holder, final int position) {
        ProductInfo info = productList.get(position);
        ArrayList<PriceInfo> prices = info.getGoodsInfo();
        ListView lvPricePackage = holder.findView(ListView.class, R.id.bF);
        // The nested list keeps its adapter when the row is recycled, so an existing adapter is
        // refilled instead of replaced.
        BaseAdapter adapter = (BaseAdapter) lvPricePackage.getAdapter();

        if (adapter == null) {
            // A first bind copies the prices into a new list, so the list later cleared and
            // refilled through getPrices is never the product's own.
            ArrayList<PriceInfo> newPrices = new ArrayList<PriceInfo>();
            newPrices.addAll(prices);
            PriceAdapter pricesAdapter = new PriceAdapter(context, newPrices);
            pricesAdapter.setDiscountFlag(info.getIsDisc());
            lvPricePackage.setAdapter(adapter = pricesAdapter);
        } else if (adapter instanceof PriceAdapter) {
            // Clearing and then adding replaces the contents in place, so for example three
            // packages from the previous product become the two of this one, and
            // notifyDataSetChanged redraws the nested list.
            ArrayList<PriceInfo> originPrices = ((PriceAdapter) adapter).getPrices();
            originPrices.clear();
            originPrices.addAll(prices);
            ((PriceAdapter) adapter).setDiscountFlag(info.getIsDisc());
            adapter.notifyDataSetChanged();
        }

        // The outer position is captured, so tapping any price package opens the details of this
        // row's product, whichever package was tapped.
        lvPricePackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                openProductDetails(position);
            }
        });
    }
}
