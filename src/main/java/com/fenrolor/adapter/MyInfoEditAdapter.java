/*
 * Shows a fixed set of labelled rows for the logged-in user's shop details. Each title comes from
 * the array given to the constructor, and the value beside it comes from the user detail read from
 * shared preferences when the adapter is built. A row's position decides which strip layouts are
 * visible and which user field is shown. The title order must therefore match the field order:
 * address, then contact person, then phone.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.bean.UserDetail;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.adapter.CommonBaseAdapter;

public class MyInfoEditAdapter extends CommonBaseAdapter {
	private UserDetail userDetail;
	private String[] titles;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyInfoEditAdapter(Context context, String[] titles) {
		super(context);
		this.titles = titles;
		// The user detail is read once here and reused for every row; getItemView calls methods on
		// it, so it must not be null.
		userDetail = SharePreferencesUtils.getLoginUserInfo(context);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		return position < titles.length ? titles[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aG;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		LinearLayout up = holder.findView(LinearLayout.class, R.id.cV);
		LinearLayout down = holder.findView(LinearLayout.class, R.id.cW);
		LinearLayout allRound = holder.findView(LinearLayout.class, R.id.t);
		LinearLayout none = holder.findView(LinearLayout.class, R.id.u);
		TextView title = holder.findView(TextView.class, R.id.eI);
		TextView content = holder.findView(TextView.class, R.id.eN);
		// The first row shows the top strip and the plain strip, and the last row shows only the
		// all-round strip. Every row in between shows only the plain strip. With a single title,
		// position 0 matches first, so the last-row case is never reached.
		if (position == 0) {
			up.setVisibility(View.VISIBLE);
			down.setVisibility(View.GONE);
			allRound.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		} else if (position == titles.length - 1) {
			up.setVisibility(View.GONE);
			down.setVisibility(View.GONE);
			allRound.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
		} else {
			up.setVisibility(View.GONE);
			down.setVisibility(View.GONE);
			allRound.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}
		// The right-hand drawable is set only on a holder's first bind, because a recycled view
		// keeps it.
		if (holder.isFirstBind()) {
			MultiUtils.setDrawables(context, content, 0,
					R.drawable.h);
			holder.setFirstBind(false);
		}
		title.setText(titles[position]);

		// Positions beyond 2 leave the text null, so setText clears any value a recycled row still
		// shows.
		String text = null;
		if (position == 0) {
			text = userDetail.getShopDetailedAddress();
		} else if (position == 1) {
			text = userDetail.getShopLinkman();
		} else if (position == 2) {
			text = userDetail.getShopTel();
		}
		content.setText(text);
		return convertView;
	}
}
