/*
 * Hosts two tabbed pages of RecruitListFragment under a back button, titled for sent and received
 * appointments. initViews inflates the layout, binds the views, then builds two lists, fragments
 * and titles, whose entries match by index, and hands both to TabPagerAdapter before linking the
 * TabLayout to the ViewPager. The listener, loading and title hooks do nothing here.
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
import com.zx.wzdsb.fragment.RecruitListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约页面
 */
public class AppointmentActivity extends BaseActivity {

    @BindView(R.id.appointment_ll_back)
    LinearLayout appointmentLlBack;
    @BindView(R.id.appointment_tl_title)
    TabLayout appointmentTlTitle;
    @BindView(R.id.appointment_vp_content)
    ViewPager appointmentVpContent;
    private TabPagerAdapter pagerAdapter;
    private RecruitListFragment applyFragment;
    private RecruitListFragment inviteFragment;
    private List<Fragment> fragments;
    private List<String> titles;

    public static void start(Context context) {
        Intent starter = new Intent(context, AppointmentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it uses the bound TabLayout and ViewPager.
        initTabs();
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

    @OnClick(R.id.appointment_ll_back)
    public void onClick() {
        finish();
    }

    /**
     * The two pages are separate instances created with no arguments; fragments.get(i) pairs with
     * titles.get(i), so index 0 is sent and index 1 is received.
     */
    private void initTabs() {
        applyFragment = new RecruitListFragment();
        inviteFragment = new RecruitListFragment();

        fragments = new ArrayList<>();
        fragments.add(applyFragment);
        fragments.add(inviteFragment);
        titles = new ArrayList<>();
        titles.add("已发预约");
        titles.add("收到预约");

        // Fixed mode gives both tabs an equal share of the width.
        appointmentTlTitle.setTabMode(TabLayout.MODE_FIXED);
        appointmentTlTitle.addTab(appointmentTlTitle.newTab().setText(titles.get(0)));
        appointmentTlTitle.addTab(appointmentTlTitle.newTab().setText(titles.get(1)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        appointmentVpContent.setAdapter(pagerAdapter);
        // Linking keeps tab taps and page swipes in step, with tab labels taken from the pager
        // adapter.
        appointmentTlTitle.setupWithViewPager(appointmentVpContent);
    }
}
