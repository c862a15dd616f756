/*
 * Lists open areas by name. When one is tapped, it is returned to the calling screen as an
 * activity result and that screen is closed, so the context must be an Activity.
 */
package com.fenrolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class CityListAdapter extends CommonBaseAdapter {
    private ArrayList<OpenArea> areas;

    public CityListAdapter(Context context, ArrayList<OpenArea> areas) {
        super(context);
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas == null ? null : areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.au;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView label = holder.findView(TextView.class, R.id.dr);
        // Binding reads areas without a null check; when areas is null, getCount returns 0, so no
        // row is bound.
        final OpenArea area = areas.get(position);
        label.setText(area.getName());

        // the divider is hidden under the last row
        LinearLayout llLine = holder.findView(LinearLayout.class, R.id.bl);
        // The divider is made visible first because a recycled row may still have it hidden; with
        // 5 areas, only position 4 hides it.
        llLine.setVisibility(View.VISIBLE);
        if (position == areas.size() - 1) {
            llLine.setVisibility(View.INVISIBLE);
        }

        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The area goes under the OpenArea class name key with RESULT_OK, and finish
                // closes the screen so the caller receives it.
                intent.putExtra(OpenArea.class.getName(), area);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });

        return convertView;
    }
}
