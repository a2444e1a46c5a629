/*
 * Shows the user's bought-house deals in a list with pull-to-refresh and automatic load-more,
 * paging through a remote endpoint. initViews sets up the RecyclerView, the adapter and the
 * refresh layout, whose callbacks call loadDeals. loadDeals posts uniqueId, a fixed type and the
 * current pageIndex, and onResponse parses the JSON reply into MyDealBean. pageIndex is the shared
 * state: a refresh resets it to "0", each successful reply with a new index replaces it, and
 * onResponse uses it to decide whether to clear the list or append to it.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.MyBoughtHouseAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.MyDealBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBoughtHouseFragment extends BaseFragment implements HttpCallback {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private MyBoughtHouseAdapter adapter;
    private final int dealType = 0;

    private HttpRequester request = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Rows gathered across pages; a successful first-page reply clears it, and the whole list goes
     * to the adapter after each successful reply.
     */
    private List<MyDealBean.DataBean> dealList = new ArrayList<>();
    /**
     * Paging cursor sent as the index parameter; "0" marks the first page and is compared as a
     * string.
     */
    String pageIndex = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_bought_house, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {

        rvContent.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new MyBoughtHouseAdapter(activity);
        rvContent.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from the first page, so onResponse clears the old rows before
                // adding new ones.
                pageIndex = "0";
                loadDeals();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the index from the last reply, so it asks for the next page.
                loadDeals();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initTitle() {
        // Resets the cursor so the next loadDeals asks for the first page.
        pageIndex = "0";
    }

    public void loadDeals() {

        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("type", "2");
        params.put("index", pageIndex);
        // Request code 0 is the only code onResponse handles; the reply comes back through this
        // fragment's HttpCallback methods.
        request.sendRequest(0, "http://api.example/Tradeschedule/myTrade?2", params, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                MyDealBean bean = gson.fromJson(response, MyDealBean.class);
                // Any ret other than "1001" takes the else branch, which shows the bean's code as
                // a toast and leaves the list and the cursor unchanged.
                if (bean.getRet().equals("1001")) {
                    if (pageIndex.equals("0")) {
                        dealList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                    // an unchanged index means there are no more pages
                    if (pageIndex.equals(bean.getIndex())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        // Example: sending index "0" and getting "10" back clears the list, stores
                        // "10" and appends the rows; a later load-more that sends "10" and again
                        // gets "10" appends nothing and shows the toast instead.
                        pageIndex = bean.getIndex();
                        dealList.addAll(bean.getData());
                    }
                    adapter.setData(dealList);

                } else {
                    ToastUtil.show(activity, bean.getCode());
                    refreshLayout.finishRefreshing();
                }
                // Runs on both branches, so a pending load-more indicator is stopped even after a
                // refresh or an error reply.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        // Stops both indicators on a failed request; pageIndex is untouched, so a retry asks for
        // the same page.
        hideLoading();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
