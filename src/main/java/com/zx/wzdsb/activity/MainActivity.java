/*
 * Hosts five bottom tabs, each a fragment inside main_content, and switches between them without
 * recreating them. initViews builds the fragment array, swaps in any instances the FragmentManager
 * restored under tags "tab0" to "tab4", then opens tab 0. onClick maps each bottom item id to
 * showTab, which hides the other added fragments, shows or adds the chosen one, and marks its icon
 * and label as selected.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.fragment.HomeFragment;
import com.zx.wzdsb.fragment.InformationFragment;
import com.zx.wzdsb.fragment.IntroduceFragment;
import com.zx.wzdsb.fragment.MeFragment;
import com.zx.wzdsb.fragment.NearFragment;

/**
 * 主界面：首页、附近、发布、消息、我的
 */
public class MainActivity extends BaseActivity {
    FrameLayout mainContent;
    ImageView bottomImgHome, bottomImgNear, bottomImgIntroduce, bottomImgInformation, bottomImgMe;
    TextView bottomTvHome, bottomTvNear, bottomTvIntroduce, bottomTvInformation, bottomTvMe;
    LinearLayout bottomLlHome, bottomLlNear, bottomLlIntroduce, bottomLlMe;
    RelativeLayout bottomLlInformation;
    TextView numTextView;

    private Fragment[] fragments;
    /**
     * -1 means no tab shown yet, so the first showTab(0) is never skipped.
     */
    private int current = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back a running MainActivity and drops activities above
        // it instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragments = new Fragment[]{new HomeFragment(), new NearFragment(), new IntroduceFragment(),
                new InformationFragment(), new MeFragment()};
        // After recreation the manager already holds the old fragments; reusing them by tag keeps
        // showTab from adding a second copy.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null)
                fragments[i] = restored;
        }
        showTab(0);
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_ll_home:
                showTab(0);
                break;
            case R.id.bottom_ll_near:
                showTab(1);
                break;
            case R.id.bottom_ll_introduce:
                showTab(2);
                break;
            case R.id.bottom_rl_information:
                showTab(3);
                break;
            case R.id.bottom_ll_me:
                showTab(4);
                break;
        }
    }

    private void showTab(int index) {
        if (index == current)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++)
            if (i != index && fragments[i].isAdded())
                transaction.hide(fragments[i]);
        // A fragment is added once, tagged "tab"+index for later restoration, and afterwards only
        // shown or hidden, so its state survives tab switches.
        if (fragments[index].isAdded())
            transaction.show(fragments[index]);
        else
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        transaction.commit();
        current = index;

        // Row order must match the fragment indexes 0 to 4 used by onClick.
        View[][] tabs = {{bottomImgHome, bottomTvHome}, {bottomImgNear, bottomTvNear},
                {bottomImgIntroduce, bottomTvIntroduce}, {bottomImgInformation, bottomTvInformation},
                {bottomImgMe, bottomTvMe}};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i][0].setSelected(i == index);
            tabs[i][1].setSelected(i == index);
        }
    }
}
