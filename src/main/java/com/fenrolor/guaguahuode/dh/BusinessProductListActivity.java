/*
 * Lists one merchant's goods page by page, under a header with the merchant's logo, its name and
 * counts of new and discounted goods. initActionBar swaps in a custom title bar. initListView
 * builds the header, reads the BusinessInfo extra and sets up the adapter over productList.
 * loadData fetches a page using filterType, filterValue and pageIndex. Tapping the right title
 * loads categories into a filter popup, whose choice resets to page 1 and reloads. Other taps go
 * back, open search or open the merchant's basic info.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrolor.adapter.BusinessProductListAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessDetailsInfo;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowFilterProduct;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.IRequestDetail;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;

import java.util.ArrayList;

public class BusinessProductListActivity extends MyListViewActivity implements
        View.OnClickListener {
    BusinessProductListAdapter adapter;
    private TextView newProductCount;
    private TextView discountCount;
    private BusinessInfo businessInfo;
    @Bind(R.id.er)
    TextView rightTitle;
    /**
     * Backing list shared with the adapter. loadData changes it in place and then notifies the
     * adapter, so it must not be replaced after initListView.
     */
    ArrayList<ProductInfo> productList;
    BusinessDetailsInfo details;
    /**
     * Default filter: an empty type with value "0". A confirmed popup choice overwrites both
     * fields, and a cleared choice restores these defaults.
     */
    String filterType = "";
    String filterValue = "0";
    @Bind(R.id.ax)
    SelectorImageView imageLeft;

    @Bind(R.id.bw)
    LinearLayout searchLayout;

    @Override
    public void initActionBar() {
        super.initActionBar();
        ((LinearLayout) parent).removeViewAt(0);
        // The base title bar at index 0 of parent has just been removed. This layout takes its
        // place at index 0, and initTitleBar then binds views that exist only in it.
        View titleBar = getLayoutInflater().inflate(R.layout.b, null);
        ((LinearLayout) parent).addView(titleBar, 0);
        initTitleBar();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Drops the cached response stored under this merchant's aid so the refresh does not reuse
        // it. The step is skipped while businessInfo has not been read yet.
        if (businessInfo != null)
            RequestUtils.getInstance().getCache()
                    .remove(businessInfo.getAid());
    }

    private void initTitleBar() {
        // Binds rightTitle, imageLeft and searchLayout, all of which live in the title bar just
        // inserted, so it has to run after that insertion.
        ButterKnife.bind(this);

        imageLeft.setImageResources(new int[]{R.drawable.g, R.drawable.f});
        imageLeft.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void initListView() {
        super.initListView();
        productList = new ArrayList<ProductInfo>();
        View headerView = getLayoutInflater().inflate(R.layout.bY, null);
        // The header takes the list's first row, and the adapter's product rows follow it.
        listView.addHeaderView(headerView);
        bindHeader(headerView);
        adapter = new BusinessProductListAdapter(context, parent, productList);
        listView.setAdapter(adapter);
    }

    private void bindHeader(View headerView) {
        ImageView logoView = (ImageView) headerView.findViewById(R.id.ar);
        TextView name = (TextView) headerView.findViewById(R.id.di);
        newProductCount = (TextView) headerView.findViewById(R.id.dQ);
        discountCount = (TextView) headerView.findViewById(R.id.dy);

        // Read here rather than in initActionBar, so businessInfo is set once initListView has
        // run. loadData and onClick dereference it.
        businessInfo = (BusinessInfo) getIntent().getSerializableExtra(
                BusinessInfo.class.getName());
        MultiUtils.loadImage(context, logoView, businessInfo.getAdminLogo());
        name.setText(businessInfo.getMerchantName());
        // The R.id.bB view in the header opens BusinessBasicInfoActivity through onClick.
        headerView.findViewById(R.id.bB).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Sends the current filter and paging fields. The callback checks pageIndex again: page 1
        // replaces the list, and later pages append to it.
        RequestUtils.getInstance().getAdminGoodsDetail(context,
                userDetail.getShopId(), businessInfo.getAid(), filterType,
                filterValue, pageIndex, pageSize, new IRequest() {

                    @Override
                    public void onSuccess(BeanBase model) {
                        if (pageIndex == 1) productList.clear();
                        details = (BusinessDetailsInfo) model.getData();
                        if (details != null
                                && details.getGoodsDetail() != null) {
                            productList.addAll(details.getGoodsDetail());
                            // The base class receives the number of items on this page, with the
                            // message to show when the list is empty.
                            onLoadResult(details.getGoodsDetail().size(),
                                    "暂无产品上线");
                        } else
                            onLoadResult(0, "暂无产品上线");

                        adapter.notifyDataSetChanged();
                        // Updates the header counts only when this response is for page 1.
                        showHeaderCounts();
                    }

                    @Override
                    public void onError() {
                        showNetworkError();
                    }

                    @Override
                    public void onEmpty() {
                        // An empty first page, such as a filter with no goods, also empties the list.
                        if (pageIndex == 1) {
                            productList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        onLoadResult(0, "暂无产品上线");
                    }
                });
    }

    protected void showHeaderCounts() {
        // The counts come from the page 1 response; later pages leave the header as it is. For
        // example, a countNew of 5 shows "5件新品上架".
        if (details != null && pageIndex == 1) {
            newProductCount.setText(new StringBuilder(details.getCountNew()
                    .toString()).append("件新品上架").toString());
            discountCount.setText(new StringBuilder(details.getDiscount()
                    .toString()).append("件商品限时折扣").toString());
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ax:
                onBackPressed();
                break;
            case R.id.er:
                // The merchant's categories are fetched on every tap. Only a successful result
                // opens the popup; empty or error results do nothing.
                RequestUtils.getInstance().getCategories(context,
                        businessInfo.getAid(),
                        new IRequestDetail<ArrayList<OpenArea>>() {

                            @Override
                            public void onEmpty() {

                            }

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess(ArrayList<OpenArea> model) {
                                showFilterPopup(model);
                            }
                        });

                break;
            case R.id.bw:
                // Search receives the merchant's aid under the plain key "aid", not the class-name
                // key.
                intent = new Intent(context, SearchProductActivity.class);
                intent.putExtra("aid", businessInfo.getAid());
                startActivity(intent);
                break;

            case R.id.bB:
                intent = new Intent(context, BusinessBasicInfoActivity.class);
                intent.putExtra(BusinessInfo.class.getName(), businessInfo);
                startActivity(intent);
                break;
        }
    }

    private void showFilterPopup(ArrayList<OpenArea> model) {
        PopupWindowFilterProduct.showAreaFilter(context,
                parent.findViewById(R.id.aW), model, new IPop() {

                    @Override
                    public void onConfirm(Object data) {
                        // selection arrives as "type&value"
                        if (data != null && !TextUtils.isEmpty((String) data)) {
                            // split drops trailing empty parts, so "cat&12" sets type "cat" and
                            // value "12". "cat&" yields one part and "a&b&c" yields three. Both
                            // keep the previous filter but still reload.
                            String[] parts = ((String) data).split("&");
                            if (parts != null && parts.length == 2) {
                                filterType = parts[0];
                                filterValue = parts[1];
                            }

                        } else {
                            // A null or empty selection restores the default filter.
                            filterType = "";
                            filterValue = "0";
                        }
                        // Going back to page 1 makes onSuccess clear the old rows and refresh the
                        // header counts for the new filter.
                        pageIndex = 1;
                        loadData();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
