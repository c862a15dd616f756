/*
 * Lists car styles as selectable labels, marks the row that matches the preselected style, and
 * reports a tapped style through the supplied IPop callback's onConfirm. It inflates rows itself
 * and keeps the label in a holder stored as the view's tag.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrolor.bean.CarStyle;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class CarStyleListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CarStyle> carStyles;

    /**
     * Must be non-null, because every bind reads its truck code.
     */
    CarStyle selectedStyle;
    IPop callback;

    public CarStyleListAdapter(Context context, ArrayList<CarStyle> carStyles, CarStyle selectedStyle, IPop callback) {
        this.context = context;
        this.carStyles = carStyles;
        this.selectedStyle = selectedStyle;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return carStyles.size();
    }

    @Override
    public Object getItem(int position) {
        return carStyles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets a holder and its trailing drawable; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.at, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.dp);
            MultiUtils.setDrawables(context, holder.label, 0, R.drawable.bE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarStyle carStyle = carStyles.get(position);
        holder.label.setText(carStyle.getTruckModel());
        // Selection is set in both branches because a recycled label may still be selected from
        // another style.
        if (carStyle.getTruckCode() == selectedStyle.getTruckCode()) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the row's style object to onConfirm; this adapter never updates
                // selectedStyle itself.
                callback.onConfirm(carStyle);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView label;
    }
}
