/*
 * Lets the user search goods by barcode or name and lists them grouped under their merchants.
 * initActionBar swaps the page header for a search bar, reads the optional "aid" and
 * "goodsContent" extras, and wires the search button and keyboard action to checkAndSearch.
 * initListView creates productList and its adapter, which share the list. loadData dereferences
 * searchEdit, which only initActionBar assigns, so it relies on that running first. search sends
 * the text with the shop id, aid, pageIndex and pageSize, then flattens each merchant's goods into
 * productList.
 */
package com.fenrolor.guaguahuode.dh;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.SearchProductAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.BusinessPSInfo;
import com.fenrolor.bean.SearchProductInfo;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.SoftInputUtils;

import java.util.ArrayList;

public class SearchProductActivity extends MyListViewActivity implements View.OnClickListener {

	/**
	 * 搜索商品编辑框
	 */
	EditText searchEdit;

	/**
	 * 商品列表适配器
	 */
	SearchProductAdapter adapter;

	/**
	 * 商品列表数据
	 */
	ArrayList<SearchProductInfo> productList;

	/**
	 * Taken from the "aid" extra, which may be null when absent, and passed unchanged to every
	 * search request.
	 */
	private String aid;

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
		searchEdit.setHint("输入条形码或商品名称");
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] filters = new InputFilter[1];
		// Caps the search text at 50 characters.
		filters[0] = new InputFilter.LengthFilter(50);
		searchEdit.setFilters(filters);
		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							checkAndSearch(searchEdit);
						}

						// Returning false leaves the editor's default handling of the action in
						// place.
						return false;
					}
				});

		aid = getIntent().getStringExtra("aid");

		String name = getIntent().getStringExtra("goodsContent");
		// Prefilled text makes loadData search straight away instead of showing an empty list.
		if (!TextUtils.isEmpty(name)) {
			searchEdit.setText(name);
		}
	}

	@Override
	public void initListView() {
		super.initListView();

		productList = new ArrayList<SearchProductInfo>();
		adapter = new SearchProductAdapter(context, rootView, productList);
		listView.setAdapter(adapter);

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SoftInputUtils.hideSoftInput(rootView, context);
				// Returning false hides the keyboard on any touch without consuming the event, so
				// scrolling and item clicks still work.
				return false;
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		// the first load (with a scanned text), pull-to-refresh and load-more search the current text
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			search();
			return;
		}
		// With no text no request is sent; the load is closed with a count of 1 and an empty
		// message, and load-more is switched off.
		onLoadResult(1, "");
		listView.setLoadMoreEnabled(false);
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
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			if (v instanceof EditText
					&& SoftInputUtils.hideSoftInput(searchEdit, context)) {
				search();
			} else {
				search();
			}
		} else {
			MultiUtils.showToast(context, "请输入条形码或商品名称!");
		}
	}

	/**
	 * 初始化相关内容并获取数据
	 */
	private void search() {
		SoftInputUtils.hideSoftInput(searchEdit, context);

		RequestUtils.getInstance().searchAdminGoods(context,
				userDetail.getShopId(), aid, searchEdit.getText().toString(),
				pageIndex, pageSize,
				new IRequest() {
					@Override
					public void onEmpty() {
						// Only the first page clears stale rows; an empty later page keeps what
						// was already loaded.
						if (pageIndex == 1) {
							productList.clear();
							adapter.notifyDataSetChanged();
						}

						onLoadResult(0, "没有搜到相关的产品");
					}

					@Override
					public void onSuccess(BeanBase data) {
						// Raw cast: data must hold a list of BusinessPSInfo, or the loop throws
						// ClassCastException.
						ArrayList<BusinessPSInfo> list = (ArrayList) data
								.getData();
						if (pageIndex == 1) {
							productList.clear();
						}

						for (BusinessPSInfo psinfo : list) {
							// One BusinessInfo is built per merchant and shared by all of that
							// merchant's goods.
							BusinessInfo info = new BusinessInfo();
							info.setAid(psinfo.getAid());
							info.setAmobile(psinfo.getAmobile());
							info.setPhone(psinfo.getPhone());
							info.setLinkMan(psinfo.getLinkMan());
							info.setMerchantName(psinfo.getMerchantName());
							info.setAddress(psinfo.getAddress());
							info.setAdminLogo(psinfo.getAdminLogo());

							for (SearchProductInfo product : psinfo
									.getGoodsDetail()) {
								product.setBusinessInfo(info);

								product.setBusinessName(psinfo
										.getMerchantName());
								productList.add(product);
							}
						}

						adapter.notifyDataSetChanged();

						// The count reported is the number of merchants, not products: two
						// merchants with five goods each add 10 rows but report 2.
						onLoadResult(list.size(), "没有搜到相关的产品");
					}

					@Override
					public void onFinish() {
						showNetworkError();
					}
				});
	}
}
