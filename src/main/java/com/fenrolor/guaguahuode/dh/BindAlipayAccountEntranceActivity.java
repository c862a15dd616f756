/*
 * An entry screen for Alipay binding. The back view acts like the system back action. The bind
 * view opens the fill-in form and finishes this screen, so pressing back from the form skips it.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseActivity;

public class BindAlipayAccountEntranceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.au)
	void goBack() {
		onBackPressed();
	}

	@OnClick(R.id.eE)
	void openAlipayBinding() {
		Intent intent = new Intent(context, AlipayAccountFillinActivity.class);
		startActivity(intent);
		finish();
	}
}
