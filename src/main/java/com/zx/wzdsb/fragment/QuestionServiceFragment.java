/*
 * Shows a paged list of questions in a RecyclerView inside a pull-to-refresh layout. initTitle
 * sends the first request. Pulling down resets pageIndex to "0" and reloads, and reaching the end
 * asks for the next page using the current pageIndex. onResponse parses each reply with Gson and
 * passes successful ones to handleQuestionList, which clears or extends the shared questionList
 * and hands it to the adapter. pageIndex is the only paging state, and it also decides whether the
 * refresh or the load-more indicator gets closed.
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
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.QuestionListAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.QuestionListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionServiceFragment extends BaseFragment implements HttpCallback {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private QuestionListAdapter questionAdapter;
    /**
     * Request code given to the requester and passed back to onResponse and onError. It is a
     * compile-time constant, so it can serve as a switch case label.
     */
    private final int successCode = 0;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Holds rows gathered across pages. It is cleared only when a reply arrives while pageIndex is
     * "0".
     */
    private List<QuestionListBean.DataBean> questionList = new ArrayList<>();
    /**
     * Sent as the type parameter on every request. Nothing in this class changes it.
     */
    private String type = "3";
    /**
     * Holds the server's own index string. "0" marks a first-page load, and each successful reply
     * that brings a new index replaces it.
     */
    private String pageIndex = "0";
    /**
     * Sent as keyword on every request. It stays empty because nothing in this class assigns it.
     */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The adapter is created with no rows; handleQuestionList fills it later through setData.
        questionAdapter = new QuestionListAdapter(activity);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(questionAdapter);
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        //设置自动加载
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" before the request asks for the first page, and it makes
                // handleQuestionList drop the old rows and close the refresh header.
                pageIndex = "0";
                requestList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more reuses pageIndex as the last successful reply left it.
                requestList();
            }
        });
    }

    @Override
    protected void initTitle() {
        requestList();
    }

    public void requestList() {
        Map<String,String> map = new HashMap<>();
        map.put("index",pageIndex);
        map.put("type",type);
        map.put("keyword",keyword);
        httpClient.request(successCode, "http://api.example/questions/getQuestionList?type=3",map,this);

    }

    @Override
    public void onResponse(int requestCode, String response) {
        // Only successCode is handled; any other request code is ignored.
        switch (requestCode){
            case successCode:
                // Only a ret of "1001" reaches handleQuestionList. Any other value shows the code
                // field as a toast and then goes through onError, so the indicator still stops.
                QuestionListBean bean = gson.fromJson(response,QuestionListBean.class);
                if(bean.getRet().equals("1001")){
                    handleQuestionList(bean);
                }else{
                    ToastUtil.show(activity,bean.getCode());
                    onError(requestCode, response);
                }
                break;
        }
    }
    private void handleQuestionList(QuestionListBean bean) {
        // The branch follows the index that was sent, not the one received, so it closes the
        // indicator that started this request.
        if(pageIndex.equals("0")){
            questionList.clear();
            mRefreshLayout.finishRefreshing();
        }else{
            mRefreshLayout.finishLoadmore();
        }
        // Example: send "0" and get index "1" with rows, so pageIndex becomes "1" and the rows are
        // appended. A later load-more sends "1"; if the reply is "1" again, only the end-of-list
        // toast shows and nothing is added.
        if(pageIndex.equals(bean.getIndex())){
            ToastUtil.show(activity,"已经加载到底了~~~");
        }else{
            pageIndex = bean.getIndex();
            for(int i=0;i<bean.getData().size();i++){
                questionList.add(bean.getData().get(i));
            }
        }
        // The whole accumulated list is passed on every successful reply, even when nothing new
        // was added.
        questionAdapter.setData(questionList);
    }
    @Override
    public void onError(int requestCode, String response) {
        // pageIndex is left unchanged here, so the next load-more asks for the same page again.
        if(pageIndex.equals("0")){
            mRefreshLayout.finishRefreshing();
        }else{
            mRefreshLayout.finishLoadmore();
        }
    }

}
