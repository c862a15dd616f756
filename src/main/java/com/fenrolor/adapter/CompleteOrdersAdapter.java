/*
 * Shows completed orders, one row each, with the merchant name, confirmation time, order number,
 * category count, box quantity and total amount. getItemView shows the top view and then runs two
 * binders that look up the same order by position. One sets the merchant area to open the
 * merchant's product list; the other sets the order area to open the order details screen and
 * fills in the order text.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.CompleteOrderInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.CompleteOrderDetailsActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class CompleteOrdersAdapter extends CommonBaseAdapter {
    private ArrayList<CompleteOrderInfo> orders;

    public CompleteOrdersAdapter(Context context, ArrayList<CompleteOrderInfo> orders) {
        super(context);
        this.orders = orders;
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
        return R.layout.av;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View vTop = holder.findView(View.class, R.id.F);
        // Made visible on every bind; nothing in this adapter hides it.
        vTop.setVisibility(View.VISIBLE);

        bindMerchant(holder, position);
        bindOrderDetails(holder, position);
        return convertView;
    }

    private void bindMerchant(ViewHolder holder, int position) {
        final CompleteOrderInfo order = orders.get(position);
        LinearLayout llMerchant = holder.findView(LinearLayout.class, R.id.bc);
        llMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessProductListActivity.class);
                // The order itself is attached under the BusinessInfo class name key, the key the
                // product list screen is opened with by the other adapters here.
                intent.putExtra(BusinessInfo.class.getName(), order);
                context.startActivity(intent);
            }
        });
        TextView tvName = holder.findView(TextView.class, R.id.di);
        tvName.setText(order.getMerchantName());
    }

    private void bindOrderDetails(ViewHolder holder, int position) {
        final CompleteOrderInfo order = orders.get(position);
        LinearLayout llOrderDetails = holder.findView(LinearLayout.class, R.id.bs);
        llOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompleteOrderDetailsActivity.class);
                // The details screen gets the order under the CompleteOrderInfo class name key.
                intent.putExtra(CompleteOrderInfo.class.getName(), order);
                context.startActivity(intent);
            }
        });

        TextView tvAffirmTime = holder.findView(TextView.class, R.id.dW);
        TextView tvOrderSn = holder.findView(TextView.class, R.id.dU);
        TextView tvCategoryCount = holder.findView(TextView.class, R.id.ee);
        TextView tvQuantity = holder.findView(TextView.class, R.id.eh);
        TextView tvTotalAmount = holder.findView(TextView.class, R.id.dV);

        // The confirmation time goes through MultiUtils.formatTime and is wrapped in fixed text
        // stating when receipt was confirmed.
        tvAffirmTime.setText("您已于" + MultiUtils.formatTime(order.getAffirmTime()) + "确认收货");
        tvOrderSn.setText(order.getOrderSn());
        // getCategoryCount must be non-null because toString is called on it, while getQuantity is
        // joined by string concatenation; 4 categories and 12 boxes give "4种商品" and "共12箱".
        tvCategoryCount.setText(order.getCategoryCount().toString() + "种商品");
        tvQuantity.setText("共" + order.getQuantity() + "箱");
        tvTotalAmount.setText(order.getTotalAmount());
    }
}
