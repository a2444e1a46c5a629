/*
 * Question detail screen. initTitle() sends the detail request, the first answers page and, for a
 * logged-in user, the concern status, all handled by one onResponse() that switches on the request
 * id. Answers are paged by an index string the server returns: loadAnswers() sends the current
 * pageIndex, appendAnswers() advances it, and the refresh layout's auto load-more pulls further
 * pages. The concerned flag mirrors the server's concern state and flips only after a toggle
 * request succeeds. Logging in from this screen re-fetches that state in onActivityResult().
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.AnswerListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.AnswerListBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a question, its paged answers and the user's concern state. The ids passed to httpClient
 * are the REQUEST_* constants (detail, answers, concern status, concern toggle), and onResponse
 * switches on them.
 */
public class QuestionDetailActivity extends BaseActivity implements HttpCallback {
    /**
     * Request ids only need to differ from one another; REQUEST_LOGIN is a separate activity
     * request code, checked in onActivityResult().
     */
    private static final int REQUEST_ANSWERS = 1;
    private static final int REQUEST_CONCERN = 3;
    private static final int REQUEST_CONCERN_STATUS = 2;
    private static final int REQUEST_DETAIL = 0;
    private static final int REQUEST_LOGIN = 1000;

    @BindView(R.id.iv_concern)
    ImageView ivConcern;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    private AnswerListAdapter answerAdapter;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.tv_concern)
    TextView tvConcern;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Accumulated answers from all loaded pages; the adapter is always handed this whole list.
     */
    private List<AnswerListBean.DataBean> answers = new ArrayList<>();
    private String pendingText = "";
    /**
     * Page index from the server, kept as a string and compared with equals; it is "0" for the
     * first request.
     */
    private String pageIndex = "0";
    String qid = "";
    String title = "";
    /**
     * Local copy of the concern state. toConcern() reads it to choose the action, and a successful
     * REQUEST_CONCERN response flips it.
     */
    boolean concerned = false;

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("qid", str);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        this.answerAdapter = new AnswerListAdapter(this.activity);
        this.rvContent.setLayoutManager(new FullyLinearLayoutManager(this.activity));
        this.rvContent.setAdapter(this.answerAdapter);
        this.rvContent.setNestedScrollingEnabled(false);
        // Pull-to-refresh is off and auto load-more is on, so after the first page every answers
        // request comes from onLoadMore() calling loadAnswers().
        this.mRefreshLayout.setEnableRefresh(false);
        this.mRefreshLayout.setEnableLoadmore(true);
        this.mRefreshLayout.setAutoLoadMore(true);
        this.mRefreshLayout.setBottomView(new LoadingView(this.activity));
        this.mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
                QuestionDetailActivity.this.loadAnswers();
            }
        });
    }

    /**
     * Sends the current pageIndex; only the response, in appendAnswers(), moves pageIndex forward.
     */
    public void loadAnswers() {
        Map<String, String> map = new HashMap<>();
        map.put("qid", this.qid);
        map.put("index", this.pageIndex);
        this.httpClient.request(REQUEST_ANSWERS, "http://api.qa-service.example/questions/getAnswersList", map, this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        this.qid = getIntent().getStringExtra("qid");
    }

    @Override
    protected void initTitle() {
        // Relies on qid already having been read by loadData(). The detail and first answers page
        // are always requested, and the concern status only when logged in, with vid added to the
        // same map.
        Map<String, String> map = new HashMap<>();
        map.put("qid", this.qid);
        this.httpClient.request(REQUEST_DETAIL, "http://api.qa-service.example/questions/getQuestionDetails", map, this);
        loadAnswers();
        if (UserSession.isLogin) {
            map.put("vid", UserSession.getVid());
            this.httpClient.request(REQUEST_CONCERN_STATUS, "http://api.qa-service.example/questions/getConcernedStatus", map, this);
        }
    }

    @Override
    public void onResponse(int i, String str) {
        switch (i) {
            case REQUEST_DETAIL:
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.getString("ret").equals("1001")) {
                        // title is stored because toAnswer() passes it on, and it also becomes the
                        // adapter's keyword; until this response arrives it stays empty.
                        this.title = json.getJSONObject("data").getString("title");
                        String content = json.getJSONObject("data").getString("content");
                        this.answerAdapter.setKeyword(this.title);
                        this.tvTitle.setText(this.title);
                        this.tvContent.setText(content);
                        return;
                    }
                    ToastUtil.show(this.activity, json.getString("code"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case REQUEST_ANSWERS:
                AnswerListBean answerListBean;
                try {
                    // A Gson parse error, or a ret other than "1001", returns without touching
                    // pageIndex or the answer list.
                    answerListBean = this.gson.fromJson(str, AnswerListBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                if (answerListBean != null && "1001".equals(answerListBean.getRet())) {
                    appendAnswers(answerListBean);
                    return;
                }
                return;
            case REQUEST_CONCERN_STATUS:
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.getString("ret").equals("1001")) {
                        // "concerned" is read as a string, so only exactly "true" or "false"
                        // change the UI; any other value keeps the current state.
                        String status = json.getString("concerned");
                        if (status.equals("true")) {
                            this.tvConcern.setText("已关注");
                            this.tvConcern.setTextColor(getResources().getColor(R.color.lineColor));
                            this.ivConcern.setImageResource(R.drawable.ic_done);
                            this.concerned = true;
                            return;
                        } else if (status.equals("false")) {
                            this.tvConcern.setText("关注此问题");
                            this.tvConcern.setTextColor(getResources().getColor(R.color.orangered));
                            this.ivConcern.setImageResource(R.drawable.ic_add);
                            this.concerned = false;
                            return;
                        } else {
                            return;
                        }
                    }
                    ToastUtil.show(this.activity, json.getString("code"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case REQUEST_CONCERN:
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.getString("ret").equals("1001")) {
                        // The response carries no new state, so the flag and the UI are inverted
                        // from the local value, e.g. concerned true becomes false with the add
                        // icon and the orangered text.
                        if (this.concerned) {
                            this.concerned = false;
                            this.tvConcern.setText("关注此问题");
                            this.tvConcern.setTextColor(getResources().getColor(R.color.orangered));
                            this.ivConcern.setImageResource(R.drawable.ic_add);
                        } else {
                            this.concerned = true;
                            this.tvConcern.setText("已关注");
                            this.tvConcern.setTextColor(getResources().getColor(R.color.lineColor));
                            this.ivConcern.setImageResource(R.drawable.ic_done);
                        }
                    } else {
                        ToastUtil.show(this.activity, json.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, a non-1001 ret and a JSON failure alike, so the loading
                // shown by toConcern() is cleared for every response to this request.
                hideLoading();
                return;
            default:
                return;
        }
    }

    // An unchanged index from the server means there are no more pages
    private void appendAnswers(AnswerListBean answerListBean) {
        this.mRefreshLayout.finishLoadmore();
        // Example: pageIndex "0" and a response with index "1" and ten items, so pageIndex becomes
        // "1" and the ten are appended. A later response that still carries "1" only toasts the
        // end message. The total count and adapter refresh run in both cases.
        if (this.pageIndex.equals(answerListBean.getIndex())) {
            ToastUtil.show(this.activity, "已经加载到底了~~~");
        } else {
            this.pageIndex = answerListBean.getIndex();
            this.answers.addAll(answerListBean.getData());
        }
        this.tvSum.setText(answerListBean.getTotal_answers() + "个回答");
        this.answerAdapter.setItems(this.answers);
    }

    /**
     * A failed concern toggle hides the loading state. A failure while pageIndex is still "0" calls finishRefreshing(), and
     * any later failure calls finishLoadmore().
     */
    @Override
    public void onError(int i, String str) {
        if (i == REQUEST_CONCERN) {
            hideLoading();
        }
        if (this.pageIndex.equals("0")) {
            this.mRefreshLayout.finishRefreshing();
        } else {
            this.mRefreshLayout.finishLoadmore();
        }
    }

    @OnClick(R.id.tv_add_answer)
    public void toAnswer() {
        // Logged-in users go straight to the answer screen with qid and the current title. Others
        // are sent to login with REQUEST_LOGIN, whose result only refreshes the concern status and
        // does not open the answer screen.
        if (UserSession.isLogin) {
            QuestionAnswerActivity.start(this.activity, this.qid, this.title);
        } else {
            LoginPassWordActivity.launchForResult(this.activity, REQUEST_LOGIN);
        }
    }

    @OnClick(R.id.ll_concern)
    public void toConcern() {
        // Does nothing when logged out. action is "1" when currently concerned and "0" otherwise,
        // and concerned itself changes only when the REQUEST_CONCERN response has ret "1001".
        if (UserSession.isLogin) {
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("qid", this.qid);
            map.put("vid", UserSession.getVid());
            map.put("action", this.concerned ? "1" : "0");
            this.httpClient.request(REQUEST_CONCERN, "http://api.qa-service.example/questions/concernQuestion  ", map, this);
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only REQUEST_LOGIN with result code 1001 re-fetches the concern status, now with the
        // session's vid, so the concern row matches the server.
        if (i == REQUEST_LOGIN && i2 == 1001) {
            Map<String, String> map = new HashMap<>();
            map.put("qid", this.qid);
            map.put("vid", UserSession.getVid());
            this.httpClient.request(REQUEST_CONCERN_STATUS, "http://api.qa-service.example/questions/getConcernedStatus", map, this);
        }
    }
}
