/*
 * Shows one unpaid order passed in as an intent extra and lets the user delete it or go on to pay
 * it. The list header shows the order's totals and merchant details, with tap targets to expand
 * details, call the merchant or open its product list. The list body holds the order's products,
 * fetched once by order id. Confirming deletion in a popup calls the server, then broadcasts the
 * deleted order and closes the screen. The settle button opens PayMethodsActivity with the amount
 * and order id. The header binding, loading and both actions read orderInfo, which initActionBar
 * sets from the intent.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolor.adapter.NoPaymentOrderDetailsAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.bean.NoPaymentOrderInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.fragment.NoPaymentOrdersFragment;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

/**
 * 未付款订单详情
 */
public class NoPaymentOrderDetailsActivity extends MyListViewActivity implements View.OnClickListener
{
    /**
     * Order read from the intent extra keyed by its class name; every later step reads its ids,
     * totals and merchant fields.
     */
    NoPaymentOrderInfo orderInfo;

    /**
     * Backing list given to the adapter; loads clear and refill this same instance so the adapter
     * keeps seeing it.
     */
    ArrayList<ProductInfo> products;
    NoPaymentOrderDetailsAdapter adapter;

    @Override
    public void initActionBar()
    {
        super.initActionBar();
        orderInfo = (NoPaymentOrderInfo) getIntent().getSerializableExtra(NoPaymentOrderInfo.class.getName());

        String title = getResources().getString(R.string.bl);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Cancelling the popup does nothing; only confirming leads to a delete request.
                PopupWindowHandleOrder.show(context, rootView, "", new IPop() {

                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onConfirm(Object str)
                    {
                        // With an empty order id no request is made, so confirming leaves the
                        // screen as it is.
                        if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
                            RequestUtils.getInstance().deleteOrder(context, orderInfo.getOrderId(), new IRequest() {

                                // Network errors and server failures are ignored here; the order
                                // stays shown and the page stays open.
                                @Override
                                public void onNetworkError()
                                {
                                }

                                @Override
                                public void onSuccess(BeanBase baseBean)
                                {
                                    onOrderDeleted();
                                }

                                @Override
                                public void onFailure()
                                {
                                }
                            });
                        }
                    }
                });
            }
        };
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, "", listener);

        // The settle button is appended below the list; rootView must be a LinearLayout or this
        // cast throws.
        View button = getLayoutInflater().inflate(R.layout.O, null);
        button.findViewById(R.id.eE).setOnClickListener(this);
        ((LinearLayout) rootView).addView(button);
    }

    /**
     * Runs only after the server confirms deletion: it broadcasts an intent whose action is the
     * fragment's class name, carrying the deleted order, then closes this screen.
     */
    final void onOrderDeleted()
    {
        MultiUtils.showToast(context, "删除订单成功");
        Intent intent = new Intent(NoPaymentOrdersFragment.class.getName());
        intent.putExtra(NoPaymentOrderInfo.class.getName(), orderInfo);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void initListView()
    {
        super.initListView();
        products = new ArrayList<ProductInfo>();
        adapter = new NoPaymentOrderDetailsAdapter(context, products, rootView);
        View header = getLayoutInflater().inflate(R.layout.ae, null);

        bindHeader(header);

        // The header is added before the adapter is set, the order that ListView on older platform
        // versions requires for header views.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }

    private void bindHeader(View header)
    {
        LinearLayout headerBar = (LinearLayout) header.findViewById(R.id.bc);
        final LinearLayout expandLayout = (LinearLayout) header.findViewById(R.id.bg);
        final ImageView arrowView = (ImageView) headerBar.findViewById(R.id.aq);
        View titleLayout = header.findViewById(R.id.bs);
        // Lookups are scoped to each parent, so this hides the arrow inside the title layout, not
        // the header bar arrow found above with the same id.
        titleLayout.findViewById(R.id.aq).setVisibility(View.GONE);
        header.findViewById(R.id.eF).setOnClickListener(this);
        // Each tap flips the arrow's selected state and the detail layout's visibility together,
        // so selected means expanded.
        headerBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if (arrowView.isSelected()) {
                    arrowView.setSelected(false);
                    expandLayout.setVisibility(View.GONE);
                } else {
                    arrowView.setSelected(true);
                    expandLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView cateSizeView = (TextView) header.findViewById(R.id.ee);
        TextView countView = (TextView) header.findViewById(R.id.eh);
        TextView amountView = (TextView) header.findViewById(R.id.dV);

        // Appending "" makes each value a String, so setText takes text rather than treating an
        // int as a resource id; a null address below shows as "null".
        cateSizeView.setText(orderInfo.getCategoryCount().toString() + "");
        countView.setText(orderInfo.getQuantity() + "");
        amountView.setText(orderInfo.getTotalAmount() + "");

        //商户信息
        ImageView logoView = (ImageView) header.findViewById(R.id.ar);
        TextView merchantNameView = (TextView) header.findViewById(R.id.di);
        TextView shopNameView = (TextView) header.findViewById(R.id.dj);
        TextView addressView = (TextView) header.findViewById(R.id.ey);
        TextView contactUserView = (TextView) header.findViewById(R.id.dI);
        TextView phoneView = (TextView) header.findViewById(R.id.dJ);

        MultiUtils.loadImage(context, logoView, orderInfo.getAdminLogo());

        merchantNameView.setText(orderInfo.getMerchantName());
        // Both the merchant name and shop name views show the merchant name.
        shopNameView.setText(orderInfo.getMerchantName());
        addressView.setText(orderInfo.getAddress() + "");
        contactUserView.setText(orderInfo.getLinkMan());
        phoneView.setText(orderInfo.getAmobile());

        header.findViewById(R.id.bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.callPhone(context, orderInfo.getAmobile());
            }
        });

        header.findViewById(R.id.et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, BusinessProductListActivity.class);
                // The order object itself is passed under the BusinessInfo key for the product
                // list screen.
                intent.putExtra(BusinessInfo.class.getName(), orderInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData()
    {
        super.loadData();
        // Only the order id is sent, with no page index, so a single reply holds the order's whole
        // product list.
        RequestUtils.getInstance().getOrderProductDetail(context, orderInfo.getOrderId(), new IRequest() {
            @Override
            public void onNetworkError()
            {
                showNetworkError();
            }

            @Override
            public void onSuccess(BeanBase baseBean)
            {
                ArrayList<ProductInfo> list = (ArrayList<ProductInfo>) baseBean.getData();
                // Page 1 replaces the list; any later page would be appended to the rows already
                // shown.
                if (pageIndex == 1) {
                    products.clear();
                }
                products.addAll(list);
                adapter.notifyDataSetChanged();
                onLoadResult(list.size(), "");
                listView.setLoadMoreEnabled(false); // the reply holds all the order's products
            }

            @Override
            public void onFailure()
            {
                // On failure the first page is emptied so no stale products remain; later pages
                // keep their rows, and a zero count is reported.
                if (pageIndex == 1) {
                    products.clear();
                    adapter.notifyDataSetChanged();
                }
                onLoadResult(0, "");
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id) {
        case R.id.eF:
            // The header's expand control asks the adapter to switch between its collapsed and
            // expanded product display.
            adapter.toggleExpanded();
            break;

        case R.id.eE://立即结算
            Intent intent = new Intent(context, PayMethodsActivity.class);
            // PayMethodsActivity reads "money" with getStringExtra and parses it, and reads
            // "orderId" to pick its order payment path.
            intent.putExtra("money", orderInfo.getTotalAmount());
            intent.putExtra("orderId", orderInfo.getOrderId());
            context.startActivity(intent);
            break;
        }
    }
}
