/*
 * Shows the user's publishing records in two tabs backed by a ViewPager. initTabs creates two
 * PublishingInfoFragment instances set to publish types "1" and "2". They are paired with their
 * titles in a TabPagerAdapter, and the TabLayout is linked to the pager so tabs and pages switch
 * together. The back layout finishes the activity.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.fragment.PublishingInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishInfoActivity extends BaseActivity {
    private List<Fragment> fragments;
    private PublishingInfoFragment historyFragment;
    @BindView(R.id.publishinfo_ll_back)
    LinearLayout publishinfoLlBack;
    @BindView(R.id.publishinfo_tl_title)
    TabLayout publishinfoTlTitle;
    @BindView(R.id.publishinfo_vp_content)
    ViewPager publishinfoVpContent;
    private TabPagerAdapter pagerAdapter;
    private PublishingInfoFragment runningFragment;
    private List<String> titles;

    public static void start(Context context) {
        Intent starter = new Intent(context, PublishInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_publishinfo);
        ButterKnife.bind(this);
        initTabs();
    }

    /**
     * Fragments and titles are added in the same order, so index 0 pairs the first fragment with
     * its title.
     */
    private void initTabs() {
        runningFragment = new PublishingInfoFragment();
        historyFragment = new PublishingInfoFragment();
        // The type is set before the fragment is added to the adapter, so it is in place when the
        // pager first creates the page.
        runningFragment.setPublishType("1");
        historyFragment.setPublishType("2");
        fragments = new ArrayList<>();
        fragments.add(runningFragment);
        fragments.add(historyFragment);
        titles = new ArrayList<>();
        titles.add("正在登报");
        titles.add("登报历史");
        // Mode 1 is TabLayout.MODE_FIXED, so both tabs share the bar's width instead of scrolling.
        publishinfoTlTitle.setTabMode(1);
        publishinfoTlTitle.addTab(publishinfoTlTitle.newTab().setText(titles.get(0)));
        publishinfoTlTitle.addTab(publishinfoTlTitle.newTab().setText(titles.get(1)));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        publishinfoVpContent.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter, so the tabs added
        // above are replaced by ones taken from it.
        publishinfoTlTitle.setupWithViewPager(publishinfoVpContent);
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

    @OnClick(R.id.publishinfo_ll_back)
    public void onClick() {
        finish();
    }
}
