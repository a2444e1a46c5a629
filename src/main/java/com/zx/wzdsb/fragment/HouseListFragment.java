/*
 * Shows a paged list of houses in a pull-to-refresh RecyclerView. initTitle issues the first
 * request. loadData wires the header and footer so that pulling down reloads from page "0" and
 * pulling up requests the next page. Every request goes through loadHouses with the current page,
 * and the reply ends in showHouses, which replaces or appends rows and stores the server's page
 * for the next call. The page string is the only paging state, and onError also reads it to know
 * which animation to stop.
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
import com.zx.wzdsb.adapter.HouseAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.HouseBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListFragment extends BaseFragment implements HttpCallback {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private HouseAdapter houseAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private  final int requestType=0;
    private HttpRequester httpService=new DefaultHttpRequester();
    private Gson gson=new Gson();
    /**
     * Holds the page to send next; "0" means a fresh load, and after each successful reply it
     * takes the page value the server returned.
     */
    private String page="0";

    /**
     * Backing list shared with the adapter. It is cleared only when a page "0" reply arrives, so a
     * refresh keeps old rows visible until new data lands.
     */
    private  List<HouseBean.DataBean> houseList = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_houselist,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        houseAdapter = new HouseAdapter(houseList,activity,"-1");
        rvContent.setAdapter(houseAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        //设置头部样式
        SinaRefreshView headerView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        //设置底部样式
        LoadingView footView = new LoadingView(activity);
        mRefreshLayout.setBottomView(footView);
        //设置监听事件
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){

            //从第一页重新加载
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page before the request makes showHouses clear the list and stop the
                // refresh header when the answer comes back.
                page="0";
                loadHouses();
            }
            //加载下一页
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page still holds the last value the server returned, so this asks for whatever
                // follows the rows already shown.
                loadHouses();
            }

        });
    }

    @Override
    protected void initTitle() {
        loadHouses();
    }

    @Override
    public void onResponse(int requestType, String result) {
        switch (requestType) {
            case 0:
                // The JSON text is rewritten before parsing so HouseBean's fields get filled: for
                // example "product_id":"7" becomes "house_id":"7". The replacement acts on the
                // whole string, so the same words inside values change too.
                String data=result.replace("product_id","house_id").replace("area","area_name");
                HouseBean houseBean=gson.fromJson(data,HouseBean.class);
                //判断是否成功
                if(houseBean.getRet().equals("1001")){
                    //成功则渲染到页面
                    showHouses(houseBean);
                }else {
                    //不成功则Toast提示，隐藏loading,问题原因
                    hideLoading();
                    ToastUtil.show(activity,houseBean.getCode());
                }
                break;
        }
    }

    @Override
    public void onError(int requestType, String errorMsg) {
        // page still holds the value that was sent. "0" means the failed call was a refresh, so
        // the header animation is stopped; otherwise the footer is.
        if (page.equals("0")){
            mRefreshLayout.finishRefreshing();
        }else {
            mRefreshLayout.finishLoadmore();
        }
        hideLoading();
        ToastUtil.show(activity,errorMsg);
    }
    /**
     * 请求楼盘列表数据
     */
    public void loadHouses() {
        //封装请求需要的参数
        Map<String, String> params = new HashMap<>();
        // Request type 0 routes the reply to the case 0 branch of onResponse.
        params.put("vid",uniqueId);
        params.put("page",page);
        params.put("type","1");
        //发送请求
        httpService.request(0,"http://backend.example/home/favorite/gets?type=1",params,this);
    }

    /**
     *展示
     */
    private void showHouses(HouseBean houseBean) {
        if (page.equals("0")){
            houseList.clear();
            mRefreshLayout.finishRefreshing();
        }else {
            mRefreshLayout.finishLoadmore();
        }
        // An unchanged page is read as the end of the data. Trace: page is "0" and the server
        // answers page "1" with ten rows, so the list is cleared and filled and page becomes "1".
        // A load-more then sends "1"; if the server again answers "1", the toast shows and nothing
        // is appended.
        if(page.equals(houseBean.getPage())){
            ToastUtil.show(activity,"已经加载到底了~~~");
        }else {
            page=houseBean.getPage();
            houseList.addAll(houseBean.getData());
            houseAdapter.setData(houseList);
        }
    }

    /**
     * Lets other code force a reload from the first page without a pull gesture, with the same
     * effect as onRefresh.
     */
    public void refresh(){
        page="0";
        loadHouses();
    }
}
