/*
 * Lists the user's application records in a paged list that supports pull-to-refresh. initTitle
 * loads the first page. Pulling down resets page to "0" and loads again, while load-more sends the
 * current page value. Each successful response gives the page value to send next, and
 * handleRecords adds that page's items to the records list that the adapter reads. page also
 * decides whether the refresh indicator or the load-more indicator is finished after each
 * response.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.ApplicationRecordAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.ApplicationRecordBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationsRecordActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.application_srecord_ll_back)
    LinearLayout applicationSrecordLlBack;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * The only request code used; onResponse handles just this case.
     */
    private final int requestCode = 0;
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Page cursor kept as a string. "0" marks a first load or a refresh; after each new page it
     * holds the page value the server returned.
     */
    private String page = "0";
    /**
     * Backing list owned by this activity and handed to the adapter once; it is changed in place
     * so notifyDataSetChanged can show new items.
     */
    private List<ApplicationRecordBean.DataBean> records = new ArrayList<>();
    private ApplicationRecordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplicationsRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_applications_record);
        ButterKnife.bind(this);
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
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        // A refresh resets the cursor before loading, while load-more reuses the cursor from the
        // last response.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                loadRecords();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadRecords();
            }
        });
    }

    @Override
    protected void initTitle() {
        loadRecords();
    }

    @OnClick(R.id.application_srecord_ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Sends the inherited uniqueId as "vid" together with the current cursor.
     */
    public void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        requester.request(requestCode, "http://api.example/member/getapply", params, this);
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                ApplicationRecordBean bean = gson.fromJson(result, ApplicationRecordBean.class);
                if (bean.getRet().equals("1001")) {
                    handleRecords(bean);
                } else {
                    // Even on failure the matching indicator must be finished, or its spinner
                    // would keep running.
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

    private void handleRecords(ApplicationRecordBean bean) {
        // On page "0" the list is cleared, so a refresh replaces the items instead of adding to
        // them.
        if (page.equals("0")) {
            records.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // If the server returns the same page that was sent, that counts as the end: a toast is
        // shown and nothing is added. Example: sending "2" and getting "2" back ends paging, while
        // getting "3" moves the cursor to "3" and adds that page's items.
        if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = bean.getPage();
            for (int i = 0; i < bean.getData().size(); i++) {
                records.add(bean.getData().get(i));
            }
            // The adapter is created on the first page that has data; later pages only notify it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ApplicationRecordAdapter(records);
                rvContent.setAdapter(adapter);
            }
        }
    }

    /**
     * On a network error the indicator that matches the current cursor is finished and the message
     * is shown; page is left unchanged, so a retry asks for the same page.
     */
    @Override
    public void onError(int requestCode, String msg) {
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, msg);
    }
}
