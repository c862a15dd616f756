/*
 * Lists open areas behind a leading all-categories row and highlights one row by position.
 * Position 0 is that extra row and position n maps to areas index n - 1; setSelectedPosition
 * stores the highlight and redraws the list.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class LeftAdapter extends CommonBaseAdapter {
    /**
     * Starts at 0, so the all-categories row is highlighted until another position is set.
     */
    private int selectedPosition;
    private ArrayList<OpenArea> areas;

    public LeftAdapter(Context context, ArrayList<OpenArea> areas) {
        super(context);
        this.areas = areas;
    }

    // one extra row at the top for the "all" entry
    @Override
    public int getCount() {
        return areas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no area and returns null; position 3 returns areas.get(2).
        return position > 0 ? areas.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.aA;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        LinearLayout ll = holder.findView(LinearLayout.class, R.id.bB);
        TextView tvName = holder.findView(TextView.class, R.id.eI);

        if (position == 0) {
            tvName.setText("全部分类");
        } else {
            tvName.setText(areas.get(position - 1).getName());
        }

        // Both states are set so that a recycled row drops an old highlight.
        if(selectedPosition == position) {
            ll.setSelected(true);
            tvName.setSelected(true);
        } else {
            ll.setSelected(false);
            tvName.setSelected(false);
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns the raw list position, so 0 means the all-categories row and any other value is one
     * more than the area index.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
