/*
 * Supplies the four fixed tabs of the main screen, each with an icon and a title, and highlights
 * the selected one. Titles and icons are indexed in parallel by position, and the count comes from
 * the titles array, so both arrays must keep the same length.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

public class MainTabAdapter extends CommonBaseAdapter {

    String[] tabTitles = {"我要订货", "购物车", "我的订单", "商户中心"};
    int[] tabIcons = {R.drawable.bN, R.drawable.bO, R.drawable.bP, R.drawable.bQ};
    /**
     * Defaults to 0, so the first tab is highlighted until setSelectedPosition is called, which
     * also redraws the tabs.
     */
    private int selectedPosition;

    public MainTabAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Object getItem(int position) {
        // A tab has no item object; callers work with the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.bT;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv = holder.findView(ImageView.class, R.id.aw);
        TextView tvText = holder.findView(TextView.class, R.id.eI);
        TextView tvBadge = holder.findView(TextView.class, R.id.dR);

        iv.setImageResource(tabIcons[position]);
        tvText.setText(tabTitles[position]);
        if(position == selectedPosition) {
            iv.setSelected(true);
            tvText.setSelected(true);
        } else {
            iv.setSelected(false);
            tvText.setSelected(false);
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
