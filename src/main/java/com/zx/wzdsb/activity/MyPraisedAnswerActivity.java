/*
 * Shows the answers the current user has praised, in a swipeable paged list, and lets them
 * withdraw a praise. Both the list request and the unpraise request report back to onResponse or
 * onError, which tell them apart by request code. The pageIndex string is shared by refresh,
 * load-more and unpraise: it is set to "0" on refresh, replaced by the index the server returns,
 * and shifted down when an item is removed. The first page is fetched from initTitle, so the
 * adapter and refresh layout built in loadData must already exist by then.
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
import com.zx.wzdsb.adapter.MyPraisedAnswerListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.MyPraisedAnswerListBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*我的点赞回复*/
public class MyPraisedAnswerActivity extends BaseActivity implements HttpCallback {
    /**
     * The two request codes let the shared callbacks tell a list page from an unpraise result.
     */
    private final int REQUEST_LIST = 0;
    private final int REQUEST_UNPRAISE = 1;
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Holds the list index of the item being unpraised, because the response callback receives
     * only the request code.
     */
    private int position;
    private MyPraisedAnswerListAdapter adapter;
    /**
     * "0" marks a fresh load; after each successful page it holds the index the server returned,
     * which the next request sends back.
     */
    String pageIndex = "0";
    private List<MyPraisedAnswerListBean.DataBean> dataList = new ArrayList<>();

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyPraisedAnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_praised_answer);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        adapter = new MyPraisedAnswerListAdapter(this);
        adapter.setMode(Attributes.Mode.Single);//只展开一个
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                /*刷新*/
                pageIndex = "0";
                loadList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                /*加载更多*/
                loadList();
            }
        });
    }

    @Override
    protected void initTitle() {
        // The first page is requested here rather than in loadData, relying on the adapter created
        // there.
        loadList();
    }

    private void loadList() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", UserSession.getVid());
        map.put("index", pageIndex);
        // Sends the user's vid and the current pageIndex; the result arrives in onResponse under
        // REQUEST_LIST.
        httpRequester.request(REQUEST_LIST, "http://house-api.example/questions/getMyPraisedAnswerList", map, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        hideLoading();
        switch (requestCode) {
            case REQUEST_LIST:
                MyPraisedAnswerListBean bean = gson.fromJson(response, MyPraisedAnswerListBean.class);
                if (bean.getRet().equals("1001")) {
                    // A "0" index means this answers a refresh, so old rows are dropped and the
                    // header animation stops; otherwise the footer animation stops.
                    if (pageIndex.equals("0")) {
                        dataList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // If the server returns the index that was sent, no new page exists: sending
                    // "20" and getting "20" back shows the end toast and appends nothing.
                    if (pageIndex.equals(bean.getIndex())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        pageIndex = bean.getIndex();
                        dataList.addAll(bean.getData());
                    }
                    adapter.setData(dataList);
                } else {
                    // On any ret other than "1001" the server's code field is shown to the user.
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
            case REQUEST_UNPRAISE:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret").equals("1001")) {
                        dataList.remove(position);
                        // One row fewer is now loaded, so the index moves back by one, for example
                        // "10" becomes "9", before the next load-more.
                        pageIndex = String.valueOf(Integer.parseInt(pageIndex) - 1);
                        adapter.setData(dataList);
                    } else {
                        ToastUtil.show(activity, jsonObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        hideLoading();
        if (requestCode == REQUEST_LIST) {
            // Uses the same "0" test as onResponse so the matching refresh or load-more animation
            // is stopped even when the request fails.
            if (pageIndex.equals("0")) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    /*取消点赞*/
    public void unpraise(int position) {
        // Returns without a request or a message when no user is logged in.
        if (!UserSession.isLogin) return;
        showLoading();
        this.position = position;
        // Swiped-open rows are closed before the request, since the list contents change when it
        // succeeds.
        adapter.closeAllItems();//关闭所有项
        MyPraisedAnswerListBean.DataBean dataBean = dataList.get(this.position);
        Map<String, String> map = new HashMap<>();
        map.put("aid", dataBean.getId());
        map.put("vid", UserSession.getVid());
        // The same vid, the answer id and action "-1" are sent; success removes the row at the
        // saved position.
        map.put("action", "-1");
        httpRequester.request(REQUEST_UNPRAISE, "http://house-api.example/questions//evaluateAnswer", map, this);
    }
}
