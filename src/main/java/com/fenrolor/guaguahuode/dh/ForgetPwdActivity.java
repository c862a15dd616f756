/*
 * Runs a three-step password reset in one container, swapping in a new step fragment through
 * showStep, which the steps can call on this activity. The mobile number entered in one step is
 * held here via setMobile so later steps can read it with getMobile.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.view.View;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.fragment.ForgetPwdStep1;
import com.fenrolor.fragment.ForgetPwdStep2;
import com.fenrolor.fragment.ForgetPwdStep3;
import com.fenrolor.utils.MultiUtils;

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity {

    private View rootView;


    /**
     * Holds the number between steps; it is null until some step sets it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.n, null);
        setContentView(rootView);
        setParent(rootView);
        initActionBar();


        // 默认显示第一步
        showStep(0);


    }

    /**
     * Index 0 to 2 selects step one to three. Each call builds a fresh fragment that replaces the
     * current one with no back-stack entry, so back leaves the activity; any other index does
     * nothing.
     */
    public void showStep(int index) {

        switch (index) {
            case 0:
                getSupportFragmentManager().beginTransaction().replace(R.id.Z, new ForgetPwdStep1()).commit();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.Z, new ForgetPwdStep2()).commit();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.Z, new ForgetPwdStep3()).commit();
                break;

            default:
                break;
        }
    }


    @Override
    public void initActionBar() {
        super.initActionBar();
        String title = getResources().getString(R.string.aU);
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
