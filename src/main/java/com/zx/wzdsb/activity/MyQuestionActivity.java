/*
 * Lists the signed-in user's questions in a RecyclerView with pull-to-refresh and automatic
 * load-more, and deletes a question on request. Both requests go through one HttpRequester with
 * this activity as the callback, and onResponse tells them apart by request type. pageIndex is the
 * paging state shared by loadList and onResponse: it is sent with each list request and replaced
 * by the index the server returns. selectedPosition carries the row chosen in deleteQuestion over
 * to the delete response.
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.MyQuestionListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.MyQuestionListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The constant initializers make these compile-time constants, which the switch in onResponse
     * needs for its case labels.
     */
    private final int
            typeList = 0,
            typeDelete = 1;

    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();

    private MyQuestionListAdapter adapter;

    private List<MyQuestionListBean.DataBean> questions = new ArrayList<>();

    private int selectedPosition;

    /**
     * Paging cursor kept as a string. "0" means the first page, and it is also what marks a reply
     * as a refresh rather than a load-more.
     */
    String pageIndex = "0";

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQuestionActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_question);


        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        adapter = new MyQuestionListAdapter(this);
        // Single mode lets only one swipe row be open at a time.
        adapter.setMode(Attributes.Mode.Single);
        rvContent.setLayoutManager(new LinearLayoutManager(this.activity));
        rvContent.setAdapter(adapter);


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(this.activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this.activity);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from the first page; load-more below sends the current index.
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
        loadList();
    }

    private void loadList() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", UserSession.getVid());
        map.put("index", pageIndex);
        requester.request(typeList, "http://api.portal.example/questions/getMyQuestionList", map, this);
    }

    @Override
    public void onResponse(int requestType, String response) {
        // Runs for every request type, so the spinner shown by deleteQuestion is hidden here too.
        hideLoading();
        switch (requestType) {
            case typeList:
                MyQuestionListBean bean = gson.fromJson(response, MyQuestionListBean.class);
                if (bean.getRet().equals("1001")) {
                    // An index of "0" marks a first-page reply: the old rows are dropped and the
                    // refresh animation ends. Otherwise the load-more animation ends.
                    if (pageIndex.equals("0")) {
                        questions.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // If the server returns the index that was sent, there is nothing new. For
                    // example, sending "20" and getting "20" back shows the end-of-list toast and
                    // appends nothing. Getting "30" back stores "30" for the next load-more and
                    // appends the rows.
                    if (pageIndex.equals(bean.getIndex())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        pageIndex = bean.getIndex();
                        questions.addAll(bean.getData());
                    }
                    adapter.setData(questions);
                } else {
                    // A ret other than "1001" shows the response's code field as the message and
                    // leaves the list as it is.
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
            case typeDelete:
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("ret").equals("1001")) {
                        // Removes the row saved by deleteQuestion and lowers the numeric index by
                        // one, so "20" becomes "19", before the adapter gets the shorter list.
                        questions.remove(selectedPosition);
                        pageIndex = String.valueOf((Integer.parseInt(pageIndex) - 1));
                        adapter.setData(questions);
                    } else {
                        ToastUtil.show(activity, object.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, String message) {
        hideLoading();
        // Which animation was running is not recorded, so both are ended. A failed delete only
        // hides the spinner.
        if (requestType == typeList) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    public void deleteQuestion(int position) {
        // When no user is signed in this does nothing at all, not even showing the spinner.
        if (UserSession.isLogin) {
            showLoading();
            // Saved for the delete response, which removes this index from questions.
            selectedPosition = position;
            adapter.closeAllItems();
            MyQuestionListBean.DataBean bean = questions.get(selectedPosition);
            Map<String, String> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("vid", UserSession.getVid());
            requester.request(typeDelete, "http://api.portal.example/questions/delQuestion", map, this);
        }
    }

}
