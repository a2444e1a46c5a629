/*
 * Shows the user's published items of one type as a paged, pull-to-refresh list. requestData sends
 * the user id, the page cursor and publishType. onResponse parses the reply and passes a "1001"
 * result to appendData, while other results, JSON syntax errors and onError end the pending
 * gesture and toast a message. The field page is shared state: "0" means a refresh or first load,
 * which clears the list; otherwise it holds the page value from the last reply, and the next
 * load-more sends that back.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.PublishInfoAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.PublishInfoBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishingInfoFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private String page = "0";

    private final int initialPage = 0;
    private HttpRequester request = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private PublishInfoAdapter adapter;
    private List<PublishInfoBean.DataBean> dataList = new ArrayList<>();
    /**
     * Starts as "1"; it is sent both after the "?" in the URL and as the type parameter.
     */
    private String publishType = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publissinfo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));

    }

    public void setPublishType(String publishType) {
        // The list is asked for once the page's views exist (initTitle). An adapter that already
        // exists keeps the type it was built with.
        this.publishType = publishType;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRefreshLayout.setBottomView(bottomView);

        // Refresh resets the cursor so the reply replaces the list; load-more resends the stored
        // cursor.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData();
            }
        });

    }
    @Override
    protected void initTitle() {
        // The first fetch goes out with cursor "0", so its reply is handled as a refresh.
        requestData();
    }

    public void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("page", page);
        map.put("type", publishType);
        // Request code 0 matches the only case onResponse handles.
        request.sendRequest(0, "http://server.example/publish/publishlist?" + publishType, map, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                try {
                    PublishInfoBean bean = gson.fromJson(response, PublishInfoBean.class);
                    // Any ret other than "1001" ends the gesture and toasts the reply's code
                    // field.
                    if (bean.getRet().equals("1001")) {
                        appendData(bean);
                    } else {
                        finishLoading();
                        ToastUtil.show(activity, bean.getCode());
                    }
                } catch (JsonSyntaxException e) {
                    // A JSON syntax error also ends the gesture, with a fixed parse-error toast.
                    e.printStackTrace();
                    finishLoading();
                    ToastUtil.show(activity, "服务器数据解析错误");
                }
                break;
        }
    }

    /**
     * The cursor tells which gesture is pending: "0" means a refresh or first load.
     */
    private void finishLoading() {
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Ends the pending gesture, then appends the reply's rows unless its page equals the cursor.
     * Example: cursor "0" and reply page "1" with 10 rows clears the list, adds 10 rows and sets
     * cursor "1"; load-more sends "1", and reply "2" with 10 rows makes 20; reply "2" again only
     * toasts and leaves 20.
     */
    private void appendData(PublishInfoBean bean) {
        if (page.equals("0")) {
            dataList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // Comparing from the field's side keeps a null server page out of this branch.
        if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            // A null page leaves the cursor as is but the rows are still appended, so the next
            // load-more resends the same cursor.
            if (bean.getPage() != null) {
                page = bean.getPage();
            }
            for (int i = 0; i < bean.getData().size(); i++) {
                dataList.add(bean.getData().get(i));
            }
            // Built once with dataList and publishType. Later batches call notifyDataSetChanged() on the same
            // instance.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new PublishInfoAdapter(activity, dataList, publishType);
                rvContent.setAdapter(adapter);
            }
        }
    }

    /**
     * Also hides the base loading indicator; the cursor stays, so the next gesture retries the
     * same page.
     */
    @Override
    public void onError(int code, String message) {
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, message);
    }



}
