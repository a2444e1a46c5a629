/*
 * Lists the session user's answers in a swipeable RecyclerView with pull-to-refresh and load-more,
 * paging by an index the server supplies, and deletes an answer by position. loadList posts the
 * vid and pageIndex. onResponse either replaces the list (pageIndex "0") or appends to it, then
 * hands the whole list to the adapter. deleteAnswer records the position and posts a delete, and
 * on success that row is removed from answerList and the adapter is reset.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.MyAnswerListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.MyAnswerListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAnswerActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Final fields with literal values, so they are constants that can serve as case labels in
     * onResponse and onError.
     */
    private final int listRequestType = 0;
    private final int deleteRequestType = 1;

    private HttpRequester requestSender = new DefaultHttpRequester();
    private MyAnswerListAdapter adapter;
    private Gson gson = new Gson();
    /**
     * Paging cursor sent as "index". The value "0" marks a fresh load, and after each page it
     * holds the index the server returned.
     */
    String pageIndex = "0";
    private List<MyAnswerListBean.DataBean> answerList = new ArrayList<>();
    /**
     * Row chosen for deletion, read back when the delete reply arrives. A second deleteAnswer
     * before the first reply overwrites it.
     */
    private int pendingDeletePosition;

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAnswerActivity.class));
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_my_answer);
        ButterKnife.bind(this);

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        adapter = new MyAnswerListAdapter(this);
        // Mode.Single keeps at most one row swiped open at a time.
        adapter.setMode(Attributes.Mode.Single) ;
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);

        // 设置刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(sinaRefreshView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh resets the cursor so that the reply clears the list instead of appending
                // to it.
                pageIndex = "0";
                loadList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                loadList();
            }
        });

    }

    @Override
    protected void initTitle() {
        loadList();
    }

    private void loadList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", UserSession.getVid());
        params.put("index", pageIndex);
        requestSender.request(
                listRequestType,
                "http://api.example/questions/getMyAnswerList", params, this);
    }

    @Override
    public void onResponse(int type, String response) {
        hideLoading() ;
        switch (type) {
            case listRequestType:
                MyAnswerListBean ga = gson.fromJson(response, MyAnswerListBean.class);
                if (ga.getRet().equals("1001")) {
                    // Which animation is finished depends on whether the request went out as a
                    // fresh load or as load-more.
                    if (pageIndex.equals("0")) {
                        answerList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    //到底的情况，上拉刷新时没有数据返回，index会和上一次的index相等
                    if (pageIndex.equals(ga.getIndex())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        pageIndex = ga.getIndex();
                        answerList.addAll(ga.getData());
                    }
                    // The adapter always receives the whole list, even when nothing was added.
                    adapter.setItems(answerList);
                } else {
                    ToastUtil.show(activity, ga.getCode());
                }
                break;
            case deleteRequestType:
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getString("ret").equals("1001")) {
                        // Removal uses the stored position, so answerList must not have changed
                        // order since the delete was sent.
                        answerList.remove(pendingDeletePosition);
                        pageIndex = String.valueOf(Integer.parseInt(pageIndex) - 1);
                        adapter.setItems(answerList);
                    } else {
                        ToastUtil.show(activity, jo.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int type, String message) {
        hideLoading() ;
        // Only list failures need the refresh or load-more animation stopped; delete failures just
        // hide loading.
        if (type == listRequestType) {
            if (pageIndex.equals("0")) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    public void deleteAnswer(int position) {
        // When the session is not logged in, nothing is sent and no loading is shown.
        if (UserSession.isLogin) {
            showLoading();
            showLoading();
            pendingDeletePosition = position;
            // Swiped-open rows are closed before the request goes out.
            adapter.closeAllItems();
            MyAnswerListBean.DataBean dataBean = answerList.get(pendingDeletePosition);
            Map<String, String> params = new HashMap<>();
            params.put("id", dataBean.getId());
            params.put("vid", UserSession.getVid());
            requestSender.request(
                    deleteRequestType, "http://api.example/questions/delAnswer", params, this);
        }
    }
}
