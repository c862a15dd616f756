/*
 * Shows a full-screen popup for editing a purchase quantity, with a text field, minus and plus
 * buttons, a close button and a confirm button. A text watcher rewrites each edit: it drops a
 * leading zero, forces any fractional part to .5 and clears some entries that begin with a dot.
 * The minus and plus buttons step the value by one and clamp it to minNum or maxNum, while confirm
 * hands the raw text to the IPop listener. The single static currentPopup is what dismissCurrent
 * closes, and the dismiss listener passes each close on to the listener.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.SoftInputUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改购买数量弹出框
 */
public class PopupWindowEditBuyNum extends PopupWindow {

    /**
     * Latest popup opened by showBuyNum; only dismissCurrent clears it, so after a close by other
     * means it still refers to the closed window.
     */
    private static PopupWindowEditBuyNum currentPopup;

    public PopupWindowEditBuyNum(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Does nothing when no popup is stored or it is no longer showing.
     */
    static void dismissCurrent() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    /**
     * Builds the view from R.layout.bv, wires the handlers, puts num into the field and shows the
     * popup; minNum and maxNum bound only the step buttons, not typed text.
     */
    public static void showBuyNum(Context context, View viewDropDown, String num, double minNum, double maxNum, IPop listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.bv, null);
        final EditText input = (EditText) view.findViewById(R.id.E);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap first goes to SoftInputUtils.hideSoftInput, and the popup
                // closes only when that call returns false.
                if (!SoftInputUtils.hideSoftInput(view, context)) {
                    dismissCurrent();
                }
            }
        });
        view.findViewById(R.id.dn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrent();
            }
        });
        view.findViewById(R.id.eE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buyNum = input.getText().toString();
                // Empty text or a null listener leaves the popup open and reports nothing;
                // otherwise the popup closes and onResult gets the text as typed, for example
                // "2.5".
                if (listener != null && !TextUtils.isEmpty(buyNum)) {
                    dismissCurrent();
                    listener.onResult(buyNum);
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; each setText below re-enters this watcher, and
                // the chain ends once the text meets no branch.
                String num = input.getText().toString();
                // Drops one leading zero unless it starts a decimal: "05" becomes "5", "007" goes
                // through "07" to "7" over two passes, and "0.5" is left alone.
                if (num.length() > 1 && num.startsWith("0") && !num.startsWith("0.")) {
                    input.setText(num.substring("0".length()));
                    input.setSelection(input.getText().toString().length());
                } else if (num.contains(".") && ((num.indexOf(".") + 1) < num.length()) && (num.lastIndexOf(".5") + 2) < num.length()) {
                    Pattern p = Pattern.compile("^(\\d+)(\\.\\d*)?$");
                    Matcher m = p.matcher(num);
                    if (m.matches()) {
                        // Keeps the whole part and the dot and appends 5, so "3.7" and "3.55" both
                        // become "3.5"; the pattern requires digits before the dot.
                        input.setText(num.substring(0, num.indexOf(".") + 1) + 5);
                        input.setSelection(input.getText().toString().length());
                    }
                } else if (num.startsWith(".")) {
                    // Text that begins with a dot and reaches this branch, such as ".5", is
                    // cleared.
                    input.setText(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is attached, so the starting value goes through the same
        // rewriting.
        input.setText(num);
        input.setSelection(input.getText().toString().length());
        view.findViewById(R.id.dv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parse failure, including empty text, falls into the empty catch and leaves the
                // field unchanged.
                try {
                    String num = input.getText().toString();
                    Double dnum = Double.valueOf(num);
                    if (TextUtils.isEmpty(num)) {
                    } else if (dnum != minNum) {
                        // A value below 1 that is not the minimum is left as it is.
                        if (dnum >= 1) {
                            double newNum = dnum - 1;
                            // With minNum 1, 1.5 steps to 0.5 and is raised to 1, while 3.5 simply
                            // becomes 2.5.
                            if (newNum < minNum) {
                                newNum = minNum;
                            }
                            // Whole results print without ".0": 2.0 shows as "2", while 2.5 stays
                            // "2.5".
                            if (Double.valueOf(newNum).intValue() == newNum) {
                                input.setText(Double.valueOf(newNum).intValue() + "");
                            } else {
                                input.setText(newNum + "");
                            }
                            input.setSelection(input.getText().toString().length());
                        }
                    } else {
                        MultiUtils.showToast(context, "至少要买" + minNum + "箱");
                    }
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.cY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String num = input.getText().toString();
                    Double dnum = Double.valueOf(num);
                    if (TextUtils.isEmpty(num)) {
                    } else if (dnum != maxNum) {
                        double newNum = dnum + 1;
                        if (!(newNum < maxNum)) {
                            newNum = maxNum;
                        }
                        if (Double.valueOf(newNum).intValue() == newNum) {
                            input.setText(Double.valueOf(newNum).intValue() + "");
                        } else {
                            input.setText(newNum + "");
                        }
                        input.setSelection(input.getText().toString().length());
                    } else {
                        MultiUtils.showToast(context, "最多能买" + maxNum + "箱");
                    }
                } catch (Exception e) {
                }
            }
        });

        // Full-screen and focusable so the EditText can take the keyboard; ADJUST_RESIZE lets the
        // window resize when the keyboard appears.
        currentPopup = new PopupWindowEditBuyNum(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setBackgroundDrawable(new BitmapDrawable());
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        currentPopup.setAnimationStyle(com.drasalin.library.R.style.d);
        // viewDropDown only supplies the window; the popup sits at its top with no offset.
        currentPopup.showAtLocation(viewDropDown, Gravity.TOP, 0, 0);
    }
}
