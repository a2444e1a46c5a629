/*
 * Shows a paged list of newspaper editions for a keyword with pull-to-refresh and load-more.
 * requestEdition posts the keyword and currentPage under request code 0, and this activity
 * receives the reply as the HttpCallback. onResponse parses it with Gson and passes success to
 * showData and failure to onError. showData takes the page index from the reply as the next
 * currentPage. When the reply echoes the current index, the list is treated as complete. A refresh
 * resets currentPage to "0", which makes showData clear the list first.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.PressPublishAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.PressPublishBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PressPublishLayoutActivity extends BaseActivity implements HttpCallback {
    private PressPublishAdapter adapter;
    private List<PressPublishBean.DataBean> dataList;
    /**
     * Held as a string because it is sent as a request parameter and compared with the index
     * string in the reply.
     */
    private String currentPage;
    private Gson gson;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private final int startPage = 0;
    String keyword;
    private HttpRequester requester;

    public PressPublishLayoutActivity() {
        requester = new DefaultHttpRequester();
        currentPage = "0";
        gson = new Gson();
        dataList = new ArrayList<>();
        keyword = "";
    }

    public static void start(Context context, String key) {
        Intent starter = new Intent(context, PressPublishLayoutActivity.class);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    /**
     * Reads keyword and currentPage at call time, so callers set them before calling.
     */
    public void requestEdition() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageIndex", currentPage);
        // Request code 0 is the value that onResponse switches on to route the reply.
        requester.request(0, "http://new.publisher.example/Publish/get_edition", params, this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_press_publish_layout);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter wraps dataList itself, so appending to the list and calling refresh updates
        // the screen.
        adapter = new PressPublishAdapter(dataList, activity);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // Overwrites the empty default with the "key" extra passed to start.
        keyword = getIntent().getStringExtra("key");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" makes showData clear the old items and finish the refresh
                // animation.
                currentPage = "0";
                requestEdition();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps currentPage, so it asks for the index the last reply returned.
                requestEdition();
            }
        });
    }

    @Override
    protected void initTitle() {
        requestEdition();
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                // Only code 0 is handled; any other request code is ignored.
                PressPublishBean publishBean = gson.fromJson(response, PressPublishBean.class);
                // "1001" marks a successful response
                if (publishBean.getRet().equals("1001")) {
                    showData(publishBean);
                    return;
                } else {
                    // On failure the reply's code is passed as the message shown in the toast.
                    onError(requestCode, publishBean.getCode());
                    return;
                }
            default:
                return;
        }
    }

    private void showData(PressPublishBean publishBean) {
        // A "0" page means this reply answers a refresh, so old items are cleared and the header
        // animation stops; otherwise the footer one stops.
        if (currentPage.equals("0")) {
            dataList.clear();
            adapter.refresh();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // An unchanged page index means there is nothing more to load
        if (currentPage.equals(publishBean.getIndex())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
            return;
        }
        // For example, after a refresh currentPage "0" becomes the reply's index "1", and the next
        // load-more sends "1".
        currentPage = publishBean.getIndex();
        for (int i = 0; i < publishBean.getData().size(); i++) {
            dataList.add(publishBean.getData().get(i));
        }
        // The adapter is already set in initViews, so normally only refresh runs; the fallback
        // builds one if it is missing.
        if (adapter != null) {
            adapter.refresh();
            return;
        }
        adapter = new PressPublishAdapter(dataList, activity);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onError(int responseCode, String errorMsg) {
        // The same page check as showData decides which animation to stop, so the layout does not
        // stay stuck in a loading state.
        hideLoading();
        if (currentPage.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, errorMsg);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
