/*
 * Shows the user's saved items in three swipeable tabs: houses, recruitment and local services.
 * initTabs builds one fragment per tab and a matching title list, hands both to a TabPagerAdapter
 * on the ViewPager, and links the TabLayout to that pager. onResume asks each fragment to refresh
 * once the pages have views. The fragment fields are shared by initTabs and onResume, so initTabs
 * must run before the first onResume that gets past its guard.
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
import com.zx.wzdsb.fragment.HouseListFragment;
import com.zx.wzdsb.fragment.RecruitListFragment;
import com.zx.wzdsb.fragment.ServiceCollectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends BaseActivity{

    @BindView(R.id.mycollection_ll_back)
    LinearLayout mycollectionLlBack;
    @BindView(R.id.mycollection_tl_title)
    TabLayout mycollectionTlTitle;
    @BindView(R.id.mycollection_vp_content)
    ViewPager mycollectionVpContent;
    /**
     * Kept as fields so onResume can call refresh on the same instances the pager shows.
     */
    private HouseListFragment houseFragment;
    private RecruitListFragment recruitFragment;
    private ServiceCollectionFragment serviceFragment;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mycollection);
        ButterKnife.bind(this);
        // Uses the views bound on the line above, so it has to run after binding.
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

    private void initTabs() {
        houseFragment = new HouseListFragment();
        recruitFragment = new RecruitListFragment();
        serviceFragment = new ServiceCollectionFragment();
        // Fragments and titles are matched by index, so page 0 is houses, 1 recruitment and 2
        // local services; reordering one list without the other mislabels the tabs.
        fragments = new ArrayList<>();
        fragments.add(houseFragment);
        fragments.add(recruitFragment);
        fragments.add(serviceFragment);
        titles = new ArrayList<>();
        titles.add("房产");
        titles.add("招聘");
        titles.add("本地服务");

        // Fixed mode spreads the three tabs across the full width instead of scrolling.
        mycollectionTlTitle.setTabMode(TabLayout.MODE_FIXED);
        mycollectionTlTitle.addTab(mycollectionTlTitle.newTab().setText(titles.get(0)));
        mycollectionTlTitle.addTab(mycollectionTlTitle.newTab().setText(titles.get(1)));
        mycollectionTlTitle.addTab(mycollectionTlTitle.newTab().setText(titles.get(2)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        mycollectionVpContent.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached, so all three fragments keep
        // their views for the refresh calls in onResume.
        mycollectionVpContent.setOffscreenPageLimit(3);
        // Ties tab selection and page swipes together so choosing a tab moves the pager and
        // swiping selects the tab.
        mycollectionTlTitle.setupWithViewPager(mycollectionVpContent);


    }

    /**
     * Each time the screen returns, all three lists are reloaded so items removed elsewhere
     * disappear. Before the pages are laid out, each loads its own list once its views exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the house fragment's view is checked; when it is null, all three refresh calls are
        // skipped.
        if (houseFragment.getView() == null)
            return;
        houseFragment.refresh();
        recruitFragment.refresh();
        serviceFragment.refresh();
    }

    /**
     * The back row only closes this screen.
     */
    @OnClick(R.id.mycollection_ll_back)
    public void onClick() {
        finish();

    }
}
