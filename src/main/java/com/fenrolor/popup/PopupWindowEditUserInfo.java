/*
 * Shows a full-screen popup that edits one field of a UserDetail, chosen by title: a title
 * containing either phone phrase edits shopTel, and the two exact shop titles edit shopName or
 * shopLinkman. The same title test runs twice, once to fill the field and set its input type, hint
 * and length limit, and once on confirm to write the text back into userDetail. The caller gets
 * onResult(null) and reads the change from the object it passed in, while closes are reported
 * through onDismiss.
 */
package com.fenrolor.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolor.bean.UserDetail;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.SoftInputUtils;
import com.drasalin.utils.Utils;

/**
 * 个人信息--编辑信息
 */
public class PopupWindowEditUserInfo extends PopupWindow {

    /**
     * Latest popup from showUserInfo; only dismissCurrent clears it.
     */
    private static PopupWindowEditUserInfo currentPopup;

    public PopupWindowEditUserInfo(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    static void dismissCurrent() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    public static void showUserInfo(Context context, View viewDropDown, final String title, UserDetail userDetail, IPop listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.bw, null);
        final EditText input = (EditText) view.findViewById(R.id.E);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                String text = input.getText().toString();
                // Empty text or a null listener leaves the popup open; otherwise it closes before
                // the text is checked.
                if (listener != null && !TextUtils.isEmpty(text)) {
                    dismissCurrent();
                    if (title.contains("手机号码") || title.contains("联系电话")) {
                        // A number failing Utils.isMobileNumber shows a toast and leaves shopTel
                        // unchanged, yet onResult(null) still runs afterwards.
                        if (Utils.isMobileNumber(text)) {
                            userDetail.setShopTel(text);
                        } else {
                            MultiUtils.showToast(context, "请输入11位合法手机号");
                        }
                    } else if ("您的商铺全称".equals(title)) {
                        userDetail.setShopName(text);
                    } else if ("您的商铺联系人姓名".equals(title)) {
                        userDetail.setShopLinkman(text);
                    }
                    // Null is passed because the new value already sits in userDetail; a title
                    // matching no branch stores nothing but still reaches this call.
                    listener.onResult(null);
                }
            }
        });
        ((TextView) view.findViewById(R.id.eI)).setText(title);
        // Phone titles get a numeric keyboard, and setFilters replaces any earlier filters with an
        // 11-character cap.
        if (title.contains("手机号码") || title.contains("联系电话")) {
            input.setText(userDetail.getShopTel());
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            input.setHint("请输入您的商铺联系人的手机号码");
        } else if ("您的商铺全称".equals(title)) {
            input.setText(userDetail.getShopName());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHint("请输入您的商铺全称");
        } else if ("您的商铺联系人姓名".equals(title)) {
            input.setText(userDetail.getShopLinkman());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHint("请输入您的商铺联系人姓名");
            Utils.setMaxLength(input, 12);
        }
        // Moves the cursor to the end of the prefilled text; for a title matching no branch the
        // field keeps whatever the layout gave it.
        input.setSelection(input.getText().toString().length());

        currentPopup = new PopupWindowEditUserInfo(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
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
        currentPopup.showAtLocation(viewDropDown, Gravity.TOP, 0, 0);
    }
}
