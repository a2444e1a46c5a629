/*
 * Shows the user's deal records in two tabs, bought and sold, each a fragment in a ViewPager
 * linked to a TabLayout. On start it fetches the trade step lists and copies the four of them into
 * UserSession. Only after that succeeds does it tell both fragments to load their deals, so
 * anything reading the step lists later finds them filled. Switching tabs and pressing back both
 * hide the soft keyboard first.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.DealProcessBean;
import com.zx.wzdsb.fragment.MyBoughtHouseFragment;
import com.zx.wzdsb.fragment.MySoldHouseFragment;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*交易流程*/
public class MyDealActivity extends BaseActivity implements HttpCallback {
    /**
     * Runs the request and reports back through onResponse or onError, passing along the request
     * code given here.
     */
    private HttpRequester httpRequester = new DefaultHttpRequester();
    /**
     * Request code for the step-list fetch, and the only case onResponse handles.
     */
    private static final int REQUEST_LOAN_TYPE = 0;
    private Gson gson = new Gson();
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Kept index-aligned with titles: index 0 is the bought fragment and index 1 the sold one, and
     * the adapter pairs them by position.
     */
    private List<Fragment> fragments; // 保存fragment 的集合
    private List<String> titles;
    /**
     * Kept as fields because onResponse calls both instances directly once the step lists arrive.
     */
    private MyBoughtHouseFragment boughtFragment;
    private MySoldHouseFragment soldFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDealActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_deal);
        ButterKnife.bind(this);
        initTabs();
    }

    private void initTabs() {
        /*初始化tabLayout*/
        boughtFragment = new MyBoughtHouseFragment();
        soldFragment = new MySoldHouseFragment();
        fragments = new ArrayList<>();
        fragments.add(boughtFragment);
        fragments.add(soldFragment);
        titles = new ArrayList<>();
        titles.add("买房记录");
        titles.add("卖房记录");
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 covers every page there is, so neither fragment's page is torn down when
        // the user switches tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(pagerAdapter);
        // Links tab taps and page swipes, so selecting either one moves the other.
        tabLayout.setupWithViewPager(vpContent);
        /*退出软键盘*/
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //获取一个视图堆
                View peekDecorView = getWindow().peekDecorView();
                // peekDecorView returns null when the window has no decor yet, and then there is
                // no keyboard to hide.
                if (peekDecorView != null) {
                    //得到系统服务:输入法管理类
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);//强制隐藏键盘
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        // The step fetch starts here, not in loadData. Loading is hidden again in both onResponse
        // and onError.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        httpRequester.request(REQUEST_LOAN_TYPE, "http://house-api.example/Tradeschedule/loanType_all", map, this);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Same keyboard hiding as the tab listener, done before the activity finishes.
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            //得到系统服务:输入法管理类
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);//强制隐藏键盘
        }
        finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        DealSearchActivity.start(activity);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_LOAN_TYPE:
                DealProcessBean bean = gson.fromJson(response, DealProcessBean.class);
                // "1001" is the success code. On any other value the server's code string is shown
                // as a toast and neither fragment is asked to load.
                if (bean.getRet().equals("1001")) {
                    UserSession.developerFullSteps = bean.getData().getDeveloperFullSteps();
                    UserSession.developerLoanSteps = bean.getData().getDeveloperLoanSteps();
                    UserSession.agentFullSteps = bean.getData().getAgentFullSteps();
                    UserSession.agentLoanSteps = bean.getData().getAgentLoanSteps();
                    // Runs after the UserSession step lists are set, so the fragments can rely on
                    // them.
                    boughtFragment.loadDeals();
                    soldFragment.loadSoldHouses();
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        hideLoading();
    }
}
