/*
 * Shows an ExpandTabView with four filter tabs: a two-level region picker, a distance picker, a
 * single-choice size picker and a date picker. Each picker is built in initViews and gets its
 * select listener in initListeners. loadData adds the pickers to views, and that order fixes the
 * tab index used for titles. When a choice is made, updateTitle closes the popup, puts the chosen
 * text on that tab and shows a toast with the current filter values.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TimeSelectionView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;
import com.zx.wzdsb.view.expandtabview.ViewRight;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {
    @BindView(R.id.expandtab_view)
    ExpandTabView expandtabView;

    private TwoLevelSelectionView areaView;
    private ViewRight moreView;
    private SingleSelectionView areaSizeView;
    private TimeSelectionView timeView;
    /**
     * A picker's position in this list equals its title index in the ExpandTabView.
     */
    private ArrayList<View> views = new ArrayList<>();

    /**
     * Filter values set by the listeners. Each stays null until its picker first reports a choice.
     */
    private String region;
    private String subRegion;
    private String areaSize;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        areaView = new TwoLevelSelectionView(activity, "区域", 1);
        moreView = new ViewRight(activity);
        areaSizeView = new SingleSelectionView(activity, "面积", 6);
        timeView = new TimeSelectionView(activity, "发布时间");
    }

    @Override
    protected void initListeners() {
        areaView.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String selectedText, String showOne, String subText, String showTwo, String special) {
                region = showOne;
                subRegion = showTwo;
                updateTitle(areaView, selectedText);
            }
        });
        moreView.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void onSelected(String showText, String specialShow) {
                updateTitle(moreView, specialShow);
            }
        });
        areaSizeView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String labelName, String showText, String s) {
                areaSize = s;
                updateTitle(areaSizeView, showText);
            }
        });
        timeView.setOnSelectListener(new TimeSelectionView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                updateTitle(timeView, s);
            }
        });
    }

    @Override
    protected void loadData() {
        views.add(areaView);
        views.add(moreView);
        views.add(areaSizeView);
        views.add(timeView);
        // Titles are listed in the same order as views, so title i names the popup at
        // views.get(i).
        ArrayList<String> arr = new ArrayList<>();
        arr.add("区域");
        arr.add("距离");
        arr.add("面积");
        arr.add("发布时间");
        expandtabView.setValue(arr, views);
        // Each tab starts with its picker's current text.
        expandtabView.setTitle(areaView.getSelectedName(), 0);
        expandtabView.setTitle(moreView.getShowText(), 1);
        expandtabView.setTitle(areaSizeView.getSelectedText(), 2);
        expandtabView.setTitle(timeView.getSelectedDate(), 3);
    }

    @Override
    protected void initTitle() {

    }
    @Override
    public void onBackPressed() {
        // A true result from dismissPopup consumes the back press; only a false result closes the
        // activity.
        if (!expandtabView.dismissPopup()) {
            finish();
        }
    }

    /**
     * 更新对应view的title
     */
    private void updateTitle(View v, String text) {
        expandtabView.dismissPopup();
        int index = indexOfView(v);
        // The title is rewritten only when the view is one of the tabs and the text differs. A
        // view not in views gives -1 and changes nothing.
        if (index >= 0 && !expandtabView.getTitle(index).equals(text)) {
            expandtabView.setTitle(text, index);
        }
        // Before a filter has been chosen its value is null, and it appears as "null" in this
        // text.
        ToastUtil.show(activity, text + areaSize + region + subRegion);
    }

    private int indexOfView(View v) {
        // Compares by reference, not equals, so only the exact picker instance matches.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == v) {
                return i;
            }
        }
        return -1;
    }
}
