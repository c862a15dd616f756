package com.fenrolor.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenrolor.bean.UserDetail;
import com.fenrolor.utils.SharePreferencesUtils;

/**
 * Base fragment: holds its activity as context and the saved login user, both set on attach so
 * they are there before onCreate and onCreateView.
 */
public class BaseFragment extends Fragment {
	/**
	 * Null until onAttach, and still the old activity after a detach.
	 */
	public Context context;
	public UserDetail userInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The same cached object BaseActivity reads, so changes made on other screens are seen.
		userInfo = SharePreferencesUtils.getLoginUserInfo(context);
	}
}
