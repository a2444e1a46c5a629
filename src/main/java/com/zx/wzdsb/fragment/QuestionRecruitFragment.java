/*
 * Shows questions of type "2" as a paged, pull-to-refresh list. initViews creates an empty
 * QuestionListAdapter, and requestData sends the index cursor, the type and the keyword.
 * onResponse passes a "1001" reply to appendData, which updates dataList and hands it to
 * adapter.setData; otherwise it toasts the code and calls onError to end the pending gesture. The
 * field index is shared state: "0" means a refresh or first load, which clears the list; otherwise
 * it holds the index from the last reply, and the next load-more sends that back.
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.QuestionListAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.QuestionListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRecruitFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private HttpRequester request = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private List<QuestionListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Sent as the type parameter, alongside the type=2 already in the URL.
     */
    private String questionType = "2";
    private String index = "0";
    private String keyword = "";
    private final int initialIndex = 0;
    private QuestionListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // appendData calls setData on this adapter without a null check, so the adapter must exist
        // before the first reply.
        adapter=new QuestionListAdapter(activity);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);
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
        // index.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                index = "0";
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
        requestData();
    }

    public void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("index", index);
        map.put("type", questionType);
        map.put("keyword", keyword);
        request.sendRequest(0, "http://server.example/questions/getQuestionList?type=2", map, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                QuestionListBean bean = gson.fromJson(response, QuestionListBean.class);
                // On any ret other than "1001", the code is toasted and onError ends the gesture;
                // onError ignores the raw response passed as its message.
                if (bean.getRet().equals("1001")) {
                    appendData(bean);
                } else {
                    ToastUtil.show(activity, bean.getCode());
                    onError(requestCode, response);
                }
                break;
        }
    }

    /**
     * Ends the pending gesture, then appends the rows unless the reply's index equals the cursor.
     * Example: index "0" and reply index "10" with 10 rows clears the list, adds 10 rows and sets
     * index "10"; the next load-more sends "10", and a reply with index "10" again only toasts the
     * end-of-list message.
     */
    private void appendData(QuestionListBean bean) {
        if (index.equals("0")) {
            dataList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if (index.equals(bean.getIndex())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            index = bean.getIndex();
            for (int i = 0; i < bean.getData().size(); i++) {
                dataList.add(bean.getData().get(i));
            }
        }
        // setData runs on every success, the end-of-list case included, so a refresh answered with
        // index "0" shows an empty list.
        adapter.setData(dataList);
    }

    /**
     * Only ends the pending gesture; there is no toast and the index stays, so the next gesture
     * resends it.
     */
    @Override
    public void onError(int code, String message) {
        if (index.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

}
