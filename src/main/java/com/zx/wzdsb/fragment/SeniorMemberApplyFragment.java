/*
 * Shows a paged list fetched from the user_apply_list endpoint in a RecyclerView inside a
 * TwinklingRefreshLayout that supports pull-to-refresh and automatic load-more. Refresh and
 * load-more both call loadList, which posts vid and the current page cursor and receives the reply
 * in onResponse under request code 0. A successful reply goes to handleBean, which clears or
 * appends rows and takes the next cursor from the server's page. The page field is the shared
 * state: a value of "0" marks the load as a refresh, and that decides which refresh-layout
 * indicator is stopped.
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
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.ApplyAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.SeniorMemberApplyBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeniorMemberApplyFragment extends BaseFragment implements HttpCallback{

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Paging cursor shared by every request and reply: loadList sends it, handleBean replaces it
     * with the page the server returns, and "0" marks the current load as a refresh rather than a
     * load-more.
     */
    private String page = "0";
    /**
     * The only request code used here, so onResponse handles it as case 0.
     */
    private final int requestCode = 0;
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private ApplyAdapter adapter;
    private List<SeniorMemberApplyBean.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_seniormember_apply,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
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

        // Refresh resets the cursor so the reply replaces the list; load-more keeps the cursor so
        // the reply is appended.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                loadList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadList();
            }
        });

    }

    @Override
    protected void initTitle() {
        loadList();
    }

    /**
     * 获取注册人员申请资料
     */
    public void loadList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        requester.request(requestCode, "http://api.service.example/SeniorMember/user_apply_list", params, this);
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                SeniorMemberApplyBean bean = gson.fromJson(result, SeniorMemberApplyBean.class);
                // Only ret "1001" counts as success; any other value stops the matching indicator
                // and shows the reply's code as a toast.
                if (bean.getRet().equals("1001")) {
                    handleBean(bean);
                } else {
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
        }
    }

    private void handleBean(SeniorMemberApplyBean bean) {
        // A "0" cursor means this reply answers a refresh, so the old rows are dropped before the
        // reply is checked for new ones.
        if (page.equals("0")) {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // End of data is detected when the server returns the cursor that was sent. For example, a
        // load-more sent with page "2" that comes back with "2" shows the end toast and adds
        // nothing, while "3" is stored for the next request and its rows are appended.
        if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = bean.getPage();
            for (int i = 0; i < bean.getData().size(); i++) {
                dataList.add(bean.getData().get(i));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ApplyAdapter(dataList, activity);
                rvContent.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(int requestCode, String err) {
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, err);
    }
}
