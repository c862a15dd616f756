/*
 * Shows four order lists in a ViewPager tied to a TabHost whose tabs hold empty placeholder views,
 * so the tab strip only drives and mirrors page changes through BasicTabIndictor. onCreate must
 * build the action bar, then the tabs, then the pager, since the indicator is handed the tabHost
 * created in initTabs. The pager's getItem creates the fragments and keeps them in fields. The
 * page listener uses those fields to call initViews, and the broadcast receiver uses them to pass
 * updated orders to the matching list. The receiver is registered on the first resume and removed
 * in onDestroy.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.base.MyListViewFragment;
import com.fenrolor.bean.NoPaymentOrderInfo;
import com.fenrolor.bean.TransportingOrderInfo;
import com.fenrolor.bean.WaitDeliverOrderInfo;
import com.fenrolor.fragment.CompleteOrdersFragment;
import com.fenrolor.fragment.NoPaymentOrdersFragment;
import com.fenrolor.fragment.TransportingOrdersFragment;
import com.fenrolor.fragment.WaitDeliverOrdersFragment;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.BasicTabIndictor;

public class Tab3Activity extends BaseActivity implements TabHost.TabContentFactory {

	private View contentView;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		contentView = getLayoutInflater().inflate(R.layout.G, null);
		setContentView(contentView);

		initActionBar();

		initTabs();

		initPager();
	}

	private void initPager() {
		BasicTabIndictor indicator = (BasicTabIndictor) findViewById(R.id.p);
		ViewPager pager = (ViewPager) findViewById(R.id.eY);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// Must match the four tabs added in initTabs.
				return 4;
			}

			@Override
			public Fragment getItem(int pos) {
				System.out.println("getItem:" + pos);
				MyListViewFragment fragment = null;
				if (pos == 0) {
					fragment = new NoPaymentOrdersFragment();
					noPaymentFragment = (NoPaymentOrdersFragment) fragment;
				} else if (pos == 1) {
					fragment = new WaitDeliverOrdersFragment();
					waitDeliverFragment = (WaitDeliverOrdersFragment) fragment;
				} else if (pos == 2) {
					fragment = new TransportingOrdersFragment();
					transportingFragment = (TransportingOrdersFragment) fragment;
				} else {
					fragment = new CompleteOrdersFragment();
					completeFragment = (CompleteOrdersFragment) fragment;
				}
				return fragment;
			}
		});

		indicator.setIndicatorColor(getResources().getColor(R.color.g));
		indicator.setViewPager(pager);

		indicator.setTabHost(tabHost);
		indicator.setOnPageSelected(new BasicTabIndictor.OnPageSelected() {

			@Override
			public void onPageSelected(int position) {
				// Selecting a page re-runs initViews on its fragment, and a page that has not been
				// built yet is skipped.
				if(position == 0 && noPaymentFragment != null){
					noPaymentFragment.initViews();
				}else if(position == 1 && waitDeliverFragment != null){
					waitDeliverFragment.initViews();
				}else if(position == 2 && transportingFragment != null){
					transportingFragment.initViews();
				}else if(position == 3 && completeFragment != null){
					completeFragment.initViews();
				}
			}
		});
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		// Four empty titles, one per pager page; the tabs get tags "tag0" to "tag3" and take their
		// content from createTabContent.
		String[] titles = new String[] { "", "", "", "" };

		for (int i = 0; i < titles.length; i++) {
			View tabView = getLayoutInflater().inflate(R.layout.bS, null);
			((TextView) tabView.findViewById(R.id.eI)).setText(titles[i]);
			tabHost.addTab(tabHost.newTabSpec("tag" + i).setIndicator(tabView).setContent(this));
		}
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String text = getResources().getString(R.string.bK);
		Integer drawable = R.drawable.fl;
		View.OnClickListener iconListener = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				startActivity(new Intent(context,MessageListActivity.class));
			}
		};
		MultiUtils.setupHeadBar(this, contentView, false, null, null, text, drawable, iconListener, null,
				null);
	}

	@Override
	public View createTabContent(String tag) {
		// Empty placeholder; the pages live in the ViewPager
		View v = new View(context);
		v.setMinimumHeight(0);
		v.setMinimumWidth(0);
		return v;
	}

	NoPaymentOrdersFragment noPaymentFragment;
	WaitDeliverOrdersFragment waitDeliverFragment;
	TransportingOrdersFragment transportingFragment;
	CompleteOrdersFragment completeFragment;

	private UpdateBroad updateReceiver;

	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps repeated resumes from registering a second receiver; onDestroy
		// clears the field after unregistering.
		if (updateReceiver == null) {
			updateReceiver = new UpdateBroad();
			IntentFilter filter = new IntentFilter();
			// Each action is a fragment's class name, the same string onReceive compares against.
			filter.addAction(NoPaymentOrdersFragment.class.getName());
			filter.addAction(WaitDeliverOrdersFragment.class.getName());
			filter.addAction(TransportingOrdersFragment.class.getName());
			filter.addAction(CompleteOrdersFragment.class.getName());
			registerReceiver(updateReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	class UpdateBroad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is read under the order-info class's name and cast to the type that
			// matches the action.
			String action = intent.getAction();
			if (action.equals(NoPaymentOrdersFragment.class.getName())) {
				NoPaymentOrderInfo info = (NoPaymentOrderInfo) intent.getSerializableExtra(NoPaymentOrderInfo.class
						.getName());
				if (noPaymentFragment != null) // a page the pager hasn't made yet loads fresh when made
					noPaymentFragment.updateOrder(info);
			} else if (action.equals(WaitDeliverOrdersFragment.class.getName())) {
				WaitDeliverOrderInfo info = (WaitDeliverOrderInfo) intent.getSerializableExtra(WaitDeliverOrderInfo.class
						.getName());
				if (waitDeliverFragment != null)
					waitDeliverFragment.updateOrder(info);
			} else if (action.equals(TransportingOrdersFragment.class.getName())) {
				TransportingOrderInfo info = (TransportingOrderInfo) intent.getSerializableExtra(TransportingOrderInfo.class
						.getName());
				if (transportingFragment != null)
					transportingFragment.updateOrder(info);
			}
		}

	}
}
