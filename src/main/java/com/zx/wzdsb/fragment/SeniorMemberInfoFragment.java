/*
 * Shows a filterable, paged list from the infomanage endpoint, with an ExpandTabView of four
 * filter popups (publish time, category, staff, newspaper) above a RecyclerView in a
 * pull-to-refresh layout. Each filter listener stores its chosen value in a shared filter field,
 * resets the cursor to "0", reloads and retitles its tab. Refresh and load-more reuse the same
 * loadList, which always sends every filter field plus the cursor. onResponse passes successful
 * replies to handleBean, which clears or appends rows and advances the cursor from the server's
 * page. Whether the cursor is "0" decides which indicator is stopped.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zx.wzdsb.adapter.InfoAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.SeniorMemberInfoBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionNotNullView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TimeSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息管理
 */
public class SeniorMemberInfoFragment extends BaseFragment implements HttpCallback {

    @BindView(R.id.expandtab)
    ExpandTabView expandtab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private final int requestCode = 0;
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();

    /**
     * Filter views in tab order; a view's position here is the tab index passed to setTitle, so it
     * must match the order of mTextArray.
     */
    private ArrayList<View> filterViews = new ArrayList<>();

    private TimeSelectionView timeView;//发布时间select
    private SingleSelectionNotNullView categoryView;//发布类别select
    private SingleSelectionView staffView;//发布人员select
    private SingleSelectionView reportView;//是否登报select

    /**
     * Cursor: "0" means the next reply replaces the list; otherwise the reply is appended and the
     * server's page replaces this value.
     */
    private String page = "0";
    private List<SeniorMemberInfoBean.DataBean> dataList = new ArrayList<>();
    private InfoAdapter adapter;
    /**
     * Filter values sent with every request; each keeps its default until its filter's listener
     * replaces it with the selected id or value.
     */
    private String agentOpt = "0";
    private String publishOpt = "0";
    private String type = "1";
    private String selectedTime = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_seniormember_info,container,false);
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
        timeView = new TimeSelectionView(activity, "发布时间");
        categoryView = new SingleSelectionNotNullView(activity, "发布类别", 2);
        staffView = new SingleSelectionView(activity, "发布人员", 10);
        reportView = new SingleSelectionView(activity, "是否登报", 8);

        filterViews.add(timeView);
        filterViews.add(categoryView);
        filterViews.add(staffView);
        filterViews.add(reportView);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("发布时间");
        mTextArray.add("发布类别");
        mTextArray.add("发布人员");
        mTextArray.add("是否登报");

        // Titles are set after setValue so that each tab shows its view's initial selection;
        // indices 0 to 3 follow the order of filterViews.
        expandtab.setValue(mTextArray, filterViews);
        expandtab.setTitle(timeView.getSelectedDate(), 0);
        expandtab.setTitle(categoryView.getSelectedName(), 1);
        expandtab.setTitle(staffView.getSelectedText(), 2);
        expandtab.setTitle(reportView.getSelectedText(), 3);

        //时间回调事件
        timeView.setOnSelectListener(new TimeSelectionView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String value) {
                // Every filter listener takes the same steps: store the new value, show loading,
                // restart from page "0" so handleBean clears the old rows, reload, then close the
                // popup and retitle the tab.
                selectedTime = value;
                showLoading();
                page = "0";
                loadList();
                updateFilterTitle(timeView, value);
                Log.d("time_id", selectedTime);
            }
        });

        //发布类别
        categoryView.setOnSelectListener(new SingleSelectionNotNullView.OnSelectListener() {
            @Override
            public void onSelect(String value, String showText, String id, boolean isFirstClick) {
                type = id;
                showLoading();
                page = "0";
                loadList();
                updateFilterTitle(categoryView, showText);
            }
        });

        //发布人员
        staffView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String value, String showText, String id) {
                agentOpt = id;
                showLoading();
                page = "0";
                loadList();
                updateFilterTitle(staffView, showText);
            }
        });

        //是否登报
        reportView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String value, String showText, String id) {
                publishOpt = id;
                showLoading();
                page = "0";
                loadList();
                updateFilterTitle(reportView, showText);
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);

        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        mRefreshLayout.setBottomView(loadingView);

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
     * Compares by identity, not equals, returning the tab index or -1 when the view is not one of
     * the filter views.
     */
    private int indexOfFilter(View view) {
        for (int i = 0; i < filterViews.size(); i++) {
            if (filterViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The popup is dismissed even when the view is not found, and the title is rewritten only when
     * the text actually changed.
     */
    private void updateFilterTitle(View view, String text) {
        expandtab.dismissPopup();
        int index = indexOfFilter(view);
        if (index < 0) return;
        if (!expandtab.getTitle(index).equals(text)) {
            expandtab.setTitle(text, index);
        }
    }

    /**
     * 获取信息管理列表
     */
    public void loadList() {
        // All filter fields are sent on every call, so refresh and load-more keep the active
        // filters.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("agent_opt", agentOpt);
        params.put("publish_opt", publishOpt);
        params.put("otime", selectedTime);
        params.put("vid", uniqueId);
        requester.request(requestCode, "http://api.service.example/SeniorMember/infomanage", params, this);
    }

    private void handleBean(SeniorMemberInfoBean bean) {
        // Rows are cleared whenever the cursor is "0", before the reply is examined, so a refresh
        // that returns no content or the end of data leaves the list empty.
        if (page.equals("0")) {
            dataList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A returned page of "0" means no content at all. Otherwise the end test compares cursors:
        // sending "2" and getting "2" back shows the end toast, while getting "3" stores "3" and
        // appends the rows.
        if (bean.getPage().equals("0")) {
            ToastUtil.show(activity, "没有内容~~~");
        } else {
            if (page.equals(bean.getPage())) {
                ToastUtil.show(activity, "已经加载到底了~~~");
            } else {
                page = bean.getPage();
                for (int i = 0; i < bean.getData().size(); i++) {
                    dataList.add(bean.getData().get(i));
                }
            }
        }
        // The adapter is notified on every reply, including replies that added nothing, so a
        // cleared list is redrawn; it is created once and keeps using dataList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new InfoAdapter(dataList, activity);
            rvContent.setAdapter(adapter);
        }
        // Pairs with the showLoading in the filter listeners; refresh and load-more do not call
        // showLoading.
        hideLoading();
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                Logger.debug("seniorMemberInfo_result", result);
                SeniorMemberInfoBean bean = gson.fromJson(result, SeniorMemberInfoBean.class);
                // Only ret "1001" counts as success; otherwise the indicator matching the cursor
                // is stopped and the reply's code is shown.
                if (bean.getRet().equals("1001")) {
                    handleBean(bean);
                } else {
                    hideLoading();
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

    public void onBackPressed() {
        boolean res = expandtab.dismissPopup();
        // 如果有filter被展开，当按中back键，则关闭filter,否则退出该activity
        if (!res) {
            activity.finish();
        }
    }
}
