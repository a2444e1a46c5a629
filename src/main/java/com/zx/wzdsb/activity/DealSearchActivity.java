/*
 * Searches trade records by keyword and shows them in a paged list with pull-to-refresh and
 * load-more. A search from the button or the keyboard action resets index to the first page and
 * calls loadList, which sends uniqueId, a fixed type, the cursor and the keyword. onResponse
 * parses MyDealBean, replaces or extends dealList and pushes it to the adapter. Nothing loads by
 * itself, since loadData only sets up the list and its listeners.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.zx.wzdsb.adapter.MySoldHouseAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.MyDealBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      交易搜索
 */

public class DealSearchActivity extends BaseActivity implements HttpCallback{

    @BindView(R.id.rv_content)   RecyclerView rvContent;
    @BindView(R.id.refresh_layout)   TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.et_search)   EditText etSearch;

    /**
     * Request type of the list call, matched in onResponse.
     */
    private final int defaultIndex = 0;
    private HttpRequester presenter = new DefaultHttpRequester();;
    private Gson gson = new Gson();
    /**
     * Paging cursor: 0 means the first page, and each successful reply stores the server's next
     * index here.
     */
    String index = "0";
    String keyword = "";

    @OnClick(R.id.ll_back) public void onClick(){
        finish();
    }

    private List<MyDealBean.DataBean> dealList = new ArrayList<>();
    private MySoldHouseAdapter adapter;
    /**
     * The first-page value, turned into the string 0 whenever a search or pull-to-refresh resets
     * index.
     */
    private static final int FIRST_PAGE = 0;
    public static void start(Context context){
        context.startActivity(new Intent(context,DealSearchActivity.class));
    }
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_deal_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MySoldHouseAdapter(activity);
        rvContent.setAdapter(adapter);
        // Pull-to-refresh is on from the start, but before any search it requests the list with an
        // empty keyword; load-more turns on only after a keyword search.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                index = FIRST_PAGE + "";
                loadList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = etSearch.getText().toString().trim();
                    // Same steps as search(); an empty keyword only shows a toast and returns
                    // false, so the action is not consumed.
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtil.show(activity,"请输入关键字");
                        return false;
                    }else {
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadmore(true);
                        index = FIRST_PAGE + "";
                        loadList();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initTitle() {

    }

    @OnClick(R.id.tv_search) public void search(){
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.show(activity,"请输入关键字");
        }else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadmore(true);
            index = FIRST_PAGE + "";
            loadList();
        }
    }

    public void loadList() {
        showLoading();
        Map<String,String> map = new HashMap<>();
        // uniqueId comes from BaseActivity; type is always 1, and key carries the trimmed keyword.
        map.put("vid",uniqueId);
        map.put("type","1");
        map.put("index",index);
        map.put("key",keyword);
        presenter.request(0, "http://api.house.example/Tradeschedule/myTrade?1",map,this);
    }


    @Override
    public void onResponse(int requestType, String json) {
        switch (requestType){
            case defaultIndex:
                MyDealBean myDealBean = gson.fromJson(json,MyDealBean.class);
                if (myDealBean.getRet().equals("1001")){
                    // Worked example: a search sends index 0, and a reply with index 10 clears
                    // dealList, stores 10 and appends its rows; the next load-more then sends 10.
                    // If a reply returns the index that was sent, nothing is added and the
                    // end-of-list toast shows.
                    if (index.equals("0")){
                        dealList.clear();
                        refreshLayout.finishRefreshing();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    if (index.equals(myDealBean.getIndex())){
                        ToastUtil.show(activity,"已经加载到底了~~~");
                    }else {
                        index = myDealBean.getIndex();
                        dealList.addAll(myDealBean.getData());
                    }
                    adapter.setData(dealList);
                }else {
                    // On failure the list and index are kept; finishRefreshing here and the
                    // unconditional finishLoadmore below end whichever indicator is running.
                    refreshLayout.finishRefreshing();
                    ToastUtil.show(activity,myDealBean.getCode());
                }
                refreshLayout.finishLoadmore();
                hideLoading();
                break;
        }
    }

    /**
     * Ends both indicators because the error does not say which load failed; index is unchanged,
     * so a retry asks for the same page.
     */
    @Override
    public void onError(int requestType, String message) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        ToastUtil.show(activity,message);
        hideLoading();
    }
}
