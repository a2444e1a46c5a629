/*
 * Shows the user's published items on three swipeable pages, with tabs above them and an edit
 * button that switches the visible page into and out of editing. initTabs builds the fragments and
 * their titles in matching order, hands both lists to TabPagerAdapter and links the TabLayout to
 * the ViewPager. The edit button works through Editable2: the page at the ViewPager's current
 * index is cast to it, so every fragment put in the list must implement it. That fragment receives
 * an EditCallback it can call to flip the button label.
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
import com.zx.wzdsb.fragment.MyPublishHouseFragment;
import com.zx.wzdsb.fragment.MyPublishRecruitFragment;
import com.zx.wzdsb.fragment.MyPublishServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.publishinfo_ll_back)
    LinearLayout publishinfoLlBack;
    @BindView(R.id.publishinfo_tl_title)
    TabLayout publishinfoTlTitle;
    @BindView(R.id.publishinfo_vp_content)
    ViewPager publishinfoVpContent;
    @BindView(R.id.edit_text)
    TextView editText;

    private MyPublishRecruitFragment recruitFragment;
    private MyPublishHouseFragment houseFragment;
    private MyPublishServiceFragment serviceFragment;

    private TabPagerAdapter pagerAdapter;
    /**
     * Same order as tabTitles and the pages, so ViewPager item n is fragments.get(n).
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;

    public static void start(Context context) {

        context.startActivity(new Intent(context,MyPublishActivity.class));

    }
    @Override
    protected void initViews() {
        // setContentView must run before ButterKnife.bind, because binding looks the views up in
        // this layout. initTabs then uses the bound fields, so it must come last.
        setContentView(R.layout.activity_publishinfo);
        ButterKnife.bind(this);
        initTabs();


    }

    private void initTabs() {
        houseFragment = new MyPublishHouseFragment();
        recruitFragment = new MyPublishRecruitFragment();
        serviceFragment = new MyPublishServiceFragment();

        fragments = new ArrayList<>();
        fragments.add(recruitFragment);
        fragments.add(houseFragment);
        fragments.add(serviceFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("招聘");
        tabTitles.add("房产");
        tabTitles.add("本地服务");

        publishinfoTlTitle.setTabMode(TabLayout.MODE_FIXED);
        publishinfoTlTitle.addTab(publishinfoTlTitle.newTab().setText(tabTitles.get(0)));
        publishinfoTlTitle.addTab(publishinfoTlTitle.newTab().setText(tabTitles.get(1)));
        publishinfoTlTitle.addTab(publishinfoTlTitle.newTab().setText(tabTitles.get(2)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        publishinfoVpContent.setAdapter(pagerAdapter);
        // With three pages, a limit of three keeps every page alive, so no page's view is torn
        // down when it leaves the screen.
        publishinfoVpContent.setOffscreenPageLimit(3);


        publishinfoTlTitle.setupWithViewPager(publishinfoVpContent);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the fragment for the page now showing; a fragment that does not implement
                // Editable2 makes this cast throw ClassCastException.
                Editable2 editable = (Editable2)fragments.get(publishinfoVpContent.getCurrentItem());
                // The button text doubles as the edit state: one label means idle, the other means
                // editing.
                if(editText.getText().equals("编辑")){
                    editText.setText("取消");
                    // The label is switched before editing starts; each call the fragment makes on
                    // this callback flips it again, so the fragment can keep the button in step
                    // with its own state.
                    editable.startEditing(new EditCallback() {
                        @Override
                        public void onEditToggled() {
                            if (editText.getText().equals("编辑")) {
                                editText.setText("取消");
                            } else {
                                editText.setText("编辑");
                            }
                        }
                    });
                }else {
                    editText.setText("编辑");
                    editable.cancelEditing();
                }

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

    }

    /**
     * Bound to the back layout through the view binding; closes this screen.
     */
    @OnClick(R.id.publishinfo_ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Contract each page fragment must meet for the edit button: startEditing on the first press,
     * cancelEditing on the second.
     */
    public interface Editable2 {
        void startEditing(EditCallback callback);

        void cancelEditing();
    }

    /**
     * Passed into startEditing; each call toggles the activity's button label between its two
     * texts.
     */
    public interface EditCallback {
        void onEditToggled();
    }
}
