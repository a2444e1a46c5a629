/*
 * Shows a paged, filterable list of services. launch packs the service type, category, search key
 * and area flag into the intent, and loadData reads them back, builds an area tab and a category
 * tab in the ExpandTabView, and wires up pull-to-refresh. Every filter change, refresh and
 * load-more goes through requestServiceList, which sends the current page, area, town, category
 * and key. onResponse or onError then closes the matching spinner and updates the shared page and
 * serviceList state. The page string is both the request cursor and the marker that tells a
 * first-page load ("0") from a load-more.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.ServiceListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.ServiceListBean;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionNotNullView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地服务列表
 */

public class LocalServiceListActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.expand_tab)
    ExpandTabView expandTab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Area tab popup; choosing an entry writes areaId and townId and restarts the list from page
     * "0".
     */
    private TwoLevelSelectionView areaSelectView;
    private SingleSelectionNotNullView categorySelectView;

    /**
     * Popup views in the same order as the tab titles passed to expandTab, so indexOfTabView can
     * map a view to its tab position.
     */
    private ArrayList<View> tabViews = new ArrayList<>();

    private HttpRequester serviceApi = new DefaultHttpRequester();
    private Gson gson = new Gson();

    private ServiceListAdapter adapter;

    private String serviceType = "";
    private String categoryId = "";
    private String categoryName = "";
    private String isShowArea = "1";
    /**
     * Sent as-is with each request. After a successful reply that adds data, it is replaced with
     * the page the server returns, so the next load-more sends that value.
     */
    private String page = "0";//页码
    /**
     * Holds the cursor from before a pull-to-refresh so onError can put it back; any response
     * clears it.
     */
    private String pageBeforeRefresh = null;//下拉刷新前的页码
    private String areaId = "";//区域id
    private String townId = "";//小镇id
    private String key = "";

    /**
     * Grows across load-more calls and is handed whole to the adapter. It is cleared on a filter
     * change and on a successful first-page reply.
     */
    private List<ServiceListBean.DataBean> serviceList = new ArrayList<>();

    private static final int REQUEST_LIST = 0;

    /**
     * The extra keys must match the ones loadData reads. type is matched against "0", "1" and "2"
     * to choose the title and category tab.
     */
    public static void launch(Context context, String type, String id, String name,String key, String isShowArea) {
        Intent intent = new Intent(context, LocalServiceListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("category_id", id);
        intent.putExtra("category_name", name);
        intent.putExtra("isShowArea", isShowArea);
        intent.putExtra("key",key);
        context.startActivity(intent);

    }

    /**
     * The adapter starts empty; onResponse fills it later through setData.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_local_list);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ServiceListAdapter(activity);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        serviceType = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("category_id");
        categoryName = getIntent().getStringExtra("category_name");
        isShowArea = getIntent().getStringExtra("isShowArea");
        key = getIntent().getStringExtra("key");
        // Each type gets its own title and a category view built with a different integer argument
        // and the launched category as its preselection.
        switch (serviceType) {
            case "0":
                tvTitle.setText("本地服务");
                categorySelectView = new SingleSelectionNotNullView(activity, categoryName, 5, categoryId);
                break;
            case "1":
                tvTitle.setText("家庭服务");
                categorySelectView = new SingleSelectionNotNullView(activity, categoryName, 3, categoryId);
                break;
            case "2":
                tvTitle.setText("商业服务");
                categorySelectView = new SingleSelectionNotNullView(activity, categoryName, 4, categoryId);
                break;
        }
        areaSelectView = new TwoLevelSelectionView(activity, "区域", 1, isShowArea);
        tabViews.add(areaSelectView);
        tabViews.add(categorySelectView);
        // Titles are added in the same order as tabViews. The category tab shows the launched
        // category name, or a generic label when that name is empty.
        ArrayList<String> list = new ArrayList<>();
        list.add("区域");
        list.add(TextUtils.isEmpty(categoryName) ? "类型" : categoryName);
        expandTab.setValue(list, tabViews);

        // An area choice keeps the category filter but drops the loaded pages and starts again
        // from page "0".
        areaSelectView.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String result, String fatherId, String fatherName, String childId, String childName) {
                updateTabTitle(areaSelectView, result);
                showLoading();
                page = "0";
                serviceList.clear();
                areaId = fatherId;
                townId = childId;
                requestServiceList();
            }
        });

        // A category choice resets the area filter to all and clears areaId and townId. It enables
        // or disables area limiting according to hasChild, then reloads from page "0" with childId
        // as the category.
        categorySelectView.setOnSelectListener(new SingleSelectionNotNullView.OnSelectListener() {
            @Override
            public void onSelect(String id, String name, String childId, boolean hasChild) {
                updateTabTitle(categorySelectView, name);
                showLoading();
                page = "0";
                serviceList.clear();
                categoryId = childId;
                areaId = "";
                townId = "";
                updateTabTitle(areaSelectView, "全部");
                areaSelectView.resetSelection();
                if (hasChild) {
                    areaSelectView.disableLimited();
                } else {
                    areaSelectView.enableLimited();
                }
                requestServiceList();
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page is saved before it is forced to "0", so a failed refresh can restore
                // where load-more would continue.
                pageBeforeRefresh = page;
                page = "0";
                requestServiceList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more sends the current page unchanged, which is the last page number the
                // server returned.
                requestServiceList();
            }
        });
    }

    /**
     * The first list request goes out from initTitle, using the filter fields as they stand when
     * BaseActivity calls it.
     */
    @Override
    protected void initTitle() {
        requestServiceList();
    }

    /**
     * Unset area and town go out as empty strings; categoryId and key come from the launch extras
     * until a category is chosen.
     */
    public void requestServiceList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("area_id", areaId);
        map.put("town_id", townId);
        map.put("id", categoryId);
        map.put("key", key);
        serviceApi.request(REQUEST_LIST, "http://api.example/service/lifedetails", map, this);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Closes any open popup first. It then renames the tab only when the view is one of the tabs
     * and the title actually differs.
     */
    private void updateTabTitle(View view, String title) {
        expandTab.dismissPopup();
        int index = indexOfTabView(view);
        if (index >= 0 && !expandTab.getTitle(index).equals(title)) {
            expandTab.setTitle(title, index);
        }
    }

    /**
     * 查找目标控件所处的位置
     *
     * @param view
     * @return
     */
    private int indexOfTabView(View view) {
        // Compares by reference, not equals; returns -1 for a view that is not a tab.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Back first closes an open popup, and only finishes when dismissPopup reports that nothing
     * was open.
     */
    @Override
    public void onBackPressed() {
        if (!expandTab.dismissPopup()) {
            finish();
        }
    }

    /**
     * Success is ret "1001". Example: sending page "2" and getting back page "3" sets page to "3"
     * and appends the data. Getting "2" back shows the end-of-list toast and appends nothing.
     * Getting "0" back shows the no-content toast. The adapter always receives the whole list.
     */
    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_LIST:
                ServiceListBean bean = gson.fromJson(response, ServiceListBean.class);
                // A reply arrived, so there is no longer a refresh to undo.
                pageBeforeRefresh = null;
                if (bean.getRet().equals("1001")) {
                    if (page.equals("0")) {
                        serviceList.clear();
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    if (bean.getPage().equals("0")) {
                        ToastUtil.show(activity, "没有内容~~~");
                    } else if (page.equals(bean.getPage())) {
                        ToastUtil.show(activity, "已经加载到底了~~~");
                    } else {
                        page = bean.getPage();
                        serviceList.addAll(bean.getData());
                    }
                    adapter.setData(serviceList);
                } else {
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    /**
     * A failure while page is "0" is a failed refresh or first load. Example: page "3", refresh
     * sets "0", failure restores "3", so load-more continues from there. serviceList is left
     * untouched.
     */
    @Override
    public void onError(int requestCode, String message) {
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
            if (pageBeforeRefresh != null) {
                page = pageBeforeRefresh;
                pageBeforeRefresh = null;
            }
        } else {
            mRefreshLayout.finishLoadmore();
        }
        hideLoading();
        ToastUtil.show(activity, message);
    }

    /**
     * A touch that reaches the activity while a tab popup is open closes the popup and unchecks
     * its tab button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (expandTab.selectedButton != null && expandTab.selectedButton.isChecked() && expandTab.popupWindow != null) {
            expandTab.popupWindow.dismiss();
            expandTab.resetButton();
        }
        return super.onTouchEvent(event);
    }
}
