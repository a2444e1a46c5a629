/*
 * Shows a paged list of urgent job postings in a pull-to-refresh RecyclerView, with one drop-down
 * tab that filters them by job type. initViews binds the views and creates the Gson and requester,
 * loadData connects refresh and load-more to loadJobs, and initTitle sends the first request. Each
 * reply comes back through onResponse into handleJobsResult, which fills the shared jobs and
 * typeNames lists and then calls showJobs. showJobs builds the filter tab on its first pass and
 * creates or refreshes the adapter. pageIndex and jobType are the request state that refresh,
 * load-more, filter selection and onError each adjust around loadJobs.
 */
package com.zx.wzdsb.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.JobListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.UrgentJobBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrgentJobActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView         rvContent;
    @BindView(R.id.urgentExpandtab)
    ExpandTabView        urgentExpandtab;
    /**
     * Used only to turn each element of the reply's "data" array into an UrgentJobBean.
     */
    Gson                 gson;
    private JobListAdapter                 adapter;        //职位列表适配器
    private DefaultHttpRequester           requester;      //网络请求
    /**
     * Sent as "page". A value of 0 means the reply replaces the list instead of being appended,
     * and it decides whether finishRefreshing() or finishLoadmore() is called on the refresh layout.
     */
    private int                            pageIndex = 0;  //页码
    /**
     * Sent as "type". It starts empty and is replaced by the typevalue chosen in the filter tab.
     */
    private String jobType    = "";        //职位类型
    /**
     * This same list instance is given to JobListAdapter, so it is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged makes the change visible.
     */
    private ArrayList<UrgentJobBean> jobs     = new ArrayList<>();    //数据源
    /**
     * Set once the filter tab is built, so later replies do not add a second SingleSelectionView
     * or a second tab.
     */
    private boolean                        filtered;       //是否加载过筛选条件
    /**
     * Rebuilt from the reply's "types" array on each successful non-empty reply, with "全部" always
     * as the first entry.
     */
    private ArrayList<String>              typeNames = new ArrayList<>();      //职位类型筛选项
    /**
     * The position of a view in this list is the tab index that urgentExpandtab.setTitle and
     * getTitle use, and indexOfTab looks it up here.
     */
    private ArrayList<View> tabViews = new ArrayList<>();    //视图
    private SingleSelectionView selectionView;  //职位类型

    @OnClick(R.id.recruit_list_ll_back)
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.recruit_list_ll_back:    //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_urgentjob);
        ButterKnife.bind(this);
        gson = new Gson();
        requester = new DefaultHttpRequester();
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);//设置自动加载更多
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 0 makes handleJobsResult clear jobs before adding the reply.
                pageIndex = 0;
                loadJobs();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page. If that request fails, onError steps the index
                // back so the same page is asked for again.
                pageIndex += 1;
                loadJobs();
            }
        });
    }

    @Override
    protected void initTitle() {
        // The first request goes out with pageIndex 0 and an empty type.
        loadJobs();
    }

    /**
     * 获取职位列表
     */
    private void loadJobs() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("type", jobType);
        // Request type 1 is the tag that onResponse checks to route the reply to handleJobsResult,
        // and the activity itself is the callback.
        requester.request(1, "http://new.jobsite.example/Enterprise/urgent_position", params, this);
    }

    @Override
    public void onResponse(int requestType, String result) {
        if (requestType == 1) {
            handleJobsResult(result);
        }
    }

    /**
     * 处理数据
     */
    private void handleJobsResult(String result) {
        try {
            // The reply needs the string fields "ret" and "isnull". If either is missing,
            // getString throws, control jumps to the catch, and neither finishRefreshing nor
            // finishLoadmore runs.
            JSONObject jobObj = new JSONObject(result);
            String ret = jobObj.getString("ret");
            String isnull = jobObj.getString("isnull");
            if ("1001".equals(ret)) {
                // On page 0 the old list is cleared before this reply's items are added. For
                // example, a refresh after three loaded pages leaves only the new first page.
                if (pageIndex == 0) {
                    jobs.clear();
                    mRefreshLayout.finishRefreshing();
                } else {
                    mRefreshLayout.finishLoadmore();;
                }
                // When isnull is "1" nothing is added, but showJobs still runs, so a cleared
                // page-0 list is shown as empty.
                if ("1".equals(isnull)) {
                    ToastUtil.show(activity, "暂无更多数据");
                } else {
                    JSONArray jobTypes = jobObj.getJSONArray("types");    //职位类型
                    typeNames.clear();
                    typeNames.add("全部");
                    for (int i = 0; i < jobTypes.length(); i++) {
                        String s = (String) jobTypes.opt(i);
                        typeNames.add(s);
                    }

                    JSONArray jobList = jobObj.getJSONArray("data");
                    for (int i = 0; i < jobList.length(); i++) {
                        // Each element is turned back into JSON text with toString and then parsed
                        // by Gson into an UrgentJobBean.
                        JSONObject obj = (JSONObject) jobList.opt(i);
                        UrgentJobBean urgentJobBean = gson.fromJson(obj.toString(), UrgentJobBean.class);
                        jobs.add(urgentJobBean);
                    }
                }
                showJobs(jobs);
            } else {
                if (pageIndex == 0) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
                // For any ret other than "1001", the reply's "code" string is shown as the toast.
                ToastUtil.show(activity, jobObj.getString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both a handled reply and a JSON failure.
        hideLoading();
    }


    /**
     * 显示职位列表项
     */
    private void showJobs(ArrayList<UrgentJobBean> jobs) {

        // The tab is built on the first call that finds type names, which is after the first
        // non-empty successful reply. Later calls skip this because filtered is true.
        if ((typeNames == null || typeNames.size() == 0) || filtered) {

        } else {
            filtered = true;

            // jobTypeList holds the one tab label, and tabViews holds the popup view for that
            // label at the same index 0.
            ArrayList<String> jobTypeList = new ArrayList<>();
            jobTypeList.add("全部岗位");
            selectionView = new SingleSelectionView(activity, "全部岗位", 12);
            selectionView.setData(typeNames);
            tabViews.add(selectionView);
            urgentExpandtab.setValue(jobTypeList, tabViews);
            urgentExpandtab.setTitle(selectionView.getSelectedText(), 0);
            // Choosing a type resets pageIndex to 0, so the reply replaces the list, and then
            // fetches again with the new type.
            selectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
                @Override
                public void onSelected(String typeid, String title, String typevalue) {
                    showLoading();;
                    jobType = typevalue;
                    pageIndex = 0;
                    loadJobs();
                    updateTabTitle(selectionView, title);
                }
            });
        }
        // The adapter is created once over jobs; later calls only call notifyDataSetChanged() on it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new JobListAdapter(jobs, activity);
            rvContent.setAdapter(adapter);
        }
        hideLoading();
    }

    @Override
    public void onError(int i, String error) {
            hideLoading();
            // Same page-0 rule as handleJobsResult for choosing finishRefreshing() or finishLoadmore().
            if (pageIndex == 0) {
                mRefreshLayout.finishRefreshing();
            } else {
                mRefreshLayout.finishLoadmore();
                // This undoes the increment from onLoadMore. For example, if the request for page
                // 2 fails, pageIndex goes back to 1 and the next load-more asks for page 2 again.
                pageIndex -= 1;
            }
            ToastUtil.show(activity,error);
    }

    /**
     * 更新筛选项标题
     */
    private void updateTabTitle(View view, String setTitle) {
        urgentExpandtab.dismissPopup();
        // Returns -1 when the view is not in tabViews, and then the title is left as it is.
        int index = indexOfTab(view);
        if (index < 0) {
            return;
        }
        String title = urgentExpandtab.getTitle(index);
        if (!title.equals(setTitle)) {
            urgentExpandtab.setTitle(setTitle, index);
        }
    }

    /**
     * 获取筛选项标题索引
     */
    private int indexOfTab(View view) {
        // Compares by reference, so only the exact view instance that was added to tabViews
        // matches.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a tab's popup is open closes the popup and
        // resets the tab button. The event still goes on to the default handling.
        if (urgentExpandtab.selectedButton != null && urgentExpandtab.selectedButton.isChecked() && urgentExpandtab.popupWindow != null) {
            urgentExpandtab.popupWindow.dismiss();
            urgentExpandtab.resetButton();
        }

        return super.onTouchEvent(event);
    }
}
