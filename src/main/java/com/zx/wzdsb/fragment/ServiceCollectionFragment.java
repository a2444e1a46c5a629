/*
 * Shows a paged list of collected services with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. initTitle sends the first list request, and loadData configures the
 * refresh layout and the item click listener. Every refresh or load-more calls requestList, whose
 * reply arrives in onResponse or onError. The page field ties these together: "0" means the next
 * reply replaces the list and any other value means it appends, while the page the server returns
 * becomes the next request's page.
 */
package com.zx.wzdsb.fragment;

import android.content.Intent;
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
import com.zx.wzdsb.activity.ServiceDetailActivity;
import com.zx.wzdsb.adapter.ServiceCollectionAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.ServiceCollectionListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCollectionFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Request-type tag sent with every list request and matched in onResponse's switch.
     */
    private final int typeList = 0;
    private final int typeLoadMore = 1;
    private ServiceCollectionAdapter adapter;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Page cursor sent as a string, where "0" marks a fresh load; it is replaced by the server's
     * page after each reply that brings new data.
     */
    private String page = "0";
    /**
     * Position of the last tapped item; it is public, so code outside this class can read it after
     * the detail screen returns.
     */
    public int selectedPosition=0;


    /**
     * Items accumulated across pages; handed to the adapter after each successful load and indexed
     * by tap position.
     */
    private List<ServiceCollectionListBean.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_collection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ServiceCollectionAdapter(activity);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        mRefreshLayout.setBottomView(loadingView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // restart from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                page = "0";
                requestList();
            }

            // request the next page
            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                requestList();
            }
        });
        adapter.setOnItemClickListener(new ServiceCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p) {
                selectedPosition = p;
                Intent intent = new Intent(activity, ServiceDetailActivity.class);
                // The tap position indexes dataList, so this relies on the adapter showing the
                // same items in the same order.
                intent.putExtra("service_id",dataList.get(p).getProduct_id());
                startActivityForResult(intent, 1);
            }
        });
    }


    @Override
    protected void initTitle() {
        requestList();
    }

    @Override
    public void onResponse(int requestType, String json) {
        switch (requestType) {
            case typeList:
                ServiceCollectionListBean bean = gson.fromJson(json, ServiceCollectionListBean.class);
                // ret "1001" takes the data path; any other value toasts the bean's code field.
                if (bean.getRet().equals("1001")) {
                    // Which spinner to stop depends on what triggered the request: page "0" means
                    // a refresh, anything else a load-more.
                    if (page.equals("0")) {
                        dataList.clear();
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    // An echoed page means no new data: sending "3" and getting "3" back toasts
                    // end-of-list and leaves the list alone. Getting "4" back appends the records
                    // and stores "4" for the next load-more.
                    if (page.equals(bean.getPage())){
                        ToastUtil.show(activity,"已经加载到底了~~~");
                    }else {
                        page=bean.getPage();
                        dataList.addAll(bean.getData());
                        // The same list object is passed to the adapter on every load.
                        adapter.setData(dataList);
                    }
                } else {
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestType, String json) {
        // Stops whichever spinner matches the current page, then shows the error text as a toast.
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        hideLoading();
        ToastUtil.show(activity, json);
    }

    /**
     * Sends vid (uniqueId from the base class), the current page and type 4; the URL's query also
     * carries type=4.
     */
    public void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        params.put("type", "4");
        httpClient.request(typeList, "http://new.service.example/home/favorite/gets?type=4", params, this);
    }

    /**
     * Restarts from the first page for callers outside the fragment; the next successful reply
     * clears the list before adding.
     */
    public void refresh(){
        page="0";
        requestList();
    }
}
