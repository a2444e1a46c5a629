/*
 * Shows the user's published service listings in a pull-to-refresh list with paging, and lets the
 * user select items and delete them in one batch. List and delete requests both go through one
 * HttpRequester with this fragment as the callback. onResponse tells the two replies apart by
 * request code and parses the JSON with Gson. The item list, the adapter and currentPage are
 * shared by refresh, load-more and delete. The hosting activity turns editing on and off through
 * startEditing and cancelEditing, and the delete confirmation reports back through the stored
 * EditCallback.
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
import com.zx.wzdsb.adapter.publish.PublishServiceAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.DeletesEntity;
import com.zx.wzdsb.bean.PublishServiceBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishServiceFragment extends BaseFragment implements HttpCallback, MyPublishActivity.Editable2 {
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.deletes_btn) Button deletesBtn;
    /**
     * Set only in startEditing, which is also where the delete button is made visible; the delete
     * confirmation calls it to report that editing ended.
     */
    MyPublishActivity.EditCallback selectionController;

    /**
     * Request codes are passed to httpRequester and come back to onResponse and onError, where
     * they tell list replies and delete replies apart.
     */
    private final int requestListCode = 0;
    private final int requestDeleteCode = 1;
    /**
     * Holds the page value last received from the server, as a string; "0" means the next list
     * reply starts a fresh list instead of appending.
     */
    private String currentPage = "0";
    private PublishServiceAdapter adapter;

    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Backing list for the adapter: refresh clears it, load-more appends to it, and a successful
     * delete removes the selected entries from it.
     */
    private List<PublishServiceBean.DataBean> publishItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_service, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initTitle() {
        // The first page is requested from initTitle, while currentPage is still "0".
        loadPublishList();
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));

        deletesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens after the user confirms in this dialog; cancelling just
                // closes it.
                new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText("确定删除吗？")
                        .setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override public void onClick(SweetAlertDialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                // Editing mode ends before the ids are read; the loop below goes
                                // by the selection flags on the items, not by the edit state.
                                dialog.cancel();
                                selectionController.onEditToggled();
                                cancelEditing();
                                Map<String, String> params = new HashMap<>();
                                params.put("vid", uniqueId);
                                // comma-separated ids of the selected items
                                String type_ids = "";
                                // Example: if A and C are selected out of A, B and C, the loop
                                // builds "A,C,", and the substring below strips the trailing comma
                                // so that "A,C" is sent.
                                for (PublishServiceBean.DataBean dataBean : publishItems) {
                                    type_ids += dataBean.isSelect() ? dataBean.getProduct_id()+"," : "" ;
                                }
                                // If nothing is selected, the string stays empty and no request is
                                // sent.
                                if (type_ids.length() != 0) {
                                    params.put("service_ids", type_ids.substring(0, type_ids.length() - 1));
                                    httpRequester.request(requestDeleteCode, "http://new.0s8s.com/Service/batchDel", params, MyPublishServiceFragment.this);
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
        // Both pull-down refresh and load-more are enabled, and load-more fires on its own as the
        // list reaches its end.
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
                // Refresh restarts paging so that the reply clears the list; load-more keeps
                // currentPage and sends the last page value received.
                currentPage = "0";
                loadPublishList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPublishList();
            }
        });
    }

    public void loadPublishList() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("page", currentPage);
        map.put("type", "3");
        httpRequester.request(requestListCode, "http://new.0s8s.com/member/posted?type=3", map,  this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case requestListCode:
                PublishServiceBean publishHouseBean = gson.fromJson(response, PublishServiceBean.class);
                // Only a ret of "1001" is handled as a list page. Any other value shows the
                // returned code text and then stops the running animation through onError.
                if (publishHouseBean.getRet().equals("1001")) {
                    handleListResponse(publishHouseBean);
                } else {
                    ToastUtil.show(activity, publishHouseBean.getCode());
                    onError(requestCode, response);
                }
                break;
            case requestDeleteCode:
                DeletesEntity deletesEntity = gson.fromJson(response ,DeletesEntity.class);
                if (deletesEntity.getRet().equals("1001")) {
                    ToastUtil.show(activity, deletesEntity.getCode());
                    List<String> flags = new ArrayList<>();
                    // Selected ids are collected first, so that items are removed outside the loop
                    // that reads the flags.
                    for (int i=0; i<publishItems.size(); i++) {
                        if (publishItems.get(i).isSelect()){
                            flags.add(publishItems.get(i).getProduct_id());
                        }
                    }
                    for (String s :flags) {
                        // Each id removes the first bean that matches it. The break leaves the
                        // for-each right after the removal, because continuing to iterate a list
                        // after removing from it throws ConcurrentModificationException.
                        for (PublishServiceBean.DataBean bean :publishItems) {
                            if (bean.getProduct_id().equals(s)){
                                publishItems.remove(bean);
                                break;
                            }
                        }
                    }
                    // The trimmed list is given to the adapter and the view is redrawn. When ret
                    // has another value, the list stays as it was and only the message is shown.
                    adapter.setData(publishItems);
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(activity,deletesEntity.getCode());
                }
                break;
        }
    }

    private void handleListResponse(PublishServiceBean publishHouseBean) {
        // A reply to a page-"0" request replaces the list and ends the pull-down animation; any
        // other reply ends the load-more animation.
        if (currentPage.equals("0")) {
            publishItems.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // Example: with "2" stored, load-more sends "2". A reply carrying page "3" appends its
        // data and stores "3". A reply carrying "2" again is taken as the end of the list, so only
        // the toast is shown.
        if (currentPage.equals(publishHouseBean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            currentPage = publishHouseBean.getPage();
            for (int i = 0; i < publishHouseBean.getData().size(); i++) {
                publishItems.add(publishHouseBean.getData().get(i));
            }
            // The adapter is created on the first page that arrives and wraps publishItems; later
            // pages only notify it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new PublishServiceAdapter(publishItems, activity);
                rvContent.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(int requestCode , String response) {
        // Stops the animation that the failed request started, judged by currentPage in the same
        // way as a successful reply.
        if (currentPage.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void startEditing(MyPublishActivity.EditCallback callback) {
        selectionController = callback;
        // Before the first list reply there is no adapter yet, so only the delete button is shown.
        if (adapter != null) {
            adapter.setEditable(true);
        }
        deletesBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void cancelEditing() {
        // Hides the delete button and takes the adapter out of edit mode; the delete confirmation
        // also calls this.
        deletesBtn.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setEditable(false);
        }
    }

}
