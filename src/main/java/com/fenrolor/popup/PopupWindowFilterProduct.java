/*
 * Shows a two-column area filter as a drop-down under an anchor view: the left list holds areas
 * and the right list holds the sub-areas of the area picked on the left. Left row 0 sends null,
 * right row 0 sends the selected left area's code with "&1", and other right rows send a sub-area
 * code with "&0", each followed by closing the popup. Unlike the other popups in this package,
 * showing first closes any earlier filter popup, and the dismiss listener clears currentPopup, so
 * a close of any kind empties the field.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrolor.adapter.LeftAdapter;
import com.fenrolor.adapter.RightAdapter;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.utils.SoftInputUtils;

import java.util.ArrayList;

public class PopupWindowFilterProduct extends PopupWindow {

    /**
     * Refers to the open filter popup; nulled by both dismissCurrent and the dismiss listener.
     */
    private static PopupWindowFilterProduct currentPopup;

    public PopupWindowFilterProduct(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    static void dismissCurrent() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    /**
     * areas must be non-empty, because the right list is seeded from areas.get(0).
     */
    public static void showAreaFilter(Context context, View viewDropDown, ArrayList<OpenArea> areas, IPop listener) {
        // Closes a filter popup still on screen so that only one is open.
        dismissCurrent();
        View view = LayoutInflater.from(context).inflate(R.layout.bz, null);
        bindAreaLists(context, view, areas, listener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SoftInputUtils.hideSoftInput(view, context)) {
                    dismissCurrent();
                }
            }
        });
        currentPopup = new PopupWindowFilterProduct(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setBackgroundDrawable(new BitmapDrawable());
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the reference on every close, including outside touches that do not go
                // through dismissCurrent.
                currentPopup = null;
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        currentPopup.setAnimationStyle(com.drasalin.library.R.style.d);
        // Placed directly below viewDropDown with no offset, not at the top of the window like the
        // other popups.
        currentPopup.showAsDropDown(viewDropDown, 0, 0);
    }

    /**
     * leftList must be non-empty and listener non-null, because the click handlers below call the
     * listener without a check.
     */
    private static void bindAreaLists(Context context, View view, final ArrayList<OpenArea> leftList, final IPop listener) {
        ListView lv_left = (ListView) view.findViewById(R.id.bG);
        ListView lv_right = (ListView) view.findViewById(R.id.bH);

        final LeftAdapter leftAdapter = new LeftAdapter(context, leftList);
        // The left handler maps position p to leftList.get(p - 1), so selecting row 1 marks the
        // first area, whose sub-areas fill the right list.
        leftAdapter.setSelectedPosition(1);
        lv_left.setAdapter(leftAdapter);

        final ArrayList<OpenArea> rightList = new ArrayList<>();
        // Copied into a separate list so that later clear and addAll calls never change the
        // OpenArea's own sub-list; an area without a sub-list leaves only the "all" row.
        if (leftList.get(0).getSub() != null) rightList.addAll(leftList.get(0).getSub());
        final RightAdapter rightAdapter = new RightAdapter(context, rightList);
        lv_right.setAdapter(rightAdapter);

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setSelectedPosition(position);
                // Row 0 sends onResult(null) and closes; any other row refills the right column
                // and keeps the popup open.
                if (position == 0) {
                    listener.onResult(null);
                    dismissCurrent();
                } else {
                    // Row 3, for example, reads leftList.get(2).
                    OpenArea item = leftList.get(position - 1);
                    // A null item leaves the right column as it was; an area without a sub-list
                    // empties it down to the "all" row.
                    if (item != null) {
                        ArrayList<OpenArea> sub = item.getSub();
                        rightList.clear();
                        if (sub != null) rightList.addAll(sub);
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row view as selected.
                view.setSelected(true);
                if (position == 0) {
                    // Looks up the left adapter's selected row: a selected area with code 42 gives
                    // "42&1", and a null item gives null.
                    OpenArea item = (OpenArea) leftAdapter.getItem(leftAdapter.getSelectedPosition());
                    if (item == null) {
                        listener.onResult(null);
                    } else {
                        listener.onResult(item.getCode() + "&" + 1);
                    }
                    dismissCurrent();
                } else {
                    OpenArea item = (OpenArea) rightAdapter.getItem(position);
                    if (item == null) {
                        listener.onResult(null);
                    } else {
                        // A sub-area sends its own code with "&0", e.g. "7&0" for code 7, so the
                        // suffix tells the caller whether the pick came from row 0 or a sub-area
                        // row.
                        listener.onResult(item.getCode() + "&" + 0);
                    }
                    dismissCurrent();
                }
            }
        });
    }
}
