/*
 * Shows the user's bound payout account in masked form and adapts the screen to the review status:
 * 0 pending, 1 approved, 2 rejected. When the account is approved, the two account rows become
 * clickable and a broadcast receiver is registered; either path opens a two-step confirmation that
 * sends the unbind request. On success the cached user is cleared, set to status 3 and saved, and
 * the parent switches to the empty-account view.
 */
package com.fenrolor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowExitOrderReason;
import com.fenrolor.popup.PopupWindowIcon;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;

public class AlipayAccountStatus extends BaseFragment {
	@Bind(R.id.eo) TextView reasonText;
	@Bind(R.id.eI) TextView titleText;
	@Bind(R.id.db) TextView alipayAccountText;
	@Bind(R.id.dc) TextView alipayNameText;
	@Bind(R.id.eE) TextView submitText;
	@Bind(R.id.aY) LinearLayout alipayAccountLayout;
	@Bind(R.id.aZ) LinearLayout alipayNameLayout;
	@Bind(R.id.aI) ImageView statusImage;
	View rootView;
	
	/**
	 * Created only the first time an approved status is shown, and unregistered in onDestroy.
	 */
	private UnbindAccount unbindReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.U, null);
		refreshViews();
		
		return rootView;
	}
	
	private void refreshViews(){
		ButterKnife.bind(this, rootView);
		
		// Any value other than 0, 1 or 2 leaves visibility and enabled state as the layout defines
		// them. The account text below is still filled.
		Integer status = userInfo.getExamine();
		if (status == 0) {
			titleText.setText("当前绑定账号:");
			reasonText.setVisibility(View.INVISIBLE);
			submitText.setVisibility(View.INVISIBLE);
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.fu);
			
			alipayAccountLayout.setEnabled(false);
			alipayNameLayout.setEnabled(false);
		} else if (status == 1) {
			titleText.setText("当前绑定账号:");
			reasonText.setVisibility(View.INVISIBLE);
			submitText.setVisibility(View.INVISIBLE);
			statusImage.setVisibility(View.INVISIBLE);
			
			alipayAccountLayout.setEnabled(true);
			alipayNameLayout.setEnabled(true);
			
			registerUnbindReceiver();
		} else if (status == 2) {
			titleText.setText("提交绑定的账号:");
			reasonText.setVisibility(View.VISIBLE);
			submitText.setVisibility(View.VISIBLE);
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.ft);
			
			alipayAccountLayout.setEnabled(false);
			alipayNameLayout.setEnabled(false);
		}
		
		String alipayAccount = userInfo.getAlipayAccount();
		String alipayName = userInfo.getAlipayName();
		// Both values must be present for either one to be shown; otherwise both fields are
		// cleared.
		if (!TextUtils.isEmpty(alipayAccount)
				&& !TextUtils.isEmpty(alipayName)) {
			StringBuffer maskedAccount = new StringBuffer();
			// Keeps the first and last three characters and stars the middle, so "abcdefghij"
			// becomes abc****hij. An account of 4 to 6 characters shows only its first three, and
			// one of 3 or fewer shows nothing.
			if (alipayAccount.length() > 3) {
				maskedAccount.append(alipayAccount.substring(0, 3));
				
			}
			if (alipayAccount.length() > 6) {
				for (int i = 3; i < alipayAccount.length() - 3; i++) {
					maskedAccount.append("*");
				}
				maskedAccount.append(alipayAccount.substring(alipayAccount.length() - 3));
			}
			alipayAccountText.setText(maskedAccount.toString());
			
			// Keeps the first character and, from three characters on, also the last, with one
			// star per hidden character: a two-character name becomes X*, and a four-character
			// name becomes X**Y.
			if (alipayName.length() == 1) {
				alipayNameText.setText(alipayName);
			} else if (alipayName.length() == 2) {
				alipayNameText.setText(alipayName.substring(0, 1) + "*");
			} else {
				StringBuffer maskedName = new StringBuffer();
				maskedName.append(alipayName.substring(0, 1));
				for (int i = 1; i < alipayName.length() - 1; i++) {
					maskedName.append("*");
				}
				maskedName.append(alipayName.substring(alipayName.length() - 1));
				alipayNameText.setText(maskedName.toString());
			}
		} else {
			alipayAccountText.setText("");
			alipayNameText.setText("");
		}
	}
	
	/**
	 * Index 1 makes the parent open the fill-in activity. This button is visible only for status
	 * 2.
	 */
	@OnClick(R.id.eE)
	void onSubmitClick(){
		((AlipayAccount)getParentFragment()).switchFragment(1);
	}
	
	@OnClick(R.id.aY)
	void onAlipayAccountClick(){
		showUnbindPopup();
	}
	
	@OnClick(R.id.aZ)
	void onAlipayNameClick(){
		showUnbindPopup();
	}
	
	/**
	 * Two confirmations are needed. The icon popup's confirm opens the exit-notice popup, and only
	 * that popup's confirm sends the request; cancelling either one does nothing.
	 */
	private void showUnbindPopup(){
		PopupWindowIcon.showWithPop(context, rootView, new IPop() {
			
			@Override
			public void onConfirm(Object t) {
				PopupWindowExitOrderReason.showExitNotice(context, rootView, new IPop() {
					
					@Override
					public void onConfirm(Object t) {
						RequestUtils.getInstance().unbindAlipay(context, userInfo.getShopId(), new IRequest() {

							@Override
							public void onFail() {
								
							}

							@Override
							public void onError() {

							}

							@Override
							public void onSuccess(BeanBase t) {
								// Code 0 means success. The local user is cleared and persisted,
								// so the parent's refresh on its next resume also lands on the
								// empty-account view.
								if (t.getCode() == 0) {
									MultiUtils.showToast(context, "解除绑定成功!");
									userInfo.setAlipayAccount(null);
									userInfo.setAlipayName(null);
									userInfo.setExamine(3);
									SharePreferencesUtils.setLoginUserInfo(context, userInfo);
									
									((AlipayAccount)getParentFragment()).switchFragment(0);
								} else {
									MultiUtils.showToast(context, t.getMsg());
								}
							}
						});
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
	
	/**
	 * The null check stops repeated refreshes from registering a second receiver. The action is
	 * this class's fully qualified name, so a sender must use exactly that action.
	 */
	private void registerUnbindReceiver(){
		if (unbindReceiver == null) {
			unbindReceiver = new UnbindAccount();
			getActivity().registerReceiver(unbindReceiver, new IntentFilter(AlipayAccountStatus.class.getName()));
		}
	}
	
	class UnbindAccount extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AlipayAccountStatus.class.getName())) {
				showUnbindPopup();
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (unbindReceiver != null) {
			getActivity().unregisterReceiver(unbindReceiver);
		}
	}
}
