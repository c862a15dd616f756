/*
 * This screen takes an Alipay account and name and binds them under the user's shop id. Both
 * inputs get a watcher that enables submit only while both hold text. submit disables the button,
 * sends the pair with RequestUtils.bindAlipay, and re-enables the button in every callback. On
 * success it copies the values into userDetail, sets examine to 0, and saves the user info to
 * preferences. It then replaces itself with the success page.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.customview.SelectorTextView;
import com.drasalin.utils.Utils;

public class AlipayAccountFillinActivity extends BaseActivity {

	private View						rootView;
	@Bind(R.id.eE)
	SelectorTextView					submitView;
	@Bind(R.id.I)
	EditText							accountInput;
	@Bind(R.id.J)
	EditText							nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.T, null);
		setContentView(rootView);
		this.setParent(rootView);
		initActionBar();
		initViews();
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.bj);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
	}

	private void initViews() {
		// This must run first in initViews because submitView, accountInput and nameInput stay
		// null until it binds them against rootView.
		ButterKnife.bind(this, rootView);

		submitView.setColors(MultiUtils.getColorArray(getResources()));
		submitView.setCornerRadius(getResources().getDimension(R.dimen.q), 0);
		// The button starts disabled and only updateSubmitState, driven by the watchers, turns it
		// on.
		submitView.setEnabled(false);

		Utils.setupEditText(accountInput);

		addTextWatcher(accountInput);
		addTextWatcher(nameInput);
	}

	private void addTextWatcher(EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check reads both inputs on each keystroke, so a change in either field can
				// flip the button.
				updateSubmitState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	protected void updateSubmitState() {
		String account = accountInput.getText().toString();
		String name = nameInput.getText().toString();
		// For example, account "abc" with an empty name leaves submit disabled, and typing one
		// character into the name enables it.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
			submitView.setEnabled(true);
		} else {
			submitView.setEnabled(false);
		}
	}

	@OnClick(R.id.eE)
	void submit() {
		// Disabling before the request keeps a second tap from sending another binding while one
		// is in flight.
		submitView.setEnabled(false);

		final String account = accountInput.getText().toString();
		final String name = nameInput.getText().toString();
		RequestUtils.getInstance().bindAlipay(context, userDetail.getShopId(), account, name, new IRequest() {
			@Override
			public void onFailure() {
				submitView.setEnabled(true);
			}

			@Override
			public void onSuccess(BeanBase baseBean) {
				submitView.setEnabled(true);

				// userDetail is updated in memory before it is written to preferences, so the
				// stored login info carries the new account and name.
				userDetail.setAlipayAccount(account);
				userDetail.setAlipayName(name);
				userDetail.setExamine(0);
				SharePreferencesUtils.setLoginUserInfo(context, userDetail);

				openSuccessPage();
			}

			@Override
			public void onError() {
				submitView.setEnabled(true);
			}
		});
	}

	final void openSuccessPage() {
		Intent intent = new Intent(context, SubmitBindSuccessActivity.class);
		startActivity(intent);
		// finish removes the form, so pressing back on the success page does not return here.
		finish();
	}
}
