/*
 * Shows a splash screen, starts the push SDK, and after 500 ms routes the user: to the guide after
 * a version change, otherwise to login, shop-info entry or the main screen depending on the stored
 * user. It then finishes itself.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;

/**
 * 入口和闪屏页
 *
 */
public class LaunchPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p);
		JPushInterface.init(getApplicationContext());

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A stored version that is null or different counts as new. The new value is saved
				// before the guide opens, so the guide appears once per version.
				String oldVersionName = SharePreferencesUtils.getVersionName(context);
				String newVersionName = MultiUtils.getVersionName(LaunchPageActivity.this);
				if (!newVersionName.equals(oldVersionName)) {   //当更新版本之后,第一次打开程序以引导页方式打开
					SharePreferencesUtils.setVersionName(context, newVersionName);
					startActivity(new Intent(context, GuidePageActivity.class));
				} else {
					// An empty shopId hands the decision to checkLogin. A user who has a shopId
					// but no shop name is sent to shop-info entry first.
					if (TextUtils.isEmpty(userDetail.getShopId())) {
						MultiUtils.checkLogin(LaunchPageActivity.this, userDetail);
						
					} else {
						if(TextUtils.isEmpty(userDetail.getShopName())){		//没有输入商铺店铺名称
							startActivity(new Intent(context,FillInInfomationActivity.class));
						}else{
							startActivity(new Intent(context, MainActivity.class));
						}
					}
				}
				// Runs on every branch, so pressing back from the next screen does not return to
				// the splash.
				finish();
			}
		}, 500);

	}
}
