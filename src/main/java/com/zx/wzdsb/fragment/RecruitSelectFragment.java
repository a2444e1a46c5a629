/*
 * Lets the user narrow a paged list of entries with four drop-down selectors and scroll through it
 * with pull-to-refresh. loadData builds the selectors and registers them with the ExpandTabView in
 * the same order as their titles. It wires each selector so that a choice stores its filter,
 * resets page to "0", requests the list and relabels its tab. requestList sends page and all the
 * filter strings, replies arrive in onResponse or onError, and handleList rebuilds or extends
 * enterpriseList. No request is made at start-up; the first one comes from a selector, a pull
 * gesture or setFilter.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.EnterpriseListAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.EnterpriselistBean;
import com.zx.wzdsb.bean.RecruitListBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitSelectFragment extends BaseFragment implements HttpCallback {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.expandtab)
    public ExpandTabView expandtab;
    /**
     * Stays null until the first successful reply, which creates it.
     */
    private EnterpriseListAdapter enterpriseAdapter;

    /**
     * These are created in loadData. Their position in filterViews sets the tab index each one
     * owns.
     */
    private TwoLevelSelectionView positionSelection, areaSelection;
    private SingleSelectionView typeSelection, salarySelection;
    //网络请求部分
    private final int successCode = 0;
    private HttpRequester httpClient = new DefaultHttpRequester();

    private Gson gson = new Gson();
    private List<EnterpriselistBean> enterpriseList = new ArrayList<>();
    /**
     * Holds the four selectors in tab order. indexOfView searches it by reference to find a
     * selector's tab.
     */
    private ArrayList<View> filterViews = new ArrayList<>();
    //筛选部分
    private String page = "0";
    /**
     * Only loadData reads this, for the position selector's title and the first tab label. It
     * matters only if setFilter changes it before loadData runs.
     */
    private String positionTitle = "职位";
    /**
     * The filter strings start empty and are sent as they are, so an unset filter goes out as an
     * empty parameter.
     */
    private String categoryId = "";
    private String parentCategoryId = "";
    private String property = "";
    private String salary = "";
    private String area = "";
    private String keyword = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit_select, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        positionSelection = new TwoLevelSelectionView(activity, positionTitle, 0);
        typeSelection = new SingleSelectionView(activity, "类型", 0);
        salarySelection = new SingleSelectionView(activity, "薪资", 1);
        areaSelection = new TwoLevelSelectionView(activity, "区域", 1);

        filterViews.add(positionSelection);
        filterViews.add(typeSelection);
        filterViews.add(salarySelection);
        filterViews.add(areaSelection);

        // The titles are added in the same order as filterViews.
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(positionTitle);
        mTextArray.add("类型");
        mTextArray.add("薪资");
        mTextArray.add("区域");
        expandtab.setValue(mTextArray, filterViews);

        // Replaces the fixed labels with each selector's current selection, using the same 0 to 3
        // order.
        expandtab.setTitle(positionSelection.getSelectedName(), 0);
        expandtab.setTitle(typeSelection.getSelectedText(), 1);
        expandtab.setTitle(salarySelection.getSelectedText(), 2);
        expandtab.setTitle(areaSelection.getSelectedName(), 3);

        positionSelection.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String selectText, String categoryId1, String categoryName1, String categoryId2, String categoryName2) {
                // The second-level id becomes the category and the first-level id becomes its
                // parent.
                categoryId = categoryId2;
                parentCategoryId = categoryId1;
                // Every selector follows this order: store the filter, show loading, reset page,
                // send the request, then relabel the tab through updateTab.
                showLoading();
                page = "0";
                requestList();
                updateTab(positionSelection, selectText);
            }
        });

        typeSelection.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String id, String selectText, String value) {
                property = value;
                showLoading();
                page = "0";
                requestList();
                updateTab(typeSelection, selectText);
            }
        });

        salarySelection.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String id, String selectText, String value) {
                salary = value;
                showLoading();
                page = "0";
                requestList();
                updateTab(salarySelection, selectText);
            }
        });
        areaSelection.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String selectText, String categoryId1, String categoryName1, String categoryId2, String categoryName2) {
                // A non-empty second-level name takes precedence. If the second level is null or
                // empty, the first-level name is used, so picking only a top-level area still
                // filters by it.
                if (categoryId2 != null && !categoryId2.equals("")) {
                    area = categoryName2;
                } else {
                    area = categoryName1;
                }
                showLoading();
                page = "0";
                requestList();
                updateTab(areaSelection, selectText);
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        //设置自动加载
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        // A pull-down resets page to "0"; load-more sends the current page as it stands.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                requestList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestList();
            }
        });
    }
    /**
     * Left empty, so this screen sends no request until a selector, a pull or setFilter starts
     * one.
     */
    @Override
    protected void initTitle() {
    }
    @Override
    public void onResponse(int requestCode, String response) {
        // Only successCode is handled; any other request code is ignored.
        switch (requestCode) {
            case successCode:
                RecruitListBean bean = gson.fromJson(response, RecruitListBean.class);
                // Replies with any ret other than "1001" end loading and the active indicator
                // here, then show the code field as a toast.
                if (bean.getRet().equals("1001")) {
                    handleList(bean);
                } else {
                    hideLoading();
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, bean.getCode());
                }
                break;
        }

    }

    @Override
    public void onError(int requestCode, String response) {
        // page stays unchanged, and the response string itself is shown as the toast.
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, response);
    }

    public void requestList() {

        Map<String, String> map = new HashMap<>();
        // key carries the keyword, and pcategory_id carries the parent category.
        map.put("page", page);
        map.put("category_id", categoryId);
        map.put("pcategory_id", parentCategoryId);
        map.put("property", property);
        map.put("salary", salary);
        map.put("area", area);
        map.put("key", keyword);
        httpClient.request(successCode, "http://api.example/Enterprise/enterpriselist", map, this);
    }

    private void handleList(RecruitListBean bean) {
        // The branch follows the page that was sent, so it closes the indicator that started this
        // request.
        if (page.equals("0")) {
            enterpriseList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A server page of "0" counts as an empty result and is checked first; after a first-page
        // load the list has already been cleared, so nothing shows. Otherwise the same page means
        // the end was reached, and a new page means there are rows to append. Example: send "2"
        // and get "3", so page becomes "3" and the rows are added; send "3" and get "3", and only
        // the end toast shows.
        if(bean.getPage().equals("0")){
            ToastUtil.show(activity, "没有内容~~~");
        }else if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = bean.getPage();
            for (int i = 0; i < bean.getData().size(); i++) {
                enterpriseList.add(bean.getData().get(i));
            }
        }
        // The adapter is created once from enterpriseList; later replies only notify it.
        if (enterpriseAdapter != null) {
            enterpriseAdapter.notifyDataSetChanged();
        } else {
            enterpriseAdapter = new EnterpriseListAdapter(enterpriseList, activity);
            rvContent.setAdapter(enterpriseAdapter);
        }
        // Runs after every successful reply, ending the loading state the selectors started.
        hideLoading();
    }

    private void updateTab(View titleView, String name) {
        // The popup is closed even when the title does not change.
        expandtab.dismissPopup();
        //只有需要跟之前不一样时候才更新
        int index = indexOfView(titleView);
        // index is -1 for a view that is not in filterViews, and then no tab is relabelled.
        if (index >= 0 && !expandtab.getTitle(index).equals(name)) {
            expandtab.setTitle(name, index);
        }
    }

    private int indexOfView(View view) {
        // Compares by reference and returns the first match, or -1 if there is none.
        int result = -1;
        for (int i = 0; i < filterViews.size(); i++) {
            if (filterViews.get(i) == view) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Stores the filters and restarts paging at "0", then requests after 100 ms.
     */
    public void setFilter(String categoryId2, String positionTitle1, String keyword1) {
        page = "0";
        // These go into the same fields the selectors use. area, salary, property and
        // parentCategoryId keep their current values.
        categoryId = categoryId2;
        positionTitle = positionTitle1;
        keyword = keyword1;

        // new Handler() binds to the calling thread's Looper, so the caller needs a thread that
        // has one. After 100 ms the request is sent only if mRefreshLayout is bound. Otherwise
        // only a log line is written, and the stored filters wait for the next request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mRefreshLayout == null) {
                    Logger.error("ERROR", "mRefreshLayout is null");
                } else {
                    Logger.error("RIGHT", "mRefreshLayout not null");
                    requestList();
                }

            }

        }, 100);
    }
}
