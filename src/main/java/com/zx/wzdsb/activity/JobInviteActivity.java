/*
 * Shows a paged list of invite entries fetched for uniqueId, with pull-to-refresh and load-more.
 * initTitle sends the first request. A refresh resets page to "0", while load-more reuses page,
 * and both go through requestInvites. A reply reaches onResponse and, when ret is "1001",
 * showInvites. page carries the value from the last accepted reply, and pageBeforeRefresh lets a
 * failed refresh put it back.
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.JobInviteAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.JobInviteBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobInviteActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.job_invite_ll_back)
    LinearLayout jobInviteLlBack;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;//刷新
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private final int defaultCode = 0x0;//默认请求码
    private HttpRequester httpClient = new DefaultHttpRequester();
    private JobInviteAdapter adapter;
    /**
     * The page value sent next; "0" marks a first load or a refresh, whose reply replaces the list
     * instead of appending.
     */
    private String page = "0";
    /**
     * Set just before each refresh and copied back into page whenever a request sent with page "0"
     * fails or is rejected.
     */
    private String pageBeforeRefresh = "0";
    private Gson gson = new Gson();
    /**
     * Handed to JobInviteAdapter once, then only cleared or appended to in place.
     */
    private List<JobInviteBean.DataBean> inviteList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, JobInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_job_invite);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void loadData() {
        //设置刷新控件
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        //监听刷新
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Saving first lets a failure restore the old value: with page "4", a failed
                // pull-down puts page back to "4", so the next load-more sends "4" instead of "0".
                pageBeforeRefresh = page;
                page = "0";
                requestInvites();
            }

            //加载
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Sends the page value returned by the last accepted reply.
                requestInvites();
            }
        });

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initTitle() {
        // First load with page and pageBeforeRefresh both "0", so a failure here restores "0".
        requestInvites();
    }
    @OnClick(R.id.job_invite_ll_back)
    public void onClick(){
        finish();
    }

    @Override
    public void onResponse(int requestCode, String json) {
        switch (requestCode) {
            case defaultCode:
                JobInviteBean bean = gson.fromJson(json, JobInviteBean.class);
                // Any ret other than "1001" is handled like an error: the matching animation
                // stops, and after a refresh page is restored.
                if (bean.getRet().equals("1001")) {
                    showInvites(bean);
                } else {
                    // page "0" means the pending request was a refresh or the first load.
                    if (page.equals("0")) {
                        page = pageBeforeRefresh;
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
        }
    }

    /**
     * Rows are added only when the returned page differs from the one sent. For example, sending
     * "1" and getting "2" stores "2" and appends the rows, while a load-more with "2" that gets
     * "2" back only shows the end toast and leaves the adapter untouched.
     */
    private void showInvites(JobInviteBean bean) {
        //刷新结束
        if (page.equals("0")) {
            inviteList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        //加载到底
        if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = bean.getPage();
            for (int i = 0; i < bean.getData().size(); i++) {
                inviteList.add(bean.getData().get(i));
            }
            //通知适配器数据更新
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new JobInviteAdapter(inviteList, activity);
                rvContent.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(int requestCode, String string) {
        // Mirrors the rejected-reply branch in onResponse and also hides the loading indicator.
        hideLoading();
        if (page.equals("0")) {
            page = pageBeforeRefresh;
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, string);
    }

    //网络请求-获取邀请列表
    public void requestInvites() {
        Map<String, String> params = new HashMap<>();
        // uniqueId is not declared in this class; it is sent as vid together with the current
        // page.
        params.put("vid", uniqueId);
        params.put("page", page);
        httpClient.request(defaultCode, "http://api.example/member/getInvited", params, this);
    }

}
