/*
 * Shows the details of one ShouZhiInfo record passed in the intent. initActionBar reads the
 * record, sets the titles, date and amount, and uses the payment flag to decide whether the
 * product list is shown. loadDetails then fetches the merchant name, order number and goods list
 * from the server using the record's mbid and payment flag. onCreate keeps the needed order: views
 * are bound first, initActionBar assigns shouZhiInfo, and only then can loadDetails read it.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrolor.adapter.ShouZhiDetailsAdapter;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.bean.ShouZhiDetailsInfo;
import com.fenrolor.bean.ShouZhiInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class ShouZhiDetailsActivity extends BaseActivity {
	@Bind(R.id.eI)
	TextView tv_title;

	@Bind(R.id.eJ)
	TextView tv_title2;

	@Bind(R.id.dO)
	TextView tv_moneyTitle;

	@Bind(R.id.du)
	TextView tv_dateTitle;

	@Bind(R.id.eT)
	TextView tv_who;

	@Bind(R.id.dN)
	TextView tv_money;

	@Bind(R.id.dU)
	TextView tv_orderNumber;

	@Bind(R.id.dt)
	TextView tv_date;

	@Bind(R.id.bF)
	ListView listView;

	private View rootView;
	/**
	 * Assigned from the intent under the ShouZhiInfo class name key in initActionBar; null until
	 * that runs.
	 */
	private ShouZhiInfo shouZhiInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(
				R.layout.C, null);
		setContentView(rootView);
		bindViews();
		initActionBar();
		loadDetails();
	}

	private void loadDetails() {
		// The loading indicator is hidden again in every callback, onStart included.
		MultiUtils.showDownloading(context);
		RequestUtils.getInstance().getShouZhiDetails(context, shouZhiInfo.getMbid(),
				shouZhiInfo.getPaymentFlg(), new IRequest() {

					@Override
					public void onStart() {
						MultiUtils.hideDownloading(context);
					}

					@Override
					public void onSuccess(BeanBase response) {
						MultiUtils.hideDownloading(context);

						ShouZhiDetailsInfo data = (ShouZhiDetailsInfo) response
								.getData();
						// A null payload leaves the screen as initActionBar filled it, with no
						// merchant, order number or list.
						if (data != null) {
							showDetails(data);
						}
					}

					@Override
					public void onError() {
						MultiUtils.hideDownloading(context);
					}
				});
	}

	protected void showDetails(ShouZhiDetailsInfo data) {
		tv_who.setText(data.getMerchantName());
		tv_orderNumber.setText(data.getOrderId());
		ArrayList<ProductInfo> products = data.getGoodsDetail();
		// Without a goods list no adapter is set, so the list stays empty.
		if (products != null) {
			listView.setAdapter(new ShouZhiDetailsAdapter(context,
					products));
		}
	}

	private void bindViews() {
		ButterKnife.bind(this);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		shouZhiInfo = (ShouZhiInfo) getIntent().getSerializableExtra(
				ShouZhiInfo.class.getName());
		String barTitle = "";
		String title = "";
		String dateTitle = "";
		String moneyTitle = "";
		// Only flag 1 shows the second title and the list; flags 0 and 2 hide them, and any other
		// value keeps the layout's visibility and the initial titles.
		switch (shouZhiInfo.getPaymentFlg()) {
		case 0:
			barTitle = "";
			title = "";
			dateTitle = "";
			moneyTitle = "";
			tv_title2.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			barTitle = "";
			title = "";
			dateTitle = "";
			moneyTitle = "";
			tv_title2.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			break;
		case 2:
			barTitle = "";
			title = "";
			dateTitle = "";
			moneyTitle = "";
			tv_title2.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.INVISIBLE);
			break;
		}
		MultiUtils.setupHeadBar(this, rootView, true, null, null, barTitle,
				null, null, null, null);
		tv_dateTitle.setText(dateTitle);
		tv_moneyTitle.setText(moneyTitle);
		tv_title.setText(title);
		// Date and amount come from the intent record, not the server reply, so they appear before
		// loadDetails returns.
		tv_date.setText(MultiUtils.formatTime(shouZhiInfo.getBalanceTime()));
		tv_money.setText(shouZhiInfo.getTotalAmount() + "");
	}
}
