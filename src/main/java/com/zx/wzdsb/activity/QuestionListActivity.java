/*
 * Runs the question list screen: a three-tab pager of house, recruitment and local-service
 * question fragments, plus a search panel that replaces it and pages keyword results from the
 * server into a list. Submitting a search from the keyboard resets the cursor and calls
 * loadQuestions, and so do pull-to-refresh and load-more on the search list. The reply comes back
 * through onResponse, which hands successful pages to showList. The string fields index, type and
 * keyword are the shared request state, and index is the paging cursor that showList reads and
 * advances.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.bean.QuestionListBean;
import com.zx.wzdsb.fragment.QuestionHouseFragment;
import com.zx.wzdsb.fragment.QuestionRecruitFragment;
import com.zx.wzdsb.fragment.QuestionServiceFragment;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity implements HttpCallback {
    private final int defaultType = 0;
    //网络请求类
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();

    @BindView(R.id.ll_list_layout)
    LinearLayout listLayout;
    @BindView(R.id.ll_search_layout)
    LinearLayout searchLayout;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private QuestionHouseFragment houseFragment;
    private QuestionRecruitFragment recruitFragment;
    private QuestionServiceFragment serviceFragment;

    @BindView(R.id.refresh_layout_search)
    TwinklingRefreshLayout searchRefreshLayout;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    private QuestionListAdapter adapter;
    private List<QuestionListBean.DataBean> questions = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * These are the request parameters for loadQuestions; type stays empty here. index "0" means
     * the first page, and any other value is the cursor the server sent with the previous page.
     */
    private String type = "";
    private String index = "0";
    private String keyword = "";

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_question_list);
        // Binding must come after setContentView because it looks views up in the window's view
        // tree.
        ButterKnife.bind(this);

        houseFragment = new QuestionHouseFragment();
        recruitFragment = new QuestionRecruitFragment();
        serviceFragment = new QuestionServiceFragment();
        fragments = new ArrayList<>();
        fragments.add(houseFragment);
        fragments.add(recruitFragment);
        fragments.add(serviceFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("房产");
        tabTitles.add("招聘");
        tabTitles.add("本地服务");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpContent.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two neighbours any of three pages can have, so every tab
        // fragment stays alive while swiping.
        vpContent.setOffscreenPageLimit(3);
        // setupWithViewPager keeps tab selection and page position in step and repopulates the
        // tabs from the pager adapter.
        tabLayout.setupWithViewPager(vpContent);

        adapter = new QuestionListAdapter(activity);
        rvSearch.setLayoutManager(new LinearLayoutManager(activity));
        rvSearch.setAdapter(adapter);

        // Pull gestures stay off until a search is submitted, so the empty search list cannot send
        // requests with a blank keyword.
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setEnableLoadmore(false);
        searchRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        searchRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        searchRefreshLayout.setBottomView(loadingView);
        searchRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from the first page, while load-more keeps the cursor left by
                // the last response.
                index = "0";
                loadQuestions();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadQuestions();
            }
        });
    }

    /**
     * Sends the current index, type and keyword under request code 0; the reply arrives in
     * onResponse with that code.
     */
    public void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("index", index);
        params.put("type", type);
        params.put("keyword", keyword);
        requester.request(0, "http://question.example/questions/getQuestionList?type=", params, this);
    }

    @Override
    protected void initListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The action is consumed (returns true) only for a non-empty search. An empty
                    // keyword shows a prompt and leaves the event to default handling, as other
                    // IME actions are.
                    keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show(activity, "请输入关键字");
                    } else {
                        searchRefreshLayout.setEnableRefresh(true);
                        searchRefreshLayout.setEnableLoadmore(true);
                        index = "0";
                        loadQuestions();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }

    @OnClick(R.id.ll_search)
    public void toSearch() {
        listLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Clearing the shared questions list and passing it to the adapter empties the shown
        // results, and pull gestures are turned off again as before the first search.
        etSearch.setText("");
        questions.clear();
        adapter.setData(questions);
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setEnableLoadmore(false);
        listLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
    }


    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                QuestionListBean bean = gson.fromJson(result, QuestionListBean.class);
                // Only a ret of "1001" counts as success. Any other reply shows the server's code
                // and goes through onError so the spinning indicator still stops.
                if (bean.getRet().equals("1001")) {
                    showList(bean);
                } else {
                    ToastUtil.show(activity, bean.getCode());
                    onError(requestCode, result);
                }
                break;
        }
    }

    /**
     * A first-page reply (index "0") replaces the list and ends the refresh animation; other
     * replies append and end load-more. If the returned index equals the one sent, nothing is
     * added and a toast says the end was reached. Example: sending "0" and getting index "10" with
     * 10 items fills the list and stores "10". The next load-more then sends "10", and a reply
     * with index "10" leaves the list unchanged.
     */
    private void showList(QuestionListBean bean) {
        if (index.equals("0")) {
            questions.clear();
            searchRefreshLayout.finishRefreshing();
        } else {
            searchRefreshLayout.finishLoadmore();
        }
        if (index.equals(bean.getIndex())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            index = bean.getIndex();
            for (int i = 0; i < bean.getData().size(); i++) {
                questions.add(bean.getData().get(i));
            }
        }
        adapter.setData(questions);
    }

    @Override
    public void onError(int requestCode, String error) {
        if (index.equals("0")) {
            searchRefreshLayout.finishRefreshing();
        } else {
            searchRefreshLayout.finishLoadmore();
        }
    }
}
