/*
 * Lists members from the enterprise_member_list endpoint in two parallel lists, a full list and
 * search results. Each list has its own RecyclerView, refresh layout, adapter, data list, page
 * cursor and request code. Only one layout is visible at a time: searchPeople switches to the
 * search list, and the text watcher switches back when the box is emptied. Both layouts only load
 * more and both call loadList, which picks the list from searchMode. Replies reach onResponse and
 * are routed by request code to handleAllPage or handleSearchPage, which append rows and advance
 * their own cursor.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.PeopleAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.SeniormemberPeopleBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeniorMemberPeopleFragment extends BaseFragment implements HttpCallback{

    @BindView(R.id.swipe_target)
    RecyclerView rvAll;
    @BindView(R.id.refresh_layout_all)
    TwinklingRefreshLayout allRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_target)
    RecyclerView rvSearch;
    @BindView(R.id.refresh_layout_search)
    TwinklingRefreshLayout searchRefreshLayout;

    /**
     * Cursors for the two lists; each is sent as the page parameter and replaced by the page the
     * server returns.
     */
    private String page = "0";
    private String searchPage = "0";
    /**
     * Request codes that let onResponse tell full-list replies from search replies.
     */
    private final int allRequestCode = 0;
    private final int searchRequestCode = 1;
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private List<SeniormemberPeopleBean.DataBean> allData = new ArrayList<>();
    private List<SeniormemberPeopleBean.DataBean> searchData = new ArrayList<>();
    private PeopleAdapter allAdapter;
    private PeopleAdapter searchAdapter;
    /**
     * Decides which list loadList fetches and which cursor and request code it uses.
     */
    private int searchMode = 0;//0-默认状态，1-搜索状态
    /**
     * Bumped on every new search so that replies belonging to an earlier search are ignored.
     */
    private int searchGeneration = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_seniormember_people,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        rvAll.setLayoutManager(new LinearLayoutManager(activity));
        // Each adapter is built around its data list, so later pages are appended to that same
        // list and handed back through setData.
        allAdapter = new PeopleAdapter(allData, activity,"2");
        rvAll.setAdapter(allAdapter);

        rvSearch.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new PeopleAdapter(searchData, activity,"2");
        rvSearch.setAdapter(searchAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box returns to the full list without fetching again: its rows and
                // cursor are kept from before the search, and any running load-more indicators are
                // stopped.
                if (s.length() == 0) {
                    searchMode = 0;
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

    @Override
    protected void initListeners() {
        // Pull-to-refresh is off on both layouts, so new rows arrive only through automatic
        // load-more at the bottom.
        allRefreshLayout.setEnableRefresh(false);
        allRefreshLayout.setEnableLoadmore(true);
        allRefreshLayout.setAutoLoadMore(true);

        LoadingView loadingView = new LoadingView(activity);
        allRefreshLayout.setBottomView(loadingView);

        allRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Both load-more listeners call loadList, which follows searchMode rather than
                // the layout that fired.
                loadList();
            }
        });
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setEnableLoadmore(true);
        searchRefreshLayout.setAutoLoadMore(true);

        LoadingView loadingView1 = new LoadingView(activity);
        searchRefreshLayout.setBottomView(loadingView1);

        searchRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadList();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        // The first request is for the full list, starting from page "0".
        searchMode = 0;
        loadList();
    }

    /**
     * 搜索人员
     */
    @OnClick(R.id.btn_search)
    public void searchPeople() {
        String content = etSearch.getText().toString().trim();
        // The text is trimmed first, so a box holding only spaces counts as empty.
        if ("".equals(content)) {
            ToastUtil.show(activity, "请输入人员名称");
        } else {
            // The generation is bumped first so that replies to an earlier search still in flight
            // are dropped by the wrapper in loadList. The list and cursor are then reset.
            // searchMode must be set before loadList runs, because loadList reads it.
            searchGeneration++;
            searchData.clear();
            searchAdapter.setData(searchData);
            searchPage = "0";
            allRefreshLayout.setVisibility(View.GONE);
            searchRefreshLayout.setVisibility(View.VISIBLE);
            searchMode = 1;
            loadList();
        }
    }

    /**
     * 获取人员列表
     */
    public void loadList() {
        Logger.info(tag, "loadData: " + searchMode);
        if (searchMode == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("vid", uniqueId);
            params.put("page", page);
            // The full list is requested with empty content.
            params.put("content", "");
            requester.request(allRequestCode, "http://api.service.example/SeniorMember/enterprise_member_list", params, this);
        } else {
            // The search text is read from the box on each call, including every load-more, rather
            // than stored when the search starts.
            String content = etSearch.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            params.put("vid", uniqueId);
            params.put("page", searchPage);
            params.put("content", content);
            // The generation is captured at send time. For example, a search sent as generation 2
            // whose reply arrives after another search raised the counter to 3 is dropped.
            final int generation = searchGeneration;
            requester.request(searchRequestCode, "http://api.service.example/SeniorMember/enterprise_member_list", params, new HttpCallback() {
                @Override
                public void onResponse(int requestCode, String result) {
                    if (generation == searchGeneration) {
                        SeniorMemberPeopleFragment.this.onResponse(requestCode, result);
                    }
                }

                @Override
                public void onError(int requestCode, String err) {
                    if (generation == searchGeneration) {
                        SeniorMemberPeopleFragment.this.onError(requestCode, err);
                    }
                }
            });
        }
        
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            // Both request codes are compile-time constants, which lets them serve as case labels.
            // In each branch the load-more indicator is stopped whatever ret is, and only ret
            // "1001" adds rows.
            case allRequestCode:
                SeniormemberPeopleBean bean = gson.fromJson(result, SeniormemberPeopleBean.class);
                if (bean.getRet().equals("1001")) {
                    handleAllPage(bean);
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                allRefreshLayout.finishLoadmore();
                break;
            case searchRequestCode:
                SeniormemberPeopleBean bean1 = gson.fromJson(result, SeniormemberPeopleBean.class);
                if (bean1.getRet().equals("1001")) {
                    handleSearchPage(bean1);
                } else {
                    ToastUtil.show(activity, bean1.getCode());
                }
                searchRefreshLayout.finishLoadmore();
                break;
        }
    }

    private void handleAllPage(SeniormemberPeopleBean bean) {
                            // End of data is when the server returns the cursor that was sent:
                            // sending "1" and getting "1" back shows the toast, while getting "2"
                            // stores "2" and appends that page's rows.
                            if (page.equals(bean.getPage())) {
                            ToastUtil.show(activity, "已经加载到底了~~~");
                        } else {
                            page = bean.getPage();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                allData.add(bean.getData().get(i));
                            }
                            if (allAdapter != null) {
                                allAdapter.setData(allData);
                            } else {
                                allAdapter = new PeopleAdapter(allData, activity, "2");
                                rvAll.setAdapter(allAdapter);
                            }
                        }
    }
    
    private void handleSearchPage(SeniormemberPeopleBean bean) {
                            // Same paging rule as handleAllPage, applied to the search cursor and
                            // list, which searchPeople resets to "0" and empty for each new
                            // search.
                            if (searchPage.equals(bean.getPage())) {
                                ToastUtil.show(activity, "已经加载到底了~~~");
                            } else {
                                searchPage = bean.getPage();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    searchData.add(bean.getData().get(i));
                                }
                                if (searchAdapter != null) {
                                    searchAdapter.setData(searchData);
                                } else {
                                    searchAdapter = new PeopleAdapter(searchData, activity, "2");
                                    rvSearch.setAdapter(searchAdapter);
                                }
                            }
    }

    @Override
    public void onError(int requestCode, String err) {
        // requestCode is not checked, so both indicators are stopped and no message is shown.
        allRefreshLayout.finishLoadmore();
        searchRefreshLayout.finishLoadmore();
    }
}
