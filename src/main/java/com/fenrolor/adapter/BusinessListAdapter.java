/*
 * Feeds a list of merchant update entries to a list view, showing each merchant's logo, name,
 * new-arrival count and limited-time discount count. The base adapter asks for the row layout
 * through getItemLayoutId and hands a holder to getItemView. This class fills the holder's views
 * and sets two click targets per row, and both open the merchant's product list with the row's
 * entry attached.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.BusinessDynamicInfo;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.guaguahuode.dh.BusinessProductListActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class BusinessListAdapter extends CommonBaseAdapter {
    private ArrayList<BusinessDynamicInfo> businessList;

    public BusinessListAdapter(Context context, ArrayList<BusinessDynamicInfo> businessList) {
        super(context);
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.ar;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView ivLogo = holder.findView(ImageView.class, R.id.ar);
        TextView tvName = holder.findView(TextView.class, R.id.di);
        TextView tvNew = holder.findView(TextView.class, R.id.dQ);
        TextView tvDiscount = holder.findView(TextView.class, R.id.dy);

        BusinessDynamicInfo info = businessList.get(position);
        MultiUtils.loadImage(context, ivLogo, info.getAdminLogo());
        tvName.setText(info.getMerchantName());
        // Both counts are turned into text with toString, so getCountNew and getDiscount must not
        // be null; a count of 3 renders as "3" followed by the fixed label.
        tvNew.setText(info.getCountNew().toString() + "件新品上架");
        tvDiscount.setText(info.getDiscount().toString() + "件商品限时折扣");

        // Listeners are set again on every bind because the row view may be recycled from another
        // position and would otherwise keep that position's entry.
        bindClickListeners(holder, position);

        return convertView;
    }

    private void bindClickListeners(ViewHolder holder, int position) {
        final BusinessDynamicInfo info = businessList.get(position);
        LinearLayout item = holder.findView(LinearLayout.class, R.id.bc);
        TextView btDetails = holder.findView(TextView.class, R.id.eE);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessProductListActivity.class);
                // The entry is stored under the BusinessInfo class name as key, the same key the
                // product list screen is given by the other adapters here.
                intent.putExtra(BusinessInfo.class.getName(), info);
                context.startActivity(intent);
            }
        });

        btDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessProductListActivity.class);
                intent.putExtra(BusinessInfo.class.getName(), info);
                context.startActivity(intent);
            }
        });
    }

}
