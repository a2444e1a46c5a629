/*
 * Shows home and business services as two tabs, each backed by a fragment in a ViewPager, and
 * fills both from one category request. initViews must create the fragments and pager before
 * initTitle sends the request, because onResponse pushes each half of the reply straight into its
 * fragment.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.HouseSelectAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.bean.LocalServiceSortBean;
import com.zx.wzdsb.fragment.LocalBusinessSelectFragment;
import com.zx.wzdsb.fragment.LocalHomeSelectFragment;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalServiceSelectActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Kept as fields so onResponse can hand data to the fragments after the request returns.
     */
    private LocalHomeSelectFragment homeSelectFragment;
    private LocalBusinessSelectFragment businessSelectFragment;

    /**
     * fragments and tabTitles are index-aligned; the pager adapter pairs them by position.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private TabPagerAdapter pagerAdapter;

    private HouseSelectAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;

    private HttpRequester serviceApi = new DefaultHttpRequester();
    private Gson gson = new Gson();

    private final int REQUEST_SORT = 0;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LocalServiceSelectActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_local_select);
        ButterKnife.bind(this);
        homeSelectFragment = new LocalHomeSelectFragment();
        businessSelectFragment = new LocalBusinessSelectFragment();
        fragments = new ArrayList<>();
        fragments.add(homeSelectFragment);
        fragments.add(businessSelectFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("家庭服务");
        tabTitles.add("商业服务");
        // setupWithViewPager repopulates the tabs from the pager adapter, so the titles shown come
        // from tabTitles through TabPagerAdapter.
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        tabTitle.addTab(tabTitle.newTab().setText(tabTitles.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(tabTitles.get(1)));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpContent.setAdapter(pagerAdapter);
        tabTitle.setupWithViewPager(vpContent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        // The request carries no parameters; the loading indicator stays up until onResponse or
        // onError.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        serviceApi.request(REQUEST_SORT, "http://api.example/service/index", map, this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Success is ret "1001". hideLoading runs after the switch, so the indicator is cleared for
     * any request code.
     */
    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_SORT:
                LocalServiceSortBean bean = gson.fromJson(response, LocalServiceSortBean.class);
                if (bean.getRet().equals("1001")) {
                    homeSelectFragment.showServers(bean.getHomeservice());
                    businessSelectFragment.showServers(bean.getBusinessservice());
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
        }
        hideLoading();
    }

    /**
     * Failure only removes the loading indicator; the fragments keep whatever they showed before.
     */
    @Override
    public void onError(int requestCode, String message) {
        hideLoading();
    }
}
