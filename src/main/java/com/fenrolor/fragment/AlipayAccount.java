/*
 * Hosts the payout-account screen. Each time the fragment resumes, it reads the cached user's
 * account and review status and swaps one child fragment into a single container: either the
 * empty-account view or the status view. Index 1 instead opens the fill-in activity, which the
 * status child uses for resubmission.
 */
package com.fenrolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.guaguahuode.dh.AlipayAccountFillinActivity;
import com.fenrolor.guaguahuode.dh.R;

public class AlipayAccount extends BaseFragment {
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.S, null);
		
		return rootView;
	}
	
	private void refreshContent(){
		// An empty account, or status 3 (set after a successful unbind), shows the empty-account
		// view. Statuses 0, 2 and 1 all end in the same status fragment, which reads the status
		// itself. Any other value leaves the container unchanged.
		if (TextUtils.isEmpty(userInfo.getAlipayAccount())
				|| userInfo.getExamine() == 3) {
			switchFragment(0);
		} else {
			if(userInfo.getExamine() == 0){	//待审核
				switchFragment(2);
			}else if(userInfo.getExamine() == 2){		//审核失败
				switchFragment(3);
			}else if(userInfo.getExamine() == 1){	//审核成功
				switchFragment(4);
			}
			
		}
	}
	
	public void switchFragment(int index){
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		switch (index) {
		case 0:
			ft.replace(R.id.Z, new NoAlipayAccount()).commit();
			break;
		case 1:	// resubmit a rejected account
			startActivity(new Intent(context, AlipayAccountFillinActivity.class));
			break;
		case 2:
			ft.replace(R.id.Z, new AlipayAccountStatus()).commit();
			break;
		case 3:
			ft.replace(R.id.Z, new AlipayAccountStatus()).commit();
			break;
		case 4:
			ft.replace(R.id.Z, new AlipayAccountStatus()).commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshContent();
	}
}
