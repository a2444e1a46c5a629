/*
 * Lists houses near the user's location, with a block of enterprise entries appended after each
 * page's houses. loadData shows the last cached reply, and initTitle requests the current page
 * from the server with the user's coordinates. Both paths feed handleHouseBean, which maintains
 * houseItems and creates or refreshes the NearHouseAdapter. Each successful server reply is stored
 * in DataCache under tag plus uniqueId, so a later visit can show it at once.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.near.NearHouseAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.ListItemBean;
import com.zx.wzdsb.bean.NearHouseBean;
import com.zx.wzdsb.tools.DataCache;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearHouseFragment extends BaseFragment implements HttpCallback {
    private final String listType = "1";

    @BindView(R.id.near_house_rv_content) RecyclerView nearHouseRvContent;
    private LinearLayoutManager layoutManager;
    private NearHouseAdapter adapter;
    private DataCache cacheManager;

    private final int requestCode = 0;
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * A mixed list: each type-0 entry holds one house, and a type-1 entry holds the enterprise
     * list of a page.
     */
    private List<ListItemBean> houseItems = new ArrayList<>();
    private String currentPage = "0";
    /**
     * The coordinates are read from UserSession once, when the fragment is constructed.
     */
    private String longitude = UserSession.getLongitude();
    private String latitude = UserSession.getLatitude();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_house, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nearHouseRvContent.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        loadCachedHouses();
    }

    @Override
    protected void initTitle() {
        loadHouses();
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                NearHouseBean nearHouseBean = gson.fromJson(response, NearHouseBean.class);
                if (nearHouseBean.getRet().equals("1001")) {
                    // Each successful reply overwrites the same key, so the cache holds the latest
                    // page received.
                    handleHouseBean(nearHouseBean);
                    // cache the response for three days
                    cacheManager.put(tag + uniqueId,response, 259200);
                } else {
                    // For a ret other than "1001", the list and the cache stay as they were.
                    hideLoading();
                    ToastUtil.show(activity, nearHouseBean.getCode());
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode , String response) {
    }

    private void loadCachedHouses() {
        // cacheManager is assigned here, and onResponse later writes through it.
        cacheManager = DataCache.get(activity);
        if (cacheManager.getAsString(tag + uniqueId) != null) {
            String cache = cacheManager.getAsString(tag + uniqueId);
            NearHouseBean cacheBean = gson.fromJson(cache,NearHouseBean.class);
            Log.i(tag, "读取本地数据  ---- " + cacheManager.getAsString(tag + uniqueId));
            handleHouseBean(cacheBean);
            // Paging is reset after the cache is shown, so the server reply is treated as a first
            // page. Example: a cached page "1" sets currentPage to "1". Resetting it to "0" lets a
            // server reply with page "1" clear and replace the cached items, instead of being
            // taken as the end of the list.
            currentPage = "0";
        }
    }

    private void handleHouseBean(NearHouseBean enterprise) {
        // If the reply carries the same page that was requested, there is no more data: only a
        // toast is shown and the list is left alone.
        if (currentPage.equals(enterprise.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            if (currentPage.equals("0")) {
                houseItems.clear();
            }
            currentPage = enterprise.getPage();
            // The last entry is dropped before appending, so when the previous page ended with an
            // enterprise block, that block does not end up between two pages of houses.
            if (houseItems.size() > 0) {
                houseItems.remove(houseItems.size() - 1);
            }

            for (int i = 0; i < enterprise.getData().size(); i++) {
                houseItems.add(new ListItemBean(0, enterprise.getData().get(i)));
            }
            // An enterprise block is added only when the page has enterprises, and it is always
            // the last entry.
            if (enterprise.getEnterpriselist().size() > 0) {
                houseItems.add(new ListItemBean(1, enterprise.getEnterpriselist()));
            }

            // The adapter is created once, over houseItems and with this fragment; later pages
            // only notify it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new NearHouseAdapter(houseItems, NearHouseFragment.this);
                nearHouseRvContent.setAdapter(adapter);
            }
        }
    }

    public void loadHouses() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("type", listType);
        map.put("page", currentPage);
        // When no longitude is stored, both coordinates fall back to a fixed pair before they are
        // sent.
        if (longitude.equals("")) {
            longitude = "120.70";
            latitude = "28.00";
        }
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        Log.i(tag, "longitude：" + longitude + ",latitude" + latitude);
        httpRequester.request(requestCode, "http://new.0s8s.com/Nearly/nearlyindex" ,map, this);
    }

}
