/*
 * Shows the cities fetched from getOpenAreas, under a head bar titled from R.string.aN.
 * initListView only inflates the header and footer views. The success callback attaches them, sets
 * a CityListAdapter over the returned list, and turns off load-more, because the whole list
 * arrives in one response.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;

import com.fenrolor.adapter.CityListAdapter;
import com.fenrolor.base.MyListViewActivity;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.request.IRequestDetail;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

public class CityListActivity extends MyListViewActivity {

    View headerView;
    View footerView;

    @Override
    public void initActionBar() {
        super.initActionBar();
        String title = getResources().getString(R.string.aN);
        MultiUtils
                .setupHeadBar(this, parent, true, null, null, title, null, null,
                        null, null);
    }

    @Override
    public void initListView() {
        super.initListView();
        headerView = getLayoutInflater().inflate(R.layout.ab, null);
        footerView = getLayoutInflater().inflate(R.layout.I, null);
    }

    @Override
    public void loadData() {
        super.loadData();
        RequestUtils.getInstance().getOpenAreas(context,
                new IRequestDetail<ArrayList<OpenArea>>() {

                    @Override
                    public void onSuccess(ArrayList<OpenArea> model) {
                        listView.addHeaderView(headerView);
                        listView.addFooterView(footerView);
                        listView.setAdapter(new CityListAdapter(context, model));
                        // Passes a fixed count of 1 with an empty message, whatever the number of
                        // cities returned.
                        onLoadResult(1, "");
                        // Called after onLoadResult, so load-more ends up disabled for this
                        // single-response list.
                        listView.setLoadMoreEnabled(false);
                    }

                    @Override
                    public void onError() {
                        showNetworkError();
                    }

                    @Override
                    public void onEmpty() {
                        // With no cities, no header, footer or adapter is attached; only the empty
                        // message is shown.
                        onLoadResult(0, "暂时没有开通城市的数据!");
                    }
                });
    }
}
