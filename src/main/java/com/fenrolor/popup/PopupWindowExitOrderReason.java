/*
 * Offers three full-screen popups for leaving an order: one asks for a written reason, one asks
 * for confirmation and one shows a notice, each with a confirm button eE. All three share the
 * static currentPopup, so dismissCurrent closes whichever was shown last. The reason popup returns
 * the typed text through onResult, while the other two return null, and each reports its close
 * through the listener's onDismiss. A text watcher on the reason field greys out and disables
 * confirm whenever an edit leaves the field empty.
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
import android.widget.TextView;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.utils.SoftInputUtils;

public class PopupWindowExitOrderReason extends PopupWindow {

    /**
     * Each of the three show methods overwrites this without closing the previous popup, and only
     * dismissCurrent clears it.
     */
    private static PopupWindowExitOrderReason currentPopup;

    public PopupWindowExitOrderReason(View contentView, int width, int height, boolean focusable) {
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

    public static void showExitReason(Context context, View viewDropDown, IPop listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.by, null);
        final EditText reason = (EditText) view.findViewById(R.id.E);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap closes the reason popup only when SoftInputUtils.hideSoftInput
                // returns false.
                if (!SoftInputUtils.hideSoftInput(view, context)) {
                    dismissCurrent();
                }
            }
        });
        final TextView confirm = (TextView) view.findViewById(R.id.eE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reasonText = reason.getText().toString();
                // Needs non-empty text and a listener; the popup closes first, then onResult gets
                // the text as typed.
                if (listener != null && !TextUtils.isEmpty(reasonText)) {
                    dismissCurrent();
                    listener.onResult(reasonText);
                }
            }
        });
        reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after each edit, not on first show, so confirm keeps its layout look until
                // the user types.
                String text = reason.getText().toString();
                if (text.length() > 0) {
                    // Any non-empty text, even a single space, enables confirm in the accent
                    // colour; the click handler still checks for emptiness itself.
                    confirm.setClickable(true);
                    confirm.setTextColor(0xFF3ABDD3);
                } else {
                    // setClickable(false) stops taps while the field is empty, and the text turns
                    // grey.
                    confirm.setClickable(false);
                    confirm.setTextColor(0xFFA0A0A0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        currentPopup = new PopupWindowExitOrderReason(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setBackgroundDrawable(new BitmapDrawable());
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        currentPopup.setAnimationStyle(com.drasalin.library.R.style.d);
        currentPopup.showAtLocation(viewDropDown, Gravity.TOP, 0, 0);
    }

    /**
     * Two-button confirmation from R.layout.bx: dn only closes, and eE closes and sends
     * onResult(null).
     */
    public static void showExitConfirm(Context context, View viewDropDown, IPop listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.bx, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes background clicks so they do nothing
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
                // With a null listener the confirm tap does nothing and the popup stays open.
                if (listener != null) {
                    dismissCurrent();
                    listener.onResult(null);
                }
            }
        });
        // Full-screen and focusable, with ADJUST_RESIZE for the keyboard, placed at the top of
        // viewDropDown's window with no offset.
        currentPopup = new PopupWindowExitOrderReason(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setBackgroundDrawable(new BitmapDrawable());
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        currentPopup.setAnimationStyle(com.drasalin.library.R.style.d);
        currentPopup.showAtLocation(viewDropDown, Gravity.TOP, 0, 0);
    }

    /**
     * Built like showExitConfirm but from R.layout.bH; since both send onResult(null), the caller
     * tells them apart only by which method it called.
     */
    public static void showExitNotice(Context context, View viewDropDown, IPop listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.bH, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes background clicks so they do nothing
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
                if (listener != null) {
                    dismissCurrent();
                    listener.onResult(null);
                }
            }
        });
        currentPopup = new PopupWindowExitOrderReason(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setBackgroundDrawable(new BitmapDrawable());
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        currentPopup.setAnimationStyle(com.drasalin.library.R.style.d);
        currentPopup.showAtLocation(viewDropDown, Gravity.TOP, 0, 0);
    }
}
