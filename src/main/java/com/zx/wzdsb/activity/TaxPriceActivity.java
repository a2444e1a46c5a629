/*
 * Searches transaction prices by keyword and shows them in a paged list that loads more at the
 * bottom. A search, from the button or the keyboard's search action, stores the keyword, resets
 * index to "0" and turns on load-more. loadTaxPrices then sends the keyword and index. onResponse
 * either replaces or extends dealPriceList and hands the whole list to the adapter. The index in
 * each successful reply becomes the cursor for the next load, and an unchanged index ends paging
 * with a toast.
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
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.TaxPriceAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.DealPriceBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *成交价格
 */
public class TaxPriceActivity extends BaseActivity implements HttpCallback{
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Request code for the price query. Because it is a constant, it can serve as the case label
     * in onResponse.
     */
    private final int mode = 0;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    TaxPriceAdapter adapter;

    List<DealPriceBean.DataBean> dealPriceList;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, and afterwards the field
     * holds whatever index the last successful reply carried.
     */
    private String index = "0";
    /**
     * Last searched keyword, kept so that load-more repeats the same query.
     */
    private String keyword = "";
    InputMethodManager inputMethodManager;

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Closes the soft keyboard only when the input method is active and some view has focus,
        // because the window token comes from that focused view.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        // Hides the keyboard the same way as the back button, before super.onDestroy runs.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        }
        super.onDestroy();
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, TaxPriceActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tax_price);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);

        dealPriceList = new ArrayList<>();
    }

    @Override
    protected void initListeners() {


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled. An empty keyword shows a toast and falls
                // through to return false, as any other action does.
                if (i==EditorInfo.IME_ACTION_SEARCH){
                    keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtil.show(activity, "请输入关键字");
                    } else {
                        // Does the same as search(): turns on load-more, restarts from the first
                        // page, then queries.
                        refreshLayout.setEnableLoadmore(true);
                        index="0";
                        loadTaxPrices();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

        adapter = new TaxPriceAdapter(activity);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);

        // Pull-to-refresh stays off, and load-more stays off until a search turns it on, so no
        // request is sent before a keyword exists.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(true);
        final LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Each load-more reuses the stored keyword and the index left by the previous
                // reply.
                loadTaxPrices();
            }
        });
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onResponse(int requestCode, String result) {
        hideLoading();
        switch (requestCode) {
            case mode:
                DealPriceBean dealPriceBean = gson.fromJson(result, DealPriceBean.class);
                // The list changes only when ret equals "1001". Any other reply ends the load-more
                // animation and shows the reply's code text.
                if (dealPriceBean.getRet().equals("1001")){
                    // A cursor of "0" means a new search, so the old results are dropped before
                    // anything is appended.
                    if (index.equals("0")){
                        dealPriceList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // Example: the request went out with index "20" and the reply also says "20",
                    // so nothing is added and the end toast shows. Had the reply said "40", its
                    // data would be appended and the next load would send "40".
                    if (index.equals(dealPriceBean.getIndex())){
                        ToastUtil.show(activity,"已经加载到底了~~~");
                    } else {
                        index=dealPriceBean.getIndex();
                        dealPriceList.addAll(dealPriceBean.getData());
                    }
                    adapter.setData(dealPriceList);
                } else {
                    refreshLayout.finishLoadmore();
                    ToastUtil.show(activity, dealPriceBean.getCode());
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String result) {
        hideLoading();
        // Any failure stops the load-more animation and leaves the list and cursor unchanged, so
        // the next load-more retries the same page.
        refreshLayout.finishLoadmore();
        ToastUtil.show(activity, "请求失败");
    }

    @OnClick(R.id.tv_search)
    public void search() {
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.show(activity, "请输入关键字");
        } else {
            refreshLayout.setEnableLoadmore(true);
            index="0";
            loadTaxPrices();
        }
    }
    private void loadTaxPrices() {
        // The indicator shown here is hidden again in onResponse or onError. The reply comes back
        // through this activity's HttpCallback methods with request code mode.
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("index", index);

        httpClient.request(mode, "http://api.example/Secondhandhouse/sel_taxprice", params,this);
    }
}
