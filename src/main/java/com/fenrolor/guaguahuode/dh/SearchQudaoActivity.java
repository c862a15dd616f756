/*
 * Finds a wholesaler by mobile number and shows at most one result. initActionBar swaps the header
 * for a search bar and routes both the button and the keyboard search action to checkAndSearch.
 * checkAndSearch only calls search when Utils.isMobileNumber accepts the text. search sends the
 * number and fills businessList, which the adapter shares, with the single returned BusinessInfo.
 * The first load sends no request.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.SearchQudaoAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.SoftInputUtils;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

/**
 * 渠道搜索:通过手机号码搜索批发商
 */
public class SearchQudaoActivity extends MyListViewActivity implements
		View.OnClickListener {

	/**
	 * 搜索渠道编辑框
	 */
	EditText searchEdit;

	/**
	 * 渠道列表适配器
	 */
	SearchQudaoAdapter adapter;

	/**
	 * 渠道列表数据
	 */
	ArrayList<BusinessInfo> businessList;

	@Override
	public void initActionBar() {
		super.initActionBar();

		((LinearLayout) rootView).removeViewAt(0);
		View view = getLayoutInflater().inflate(R.layout.layout_search_title, null);
		((LinearLayout) rootView).addView(view, 0);

		SelectorImageView backButton = (SelectorImageView) findViewById(R.id.iv_back);
		backButton.setImageResources(new int[]{R.drawable.ic_back_default, R.drawable.ic_back_selected});
		backButton.setOnClickListener(this);

		findViewById(R.id.tv_search).setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							checkAndSearch(searchEdit);
						}

						// Returning false keeps the editor's default handling of the search
						// action.
						return false;
					}
				});
	}

	@Override
	public void initListView() {
		super.initListView();

		businessList = new ArrayList<BusinessInfo>();
		adapter = new SearchQudaoAdapter(context, businessList, rootView);
		listView.setAdapter(adapter);

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SoftInputUtils.hideSoftInput(rootView, context);
				// The touch is not consumed, so the list still scrolls after the keyboard is
				// hidden.
				return false;
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();

		// No request happens on first load; a count of 0 with an ideographic space as the message
		// leaves the empty view blank.
		onLoadResult(0, "\u3000");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_search:
				checkAndSearch(v);
				break;
		}
	}

	/**
	 * 验证并进入搜索
	 */
	private void checkAndSearch(View v) {
		// Anything Utils.isMobileNumber rejects only shows a toast asking for an 11-digit mobile
		// number.
		if (Utils.isMobileNumber(searchEdit.getText().toString())) {
			if (v instanceof EditText
					&& SoftInputUtils.hideSoftInput(searchEdit, context)) {
				search();
			} else {
				search();
			}
		} else {
			MultiUtils.showToast(context, "请输入11位有效手机号码!");
		}
	}

	/**
	 * 初始化相关内容并获取数据
	 */
	private void search() {
		SoftInputUtils.hideSoftInput(searchEdit, context);

		RequestUtils.getInstance().searchAdmin(context,
				searchEdit.getText().toString(), new IRequest() {
					@Override
					public void onEmpty() {

						// onEmpty leaves businessList untouched and does not notify the adapter,
						// so an earlier result stays on screen.
						onLoadResult(0, "未找到对应的批发商");
					}

					@Override
					public void onSuccess(BeanBase data) {
						BusinessInfo business = (BusinessInfo) data.getData();
						// Clearing first means each search replaces the previous one, so the list
						// never holds more than one entry.
						businessList.clear();
						if (business != null) {
							businessList.add(business);
							// The count reported to onLoadResult is 1 or 0, matching the list
							// size.
							onLoadResult(1, "未找到对应的批发商");
						} else {
							onLoadResult(0, "未找到对应的批发商");
						}

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFinish() {
						showNetworkError();
					}
				});
	}
}
