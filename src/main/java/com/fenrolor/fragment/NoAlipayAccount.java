package com.fenrolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.guaguahuode.dh.BindAlipayAccountEntranceActivity;
import com.fenrolor.guaguahuode.dh.R;

/**
 * Shown while no Alipay payout account is bound; its button leads to the binding screens. After
 * binding, AlipayAccount switches to the status page on resume.
 */
public class NoAlipayAccount extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's layout parameters are ignored.
		View rootView = inflater.inflate(R.layout.noalipay_account, null);
		rootView.findViewById(R.id.eE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result comes back to this fragment; it does not wait for one.
				startActivity(new Intent(context, BindAlipayAccountEntranceActivity.class));
			}
		});
		return rootView;
	}
}
