/*
 * Shows the wallet screen as a ViewPager holding a single balance fragment. A back control closes
 * the activity, and a text opens BountyToBalanceActivity. The pager is filled once in initViews
 * through initTabs; loadData, initListeners and initTitle do nothing here.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.TabPagerAdapter;
import com.zx.wzdsb.fragment.WalletBalanceFragment;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.mywallet_vp_content)
    ViewPager mywalletVpContent;
    @BindView(R.id.mywallet_ll_back)
    LinearLayout mywalletLlBack;
    private WalletBalanceFragment balanceFragment;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private List<String> titles;

    /**
     * Launches with no extras, and nothing is read from the intent.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,MyWalletActivity.class));
    }
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
        // initTabs only builds the pager. It must run after bind because it uses
        // mywalletVpContent.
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

    /**
     * fragments and titles are parallel lists handed to TabPagerAdapter, so index 0 is the balance
     * fragment with its tab title. A new tab must be added to both lists at the same position.
     */
    private void initTabs(){
        balanceFragment = new WalletBalanceFragment();
        fragments = new ArrayList<>();
        fragments.add(balanceFragment);
        titles = new ArrayList<>();
        titles.add("余额");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        mywalletVpContent.setAdapter(pagerAdapter);
    }

    /**
     * bountytobalance_text has no bound field; it is wired only for this click.
     */
    @OnClick({R.id.mywallet_ll_back, R.id.bountytobalance_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mywallet_ll_back:
                finish();
                break;
            case R.id.bountytobalance_text:
                BountyToBalanceActivity.start(activity);
                break;
        }
    }
}
