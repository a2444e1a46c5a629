/*
 * Shows the user's sold-house trade records as a paged RecyclerView list, loaded over HTTP as the
 * user pulls to refresh or scrolls to load more. Pulling to refresh resets currentIndex to "0"
 * before calling loadSoldHouses, while loading more reuses the index the server last returned.
 * onResponse parses the JSON into MyDealBean, clears the list for a first page, appends new
 * records, hands the whole list to the adapter and stops the refresh or load-more animation.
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
import com.zx.wzdsb.adapter.MySoldHouseAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.MyDealBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySoldHouseFragment extends BaseFragment implements HttpCallback {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private MySoldHouseAdapter adapter;

    /**
     * Request code sent with every request, so the trade-list reply arrives in onResponse's case
     * 0.
     */
    private final int requestCode = 0;
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private List<MyDealBean.DataBean> soldItems = new ArrayList<>();
    /**
     * Paging cursor sent as "index": "0" asks for the first page, and after a successful reply it
     * holds the index the server returned.
     */
    String currentIndex = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sold_house, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MySoldHouseAdapter(activity);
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
                // Resetting the cursor first makes onResponse treat the reply as a first page and
                // clear the old items.
                currentIndex = "0";
                loadSoldHouses();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadSoldHouses();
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
        currentIndex = "0";
    }

    public void loadSoldHouses() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("type", "1");
        map.put("index", currentIndex);
        httpRequester.request(requestCode, "http://new.0s8s.com/Tradeschedule/myTrade?1", map, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                MyDealBean myDealBean = gson.fromJson(response, MyDealBean.class);
                // Only a ret of "1001" is handled as a list reply; any other value shows the
                // reply's code in a toast.
                if (myDealBean.getRet().equals("1001")) {
                    if (currentIndex.equals("0")) {
                        soldItems.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // If the server returns the index that was just sent, the list is left
                    // unchanged and a toast is shown. For example, sending "3" and getting "3"
                    // back appends nothing.
                    if (currentIndex.equals(myDealBean.getIndex())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        currentIndex = myDealBean.getIndex();
                        soldItems.addAll(myDealBean.getData());
                    }
                    // The same list instance is passed to the adapter on every successful reply.
                    adapter.setData(soldItems);
                } else {
                    ToastUtil.show(activity, myDealBean.getCode());
                    refreshLayout.finishRefreshing();
                }
                // Load-more is ended on every path, including after a refresh or a failed ret.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onError(int requestCode , String response) {
        // Both indicators are stopped so the layout does not stay stuck. currentIndex is left as
        // it was, so the next load asks for the same page again.
        hideLoading();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

}
