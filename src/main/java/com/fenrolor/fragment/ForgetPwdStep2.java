/*
 * Second step of password recovery. It shows a masked form of the phone number kept by
 * ForgetPwdActivity, starts a resend countdown on entry, and handles both buttons through one
 * click listener. Resend requests a fresh code and restarts the countdown. Submit checks for a
 * four-character code, verifies it with the server and moves the activity to step 2.
 */
package com.fenrolor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.guaguahuode.dh.ForgetPwdActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.customview.SelectorTextView;
import com.drasalin.utils.Utils;

public class ForgetPwdStep2 extends BaseFragment implements View.OnClickListener{
	
	private View rootView;
	private String phone;
	private EditText codeInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.W, null);
		setupViews();
		return rootView;
	}
	
	private void setupViews(){
		TextView title = (TextView) rootView.findViewById(R.id.eI);
		codeInput = (EditText)rootView.findViewById(R.id.U);
		MultiUtils.setDrawables(context, codeInput, R.drawable.bz, 0);
		SelectorTextView resendCodeView = (SelectorTextView) rootView.findViewById(R.id.eO);
		resendCodeView.setCornerRadius(Utils.getInstance().dip2px(5, context), 0.0F);
		resendCodeView.setColors(MultiUtils.getColorArray(getResources()));
		TextView enterView = (TextView)rootView.findViewById(R.id.eE);
		resendCodeView.setOnClickListener(this);
		enterView.setOnClickListener(this);
		
		phone = ((ForgetPwdActivity)getActivity()).getMobile();
		// Masks only 11-character numbers, keeping the first three and last four, so 12345678901
		// becomes 123****8901. For any other length the layout's title text stays as it is.
		if(!TextUtils.isEmpty(phone) && phone.length() == 11){
			title.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) + "手机发送验证码\n请输入验证码");
		}
		
		// Runs on every view creation, because the code sent in step 1 counts as the first send.
		restartCodeCountdown(resendCodeView); 
	}
	
	/**
	 * 重置验证码
	 */
	final void restartCodeCountdown(SelectorTextView resendCodeView){
		// The button is disabled first. beginCodeTime is called before startCodeCountdown, which
		// is handed the button to update.
		resendCodeView.setEnabled(false);
		SharePreferencesUtils.beginCodeTime(context);
		SharePreferencesUtils.startCodeCountdown(context, resendCodeView, "");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.eO:
			v.setEnabled(false);
			RequestUtils.getInstance().requestForgotPasswordCode(context, phone, 
					new IRequest() {
				@Override
				public void onError() {
					v.setEnabled(true);
				}
				
				@Override
				public void onSuccess(BeanBase t) {
					// The button is re-enabled here, but restartCodeCountdown disables it again
					// right away, so it stays disabled while the countdown runs.
					v.setEnabled(true);
					restartCodeCountdown((SelectorTextView)v);
				}
				
				@Override
				public void onFail() {
					v.setEnabled(true);
				}
			});
			break;
		case R.id.eE:
			final String code = codeInput.getText().toString();
			// Only a code of exactly four characters is sent; anything else stops here with a
			// toast.
			if(TextUtils.isEmpty(code) || code.length() != 4){
				MultiUtils.showToast(context, "");
				return;
			}

			v.setEnabled(false);
			RequestUtils.getInstance().verifyCode(context, phone, code, new IRequest() {
				@Override
				public void onError() {
					v.setEnabled(true);
				}
				
				@Override
				public void onSuccess(BeanBase t) {
					v.setEnabled(true);
					
					((ForgetPwdActivity)getActivity()).showStep(2);
				}
				
				@Override
				public void onFail() {
					v.setEnabled(true);
				}
			});
			break;
		}
		
	}
}
