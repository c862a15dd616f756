/*
 * Inflates a password field and two buttons: one toggles the password's visibility and one
 * submits. On submit it rejects passwords shorter than six characters, disables the button, takes
 * the phone number from the hosting ForgetPwdActivity and sends the reset request. Both callbacks
 * re-enable the button; success also closes the activity.
 */
package com.fenrolor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.guaguahuode.dh.ForgetPwdActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.Utils;

/**
 * 忘记密码第三步: sets the new password for the phone number verified in step 2.
 */
public class ForgetPwdStep3 extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private EditText passwordInput;
	private SelectorImageView showPasswordView;
	/**
	 * Input type captured at setup, before any toggling, and passed to togglePasswordVisible on
	 * each click.
	 */
	private int passwordInputType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters on the XML root are not applied.
		rootView = inflater.inflate(R.layout.forgetpwd_step3, null);
		setupViews();
		return rootView;
	}

	private void setupViews() {
		passwordInput = (EditText) rootView.findViewById(R.id.O);
		Utils.setupEditText(passwordInput);
		passwordInputType = passwordInput.getInputType();
		MultiUtils.setDrawables(context, passwordInput, R.drawable.Y, 0);

		showPasswordView = (SelectorImageView) rootView.findViewById(R.id.av);
		// Four images for the selector's states; the first three are the same, and only the last
		// differs.
		showPasswordView.setImageResources(new int[] { R.drawable.W, R.drawable.W, R.drawable.W, R.drawable.X });
		showPasswordView.setOnClickListener(this);
		rootView.findViewById(R.id.eE).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.av:
			MultiUtils.togglePasswordVisible(passwordInput, passwordInputType, showPasswordView);
			break;
		case R.id.eE:
			String password = passwordInput.getText().toString();
			// isEmpty also covers null. For example, "12345" (5 characters) is refused and
			// "123456" passes.
			if (TextUtils.isEmpty(password) || password.length() < 6) {
				MultiUtils.showToast(context, "请输入至少6位长度的密码!");
				return;
			}

			// Disabled so a second tap cannot send another request while this one is pending.
			v.setEnabled(false);
			// The cast assumes the host is ForgetPwdActivity; any other host throws
			// ClassCastException.
			String phone = ((ForgetPwdActivity) getActivity()).getMobile();
			RequestUtils.getInstance().resetPassword(context, phone, password, new IRequest() {
				@Override
				public void onSuccess(BeanBase t) {
					v.setEnabled(true);
					MultiUtils.showToast(context, "密码重置成功,请使用新密码登录!");
					// Back to the login screen that opened ForgetPwdActivity
					getActivity().finish();
				}

				@Override
				public void onError() {
					// Re-enabled so the user can retry; no message is shown here.
					v.setEnabled(true);
				}
			});
			break;
		}
	}
}
