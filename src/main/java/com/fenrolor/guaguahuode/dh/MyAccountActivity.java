/*
 * On create, the activity places the AlipayAccount fragment and sends two requests: one for the
 * balance and one to refresh the member. The balance fills the header view added in initActionBar.
 * The refreshed member is copied into the stored user, and the Alipay fragment is replaced again
 * so it shows the new data. The records list pages like the other lists: page 1 replaces the rows
 * and later pages append.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.ShouZhiAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.ShouZhiInfo;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.bean.WalletInfo;
import com.fenrolor.fragment.AlipayAccount;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;

import java.util.ArrayList;

/**
 * 我的账户: the balance, the Alipay payout account (AlipayAccount) and the income and expense
 * records, paged.
 */
public class MyAccountActivity extends MyListViewActivity {

	ArrayList<ShouZhiInfo> records;
	ShouZhiAdapter adapter;
	private TextView balanceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAlipayAccount();
		loadAccount();
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		String title = getResources().getString(R.string.myaccount_title);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);

		// The header is inflated without a parent and inserted at index 1 of the root
		// LinearLayout, with height 0 and weight 1, so it takes a share of the leftover height.
		View header = getLayoutInflater().inflate(R.layout.myaccount_header, null);
		balanceView = (TextView) header.findViewById(R.id.myaccount_balance);
		((LinearLayout) rootView).addView(header, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	private void showAlipayAccount() {
		// replace swaps out any fragment already in the container, so a second call shows a fresh
		// AlipayAccount instead of stacking one. commitAllowingStateLoss lets the commit run even
		// after state is saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.myaccount_alipay, new AlipayAccount()).commitAllowingStateLoss();
	}

	/**
	 * Reads the balance, and refreshes the cached user so the Alipay review status is current.
	 */
	private void loadAccount() {
		RequestUtils.getInstance().getWalletInfo(context, userDetail.getShopId(), new IRequest() {
			@Override
			public void onSuccess(BeanBase t) {
				WalletInfo wallet = (WalletInfo) t.getData();
				// A null payload leaves the balance text as it was.
				if (wallet != null) {
					balanceView.setText(wallet.getBalance());
				}
			}
		});
		RequestUtils.getInstance().refreshMember(context, userDetail.getShopId(), new IRequest() {
			@Override
			public void onSuccess(BeanBase t) {
				UserInfo info = (UserInfo) t.getData();
				// Skipped when the reply is empty or the activity is finishing.
				if (info != null && !isFinishing()) {
					// The reply is copied first, then userDetail is saved as the login user, and
					// only then is the fragment rebuilt to read the new values.
					SharePreferencesUtils.copyFromUserInfo(info);
					SharePreferencesUtils.setLoginUserInfo(context, userDetail);
					showAlipayAccount();
				}
			}
		});
	}

	@Override
	public void initListView() {
		super.initListView();
		records = new ArrayList<ShouZhiInfo>();
		adapter = new ShouZhiAdapter(context, records);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		super.loadData();
		RequestUtils.getInstance().getShouZhiList(context, userDetail.getShopId(), pageIndex, pageSize,
				new IRequest() {

					@Override
					public void onSuccess(BeanBase response) {
						@SuppressWarnings("unchecked")
						ArrayList<ShouZhiInfo> page = (ArrayList<ShouZhiInfo>) response.getData();
						// Page 1 clears the old records first; later pages append. For example,
						// page 2 follows page 1's rows.
						if (pageIndex == 1) {
							records.clear();
						}
						records.addAll(page);
						adapter.notifyDataSetChanged();
						// Passes the page's row count and the empty-list text to the base class.
						onLoadResult(page.size(), "暂无收支记录");
					}

					@Override
					public void onError() {
						showNetworkError();
					}
				});
	}
}
