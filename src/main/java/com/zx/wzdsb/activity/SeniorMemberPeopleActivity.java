/*
 * Shows a paged list of people from the server and adds each new page to the bottom as the user
 * scrolls. initTitle sends the first request. After that, auto load-more on either refresh layout
 * calls requestList, which sends the current page cursor. onResponse parses the JSON reply, and
 * appendPage adds the new items to allData and redraws allAdapter. The page field carries state
 * between calls: each accepted reply replaces it with the server's page value, and that value is
 * sent on the next request.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.PeopleAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.SeniormemberPeopleBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeniorMemberPeopleActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.swipe_target)
    RecyclerView rvAll;
    @BindView(R.id.search_target)
    RecyclerView rvSearch;
    /**
     * Request code for the list request, which onResponse switches on. Because it is final and set
     * from a constant, it can be used as a case label.
     */
    private final int defaultType = 0;
    private HttpRequester apiClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private PeopleAdapter allAdapter;
    private PeopleAdapter searchAdapter;
    /**
     * The list that allAdapter is built on. appendPage adds items here and then calls refresh on
     * the adapter.
     */
    private List<SeniormemberPeopleBean.DataBean> allData = new ArrayList<>();
    private List<SeniormemberPeopleBean.DataBean> searchData = new ArrayList<>();
    private int pageIndex = 0;

    @BindView(R.id.refresh_layout_all)
    TwinklingRefreshLayout allRefreshLayout;
    @BindView(R.id.refresh_layout_search)
    TwinklingRefreshLayout searchRefreshLayout;
    /**
     * Page cursor sent as the "page" parameter. It starts at "0" and only appendPage changes it,
     * setting it to the page value the server returns.
     */
    private String page = "0";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_senior_member_people);
        ButterKnife.bind(this);
        rvAll.setLayoutManager(new LinearLayoutManager(activity));
        allAdapter = new PeopleAdapter(allData, activity, "2");
        rvAll.setAdapter(allAdapter);
        rvSearch.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new PeopleAdapter(searchData, activity, "2");
        rvSearch.setAdapter(searchAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // search cleared: go back to the full list
                if (s.length() == 0) {
                    // Stops any load-more spinner on both layouts before the visibility swap, so a
                    // hidden layout does not keep showing one.
                    pageIndex = 0;
                    allRefreshLayout.finishLoadmore();
                    searchRefreshLayout.finishLoadmore();
                    allRefreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, SeniorMemberPeopleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initListeners() {
    }


    @Override
    protected void loadData() {
        // Pull-to-refresh is turned off and auto load-more is turned on. Reaching the bottom of
        // the list calls onLoadMore, which calls requestList.
        allRefreshLayout.setEnableRefresh(false);
        allRefreshLayout.setEnableLoadmore(true);
        allRefreshLayout.setAutoLoadMore(true);
        allRefreshLayout.setBottomView(new LoadingView(activity));
        allRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestList();
            }
        });


        // The search layout gets the same setup. Its load-more calls the same requestList, so it
        // sends only vid and the page cursor and no search text.
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setEnableLoadmore(true);
        searchRefreshLayout.setAutoLoadMore(true);
        searchRefreshLayout.setBottomView(new LoadingView(activity));
        searchRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestList();
            }
        });
    }

    @Override
    protected void initTitle() {
        pageIndex = 0;
        requestList();
    }

    /**
     * The reply comes back through onResponse with request code defaultType. Because the map reads
     * page at call time, each call asks for the page after the last one accepted.
     */
    public void requestList() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("page", page);
        apiClient.request(defaultType, "http://api.example/SeniorMember/enterprise_member_list", map, this);
    }

    @Override
    public void onResponse(int requestCode, String json) {
        switch (requestCode) {
            case defaultType:
                // Both spinners are stopped before parsing, so they stop even if the reply cannot
                // be parsed.
                allRefreshLayout.finishLoadmore();
                searchRefreshLayout.finishLoadmore();
                SeniormemberPeopleBean bean = gson.fromJson(json, SeniormemberPeopleBean.class);
                // A ret of "1001" goes on to appendPage. Any other value shows the reply's code
                // field as a toast.
                if (bean.getRet().equals("1001")) {
                    appendPage(bean);
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                break;

        }
    }

    /**
     * Example: the request sends page "0" and the reply has page "1" with 10 items. page becomes
     * "1" and the 10 items are added. The next request sends "1". If that reply again says "1", a
     * toast is shown and nothing is added.
     */
    private void appendPage(SeniormemberPeopleBean bean) {
        // the server returns the same page again once there is nothing more to load
        if (page.equals(bean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = bean.getPage();
            // Items are added in the order the server sent them, after the ones already loaded.
            for (int i = 0; i < bean.getData().size(); i++) {
                allData.add(bean.getData().get(i));
            }
            if (allAdapter != null) {
                allAdapter.refresh();
            } else {
                allAdapter = new PeopleAdapter(allData, activity,"1");
            }
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        // Only the spinners are stopped. page is unchanged, so the next load-more asks for the
        // same page again.
        allRefreshLayout.finishLoadmore();
        searchRefreshLayout.finishLoadmore();
    }

    @OnClick(R.id.seniormember_people_ll_back)
    public void onClick() {
        finish();
    }
}
