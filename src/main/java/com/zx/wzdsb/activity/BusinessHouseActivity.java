/*
 * Paged property listing with four dropdown filters. Each filter choice stores its id in a request
 * field, resets page to "0", shows loading and calls loadHouses. loadHouses posts every filter
 * plus the page to one of two endpoints, chosen by requestType. Replies pass through onResponse to
 * showHouses, which clears the list on a first-page load, appends otherwise, and keeps the page
 * number the server returns as the next page to send. Pull-to-refresh resets the page and reloads,
 * while load-more reuses the stored page. The adapter is created on the first successful reply.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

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
import com.zx.wzdsb.adapter.HouseAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.HouseBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionNotNullView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessHouseActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.business_house_ll_back)
    LinearLayout businessHouseLlBack;
    @BindView(R.id.expandtab)
    ExpandTabView expandtab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Used as the only request code, so every reply reaches the same case; also used, and offset
     * by 7, as a selector type.
     */
    private final int defaultType = 0;
    private HttpRequester httpRequest = new DefaultHttpRequester();
    private Gson gson = new Gson();

    // 四个方向导航
    private TwoLevelSelectionView areaSelector;
    private SingleSelectionNotNullView shopSelector;
    private SingleSelectionNotNullView saleSelector;
    private SingleSelectionView moreSelector;
    /**
     * Ordered to match the tab titles, so a selector's position here is its tab index in
     * updateTabTitle.
     */
    private ArrayList<View> selectorViews = new ArrayList<>();

    // 列表中的house字段
    private HouseAdapter houseAdapter;
    /**
     * Holds the server's page string. "0" means the next reply is treated as a first page and
     * replaces the list.
     */
    private String page = "0";
    public static void start(Context context, String category_id,String key) {
        Intent intent = new Intent(context, BusinessHouseActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_business_house);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // These intent extras overwrite the field defaults, so the initial category and keyword
        // come from start().
        categoryId = getIntent().getStringExtra("category_id");
        keyword = getIntent().getStringExtra("key");
        areaSelector = new TwoLevelSelectionView(activity, "区域", 1);
        shopSelector = new SingleSelectionNotNullView(activity, "商铺", 1);
        saleSelector = new SingleSelectionNotNullView(activity, "出售", defaultType);
        moreSelector = new SingleSelectionView(activity, "更多", defaultType + 7);

        selectorViews.add(areaSelector);
        selectorViews.add(shopSelector);
        selectorViews.add(saleSelector);
        selectorViews.add(moreSelector);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("区域");
        titles.add("商业类型");
        titles.add("类型");
        titles.add("更多");
        // Titles and views are passed as parallel lists: index i of one pairs with index i of the
        // other.
        expandtab.setValue(titles, selectorViews);

        // The area tab stores both the area id and the second-level town id, then retitles the tab
        // with the chosen name.
        areaSelector.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String name, String id, String title, String twoLevelId, String twoLevelTitle) {
                townId = twoLevelId;
                areaId = id;
                showLoading();
                page = "0";
                loadHouses();
                updateTabTitle(areaSelector, name);
            }
        });

        shopSelector.setOnSelectListener(new SingleSelectionNotNullView.OnSelectListener() {
            @Override
            public void onSelect(String name, String title, String id, boolean isParent) {
                categoryId = id;
                showLoading();
                page = "0";
                loadHouses();
                updateTabTitle(shopSelector, title);
            }
        });

        saleSelector.setOnSelectListener(new SingleSelectionNotNullView.OnSelectListener() {
            @Override
            public void onSelect(String name, String title, String id, boolean isParent) {
                // Maps the five sale-tab ids to a sale type and a request type: 1→(1,1), 2→(2,1),
                // 3→(1,2), 4→(2,2), 5→(3,1). Any other id leaves both values unchanged but still
                // reloads.
                if (id.equals("1")) {
                    saleType = "1";
                    requestType = "1";
                } else if (id.equals("2")) {
                    saleType = "2";
                    requestType = "1";
                } else if (id.equals("3")) {
                    saleType = "1";
                    requestType = "2";
                } else if (id.equals("4")) {
                    saleType = "2";
                    requestType = "2";
                } else if (id.equals("5")) {
                    saleType = "3";
                    requestType = "1";
                }
                // The adapter exists only after the first successful reply. Before that, the new
                // requestType is picked up when the adapter is created.
                if (houseAdapter != null) {
                    houseAdapter.setRequestType(requestType);
                }
                showLoading();
                page = "0";
                loadHouses();
                updateTabTitle(saleSelector, title);
            }
        });

        moreSelector.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String name, String title, String id) {
                menuFilter = id;
                showLoading();
                page = "0";
                loadHouses();
                updateTabTitle(moreSelector, title);
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);

        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));

        // onRefresh resets page to "0" before loading, while onLoadMore sends the stored page
        // unchanged.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                loadHouses();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadHouses();
            }
        });
    }

    @Override
    protected void initTitle() {
        // Issues the first list request using whatever the filter fields hold when this runs.
        loadHouses();
    }

    /**
     * Field initializers run during construction, so these defaults are in place before any method
     * that reads them.
     */
    private String saleType = "1";
    private String requestType = "1"; //1 出售 2求购
    private String areaId = ""; //区域id  限制区域
    private String townId = ""; //城镇id  限制区域
    private String categoryId = ""; //商业分类id 限制商业分类 shop
    private String menuFilter = ""; // 更多筛选条件
    private String keyword = ""; // 搜索关键字
    private List<HouseBean.DataBean> houseList = new ArrayList<>();

    public void loadHouses() {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("sale_type", saleType);
        requestParamsMap.put("page", page);
        requestParamsMap.put("area_id", areaId);
        requestParamsMap.put("town_id", townId);
        requestParamsMap.put("category_id", categoryId);
        requestParamsMap.put("menumore", menuFilter);
        requestParamsMap.put("key", keyword);
        Logger.log(tag, "type:" + requestType);
        // Only requestType picks the endpoint; saleType is sent as a parameter in both cases, and
        // both requests use defaultType as the code.
        if (requestType.equals("1")) {
            httpRequest.request(defaultType, "http://api.example/House/houselist", requestParamsMap, this);
        } else {
            httpRequest.request(defaultType, "http://api.example/House/request_house", requestParamsMap, this);
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case defaultType:
                HouseBean json = gson.fromJson(response, HouseBean.class);
                // A ret other than 1001 stops both the refresh and load-more indicators, since
                // either kind of load could have started the request.
                if (json.getRet().equals("1001")) {
                    showHouses(json);
                } else {
                    hideLoading();
                    mRefreshLayout.finishRefreshing();
                    mRefreshLayout.finishLoadmore();
                    ToastUtil.show(activity, json.getCode());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        hideLoading();
        // On error, page decides which indicator to stop: "0" means a refresh or filter reload,
        // anything else means a load-more.
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, response);
    }

    private void showHouses(HouseBean json) {

        // A first-page reply empties the list before adding, so a filter change or refresh
        // replaces the rows rather than appending to them.
        if (page.equals("0")) {
            houseList.clear();
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        } else {
            mRefreshLayout.finishLoadmore();
        }

        // Worked case: page is "0" and the reply has page "2" with 10 items, so page becomes "2"
        // and 10 items are added. The next load-more sends "2", and a reply of "2" again shows the
        // end-of-list toast and adds nothing. A reply page of "0" shows the empty toast instead.
        if (json.getPage().equals("0")) {
            ToastUtil.show(activity, "没有内容~~~");
        } else if (page.equals(json.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = json.getPage();
            Log.d("aaa", json.getData().size() + "");
            for (int i = 0; i < json.getData().size(); i++) {
                houseList.add(json.getData().get(i));
            }
        }
        // The adapter is built once with houseList. Later replies change houseList in place and
        // only notify the adapter.
        if (houseAdapter != null) {
            houseAdapter.notifyDataSetChanged();
        } else {
            houseAdapter = new HouseAdapter(houseList, activity, requestType);
            rvContent.setAdapter(houseAdapter);
        }
        hideLoading();
    }

    @OnClick(R.id.business_house_ll_back)
    public void onClick() {
        finish();
    }

    private void updateTabTitle(View changedView, String newTitle) {
        // Any selection first closes the open popup; then the tab at the selector's index takes
        // the new title if it differs.
        expandtab.dismissPopup();
        int index = indexOfSelector(changedView);
        if (index >= 0) {
            String oldTitle = expandtab.getTitle(index);
            if (!oldTitle.equals(newTitle)) {
                expandtab.setTitle(newTitle, index);
            }
        }
    }

    private int indexOfSelector(View view) {
        for (int i = 0; i < selectorViews.size(); i++) {
            // Compares by identity and returns -1 for a view not in selectorViews, which
            // updateTabTitle then skips.
            if (selectorViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup; the activity finishes only when dismissPopup
        // returns false.
        if (!expandtab.dismissPopup()) {
            finish();
        }
    }

    //用于判断点击外部是否关闭Popup
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup is closed only when a tab button is checked and the popup exists. The event
        // still goes on to the default handling either way.
        if (expandtab.selectedButton != null && expandtab.selectedButton.isChecked()
                && expandtab.popupWindow != null) {
            expandtab.popupWindow.dismiss();
            expandtab.resetButton();
        }
        return super.onTouchEvent(event);
    }
}
