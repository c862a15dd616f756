/*
 * Entry screen offering register or login. Before its own setup it has MultiUtils finish other
 * activities and close the main screen; each button then opens the matching screen.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;

/**
 * 登录和注册页面跳转页
 *
 */
public class Login2RegisterActivity extends BaseActivity implements View.OnClickListener {

	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These calls come before super.onCreate, so the closing happens before this activity is
		// set up.
		MultiUtils.finishActivities();
		MultiUtils.closeMainActivity();
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(R.layout.r, null);
		setContentView(rootView);
		setParent(rootView);
		
		initViews();
	}

	private void initViews() {
		findViewById(R.id.ep).setOnClickListener(this);
		findViewById(R.id.dK).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ep:
				startActivity(new Intent(context, RegisterActivity.class));
				break;
			case R.id.dK:
				startActivity(new Intent(context, LoginActivity.class));
				break;

			default:
				break;
		}
	}
}
