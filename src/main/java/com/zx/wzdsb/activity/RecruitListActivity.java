/*
 * Shows a two-tab screen, recruitment listings and personnel listings, each backed by its own
 * fragment in a ViewPager. start() packs a category id, a category name and a search word into the
 * launching Intent. loadData reads them back, and initTabs passes the category filter and the word
 * to the recruitment fragment and the word alone to the personnel fragment. A back press first
 * closes any open drop-down in either fragment and finishes the activity only when none was open.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.fragment.PersonnelSelectFragment;
import com.zx.wzdsb.fragment.RecruitSelectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘列表 ;
 */
public class RecruitListActivity extends BaseActivity {

    @BindView(R.id.recruit_list_ll_back)
    LinearLayout recruitListLlBack;
    @BindView(R.id.recruit_list_tv_search)
    TextView recruitListTvSearch;
    private String categoryId = "";
    private String categoryName = "";
    private String key = "";
    @BindView(R.id.recruit_list_tl_title)
    TabLayout tabTitle;
    @BindView(R.id.recruit_list_vp_content)
    ViewPager recruitListVpContent;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private RecruitSelectFragment recruitFragment;
    public PersonnelSelectFragment personnelFragment;
    private boolean isAllCategory;

    /**
     * id must not be null, since equals is called on it. An empty id replaces name with a fixed
     * default title, so ("", "Sales", "java") stores the default title rather than "Sales".
     */
    public static void start(Context context, String id, String name, String key) {
        Intent intent = new Intent(context, RecruitListActivity.class);   //id 是招聘类别 id  name 是招聘类别name   key 是搜索词 ;
        intent.putExtra("category_id", id);
        intent.putExtra("key", key);
        if (!id.equals("")) {
            intent.putExtra("category_name", name);
        } else {
            intent.putExtra("category_name", "职位");
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_recruit_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Reads back the extras written by start(); category_id must be present because equals is
        // called on it on the next line.
        key = getIntent().getStringExtra("key");
        categoryId = getIntent().getStringExtra("category_id");
        isAllCategory = categoryId.equals("999999");
        categoryName = getIntent().getStringExtra("category_name");
        initTabs();
    }

    @Override
    protected void initTitle() {

    }


    /**
     * Needs tabTitle and recruitListVpContent to be bound already by initViews. The order in
     * fragments must match tabTitles, so page 0 is recruitment and page 1 is personnel.
     */
    private void initTabs() {
        recruitFragment = new RecruitSelectFragment();
        recruitFragment.setFilter(categoryId, categoryName, key);
        personnelFragment = new PersonnelSelectFragment();
        personnelFragment.search(key);
        fragments = new ArrayList<>();
        fragments.add(recruitFragment);
        fragments.add(personnelFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("招聘信息");
        tabTitles.add("人才信息");
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        tabTitle.addTab(tabTitle.newTab().setText(tabTitles.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(tabTitles.get(1)));
        // The adapter gets the same two lists, so adding or removing a page means changing both
        // lists together.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        recruitListVpContent.setAdapter(pagerAdapter);
        // setupWithViewPager keeps tab selection and page swipes in step, and rebuilds the tab
        // strip from the attached adapter.
        tabTitle.setupWithViewPager(recruitListVpContent);
    }

    @OnClick({R.id.recruit_list_ll_back, R.id.recruit_list_tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recruit_list_ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only when both dismissPopup calls return false. If the first returns true,
        // the && skips the second call and the screen stays open.
        if (!recruitFragment.expandtab.dismissPopup() && !personnelFragment.expandtab.dismissPopup()) {
            //什么都不弹出来了 ;
            finish();
        }
    }
}
