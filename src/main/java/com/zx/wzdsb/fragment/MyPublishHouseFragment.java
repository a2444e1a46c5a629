/*
 * Lists the user's own published house posts in a pull-to-refresh RecyclerView, filtered by two
 * dropdown tabs for time range and category, and lets the user select posts and delete them in one
 * batch. requestList sends the current page cursor and both filter ids, and onResponse branches on
 * the request code. Load results go to handleHouseResult, which replaces or extends the shared
 * houses list. Delete results remove the selected entries from that same list. startEditing and
 * cancelEditing switch the adapter's edit mode and show or hide the delete button.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.activity.MyPublishActivity;
import com.zx.wzdsb.adapter.publish.MyPublishHouseAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.DeletesEntity;
import com.zx.wzdsb.bean.MyPublishHouseBean;
import com.zx.wzdsb.bean.SingleSelectionBean;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishHouseFragment extends BaseFragment implements HttpCallback,MyPublishActivity.Editable2{

    @BindView ( R.id.deletes_btn)
    Button deletesBtn;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.expandtab)
    ExpandTabView exTabView;
    private SingleSelectionView dateSelectionView;
    private SingleSelectionView typeSelectionView;
    private SingleSelectionBean dateOptions;
    private SingleSelectionBean typeOptions;
    private ArrayList<String> tabTitles;
    private ArrayList<View> tabViews;
    /**
     * Stored by startEditing and called from the delete confirmation to tell the activity that
     * editing has ended.
     */
    MyPublishActivity.EditCallback editController;

    /**
     * Both request codes are passed to the requester and come back as the requestId that
     * onResponse switches on, so they must stay distinct.
     */
    private final int loadRequestCode = 0;
    private final int deleteRequestCode = 1;
    private HttpRequester requester = new DefaultHttpRequester();
    private MyPublishHouseAdapter adapter;
    private Gson gson = new Gson();
    /**
     * Paging cursor kept as a string: "0" means the next load replaces the list, and after each
     * successful load it becomes the page value the server returned.
     */
    private String page = "0";
    /**
     * Handed to the adapter, changed in place by loads and deletes, and followed each time by an
     * adapter notification.
     */
    private List<MyPublishHouseBean.DataBean> houses = new ArrayList<>();
    /**
     * Sent both as a query parameter and as a form field; the recruit list uses "1" instead.
     */
    private String postType = "2";
    /**
     * The defaults match the initial tab titles: id "1" is "一周内" in the date options and id "2" is
     * "二手房" in the type options.
     */
    private String createTimeFilter = "1";
    private String categoryFilter = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_house, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        // The delete button only asks for confirmation; nothing is sent until the confirm button
        // is pressed.
        deletesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("确定删除吗？")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The dialog is closed, the activity is told editing ended, and
                                // edit mode is switched off before the request is built, so this
                                // happens even when nothing was selected.
                                sweetAlertDialog.cancel();
                                editController.onEditToggled();
                                cancelEditing();
                                Map<String, String> params = new HashMap<>();
                                params.put("vid", uniqueId);
                                // Builds comma-separated id and type lists in list order, e.g.
                                // selected houses 5 (type 1) and 9 (type 2) give "5,9," and "1,2,"
                                // before trimming.
                                String houseIds = "";
                                String sTypes = "";
                                for (MyPublishHouseBean.DataBean housesBean : houses) {
                                    if (housesBean.isSelect()) {
                                        houseIds = houseIds + housesBean.getHouse_id() + ",";
                                        sTypes = sTypes + housesBean.getType() + ",";
                                    }
                                }
                                // With no selection both strings are empty and no request is sent.
                                if (houseIds.length() != 0 && sTypes.length() != 0) {
                                    // Drops the trailing comma, turning "5,9," into "5,9".
                                    houseIds = houseIds.substring(0, houseIds.length() - 1);
                                    sTypes = sTypes.substring(0, sTypes.length() - 1);
                                    params.put("house_ids", houseIds);
                                    params.put("s_type", sTypes);
                                    requester.request(deleteRequestCode, "http://api.listings.example/House/batchDelHouse", params, MyPublishHouseFragment.this);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        //下拉刷新，上拉加载
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRefreshLayout.setBottomView(bottomView);
        // Refresh and load-more share requestList; the only difference is that refresh resets the
        // cursor first.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" makes handleHouseResult clear the list and stop the refresh
                // header.
                page = "0";
                requestList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Sends the cursor the last successful load stored, so the server decides which
                // page comes next.
                requestList();
            }
        });
        tabTitles = new ArrayList<>();
        tabTitles.add("日期");
        tabTitles.add("类别");
        // Each option's category_id becomes the id passed to onSelected and is then sent as a
        // filter value.
        dateOptions = new Gson().fromJson("{\"ret\":\"1001\",\"code\":\"成功\",\"data\":[{\"name\":\"全部\",\"category_id\":\"0\"},{\"name\":\"一周内\",\"category_id\":\"1\"},{\"name\":\"一个月内\",\"category_id\":\"2\"},{\"name\":\"三个月内\",\"category_id\":\"3\"}]}", SingleSelectionBean.class);
        dateSelectionView = new SingleSelectionView(activity, "日期", 13, dateOptions);
        typeOptions = new Gson().fromJson("{\"ret\":\"1001\",\"code\":\"成功\",\"data\":[{\"name\":\"全部\",\"category_id\":\"0\"},{\"name\":\"新房\",\"category_id\":\"1\"},{\"name\":\"二手房\",\"category_id\":\"2\"}]}", SingleSelectionBean.class);
        typeSelectionView = new SingleSelectionView(activity, "日期", 14, typeOptions);
        tabViews = new ArrayList<>();
        tabViews.add(dateSelectionView);
        tabViews.add(typeSelectionView);
        exTabView.setValue(tabTitles, tabViews);
        // The starting titles are set by hand to match the default filter fields, since no
        // selection has fired yet.
        exTabView.setTitle("一周内", 0);
        exTabView.setTitle("二手房", 1);
        dateSelectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String code, String title, String id) {
                // A new filter restarts paging from "0" so the filtered result replaces the list
                // instead of being appended to it.
                createTimeFilter = id;
                showLoading();
                page = "0";
                requestList();
                updateTabTitle(dateSelectionView, title);
            }
        });
        typeSelectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String code, String title, String id) {
                categoryFilter = id;
                showLoading();
                page = "0";
                requestList();
                updateTabTitle(typeSelectionView, title);
            }
        });
    }

    @Override
    protected void initTitle() {
        requestList();
    }

    public void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        params.put("type", postType);
        params.put("create_time", createTimeFilter);
        params.put("category_id", categoryFilter);
        // The type goes both into the query string and into the params map.
        requester.request(loadRequestCode, "http://api.listings.example/member/posted?type=" + postType, params, this);
    }


    @Override
    public void onResponse(int requestId, String response) {
        // Runs for every response, including deletes and failed loads, to close the loading
        // indicator shown by a filter change.
        hideLoading();
        switch (requestId) {
            case loadRequestCode:
                MyPublishHouseBean houseBean = gson.fromJson(response, MyPublishHouseBean.class);
                // Only ret "1001" counts as success; any other ret shows the server's code text as
                // a message.
                if (houseBean.getRet().equals("1001")) {
                    handleHouseResult(houseBean);
                } else {
                    ToastUtil.show(activity, houseBean.getCode());
                }
                break;
            case deleteRequestCode:
                DeletesEntity deletes = gson.fromJson(response, DeletesEntity.class);
                if (deletes.getRet().equals("1001")) {
                    ToastUtil.show(activity, deletes.getCode());
                    // Ids are collected first, so no for-each below removes items from the list it
                    // is walking.
                    List<String> housesDelete = new ArrayList<>();
                    for (int i = 0; i < houses.size(); i++) {
                        if (houses.get(i).isSelect()) {
                            housesDelete.add(houses.get(i).getHouse_id());
                        }
                    }
                    for (String deleteId : housesDelete) {
                        for (MyPublishHouseBean.DataBean housesBean : houses) {
                            if (housesBean.getHouse_id().equals(deleteId)) {
                                // The break ends the inner for-each right after the removal; going
                                // on would make the list iterator fail on its next step.
                                houses.remove(housesBean);
                                break;
                            }
                        }
                    }
                    adapter.setData(houses);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, deletes.getCode());
                }
                break;
        }

    }
    //点击了筛选栏，更新收选栏的标题
    private void updateTabTitle(View changedView, String changedContent) {
        // Closes the dropdown even when the title does not change.
        exTabView.dismissPopup();
        int changedIndex = indexOfTabView(changedView);
        // The index is -1 for a view that is not a tab, and the title is only written when it
        // differs.
        if (changedIndex >= 0 && !exTabView.getTitle(changedIndex).equals(changedContent)) {
            exTabView.setTitle(changedContent, changedIndex);
        }

    }

    private int indexOfTabView(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Compares by identity, because the tab views are the same objects put into tabViews
            // in loadData.
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }
    private void handleHouseResult(MyPublishHouseBean houseBean) {
        //下拉刷新，清空当前列表
        if (page.equals("0")) {
            houses.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A returned page equal to the one sent is treated as the end, e.g. sending "2" and
        // getting "2" back shows the end message and adds nothing, while getting "3" stores "3"
        // and appends the rows.
        if (page.equals(houseBean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = houseBean.getPage();
            for (int i = 0; i < houseBean.getData().size(); i++) {
                houses.add(houseBean.getData().get(i));
            }
        }
        // The adapter is created lazily on the first load result; afterwards only a notification
        // is needed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyPublishHouseAdapter(houses, activity);
            rvContent.setAdapter(adapter);
        }
    }

    @Override
    public void onError(int requestId, String msg) {
        // Both indicators are stopped because the failed request could have been either a refresh
        // or a load-more; no message is shown.
        hideLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void startEditing(MyPublishActivity.EditCallback callback2) {
        editController = callback2;
        // Creates the adapter if no load has finished yet, so setEditMode always has a target.
        if (adapter == null) {
            adapter = new MyPublishHouseAdapter(houses, activity);
            rvContent.setAdapter(adapter);
        }
        adapter.setEditMode(true);
        deletesBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelEditing() {
        deletesBtn.setVisibility(View.GONE);

        // Relies on the adapter existing, which startEditing or a finished load ensures.
        adapter.setEditMode(false);
    }
}
