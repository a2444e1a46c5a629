/*
 * Hosts three management pages in a ViewPager with a fixed tab bar. The pages can be opened at a
 * chosen page by passing an intent extra. initViews sets the layout, binds the views and then
 * builds the tabs. Switching tabs or pressing the back view hides the soft keyboard. The back key
 * is handed to the info page.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.fragment.SeniorMemberApplyFragment;
import com.zx.wzdsb.fragment.SeniorMemberInfoFragment;
import com.zx.wzdsb.fragment.SeniorMemberPeopleFragment;

import java.util.ArrayList;
import java.util.List;

public class SeniorMemberActivity extends BaseActivity {
    @BindView(R.id.seniormember_ll_back)
    LinearLayout seniormemberLlBack;
    @BindView(R.id.seniormember_tl_title)
    TabLayout seniormemberTlTitle;
    @BindView(R.id.seniormember_vp_content)
    ViewPager setmealVpContent;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;

    /**
     * References to the pages are kept so that onBackPressed can reach the info page directly.
     */
    private SeniorMemberInfoFragment infoFragment;
    private SeniorMemberPeopleFragment peopleFragment;
    private SeniorMemberApplyFragment applyFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, SeniorMemberActivity.class);
        context.startActivity(starter);
    }

    /**
     * index selects the starting page, 0 to 2. It is read in initTabs.
     */
    public static void startAtPage(Context context, int index) {
        Intent starter = new Intent(context, SeniorMemberActivity.class);
        starter.putExtra("startPageIndex", index);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seniormember);
        ButterKnife.bind(this);
        initTabs();
    }

    @Override
    protected void initListeners() {

    }


    /**
     * 创建三个管理页面并与标签栏关联
     */
    private void initTabs() {
        infoFragment = new SeniorMemberInfoFragment();
        peopleFragment = new SeniorMemberPeopleFragment();
        applyFragment = new SeniorMemberApplyFragment();
        fragments = new ArrayList<>();
        fragments.add(infoFragment);
        fragments.add(peopleFragment);
        fragments.add(applyFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("信息管理");
        tabTitles.add("人员管理");
        tabTitles.add("申请管理");
        seniormemberTlTitle.setTabMode(TabLayout.MODE_FIXED);
        seniormemberTlTitle.addTab(seniormemberTlTitle.newTab().setText(tabTitles.get(0)));
        seniormemberTlTitle.addTab(seniormemberTlTitle.newTab().setText(tabTitles.get(1)));
        seniormemberTlTitle.addTab(seniormemberTlTitle.newTab().setText(tabTitles.get(2)));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 2 keeps all three pages in memory, so moving between tabs does not recreate
        // any of them.
        setmealVpContent.setOffscreenPageLimit(2);
        setmealVpContent.setAdapter(pagerAdapter);
        // Links the tab bar to the pager. From then on, the pager adapter, which gets tabTitles,
        // supplies the tab titles.
        seniormemberTlTitle.setupWithViewPager(setmealVpContent);
        seniormemberTlTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the keyboard that an input on the page being left may have opened.
                View v = getWindow().peekDecorView();    //切换标签时关闭键盘
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // If no extra was given, the pager starts on page 0, the info page.
        setmealVpContent.setCurrentItem(getIntent().getIntExtra("startPageIndex",0));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onBackPressed() {
        // The back key always goes to the info page, whatever page is showing. super is not
        // called, so this method never finishes the activity itself.
        infoFragment.onBackPressed();
    }

    @OnClick({R.id.seniormember_ll_back})
    public void onClick() {
        // The keyboard is hidden before finishing, so it doesn't stay on screen over the screen
        // underneath.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }
}
