/*
 * Shows a paged, filterable list of houses from the server, with a pull-to-refresh header and a
 * load-more footer. loadData reads the launch extras and sets up four filter tabs. Each tab stores
 * its chosen value, resets page to "0" and calls requestHouses, and initTitle sends the first
 * request. requestHouses sends every filter field plus page, and the HttpCallback methods route
 * the reply to showHouses, which replaces or extends houseList and stops the running animation.
 * page is the shared state: "0" marks a first load, filter change or refresh, and any other value
 * marks a load-more.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.HouseAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.HouseBean;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋列表界面
 */
public class HouseListActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.salehouse_ll_back)
    LinearLayout homehouseLlBack;//返回
    @BindView(R.id.salehouse_tv_title)
    TextView salehouseTvTitle;//标题
    @BindView(R.id.salehouse_tv_search)
    TextView salehouseTvSearch;//搜索
    @BindView(R.id.salehouse_tv_right)
    TextView salehouseTvRight;//右栏按钮
    @BindView(R.id.expandtab)
    ExpandTabView exTabView;//筛选
    @BindView(R.id.rv_content)
    RecyclerView rvContent; //列表内容
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;//刷新

    private TwoLevelSelectionView areaSelectionView;//区域筛选
    private SingleSelectionView priceSelectionView;//价格筛选
    private SingleSelectionView roomSelectionView;//户型筛选
    private SingleSelectionView areaSizeSelectionView;//面积筛选

    private HouseAdapter houseAdapter;//适配器
    /**
     * updateTab uses a view's index in this list as the ExpandTabView title index, so views must
     * be added in the same order as the titles passed with them in loadData.
     */
    private ArrayList<View> tabViews = new ArrayList<>();//筛选栏的view

    /**
     * Every request uses this one code, so onResponse cannot tell a refresh from a load-more by
     * code and checks page instead.
     */
    private final int defaultCode = 0x0;//请求码
    /**
     * Holds the page value sent with the next request, and after an accepted reply the page value
     * the server returned; while it is "0" the next reply replaces the list instead of appending
     * to it.
     */
    private String page = "0";//要加载的页数
    /**
     * The filter fields start empty, so an unfiltered request sends each one as an empty string;
     * each is overwritten only by its own tab's listener.
     */
    private String areaId = "";//主要区域id
    private String priceRange = "";//价格范围
    private String roomType = "";//户型
    private String areaSize = "";//面积
    private String townId = "";//城镇id
    private String categoryId = "";//分类id
    private String saleType = "";//销售类型
    /**
     * type chooses the endpoint in requestHouses and is also handed to HouseAdapter; "1" picks the
     * first endpoint, and any other value picks the second.
     */
    private String type = "", title = "", searchKey = "";//1.二手房 2求购 租房 标题 搜索关键字

    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Given to HouseAdapter once and afterwards only cleared or appended to in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<HouseBean.DataBean> houseList = new ArrayList<>();


    /**
     * 启动楼盘列表界面
     */
    public static void start(Context context, String category_id, String sale_type, String type, String title, String key) {
        // loadData calls equals on category_id and type, and requestHouses calls it on type, so
        // callers must pass non-null values for those extras.
        Intent intent = new Intent(context, HouseListActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("sale_type", sale_type);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_salehouse);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Reads the launch extras, then builds the filter tabs, the refresh control and the right-side
     * button. requestHouses reads the fields set here, so this must run before initTitle sends the
     * first request.
     */
    @Override
    protected void loadData() {
        //获取传递参数
        categoryId = getIntent().getStringExtra("category_id");
        saleType = getIntent().getStringExtra("sale_type");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        searchKey = getIntent().getStringExtra("key");
        //设置标题
        salehouseTvTitle.setText(title);
        //筛选界面
        areaSelectionView = new TwoLevelSelectionView(activity, "区域", 1);
        priceSelectionView = new SingleSelectionView(activity, "价格", 2);
        roomSelectionView = new SingleSelectionView(activity, "厅室", 5);
        areaSizeSelectionView = new SingleSelectionView(activity, "面积", 6);
        //添加view
        tabViews.add(areaSelectionView);
        tabViews.add(priceSelectionView);
        tabViews.add(roomSelectionView);
        tabViews.add(areaSizeSelectionView);
        //设置view
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("价格");
        mTextArray.add("厅室");
        mTextArray.add("面积");
        // The titles and tabViews are passed in matching order, because a view's position in
        // tabViews is later used as its title index.
        exTabView.setValue(mTextArray, tabViews);
        //区域
        areaSelectionView.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String showText, String top_property_id, String top_property_item_id, String sec_property_id, String sec_property_item_id) {
                // townId takes the second-level property id and areaId the first-level one, and
                // both are sent with the next request.
                townId = sec_property_id;//城镇id
                areaId = top_property_id;//区域id
                // Every filter listener follows the same order: store the value, show loading,
                // reset page to "0" so showHouses clears the list instead of appending, send the
                // request, then close the popup and retitle the tab.
                showLoading();
                page = "0";
                requestHouses();
                updateTab(areaSelectionView, showText);
            }
        });
        //价格
        priceSelectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String propertyID, String showText, String propertyValue) {
                priceRange = propertyValue;
                showLoading();
                page = "0";
                requestHouses();
                updateTab(priceSelectionView, showText);
            }
        });
        //厅室
        roomSelectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String propertyID, String showText, String propertyValue) {
                // Sent under the "estate" key by requestHouses.
                roomType = propertyValue;
                showLoading();
                page = "0";
                requestHouses();
                updateTab(roomSelectionView, showText);
            }
        });
        //面积
        areaSizeSelectionView.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String propertyID, String showText, String propertyValue) {
                // Sent under the "areasize" key by requestHouses.
                areaSize = propertyValue;
                showLoading();
                page = "0";
                requestHouses();
                updateTab(areaSizeSelectionView, showText);
            }
        });
        //设置刷新控件
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        //监听刷新
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down keeps all filter values but restarts at page "0", so the reply
                // replaces the list.
                page = "0";
                requestHouses();
            }

            //加载
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more reuses page, which holds the page value from the last reply that added
                // rows.
                requestHouses();
            }
        });
        //右栏根据不同情况显示隐藏
        if (categoryId.equals("10") && type.equals("1")) {
            // The button is shown only for category "10" with type "1", or for category "50";
            // every other launch hides it.
            salehouseTvRight.setText("求购");
            salehouseTvRight.setVisibility(View.VISIBLE);
        } else if (categoryId.equals("50")) {
            salehouseTvRight.setText("合租");
            salehouseTvRight.setVisibility(View.VISIBLE);
        } else {
            salehouseTvRight.setVisibility(View.GONE);
        }
        //右栏点击事件
        salehouseTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this activity. From "10" it passes type "2", so the
                // new instance hides this button and uses the second endpoint. From "50" it passes
                // category "51", which matches neither case, so the button is hidden there too.
                if (categoryId.equals("10")) {
                    start(activity, "10", "1", "2", "二手房求购", "");
                } else if (categoryId.equals("50")) {
                    start(activity, "51", "2", "1", "合租", "");
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        //  点击事件在OnClick()中
    }

    @Override
    protected void initTitle() {
        // First load: page is still "0" and the filters are empty. No loading indicator is shown
        // here, although showHouses and onError still call hideLoading.
        requestHouses();
    }

    @OnClick({R.id.salehouse_ll_back, R.id.salehouse_tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.salehouse_ll_back:
                finish();
                break;
        }
    }


    /***
     * 请求楼盘列表
     */
    public void requestHouses() {
        // Every filter is always sent, even when empty; roomType goes under "estate" and areaSize
        // under "areasize".
        Map<String, String> params = new HashMap<>();
        params.put("sale_type", saleType);
        params.put("page", page);
        params.put("estate", roomType);
        params.put("price", priceRange);
        params.put("area_id", areaId);
        params.put("town_id", townId);
        params.put("areasize", areaSize);
        params.put("category_id", categoryId);
        params.put("key", searchKey);
        //            二手房列表
        if (type.equals("1")) {
            // type "1" uses the first endpoint. Any other type, including the values passed by the
            // right-side button, uses the second one. Both replies are parsed as HouseBean.
            httpClient.request(defaultCode, "http://api.example/House/houselist", params, this);
        }
        //           求购租房列表
        else {
            httpClient.request(defaultCode, "http://api.example/House/request_house", params, this);
        }


    }

    @Override
    public void onResponse(int requestCode, String json) {
        // Both endpoints are requested with defaultCode, so this single case handles every reply.
        switch (requestCode) {
            case defaultCode:
                HouseBean houseBean = gson.fromJson(json, HouseBean.class);
                // A ret of "1001" goes to showHouses. Any other value stops whichever animation
                // page points to and shows the bean's code as a toast.
                if (houseBean.getRet().equals("1001")) {
                    showHouses(houseBean);
                } else {
                    hideLoading();
                    // page still "0" means a first load, filter change or refresh was pending, so
                    // the header animation is the one running.
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, houseBean.getCode());
                }
                break;
        }

    }

    @Override
    public void onError(int requestCode, String string) {
        // Does the same cleanup as a rejected reply. page is left unchanged, so the next load-more
        // sends the same value again.
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, string);
    }


    /**
     * 显示楼盘列表
     */
    private void showHouses(HouseBean bean) {
        //刷新结束
        if (page.equals("0")) {
            // page "0" means this reply answers a first load, filter change or refresh, so the old
            // rows are dropped before anything is added.
            houseList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        //没有数据
        if (bean.getPage().equals("0")) {
            // A returned page of "0" is treated as empty: no rows are added and page is not
            // updated, so after a refresh the list stays empty.
            ToastUtil.show(activity, "没有内容~~~");
        }
        //加载到底
        else if (page.equals(bean.getPage())) {
            // If the returned page equals the one sent, no rows are added; for example, a
            // load-more sent with "3" that gets "3" back only shows the end toast.
            ToastUtil.show(activity, "已经加载到底了~~~");
        }
        //刷新或加载
        else {
            // Otherwise the returned page is kept for the next load-more: sending "0" and getting
            // back "1" with ten rows stores "1" and appends those ten rows.
            page = bean.getPage();
            for (int i = 0; i < bean.getData().size(); i++) {
                houseList.add(bean.getData().get(i));
            }
        }
        //通知适配器数据更新
        if (houseAdapter != null) {
            houseAdapter.notifyDataSetChanged();
        } else {
            houseAdapter = new HouseAdapter(houseList, activity, type);
            rvContent.setAdapter(houseAdapter);
        }
        hideLoading();
    }


    /**
     * 筛选菜单更新 所有的tab更新方法共同调用一个updateTab(View,String)
     */
    private void updateTab(View view, String showText) {
        exTabView.dismissPopup();
        int index = indexOfTab(view);
        // indexOfTab returns -1 for a view that is not in tabViews, so such a view changes no
        // title; a known tab is retitled only when the text differs.
        if (index >= 0 && !exTabView.getTitle(index).equals(showText)) {
            exTabView.setTitle(showText, index);
        }
    }

    /**
     * 查找当前view所处的索引
     */
    private int indexOfTab(View tabView) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Compares references, so only the exact view instances added in loadData match.
            if (tabViews.get(i) == tabView) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onBackPressed() {
        //消除隐藏筛选栏
        if (!exTabView.dismissPopup()) {
            // finish runs only when dismissPopup returns false; a true result ends the back press
            // there without leaving the screen.
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按钮选中取消
        if (exTabView.selectedButton != null && exTabView.selectedButton.isChecked()) {
            // Activity.onTouchEvent receives only touches that no view consumed; such a touch
            // closes the popup of a checked filter tab and resets the tab buttons.
            if (null != exTabView.popupWindow) {
                exTabView.popupWindow.dismiss();
                exTabView.resetButton();
            }
        }
        return super.onTouchEvent(event);
    }
}
