/*
 * Shows the user's profile tab: a header whose icon opens SettingActivity, rows that open
 * MyAccountActivity, MyInfoEditActivity and MyQudaoActivity, and the shop icon and name taken from
 * userDetail. onCreate inflates the layout and then runs initActionBar, initViews and initItems in
 * that order, since initViews binds the fields that initItems uses. The shop details are refreshed
 * on every resume and whenever an UPDATE_ACTION broadcast arrives.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.Utils;

public class Tab4Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action string that other code can broadcast to make this screen reload the shop icon and
	 * name; the receiver listens for it from the first resume on.
	 */
	public static final String UPDATE_ACTION = Tab4Activity.class.getName() + "update";

	private View contentView;

	@Bind(R.id.en)
	TextView levelView;
	@Bind(R.id.eS)
	TextView walletView;
	@Bind(R.id.eG)
	TextView logoutView;
	@Bind(R.id.dh)
	TextView arrowRight2;
	@Bind(R.id.dg)
	TextView arrowRight;
	@Bind(R.id.dG)
	TextView haView;
	
	@Bind(R.id.aH)
	ImageView shopIcon;
	@Bind(R.id.ez)
	TextView shopName;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		contentView = getLayoutInflater().inflate(R.layout.H, null);
		setContentView(contentView);

		initActionBar();
		initViews();
		initItems();
	}

	private void initViews() {
		// Fills the @Bind fields from this activity's layout; those fields are null before this
		// call.
		ButterKnife.bind(this);

		MultiUtils.setDrawables(context, arrowRight, 0, R.drawable.h);
		MultiUtils.setDrawables(context, arrowRight2, 0, R.drawable.h);
		
		findViewById(R.id.bx).setOnClickListener(this);
	}

	private void refreshShopInfo() {
		// Loads the shop image from userDetail at the avatar size that MultiUtils computes for
		// this context.
		MultiUtils.loadImageWithSize(context, shopIcon, userDetail.getShopImage(), MultiUtils.createAvatarSize(context));
		shopName.setText(userDetail.getShopName());
	}

	private void initItems() {
		MultiUtils.setDrawables(this, walletView, R.drawable.fq, R.drawable.h);
		MultiUtils.setDrawables(this, logoutView, R.drawable.fo, R.drawable.h);
		MultiUtils.setDrawables(this, levelView, R.drawable.bs, 0);

		walletView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		
		findViewById(R.id.bv).setOnClickListener(this);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String text = getResources().getString(R.string.bL);
		Integer drawable = R.drawable.bK;
		View.OnClickListener iconListener = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				startActivity(new Intent(context, SettingActivity.class));
			}
		};
		MultiUtils.setupHeadBar(this, contentView, false, null, null, text, drawable, iconListener, null,
				null);
	}

	@Override
	public void onClick(View v) {
		// Each case is the id of a view that got this listener in initViews or initItems.
		switch (v.getId()) {
		case R.id.eG:
			Utils.showToast(context, "");
			break;
		case R.id.bx:
			startActivity(new Intent(context, MyInfoEditActivity.class));
			break;
		case R.id.bv:
			startActivity(new Intent(context, MyQudaoActivity.class));
			break;
		case R.id.eS:
			startActivity(new Intent(context, MyAccountActivity.class));
			break;
		default:
			break;
		}
	}

	private UpdateBroad updateReceiver;

	@Override
	protected void onResume() {
		super.onResume();
		refreshShopInfo();
		// Registers only once per instance, so repeated resumes reuse the existing receiver.
		if (updateReceiver == null) {
			updateReceiver = new UpdateBroad();
			IntentFilter filter = new IntentFilter(UPDATE_ACTION);
			registerReceiver(updateReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	public class UpdateBroad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (UPDATE_ACTION.equals(intent.getAction())) {
				refreshShopInfo();
			}
		}

	}

}
