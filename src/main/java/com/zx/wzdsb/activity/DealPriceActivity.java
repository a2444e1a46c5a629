/*
 * Searches deal prices by keyword and lists them page by page. The search button and the
 * keyboard's search action take the keyword, reset paging and call loadDealPrices. The reply is
 * parsed into DealPriceBean, appended to dataList and handed to the adapter. The string index
 * carries the paging: 0 means a fresh first page, and each successful reply supplies the index to
 * send next.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.DealPriceAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.DealPriceBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交价
 * */
public class DealPriceActivity extends BaseActivity implements HttpCallback{

    @BindView(R.id.et_search)   EditText etSearch;
    @BindView(R.id.tv_search)   TextView tvSearch;
    @BindView(R.id.refresh_layout)   TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)  RecyclerView rvContent;

    /**
     * Request type used for the list call and matched in onResponse.
     */
    private final int defaultIndex = 0;
    private HttpRequester presenter = new DefaultHttpRequester();
    private DealPriceAdapter adapter;;
    private Gson gson = new Gson();
    /**
     * Paging cursor sent to the server; the value 0 marks a first-page load, which clears dataList
     * when its reply arrives.
     */
    private String index = "0";
    private String keyword = "";
    InputMethodManager inputMethodManager;
    List<DealPriceBean.DataBean> dataList;

    @OnClick(R.id.ll_back) public void onClick(){
        // Both isActive and a focused view are needed, since hiding the keyboard takes the focused
        // view's window token.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        finish();
    }

    @OnClick(R.id.tv_search) public void search(){
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.show(activity,"请输入关键字");
        }else {
            // Load-more stays off until a keyword passes the check here; after that, reaching the
            // end of the list loads the next page automatically.
            refreshLayout.setEnableLoadmore(true);
            index = "0";
            loadDealPrices();
        }
    }

    @Override
    protected void onDestroy() {
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onDestroy();
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,DealPriceActivity.class));
    }
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_deal_price);
        ButterKnife.bind(this);

        // Obtained here because onClick and onDestroy use it; the views are also bound here, so
        // this must run before loadData.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        dataList = new ArrayList<>();

    }



    @Override
    protected void loadData() {
        adapter = new DealPriceAdapter(activity);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);

        // Pull-to-refresh stays off and load-more starts off, so this first load with an empty
        // keyword is the only list shown until a search enables paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(true);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                index = "0";
                loadDealPrices();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadDealPrices();
            }
        });
        index = "0";
        loadDealPrices();
    }

    @Override
    protected void initListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtil.show(activity,"请输入关键字");
                        return false;
                    }else {
                        refreshLayout.setEnableLoadmore(true);
                        index = "0";
                        loadDealPrices();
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


    private void loadDealPrices(){

        showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("index",index);
        presenter.request(0,"http://api.house.example/Secondhandhouse/sel_dealprice",map,this);
    }


    @Override
    public void onResponse(int requestType, String json) {
        hideLoading();
        switch (requestType){
            case defaultIndex:
                // Worked example: a first search sends index 0, and a reply with index 20 clears
                // dataList, stores 20 and appends its rows; the next load-more then sends 20. If a
                // later reply returns 20 again, it is taken as the end: nothing is appended and a
                // toast says so.
                DealPriceBean dealPriceBean = gson.fromJson(json,DealPriceBean.class);

                if (dealPriceBean.getRet().equals("1001")){
                    // index still holds the value that was sent, so it tells whether this reply
                    // ends a refresh or a load-more.
                    if (index.equals("0")){
                        dataList.clear();
                        refreshLayout.finishRefreshing();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    if (index.equals(dealPriceBean.getIndex())) {
                        ToastUtil.show(activity,"已经加载到底了~~~");
                    }else {
                        index = dealPriceBean.getIndex();
                        dataList.addAll(dealPriceBean.getData());
                    }
                }else {
                    // On a failed ret the list and index stay unchanged and the adapter is not
                    // refreshed.
                    if (index.equals("0")){
                        refreshLayout.finishRefreshing();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity,dealPriceBean.getCode());
                    return;
                }
                // The same list object is passed each time; it is cleared in place only on
                // first-page replies.
                adapter.setData(dataList);
                break;
        }
    }

    @Override
    public void onError(int requestType, String message) {
        hideLoading();
        // A network error leaves index as it was, so the next load-more asks for the same page
        // again.
        if (index.equals("0")){
            refreshLayout.finishRefreshing();
        }else {
            refreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity,message);
    }
}
