package com.fenrolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrolor.base.BaseFragment;
import com.fenrolor.guaguahuode.dh.FillInInfomationActivity;
import com.fenrolor.guaguahuode.dh.MainActivity;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;

/**
 * 引导页的一页: shows the image named by "path" ("drawable://" + resource id); the page with
 * "show" set also shows the button that leaves the guide.
 */
public class GuidePageFrgment extends BaseFragment {
	private static final String DRAWABLE_SCHEME = "drawable://";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.guide_page_fragment, null);
		Bundle args = getArguments();

		String path = args.getString("path");
		((ImageView) rootView.findViewById(R.id.guide_page_image)).setImageResource(
				Integer.parseInt(path.substring(DRAWABLE_SCHEME.length())));

		View enterView = rootView.findViewById(R.id.eE);
		// A missing "show" flag reads as false, so the button stays hidden.
		enterView.setVisibility(args.getBoolean("show") ? View.VISIBLE : View.GONE);
		enterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
		return rootView;
	}

	/**
	 * Routes as the launch page does once the guide has been seen: login or register without a
	 * shop id, the shop form without a shop name, otherwise the main screen.
	 */
	private void enter() {
		if (!MultiUtils.checkLogin(getActivity(), userInfo)) {
			if (TextUtils.isEmpty(userInfo.getShopName())) {
				startActivity(new Intent(context, FillInInfomationActivity.class));
			} else {
				startActivity(new Intent(context, MainActivity.class));
			}
		}
		// The guide closes on every path, so Back does not return to it.
		getActivity().finish();
	}
}
