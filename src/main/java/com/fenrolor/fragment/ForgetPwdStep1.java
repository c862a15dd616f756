/*
 * First step of password recovery. It validates the entered phone number and asks the server to
 * send a recovery code. On success it stores the number in ForgetPwdActivity and moves the
 * activity to step 1, where ForgetPwdStep2 reads the number back. The button is disabled while the
 * request is in flight and re-enabled in all three callbacks.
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
import com.drasalin.utils.Utils;

public class ForgetPwdStep1 extends BaseFragment {
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.V, null);
		setupViews();
		
		return rootView;
	}
	
	private void setupViews(){
		final EditText phoneInput = (EditText)rootView.findViewById(R.id.S);
		MultiUtils.setDrawables(context, phoneInput, R.drawable.Z, 0);
		
		final TextView smsHintText = (TextView)rootView.findViewById(R.id.dH);
		MultiUtils.setDrawable(context, smsHintText, R.drawable.T, 14, 14);
		
		rootView.findViewById(R.id.eE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final String phone = phoneInput.getText().toString();
				// An empty field, or one that fails Utils.isMobileNumber, stops here before any
				// request is sent.
				if(TextUtils.isEmpty(phone) || !Utils.isMobileNumber(phone)){
					MultiUtils.showToast(context, "");
					return;
				}
				
				v.setEnabled(false);
				RequestUtils.getInstance().requestForgotPasswordCode(context, phone, new IRequest() {
					
					@Override
					public void onError() {
						v.setEnabled(true);
					}
					
					@Override
					public void onSuccess(BeanBase t) {
						// setMobile runs before showStep(1) so that the number is already stored
						// when the next step reads it during its setup.
						v.setEnabled(true);
						
						((ForgetPwdActivity)getActivity()).setMobile(phone);
						((ForgetPwdActivity)getActivity()).showStep(1);
					}
					
					@Override
					public void onFail() {
						v.setEnabled(true);
					}
				});
				
			}
		});
	}
}
