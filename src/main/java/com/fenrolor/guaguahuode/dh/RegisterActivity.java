/*
 * Registers a new account from a phone number, an SMS code and a password. One click handler
 * serves five views: submit, code request, password visibility toggle, agreement checkbox and
 * agreement link. The code and submit requests each disable their button, and the reply objects
 * CodeReply and RegisterReply enable it again. After a successful registration, the returned
 * mobile and mid are stored into userDetail, which is saved as the login info, and
 * FillInInfomationActivity is started.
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
import com.drasalin.customview.SelectorTextView;
import com.drasalin.utils.Utils;

public class RegisterActivity extends BaseActivity
        implements View.OnClickListener {

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.z, null);
        setContentView(rootView);
        setParent(rootView);
        initActionBar();
        initViews();
    }

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private SelectorImageView showPasswordToggle;
    private SelectorImageView agreementCheck;

    private void initViews() {

        phoneEdit = (EditText) findViewById(R.id.S);
        codeEdit = (EditText) findViewById(R.id.U);
        passwordEdit = (EditText) findViewById(R.id.O);

        // Saves the original input type before initPasswordEdit changes it, so the visibility
        // toggle can restore it.
        inputType = passwordEdit.getInputType();
        Utils.initPasswordEdit(passwordEdit);

        MultiUtils.setDrawables(context, phoneEdit, R.drawable.Z, 0);
        MultiUtils.setDrawables(context, codeEdit, R.drawable.bz, 0);
        MultiUtils.setDrawables(context, passwordEdit, R.drawable.Y, 0);

        getCodeButton = (SelectorTextView) findViewById(R.id.eO);
        showPasswordToggle = (SelectorImageView) findViewById(R.id.av);
        agreementCheck = (SelectorImageView) findViewById(R.id.at);
        // Styles the code button with a corner radius read from resources and the shared color
        // array.
        getCodeButton.setCornerRadius(getResources().getDimension(R.dimen.q), 0.0F);
        getCodeButton.setColors(MultiUtils.getColorArray(getResources()));
        // Each selector gets a four-entry image array in which only the last entry differs, so one
        // state shows a different image from the other three.
        showPasswordToggle.setImageResources(new int[]{R.drawable.W, R.drawable.W
                , R.drawable.W, R.drawable.X});
        agreementCheck.setImageResources(new int[]{R.drawable.by, R.drawable.by
                , R.drawable.by, R.drawable.bw});

        // The agreement starts checked, so submit passes the agreement check unless the user
        // unticks it.
        agreementCheck.setSelected(true);

        findViewById(R.id.eE).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        showPasswordToggle.setOnClickListener(this);
        agreementCheck.setOnClickListener(this);
        findViewById(R.id.eU).setOnClickListener(this);
    }

    private int inputType;
    /**
     * Package-visible so that CodeReply can enable the button and run the countdown on it.
     */
    SelectorTextView getCodeButton;

    @Override
    public void initActionBar() {
        super.initActionBar();
        String title = getResources().getString(R.string.bv);
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Submit runs its checks in order; the first one that fails shows its toast and
            // nothing is sent. The code must be exactly 4 characters and the password at least 6
            // characters. For example, a valid phone number with the code "123" stops at the
            // code-length toast, whatever the password.
            case R.id.eE:
                String number = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(number))
                    MultiUtils.showToast(context, "请输入手机号码!");
                else if (!Utils.isMobileNumber(number))
                    MultiUtils.showToast(context, "请输入11位合法手机号码!");
                else if (TextUtils.isEmpty(code))
                    MultiUtils.showToast(context, "请输入验证码!");
                else if (code.length() != 4)
                    MultiUtils.showToast(context, "请输入4位数字的验证码!");
                else if (TextUtils.isEmpty(password))
                    MultiUtils.showToast(context, "请输入密码");
                else if (password.length() < 6)
                    MultiUtils.showToast(context, "请输入6-12位密码");
                else if (!agreementCheck.isSelected())
                    MultiUtils.showToast(context, "请勾选\"用户使用协议\"");
                else {
                    // Disabled to block a second submit; RegisterReply enables it again.
                    view.setEnabled(false);
                    RegisterReply listener = new RegisterReply(this, view);
                    RequestUtils.getInstance()
                            .register(context, number, password, code, listener);
                }
                break;
            // Switches the password between hidden and shown, using the input type saved before
            // initPasswordEdit ran.
            case R.id.av:
                MultiUtils.togglePasswordVisible(passwordEdit, inputType, showPasswordToggle);
                break;
            // A code request needs only a non-empty phone number that passes Utils.isMobileNumber.
            // The code and password fields are not checked here.
            case R.id.eO:
                number = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(number))
                    MultiUtils.showToast(context, "请输入手机号码!");
                else if (!Utils.isMobileNumber(number))
                    MultiUtils.showToast(context, "请输入11位合法手机号码!");
                else {
                    // Disabled while the request runs; CodeReply enables it again.
                    getCodeButton.setEnabled(false);
                    RequestUtils.getInstance().requestRegisterCode(context, number,
                            new CodeReply(this));
                }
                break;
            // Flips the checkbox's selected state, which the submit check reads.
            case R.id.at:
                if (agreementCheck.isSelected())
                    agreementCheck.setSelected(false);
                else
                    agreementCheck.setSelected(true);
                break;
            // Opens the agreement page in PayWebViewActivity, passing its title and address as
            // "title" and "url" extras.
            case R.id.eU:
                Intent intent = new Intent(context, PayWebViewActivity.class);
                intent.putExtra("title", "用户使用协议");
                intent.putExtra("url", "http://www.shop-portal.example/agreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the code request reply. Success records a start time, starts a countdown on the
     * button with its label and shows a toast. Error and finish enable the button.
     */
    static class CodeReply
        implements IRequest
    {
        final RegisterActivity activity;

        CodeReply(RegisterActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onError()
        {
            this.activity.getCodeButton.setEnabled(true);
        }

        @Override
        public void onSuccess(BeanBase beanBase)
        {
            // The start time is recorded before the countdown is started on the button.
            SharePreferencesUtils.beginCodeTime(this.activity.context);
            SharePreferencesUtils.startCodeCountdown(this.activity.context, this.activity.getCodeButton, "获取验证码");
            MultiUtils.showToast(this.activity.context, "获取验证码成功,请注意查收短信!");
        }

        @Override
        public void onFinish()
        {
            // Runs after a failed request and enables the button again; after success the countdown does.
            this.activity.getCodeButton.setEnabled(true);
        }
    }

    /**
     * Enables the submit view again on error, finish and success alike.
     */
    static class RegisterReply
        implements IRequest
    {
        final RegisterActivity activity;
        private final View view;

        RegisterReply(RegisterActivity activity, View view)
        {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onError()
        {
            this.view.setEnabled(true);
        }

        @Override
        public void onFinish()
        {
            this.view.setEnabled(true);
        }

        @Override
        public void onSuccess(BeanBase beanBase)
        {
            // The returned UserInfo's mobile becomes userDetail's shop phone, and its mid becomes
            // the shop id.
            UserInfo data = (UserInfo)beanBase.getData();
            this.view.setEnabled(true);
            this.activity.userDetail.setShopTel(data.getMobile());
            this.activity.userDetail.setShopId(data.getMid());
            //注册成功后保存登录信息
            SharePreferencesUtils.setLoginUserInfo(this.activity.context, this.activity.userDetail);
            //注册成功后开始填写资料
            Intent intent = new Intent(this.activity.context, FillInInfomationActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
