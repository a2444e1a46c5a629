/*
 * Lists the questions the user follows, with pull-to-refresh, automatic load-more and
 * swipe-to-unfollow. loadList posts the user's vid and pageIndex under request id 0. onResponse
 * replaces the list when pageIndex is "0" and appends otherwise, then takes the server's index as
 * the next pageIndex. unconcernQuestion sends request id 1 and, on success, removes the remembered
 * row. The questions list is shared with the adapter, and pageIndex is shared between the refresh
 * listener, loadList and both reply paths.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.QuestionListAdapter2;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.MyConcernListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注
 */

public class MyConcernQuestionActivity extends BaseActivity implements HttpCallback {
    private final int startIndex = 0;
    /**
     * Request id for the unfollow call, distinct from 0 used by list loads, so onResponse can tell
     * the replies apart.
     */
    private static final int UNCONCERN_ACTION = 1;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private QuestionListAdapter2 questionAdapter;
    private HttpRequester requestSender;
    private Gson gson;
    /**
     * "0" means the next reply replaces the list; otherwise it holds the index the server returned
     * last and is sent as "index".
     */
    String pageIndex = "0";
    /**
     * Remembers which row is being unfollowed until the server replies.
     */
    private int selectedPosition;
    private List<MyConcernListBean.DataBean> questions;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyConcernQuestionActivity.class));
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public MyConcernQuestionActivity() {
        requestSender = new DefaultHttpRequester();
        gson = new Gson();
        questions = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_concern);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // The adapter receives the same list instance that onResponse fills and shrinks.
        questionAdapter = new QuestionListAdapter2(this, questions);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Single mode lets only one row's swipe menu be open at a time.
        questionAdapter.setMode(Attributes.Mode.Single);
        rvContent.setAdapter(questionAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout. setEnableLoadmore(true);
        // Load-more fires when the list is scrolled to the end, not only on a pull-up gesture.
        refreshLayout.setAutoLoadMore(true);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" makes the reply clear the list and close the refresh header
                // instead of the footer.
                pageIndex = "0";
                loadList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                loadList();
            }
        });
    }

    @Override
    protected void initTitle() {
        // The first load runs with pageIndex "0", so its reply clears and fills the list.
        loadList();
    }


    private void loadList() {
        Map<String,String> map = new HashMap<>();
        map.put("vid",UserSession.getVid());
        map.put("index",pageIndex);
        requestSender.request(0, "http://api.example/questions/getConcernedQuestions", map, this);

    }




    @Override
    public void onResponse(int requestId, String response) {
        // Hidden for every reply, including list loads that never showed it.
        hideLoading();
        switch (requestId){
            case 0:
                MyConcernListBean bean = gson.fromJson(response,MyConcernListBean.class);
                if(bean.getRet().equals("1001")){
                    // Example: a refresh sends "0", the list is cleared and the header closes; if
                    // the server returns index "10", "10" is stored and the items are appended.
                    // The next load-more sends "10", and if the reply's index is "10" again,
                    // nothing is appended and the end-of-list toast shows.
                    if(pageIndex.equals("0")){
                        questions.clear();
                        refreshLayout.finishRefreshing();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    if(pageIndex.equals(bean.getIndex())){
                        ToastUtil.show(activity,"已经加载到底了~~~");
                    }else {
                        pageIndex=bean.getIndex();
                        questions.addAll(bean.getData());
                    }
                    questionAdapter.setData(questions);
                }else {
                    // On failure the list and pageIndex are kept and the server's code text is
                    // shown.
                    ToastUtil.show(activity,bean.getCode());
                }
                break;
            case UNCONCERN_ACTION:
                try {
                    JSONObject object = new JSONObject(response);
                    if(object.getString("ret").equals("1001")){
                        // Removes the row by the position saved in unconcernQuestion, then lowers
                        // the index by one, for example "10" becomes "9", which is sent as "index"
                        // on the next load-more.
                        questions.remove(selectedPosition);
                        pageIndex = String.valueOf(Integer.parseInt(pageIndex)-1);
                        questionAdapter.setData(questions);
                    }else {
                        ToastUtil.show(activity,object.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, String response) {
        hideLoading();
        // Only list requests stop an animation; pageIndex picks the header for a refresh and the
        // footer for a load-more.
        if (requestId == 0) {
            if (pageIndex.equals("0")) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Does nothing unless the user is logged in; otherwise it shows the spinner and closes any
     * open swipe menu before sending the request.
     */
    public void unconcernQuestion(int position) {
        if (UserSession.isLogin) {
            showLoading();
            selectedPosition = position;
            questionAdapter.closeAllItems();

            // Reads the question id from the current list, so the position must still be valid in
            // questions.
            MyConcernListBean.DataBean question = questions.get(position);
            Map<String,String> map = new HashMap<>();
            map.put("qid",question.getQid());
            map.put("vid", UserSession.getVid());
            map.put("action","1");
            requestSender.request(UNCONCERN_ACTION, "http://api.example/questions/concernQuestion  ", map, this);

        }
    }
}
