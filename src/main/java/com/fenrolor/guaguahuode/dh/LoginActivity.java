/*
 * Validates a phone number and password, logs in through RequestUtils, and stores the returned
 * user as the login user. It then opens shop-info entry or the main screen depending on whether a
 * shop name is set. It also links to password recovery and switches password visibility.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.Utils;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private SelectorImageView showPasswordView;
    /**
     * Holds the field's hidden-password input type so the visibility switch can restore it.
     */
    private int passwordInputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.q, null);
        setContentView(rootView);
        setParent(rootView);
        initActionBar();
        initViews();
    }

    private void initViews() {

        phoneEdit = (EditText) findViewById(R.id.S);
        passwordEdit = (EditText) findViewById(R.id.O);
        Utils.initPasswordEdit(passwordEdit);
        // Must be read after initPasswordEdit has configured the field, or the switch would
        // restore a different type.
        passwordInputType = passwordEdit.getInputType();

        showPasswordView = (SelectorImageView) findViewById(R.id.av);
        showPasswordView.setImageResources(new int[]{R.drawable.W, R.drawable.W, R.drawable.W, R.drawable.X});
        showPasswordView.setOnClickListener(this);

        findViewById(R.id.dK).setOnClickListener(this);
        findViewById(R.id.dE).setOnClickListener(this);

        MultiUtils.setDrawables(context, phoneEdit, R.drawable.Z, 0);
        MultiUtils.setDrawables(context, passwordEdit, R.drawable.Y, 0);

    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        String title = getResources().getString(R.string.aX);
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.dK:
                String phone = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // Checks stop at the first failure: empty phone, a number Utils.isMobileNumber
                // rejects, then a password shorter than 6 characters. For example, "12345" is
                // refused and "123456" passes.
                if (TextUtils.isEmpty(phone)) {
                    MultiUtils.showToast(context, "请输入手机号码!");
                    return;
                }
                if (!Utils.isMobileNumber(phone)) {
                    MultiUtils.showToast(context, "你输入的手机号码不合法,请重新输入!");
                    return;
                }

                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    MultiUtils.showToast(context, "请输入至少6位长度的密码!");
                    return;
                }
                // The button stays disabled while the request runs so it cannot be sent twice;
                // onError, onFailure and onSuccess each re-enable it.
                v.setEnabled(false);
                RequestUtils.getInstance().login(context, phone, password, new IRequest() {
                    @Override
                    public void onError() {
                        v.setEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        v.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(BeanBase bean) {
                        v.setEnabled(true);
                        // The response data is cast to UserInfo. copyFromUserInfo runs before
                        // userDetail is saved, so anything it changes is included in the stored
                        // login.
                        SharePreferencesUtils.copyFromUserInfo((UserInfo) bean.getData());

                        SharePreferencesUtils.setLoginUserInfo(context, userDetail);
                        // A user without a shop name goes to shop-info entry. This activity does
                        // not finish itself on either branch.
                        if (TextUtils.isEmpty(userDetail.getShopName())) {
                            startActivity(new Intent(context, FillInInfomationActivity.class));
                        } else {
                            startActivity(new Intent(context, MainActivity.class));
                        }

                        System.out.println("图片路劲:" + userDetail.getShopImage());
                    }
                });

                break;
            case R.id.dE:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.av:
                // The saved input type is passed in so MultiUtils can switch back to the hidden
                // form and update the icon.
                MultiUtils.togglePasswordVisible(passwordEdit, passwordInputType, showPasswordView);
                break;
            default:
                break;
        }
    }

}
