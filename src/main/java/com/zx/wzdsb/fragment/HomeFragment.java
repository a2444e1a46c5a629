/*
 * Builds the home screen. initViews sets up grids for two service tabs and lists for recruitment
 * and housing. loadData starts a location lookup and sends four requests, and onResponse routes
 * each reply by its request code. Every reply is parsed with Gson and used only when ret is
 * "1001". The recruitment and housing lists are refilled in place so the adapters made in
 * initViews see the new rows, and the edition titles are rendered as simple HTML in a WebView.
 * onClick switches service tabs and opens the search, recruitment, edition or scanner screens.
 */
package com.zx.wzdsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.PressPublishLayoutActivity;
import com.zx.wzdsb.activity.RecruitListActivity;
import com.zx.wzdsb.activity.SearchActivity;
import com.zx.wzdsb.adapter.EnterpriseListAdapter;
import com.zx.wzdsb.adapter.HouseAdapter;
import com.zx.wzdsb.adapter.ServerAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.EnterpriselistBean;
import com.zx.wzdsb.bean.HouseBean;
import com.zx.wzdsb.bean.LocalServiceSortBean;
import com.zx.wzdsb.bean.PressPublishBean;
import com.zx.wzdsb.bean.RecruitListBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.widget.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：登报版面、招聘、家庭/商务服务、房产
 */
public class HomeFragment extends BaseFragment implements HttpCallback {
    RecyclerView rvRecruit, rvServiceHome, rvServiceBusiness, rvHouse;
    TextView homeTvCity, tvHome, tvBusiness;
    WebView wvNews;
    View vHome, vBusiness;

