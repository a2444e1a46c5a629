/*
 * Hosts two child fragments, nearby houses and nearby recruitment, as swipeable pages under a tab
 * bar. setupTabs runs from initViews and builds the fragment and title lists in matching order. It
 * then hands both lists to a TabPagerAdapter on the child fragment manager and links the TabLayout
 * to the ViewPager. The other lifecycle hooks are empty.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NearFragment extends BaseFragment {
    @BindView(R.id.near_tl_title) TabLayout nearTlTitle;
    @BindView(R.id.near_vp_content) ViewPager nearVpContent;

    private NearHouseFragment houseFragment;
    private NearRecruitFragment recruitFragment;
    private List<Fragment> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        setupTabs();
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

    /**
     * Fragments and titles are paired by index, so both lists must keep the same order.
     */
    private void setupTabs() {
        houseFragment = new NearHouseFragment();
        recruitFragment = new NearRecruitFragment();
        fragments = new ArrayList<>();
        fragments.add(houseFragment);
        fragments.add(recruitFragment);

        titles = new ArrayList<>();
        titles.add("附近好房");
        titles.add("附近招聘");

        // MODE_FIXED spreads the tabs evenly across the bar instead of letting them scroll.
        nearTlTitle.setTabMode(TabLayout.MODE_FIXED);
        nearTlTitle.addTab(nearTlTitle.newTab().setText(titles.get(0)));
        nearTlTitle.addTab(nearTlTitle.newTab().setText(titles.get(1)));
        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        nearVpContent.setAdapter(pagerAdapter);
        nearTlTitle.setupWithViewPager(nearVpContent);

    }

}
