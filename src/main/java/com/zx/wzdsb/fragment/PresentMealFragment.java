/*
 * Shows a paged, pull-to-refresh list of plans of the kind that planType selects. requestData
 * sends the user id and the page cursor to the endpoint for that kind. onResponse parses the JSON
 * reply and passes a "1001" result to appendData, while other replies and onError end the pending
 * gesture and toast. The field page is shared state: "0" means a refresh or first load, which
 * clears the list; otherwise it holds the page value the server last returned, and the next
 * load-more sends that back. setPlanType has to run before requestData, because the URL is picked
 * from planType.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.PresentMealAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.MySetmealPresentBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresentMealFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private HttpRequester request = new DefaultHttpRequester();
    private PresentMealAdapter adapter;
    private Gson gson = new Gson();
    private final int initialPage = 0;
    private final int pageStep = 1;
    /**
     * Sent as the page parameter. "0" means a refresh or first load; otherwise it holds the page
     * value from the last successful reply.
     */
    private String page = "0";
    private List<MySetmealPresentBean.DataBean> dataList = new ArrayList<>();
    // 1表示当前套餐。2表示已过期的套餐
    private String planType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_present_meal, container, false);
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
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRefreshLayout.setBottomView(bottomView);

        // Refresh resets the cursor so the reply replaces the list; load-more resends the stored
        // cursor.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = "0";
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData();
            }
        });
    }

    @Override
    protected void initTitle() {
        // The first fetch goes out with cursor "0", so its reply takes the refresh path in
        // appendData.
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                MySetmealPresentBean bean;
                try {
                    // A malformed body leaves bean null, so it joins the failure branch below
                    // without a toast.
                    bean = gson.fromJson(response, MySetmealPresentBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // "1001" is the success value of ret; any other value ends the pending gesture and
                // toasts the reply's code field.
                if (bean != null && "1001".equals(bean.getRet())) {
                    appendData(bean, planType);
                } else {
                    if (page.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    if (bean != null) {
                        ToastUtil.show(activity, bean.getCode());
                    }
                }
                break;
        }
    }

    /**
     * Ends the pending gesture, then adds the reply's rows unless the server signals the end.
     * Example: cursor "1" and reply page "2" with 10 rows gives cursor "2" and 10 more rows;
     * cursor "2" and reply page "2" gives only the end-of-list toast.
     */
    private void appendData(MySetmealPresentBean bean, String type) {
        if (page.equals("0")) {
            dataList.clear();
            // Notifying right after clearing makes the old rows vanish even when this reply adds
            // none.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if (bean.getPage() != null) {
            if (bean.getPage().equals(page)) {
                ToastUtil.show(activity, "已经加载到底了~~~");
            } else {
                page = bean.getPage();
                for (int i = 0; i < bean.getData().size(); i++) {
                    dataList.add(bean.getData().get(i));
                }
                // The adapter is created on the first batch with dataList and the type. Later
                // batches call notifyDataSetChanged() on that same instance.
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }else {
                    adapter= new PresentMealAdapter(activity, dataList,type);
                    rvContent.setAdapter(adapter);
                }
            }
        } else {
            // With no page value, the batch is taken only into an empty list, which the clear
            // above produces when the cursor is "0"; with any other cursor nothing is added.
            if (dataList.size() == 0) {
                for (int i = 0; i < bean.getData().size(); i++) {
                    dataList.add(bean.getData().get(i));
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }else {
                    adapter= new PresentMealAdapter(activity, dataList,type);
                    rvContent.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        // Leaves the cursor as is, so the next gesture asks for the same page again.
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, message);
    }

    /**
     * 设置套餐类型
     *
     * @param planType 1当前套餐，2已过去套餐
     */
    public void setPlanType(String planType) {
        // The list is asked for once the page's views exist (initTitle).
        this.planType = planType;
    }

    /**
     * Picks the endpoint from planType and sends vid and the current cursor under request code 0,
     * the only code onResponse handles.
     */
    public void requestData() {
        String url = null;
        if (planType.equals("1")) {
            url = "http://server.example/plan/getcurrent";
        } else if (planType.equals("2")) {
            url = "http://server.example/plan/getoutdated";
        }
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("page", page);
        request.sendRequest(0, url, map, this);
    }
}
