/*
 * Shows the user's resumes and lets them go back, open a web form to create a resume, or open the
 * job list. On every onResume, and on each pull-to-refresh, requestPage is reset to the first page
 * and loadResumes posts the stored uniqueId and the page under request id 0. The response comes
 * back through onResponse or onError on this activity. onResponse parses it into MyResumeBean, and
 * showResumes replaces the list in the RecyclerView. The response's page field also sets
 * resumeCount, which the create button checks against its limit of 8.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.ResumeAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.MyResumeBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResumeActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.myresume_ll_back)
    LinearLayout myresumeLlBack;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.myresume_tv_makeresume)
    TextView myresumeTvMakeresume;
    @BindView(R.id.myresume_tv_findjob)
    TextView myresumeTvFindjob;

    /**
     * Pages are sent as strings because the request parameters are a String map. requestPage holds
     * "0" for the first page, and comparing it with firstPage + "" decides whether the refresh or
     * the load-more animation is stopped.
     */
    private final int firstPage = 0;
    private String requestPage = firstPage + "";

    private Gson gson = new Gson();
    private HttpRequester httpClient = new DefaultHttpRequester();
    private List<MyResumeBean.DataBean> resumeList = new ArrayList<>();
    private ResumeAdapter resumeAdapter;
    /**
     * Resume count parsed from the page field of the last successful response. It stays 0 until a
     * response arrives, so the create button is never blocked before then.
     */
    private int resumeCount = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyResumeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestPage = firstPage + "";
        //每次OnResume都更新page,再更新数据
        loadResumes();
        showLoading();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_myresume);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        //下拉刷新
        //设置是否可以下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        //设置是否可以上拉加载
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setAutoLoadMore(false);
        //新浪微博样式的刷新头部
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        // A pull-to-refresh restarts from the first page, so showResumes treats the result as a
        // fresh list and stops the refresh header.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestPage = firstPage + "";
                loadResumes();
            }
        });


    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onResponse(int id, String json) {
        switch (id) {
            // Id 0 matches the id passed to request in loadResumes. A ret of "1001" counts as
            // success. Any other value shows the code field as a toast and stops the refresh
            // header itself, because showResumes is skipped.
            case 0:
                hideLoading();
                MyResumeBean myResumeBean = gson.fromJson(json, MyResumeBean.class);
                if (myResumeBean.getRet().equals("1001")) {
                    showResumes(myResumeBean);
                } else {
                    ToastUtil.show(activity, myResumeBean.getCode());
                    mRefreshLayout.finishRefreshing();
                }
                break;
        }
    }

    /**
     * On the first page the old list is cleared and the refresh animation stopped before the new
     * data is applied.
     */
    private void showResumes(MyResumeBean myresumeBean) {
        if (requestPage.equals(firstPage + "")) {
            resumeList.clear();//如果请求的第一页，清除list，加载最新数据
            if (resumeAdapter != null) {
                resumeAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefreshing();//加载完成后停止刷新动画
        } else {
            mRefreshLayout.finishLoadmore();//加载完成，停止动画
        }

        // A non-numeric page field throws NumberFormatException here. Example: a page of "3" gives
        // resumeCount 3 and takes the else branch below, because "3" differs from the requested
        // "0".
        resumeCount = Integer.parseInt(myresumeBean.getPage());


        // A page equal to the requested "0" means the user has no resumes, so only a toast is
        // shown and the list stays cleared.
        if (myresumeBean.getPage().equals(requestPage)) {
            //没有数据就弹toast
            ToastUtil.show(activity, "快建立自己的简历吧");
        } else {
            resumeList.clear();
            // resumeList now points at the response's list. The adapter is created once and is
            // later handed each new list through setData.
            resumeList = myresumeBean.getData();
            //用于刷新adapter里面的数据，不是刷新页面
            if (resumeAdapter != null) {
                resumeAdapter.setData(resumeList);
            } else {
                resumeAdapter = new ResumeAdapter(resumeList, activity);
                rvContent.setAdapter(resumeAdapter);
            }
        }
    }

    @Override
    public void onError(int id, String error) {
        hideLoading();
        // Stops the same animation showResumes would have stopped, chosen by the requested page.
        if (requestPage.equals(firstPage + "")) {
            mRefreshLayout.finishRefreshing();//加载完成后停止刷新动画
        } else {
            mRefreshLayout.finishLoadmore();//加载完成，停止动画
        }
        ToastUtil.show(activity, error);
    }

    /**
     * Sends uniqueId as vid and the current requestPage as page, tagged with request id 0.
     */
    public void loadResumes() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", requestPage);
        httpClient.request(0, "http://app.example/enterprise/getresumes", params, this);
    }

    public void openResumeDetail(Context context, String resume_id) {
        ResumeDetailActivity.start(context, resume_id);
    }


    @OnClick({R.id.myresume_ll_back, R.id.myresume_tv_makeresume, R.id.myresume_tv_findjob})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myresume_ll_back:
                finish();
                break;
            case R.id.myresume_tv_makeresume:
                // Creation is refused once resumeCount reaches 8. With 7 the web form opens; with
                // 8 only the limit toast shows.
                if (resumeCount >= 8) {
                    ToastUtil.show(activity, "简历最多只能创建8份");
                } else {
                    WebActivity.start(activity, "发布简历", "http://app.example/lsbshtml/publish3.html?vid=" + uniqueId);
                }
                break;
            case R.id.myresume_tv_findjob:
                RecruitListActivity.start(activity,"","","");
                break;
        }
    }
}
