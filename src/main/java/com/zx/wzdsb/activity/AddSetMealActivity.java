/*
 * Shows a paged list of set meals in a pull-to-refresh RecyclerView, in one of two modes chosen by
 * the title extra that start passes in. loadData fixes the mode and plan id and wires up the
 * refresh layout, and initTitle sends the first request. After that, each pull-down or scroll to
 * the bottom calls requestMealList again. Replies arrive in onResponse or onError, which close
 * whichever indicator matches the current page. renderMeals merges each reply into dataList, the
 * single list the adapter holds, so that list is only cleared and appended in place, never
 * replaced.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.MealAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.AddSetmealBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSetMealActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.addsetmeal_ll_back)
    LinearLayout addsetmealLlBack;
    @BindView(R.id.addsetmeal_tv_title)
    TextView addsetmealTvTitle;

    private HttpRequester httpClient = new DefaultHttpRequester();
    /**
     * Page cursor, sent to the server as a string. "0" is the first page and also tells the other
     * methods that a refresh, not a load-more, is in progress.
     */
    private String page = "0";
    private Gson gson = new Gson();
    private List<AddSetmealBean.DataBean> dataList = new ArrayList<>();
    private MealAdapter adapter;
    /**
     * Tag passed with every list request and matched in onResponse; it is final so it can serve as
     * a switch case label.
     */
    private final int baseType = 0;
    private String planId;
    /**
     * Stays 0 until loadData matches the title: 1 for the first title string, 2 for the second.
     * requestMealList sends nothing while it is 0, so it depends on loadData having run first.
     */
    private int mode = 0;

    /**
     * s must equal one of the two title strings that loadData compares against; id is read only in
     * mode 2.
     */
    public static void start(Context context, String s, String id){
        Intent intent = new Intent(context,AddSetMealActivity.class);
        intent.putExtra("meal_title",s);
        intent.putExtra("plan_id",id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_addsetmeal);
        ButterKnife.bind(this);

        rvContent.setLayoutManager(new LinearLayoutManager(activity));


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Mode and plan id come from an exact match on the title text; any other title leaves mode
        // at 0 and planId null.
        if (intent.getStringExtra("meal_title").equals("添加套餐")){
            mode = 1;
            planId = "";
        }
        if (intent.getStringExtra("meal_title").equals("升级套餐")){
            mode = 2;
            planId = intent.getStringExtra("plan_id");
        }

        addsetmealTvTitle.setText(intent.getStringExtra("meal_title"));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets to page "0" so renderMeals clears the list before adding the
                // reply; load-more keeps the current page.
                page = "0";
                requestMealList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestMealList();
            }
        });
    }

    @Override
    protected void initTitle() {
        requestMealList();
    }

    @OnClick(R.id.addsetmeal_ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Both modes send vid and page; mode 2 also sends plan_id and uses a different endpoint. The
     * reply comes back to this activity's onResponse or onError tagged with baseType.
     */
    public void requestMealList(){
        if (mode == 1){
            Map<String, String>map = new HashMap<>();
            map.put("vid",uniqueId);
            map.put("page",page);
            httpClient.request(baseType,"http://server.example/plan/planlist",map,AddSetMealActivity.this);
        }
        if (mode == 2){
            Map<String, String>map = new HashMap<>();
            map.put("vid",uniqueId);
            map.put("plan_id",planId);
            map.put("page",page);
            httpClient.request(baseType,"http://server.example/plan/upgradeList",map,AddSetMealActivity.this);
        }

    }

    @Override
    public void onResponse(int type, String result) {
        switch (type){
            case baseType:
                AddSetmealBean addSetmealBean = gson.fromJson(result,AddSetmealBean.class);
                // Only ret "1001" counts as success. Otherwise the indicator matching the page is
                // closed and the reply's code field is shown.
                if (addSetmealBean.getRet().equals("1001")){
                    renderMeals(addSetmealBean);
                    Log.d("ninini",result);
                }else {
                    if (page.equals("0")){
                        mRefreshLayout.finishRefreshing();
                    }else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity,addSetmealBean.getCode());
                }
                break;
            default:
                break;
        }
    }

    private void renderMeals(AddSetmealBean addSetmealBean) {
        // The page value from before this reply decides both whether to clear the list and which
        // indicator to finish.
        if (page.equals("0")){
            dataList.clear();
            mRefreshLayout.finishRefreshing();
        }else {
            mRefreshLayout.finishLoadmore();
        }

        // The server returns the page to ask for next, and a repeat of the page just sent means
        // nothing new. Example: sending "0" and getting "1" with 10 items appends them and stores
        // "1"; the next load-more sends "1", and a reply of "1" shows the end-of-list toast and
        // adds nothing.
        if (page.equals(addSetmealBean.getPage())){
            ToastUtil.show(activity,"已经加载到底了~~~");
        }
        else {
            page = addSetmealBean.getPage();
            for (int i = 0 ;i<addSetmealBean.getData().size();i++){
                dataList.add(addSetmealBean.getData().get(i));
            }
            // The adapter is built once over dataList, with this screen's mode and plan id; later
            // pages only notify it of the change.
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }else{
                adapter = new MealAdapter(dataList,activity,mode,planId);
                rvContent.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(int type, String result) {
        // Closes whichever indicator page points to, the same rule as for a failed reply, then
        // shows the error text.
        hideLoading();
        if (page.equals("0")){
            mRefreshLayout.finishRefreshing();
        }else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity,result);
    }
}
