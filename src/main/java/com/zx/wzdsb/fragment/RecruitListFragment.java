/*
 * Shows a paged list of entries in a RecyclerView under a pull-to-refresh layout, requested for
 * the current uniqueId with type "3". initTitle, the public refresh method and a pull-down each
 * start again from page "0", while load-more reuses the current page. onResponse rewrites the raw
 * JSON before Gson parses it. handleList then updates enterpriseList and, on the first success,
 * builds the adapter over that list. page is the paging state all of these share, and it also
 * picks which indicator to close.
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
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitListFragment extends BaseFragment implements HttpCallback{
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until the first successful reply. handleList checks for null to decide whether to
     * create the adapter or only notify it.
     */
    private EnterpriseListAdapter enterpriseAdapter;
    //网络请求部分
    private final int successCode = 0;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Holds the server's page marker. "0" means a first-page load, and each successful reply that
     * brings a new page value replaces it.
     */
    private String page ="0";
    private List<EnterpriselistBean> enterpriseList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit_list, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // No adapter is set here, so the list shows nothing until handleList creates one.
        rvContent.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        //TwinklingRefreshLayout
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        //设置自动加载
        mRefreshLayout.setAutoLoadMore(true);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to "0" makes handleList drop the old rows and close the refresh
                // header.
                page ="0";
                requestList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more sends page as the last successful reply left it.
                requestList();
            }
        });
    }

    @Override
    protected void initTitle() {
        //请求网络数据
        requestList();
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode){
            case successCode:
                // String.replace renames every occurrence of product_id in the raw text, inside
                // values as well as keys, so the reply is parsed as if the server had used
                // enterprise_id.
                String json = response.replace("product_id","enterprise_id");
                RecruitListBean bean = gson.fromJson(json, RecruitListBean.class);
                // Replies with any ret other than "1001" end the loading state and the active
                // indicator right here and show the code field as a toast. They do not go through
                // onError.
                if(bean.getRet().equals("1001")){
                    handleList(bean);
                }else{
                    hideLoading();
                    if(page.equals("0")){
                        mRefreshLayout.finishRefreshing();
                    }else{
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity,bean.getCode());
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        // page stays unchanged, so the next load-more asks for the same page again.
        if(page.equals("0")){
            mRefreshLayout.finishRefreshing();
        }else{
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity,"网络请求失败");
    }
    public void requestList(){

        Map<String,String> map = new HashMap<>();
        // uniqueId is read but never set in this class. page and the fixed type "3" make up the
        // rest of the parameters.
        map.put("vid",uniqueId);
        map.put("page",page);
        map.put("type","3");
        httpClient.request(successCode,"http://api.example/home/favorite/gets?type=3",map,this);
    }

    private void handleList(RecruitListBean bean) {
        // The branch follows the page that was sent, so it closes the indicator that started this
        // request.
        if(page.equals("0")){
            enterpriseList.clear();
            mRefreshLayout.finishRefreshing();
        }else{
            mRefreshLayout.finishLoadmore();
        }
        // Example: send "0" and get page "1" with rows, so page becomes "1" and the rows are
        // appended. Send "1" and get "1" back, and only the end-of-list toast shows.
        if(page.equals(bean.getPage())){
            ToastUtil.show(activity,"已经加载到底了~~~");
        }else{
            page = bean.getPage();
            enterpriseList.addAll(bean.getData());
        }
        // The adapter is built once, from enterpriseList; later replies only notify it.
        if(enterpriseAdapter!=null){
            enterpriseAdapter.notifyDataSetChanged();
        }else{
            enterpriseAdapter = new EnterpriseListAdapter(enterpriseList,activity);
            rvContent.setAdapter(enterpriseAdapter);
        }
    }

    /**
     * Lets outside code force a first-page reload, the same as a pull-down but without the
     * gesture.
     */
    public void refresh() {
        page = "0";
        requestList();

    }
}