    /**
     * Request codes go out with each request and come back to onResponse and onError, so they must
     * stay distinct.
     */
    private final int requestService = 0, requestRecruit = 1, requestHouse = 2, requestPaper = 3;
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private ServerAdapter homeAdapter, businessAdapter;
    /**
     * These lists are shared with their adapters by reference, so they are cleared and refilled
     * rather than replaced.
     */
    private List<EnterpriselistBean> recruits = new ArrayList<>();
    private List<HouseBean.DataBean> houses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        rvServiceHome.setLayoutManager(new GridLayoutManager(activity, 4));
        rvServiceBusiness.setLayoutManager(new GridLayoutManager(activity, 4));
        rvRecruit.setLayoutManager(new LinearLayoutManager(activity));
        rvHouse.setLayoutManager(new LinearLayoutManager(activity));
        // The two grids use the same adapter class and differ only by this type string, "1" or
        // "2", and by the data set in onResponse.
        homeAdapter = new ServerAdapter(activity, "1");
        businessAdapter = new ServerAdapter(activity, "2");
        rvServiceHome.setAdapter(homeAdapter);
        rvServiceBusiness.setAdapter(businessAdapter);
        rvRecruit.setAdapter(new EnterpriseListAdapter(recruits, activity));
        // The house adapter gets "1", the same value loadData sends as sale_type.
        rvHouse.setAdapter(new HouseAdapter(houses, activity, "1"));
        // Opens on the home tab, so the business grid stays hidden until its tab is clicked.
        showServiceTab(true);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // The listener stops the client on its first fix, so each loadData saves the location and
        // shows the city once.
        final LocationClient locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                // saveLocation takes longitude first, then latitude.
                UserSession.saveLocation(location.getLongitude(), location.getLatitude());
                homeTvCity.setText(location.getCity());
            }
        });
        locationClient.start();

        // Nothing here waits between requests, and onResponse treats each reply on its own by its
        // request code.
        httpRequester.request(requestService, "http://api.example/service/index", new HashMap<String, String>(), this);

        Map<String, String> recruit = new HashMap<>();
        // Only page "0" is requested, and this screen loads no later pages.
        recruit.put("page", "0");
        httpRequester.request(requestRecruit, "http://api.example/Enterprise/enterpriselist", recruit, this);

        Map<String, String> house = new HashMap<>();
        house.put("page", "0");
        house.put("sale_type", "1");
        httpRequester.request(requestHouse, "http://api.example/House/houselist", house, this);

        Map<String, String> paper = new HashMap<>();
        // This endpoint takes pageIndex where the others take page, and it is sent an empty
        // keyword.
        paper.put("keyword", "");
        paper.put("pageIndex", "0");
        httpRequester.request(requestPaper, "http://new.publisher.example/Publish/get_edition", paper, this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case requestService:
                // Gson returns null for an empty reply, so result must hold a JSON object for
                // getRet to be called.
                LocalServiceSortBean sort = gson.fromJson(result, LocalServiceSortBean.class);
                // Unlike the other cases, a non-success service reply shows its code string as a
                // toast, while the other cases skip a bad reply without a message.
                if (!sort.getRet().equals("1001")) {
                    ToastUtil.show(activity, sort.getCode());
                    return;
                }
                homeAdapter.setData(sort.getHomeservice());
                businessAdapter.setData(sort.getBusinessservice());
                break;
            case requestRecruit:
                RecruitListBean recruitBean = gson.fromJson(result, RecruitListBean.class);
                if (recruitBean.getRet().equals("1001")) {
                    recruits.clear();
                    // The whole list is swapped and redrawn, e.g. a 20-row reply replaces every
                    // earlier row with those 20.
                    recruits.addAll(recruitBean.getData());
                    rvRecruit.getAdapter().notifyDataSetChanged();
                }
                break;
            case requestHouse:
                HouseBean houseBean = gson.fromJson(result, HouseBean.class);
                if (houseBean.getRet().equals("1001")) {
                    houses.clear();
                    houses.addAll(houseBean.getData());
                    rvHouse.getAdapter().notifyDataSetChanged();
                }
                break;
            case requestPaper:
                PressPublishBean paperBean = gson.fromJson(result, PressPublishBean.class);
                if (paperBean.getRet().equals("1001")) {
                    StringBuilder html = new StringBuilder();
                    // Each edition title becomes one paragraph, e.g. two editions with titles A
                    // and B give <p>A</p><p>B</p>.
                    for (PressPublishBean.DataBean edition : paperBean.getData())
                        html.append("<p>").append(edition.getTitle()).append("</p>");
                    // With a null base URL the page loads as about:blank, so relative links in the
                    // markup have nothing to resolve against.
                    wvNews.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // Any failed request, whatever its code, only shows the error text, and the affected
        // section keeps what it had.
        ToastUtil.show(activity, errorMsg);
    }

    /**
     * Exactly one grid is visible at a time, and each tab's label and indicator view share one
     * selected state so they highlight together.
     */
    private void showServiceTab(boolean home) {
        rvServiceHome.setVisibility(home ? View.VISIBLE : View.GONE);
        rvServiceBusiness.setVisibility(home ? View.GONE : View.VISIBLE);
        tvHome.setSelected(home);
        vHome.setSelected(home);
        tvBusiness.setSelected(!home);
        vBusiness.setSelected(!home);
    }

    /**
     * Dispatches by view id and does nothing for ids not listed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showServiceTab(true);
                break;
            case R.id.ll_business:
                showServiceTab(false);
                break;
            case R.id.home_ll_search:
                SearchActivity.start(activity);
                break;
            case R.id.tv_more_recruit:
                // Passes three empty strings, so no filter values are supplied.
                RecruitListActivity.start(activity, "", "", "");
                break;
            case R.id.iv_paper:
            case R.id.tv_more_paper:
                PressPublishLayoutActivity.start(activity, "");
                break;
            case R.id.home_img_scan:
                // Request code 1 marks the scan result when it comes back through
                // onActivityResult.
                startActivityForResult(new Intent(activity, MipcaActivityCapture.class), 1);
                break;
        }
    }
}
