package com.fenrolor.guaguahuode.dh;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.fenrolor.adapter.MainTabAdapter;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.UpdateUserJpushId;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.SharePreferencesUtils;

/**
 * 主界面: hosts the four tab screens as embedded activities, in the order of MainTabAdapter's
 * titles, with MainTabAdapter as the tab bar. The "position" extra picks the tab shown.
 */
public class MainActivity extends BaseActivity {
	/**
	 * A new tab needs an entry here and in MainTabAdapter. An index past the end throws in
	 * selectTab.
	 */
	private static final Class<?>[] TABS = { Tab1Activity.class, Tab2Activity.class,
			Tab3Activity.class, Tab4Activity.class };

	private LocalActivityManager tabManager;
	private FrameLayout tabContent;
	private MainTabAdapter tabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash, login and register screens under this one are closed, so Back leaves the app
		for (BaseActivity activity : MultiUtils.getActivities()) {
			if (activity != this) {
				activity.finish();
			}
		}
		MultiUtils.setMainActivity(this);

		setContentView(R.layout.main_activity);
		// true keeps only one tab activity in the started state at a time.
		tabManager = new LocalActivityManager(this, true);
		// The tab screens always start afresh, so no saved state is handed on
		tabManager.dispatchCreate(null);
		tabContent = (FrameLayout) findViewById(R.id.main_tab_content);
		tabAdapter = new MainTabAdapter(context);
		GridView tabBar = (GridView) findViewById(R.id.main_tab_bar);
		tabBar.setAdapter(tabAdapter);
		tabBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectTab(position);
			}
		});
		selectTab(getIntent().getIntExtra("position", 0));

		uploadJpushId();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so later getIntent calls see the new "position" extra.
		setIntent(intent);
		selectTab(intent.getIntExtra("position", 0));
	}

	/**
	 * Shows the tab screen at index (0 to 3), starting it on its first visit.
	 */
	public void selectTab(int index) {
		Class<?> tab = TABS[index];
		// The class name is the id, so a tab already started is reused, not created again.
		View tabView = tabManager.startActivity(tab.getName(), new Intent(this, tab)).getDecorView();
		tabContent.removeAllViews();
		tabContent.addView(tabView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tabAdapter.setSelectedPosition(index);
	}

	/**
	 * Sends the push registration id MyReceiver saved, once per login.
	 */
	private void uploadJpushId() {
		final SharePreferencesUtils<UpdateUserJpushId> store = new SharePreferencesUtils<UpdateUserJpushId>(context);
		final UpdateUserJpushId jpushId = store.getObject(UpdateUserJpushId.class.getName());
		// Nothing to send when MyReceiver saved no id, or the id was already sent.
		if (jpushId == null || jpushId.isUpdate()) {
			return;
		}
		RequestUtils.getInstance().updateJpushId(context, userDetail.getShopId(), jpushId.getRegId(),
				new IRequest() {
					@Override
					public void onSuccess(BeanBase t) {
						// Marked only on success, so a failed upload is retried the next time this
						// screen is created.
						jpushId.setUpdate(true);
						store.saveObject(UpdateUserJpushId.class.getName(), jpushId);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing isFinishing lets the tab activities finish along with this one.
		tabManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		tabManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tabManager.dispatchDestroy(isFinishing());
	}
}
