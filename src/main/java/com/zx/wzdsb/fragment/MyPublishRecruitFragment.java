/*
 * Lists the user's own published recruitment posts in a pull-to-refresh RecyclerView and lets the
 * user select posts and delete them in one batch. requestList sends the page cursor and post type,
 * and onResponse branches on the request code. Load results go to handleRecruitResult, which
 * replaces or extends the shared recruits list. Delete results remove the selected entries from
 * that list. Failed loads, both server-reported and transport errors, go through onError, which
 * stops whichever indicator matches the cursor and shows the message.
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
import com.zx.wzdsb.adapter.publish.MyPublishRecruitAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.DeletesEntity;
import com.zx.wzdsb.bean.MyPublishRecruitBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishRecruitFragment extends BaseFragment implements HttpCallback,MyPublishActivity.Editable2{

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView ( R.id.deletes_btn)
    Button deletesBtn;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * Stored by startEditing and called from the delete confirmation to tell the activity that
     * editing has ended.
     */
    MyPublishActivity.EditCallback editController;
    private final int loadRequestCode = 0;
    private final int deleteRequestCode = 1;
    /**
     * Paging cursor: "0" means the next load replaces the list, and after each successful load it
     * becomes the page the server returned.
     */
    private String page = "0";
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private MyPublishRecruitAdapter adapter;
    /**
     * Handed to the adapter and changed in place, with the adapter notified afterwards.
     */
    private List<MyPublishRecruitBean.DataBean> recruits = new ArrayList<>();
    /**
     * Sent both in the query string and as a form field; the house list uses "2".
     */
    private String postType = "1";


    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_recruit, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    public void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        params.put("type", postType);
        requester.request(loadRequestCode, "http://api.listings.example/member/posted?type=" + postType, params, this);

    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));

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
                                // The dialog is closed and edit mode ends before the ids are
                                // gathered, so editing is left even when nothing is selected.
                                sweetAlertDialog.cancel();
                                editController.onEditToggled();
                                cancelEditing();

                                Map<String, String> params = new HashMap<>();
                                params.put("vid", uniqueId);
                                // Ids are joined with commas in list order, e.g. selected 3 and 8
                                // give "3,8," and then "3,8" after the trailing comma is cut.
                                String recruitIds = "";
                                for (MyPublishRecruitBean.DataBean housesBean : recruits) {
                                    if (housesBean.isSelect()) {
                                        recruitIds = recruitIds + housesBean.getRecruit_id() + ",";
                                    }
                                }
                                // With nothing selected the string stays empty and no request is
                                // sent.
                                if (recruitIds.length() != 0) {
                                    recruitIds = recruitIds.substring(0, recruitIds.length() - 1);
                                    params.put("recruit_ids", recruitIds);
                                    requester.request(deleteRequestCode, "http://api.listings.example/Enterprise/batchDelRecruit", params, MyPublishRecruitFragment.this);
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
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" makes handleRecruitResult clear the list and stop the refresh
                // header.
                page = "0";
                requestList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestList();
            }
        });
    }

    @Override
    protected void initTitle() {
        requestList();
    }

    @Override
    public void onResponse(int requestId, String response) {
        switch (requestId) {
            case loadRequestCode:
                MyPublishRecruitBean recruitBean = gson.fromJson(response, MyPublishRecruitBean.class);
                if (recruitBean.getRet().equals("1001")) {
                    handleRecruitResult(recruitBean);
                } else {
                    // A ret other than "1001" is routed to onError, so the running refresh or
                    // load-more indicator is stopped and the server's code text is shown.
                    onError(requestId, recruitBean.getCode());
                }
                break;
            case deleteRequestCode:
                DeletesEntity deletes = gson.fromJson(response, DeletesEntity.class);
                if (deletes.getRet().equals("1001")) {
                    ToastUtil.show(activity, deletes.getCode());
                    // Selected ids are collected first, so no for-each below removes items from
                    // the list it is walking.
                    List<String> housesDelete = new ArrayList<>();
                    for (int i = 0; i < recruits.size(); i++) {
                        if (recruits.get(i).isSelect()) {
                            housesDelete.add(recruits.get(i).getRecruit_id());
                        }
                    }
                    for (String deleteId : housesDelete) {
                        for (MyPublishRecruitBean.DataBean housesBean : recruits) {
                            if (housesBean.getRecruit_id().equals(deleteId)) {
                                recruits.remove(housesBean);
                                // Ends the inner loop right after the removal, before the list
                                // iterator would fail on its next step.
                                break;
                            }
                        }
                    }
                    adapter.setData(recruits);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, deletes.getCode());
                }
                break;
        }

    }

    private void handleRecruitResult(MyPublishRecruitBean recruitBean) {
        //下拉刷新，清空当前列表
        if (page.equals("0")) {
            recruits.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A returned page equal to the one sent means the end was reached: the end message is
        // shown and nothing is added.
        if (page.equals(recruitBean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {

            page = recruitBean.getPage();
            for (int i = 0; i < recruitBean.getData().size(); i++) {
                recruits.add(recruitBean.getData().get(i));
            }
            // The adapter is only created when a page actually adds rows, so it can still be null
            // if the first load hits the end; the edit methods check for this.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MyPublishRecruitAdapter(recruits, activity);
                rvContent.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(int requestId, String msg) {
        // For load requests the cursor shows which indicator is running: "0" means a refresh,
        // anything else a load-more.
        if (requestId == loadRequestCode) {
            if (page.equals("0")) {
                mRefreshLayout.finishRefreshing();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
        ToastUtil.show(activity, msg);
    }


    @Override
    public void startEditing(MyPublishActivity.EditCallback callback2) {
        editController = callback2;
        // No adapter exists until a page with rows has loaded, so only the button is shown in that
        // case.
        if (adapter != null) {
            adapter.setEditMode(true);
        }
        deletesBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelEditing() {
        deletesBtn.setVisibility(View.GONE);

        if (adapter != null) {
            adapter.setEditMode(false);
        }
    }
}
