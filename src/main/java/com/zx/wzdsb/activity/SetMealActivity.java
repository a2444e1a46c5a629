/*
 * Shows a screen with two tabs of PresentMealFragment pages. The first page is created with plan
 * type "1" and sits under the current-plan title; the second is created with "2" and sits under
 * the expired-plan title. The pages live in a ViewPager linked to a TabLayout. initViews must
 * inflate the layout and bind views before initTabs runs, because initTabs uses the bound tab and
 * pager fields. Clicks on the back and add views arrive through onClick. Adding, and upgrading
 * through the public upgradeMeal, both open AddSetMealActivity with a title string and a plan id.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.fragment.PresentMealFragment;

import java.util.ArrayList;
import java.util.List;

public class SetMealActivity extends BaseActivity {
    @BindView(R.id.setmeal_ll_back)
    LinearLayout setmealLlBack;
    @BindView(R.id.setmeal_tl_title)
    TabLayout setmealTlTitle;
    @BindView(R.id.setmeal_vp_content)
    ViewPager setmealVpContent;
    @BindView(R.id.setmeal_tv_add)
    TextView setmealTvAdd;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * Both pages are the same fragment class, and only the plan type set on each one tells them
     * apart.
     */
    private PresentMealFragment currentMealFragment;
    private PresentMealFragment expiredMealFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, SetMealActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_setmeal);
        ButterKnife.bind(this);

        initTabs();

    }

    /**
     * The order in fragments matches the order in tabTitles, so index 0 pairs the plan type "1"
     * page with the current-plan title and index 1 pairs "2" with the expired-plan title.
     */
    private void initTabs() {
        currentMealFragment = new PresentMealFragment();
        expiredMealFragment = new PresentMealFragment();
        currentMealFragment.setPlanType("1");
        expiredMealFragment.setPlanType("2");
        fragments = new ArrayList<>();
        fragments.add(currentMealFragment);
        fragments.add(expiredMealFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("当前套餐");
        tabTitles.add("过期套餐");
        setmealTlTitle.setTabMode(TabLayout.MODE_FIXED);
        setmealTlTitle.addTab(setmealTlTitle.newTab().setText(tabTitles.get(0)));
        setmealTlTitle.addTab(setmealTlTitle.newTab().setText(tabTitles.get(1)));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        setmealVpContent.setAdapter(pagerAdapter);
        // Links the strip to the pager so that choosing a tab turns the page and swiping a page
        // selects the tab; this call also rebuilds the tabs from the adapter.
        setmealTlTitle.setupWithViewPager(setmealVpContent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }


    @OnClick({R.id.setmeal_ll_back, R.id.setmeal_tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setmeal_ll_back:
                finish();
                break;
            case R.id.setmeal_tv_add:

                // Adding passes no plan id, whereas upgradeMeal passes the id of the plan being
                // upgraded.
                AddSetMealActivity.start(activity, "添加套餐", "");
                break;
        }
    }

    /**
     * 跳转升级套餐界面
     */

    public void upgradeMeal(Context context, String planId) {
        AddSetMealActivity.start(context, "升级套餐", planId);
        Log.d("plan_id1", planId);
    }


}
