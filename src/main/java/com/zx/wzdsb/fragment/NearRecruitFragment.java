/*
 * Shows a vertical list of nearby recruitment entries and caches the last good server response.
 * loadData renders any cached response stored under tag + uniqueId, and initTitle sends a fresh
 * list request. onResponse parses the reply, passes it to updateList and stores the raw text back
 * in the cache. The shared page string links requestList, which sends it, with updateList, which
 * compares and replaces it. cache is assigned only in loadCachedData, so a successful onResponse
 * relies on loadData having run first.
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
import com.zx.wzdsb.adapter.nearby.NearRecruitAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.ListItemBean;
import com.zx.wzdsb.bean.NearRecruitBean;
import com.zx.wzdsb.tools.DataCache;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearRecruitFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.near_recruit_rv_content)
    RecyclerView nearRecruitRvContent;

    //数据存储
    private DataCache cache;
    //适配器
    private NearRecruitAdapter adapter;
    /**
     * Sent unchanged as the "type" parameter of every list request.
     */
    private final String type = "2";
    private final int defaultCode = 0;
    //网络请求对象
    private HttpRequester httpRequest = new DefaultHttpRequester();


    //Gson对象
    private Gson gson = new Gson();
    //列表数据
    private List<ListItemBean> items = new ArrayList<>();
    //当前页
    private String page = "0";
    //经度
    private String longitude = UserSession.getLongitude();
    //纬度
    private String latitude = UserSession.getLatitude();
    //布局管理器
    private LinearLayoutManager layoutManager;

    /**
     * 初始化Fragment显示布局
     *
     * @param inflater           布局填充对象
     * @param container          父容器
     * @param savedInstanceState Bundle对象
     * @return Fragment布局对象
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //填充布局
        View rootView = inflater.inflate(R.layout.fragment_near_recruit, container, false);
        //绑定对象
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    protected void initViews() {
        //初始化布局管理器,设置为垂直方向
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nearRecruitRvContent.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        //加载本地缓存数据
        loadCachedData();
    }

    @Override
    protected void initTitle() {
        // Triggers the network load; the result arrives asynchronously in onResponse with request
        // code 0.
        requestList();
    }

    /**
     * 服务器响应回调Handler
     **/
    @Override
    public void onResponse(int requestCode, String responseStr) {
        // Only request code 0 is handled, matching the single request issued by requestList; any
        // other code is ignored.
        switch (requestCode) {
            case 0:
                NearRecruitBean recruitBean = gson.fromJson(responseStr, NearRecruitBean.class);
                String code = recruitBean.getRet();
                // "1001" is the only success code; the raw response is cached with a lifetime
                // argument of 60*60*24*3 = 259200, replacing any earlier cached copy.
                if (code.equals("1001")) {
                    //更新列表
                    updateList(recruitBean);
                    //保存缓存
                    cache.put(tag + uniqueId, responseStr, 60 * 60 * 24 * 3);
                } else {
                    // On a non-success ret, the server's code text is shown as the toast and the
                    // list is left unchanged.
                    hideLoading();
                    ToastUtil.show(activity, recruitBean.getCode());
                }
                break;
        }
    }

    /**
     * Network failures are ignored here, so no loading state is cleared and no message is shown.
     */
    @Override
    public void onError(int requestCode, String errMsg) {

    }

    /**
     * 读取本地缓存数据
     **/
    private void loadCachedData() {
        //获取存储对象
        cache = DataCache.get(activity);
        //读取列表数据
        if (null != (cache.getAsString(tag + uniqueId))) {
            //从本地读取数据
            String responseStr = cache.getAsString(tag + uniqueId);
            // The cached text is parsed exactly like a live response, so both paths produce the
            // same list items.
            NearRecruitBean recruitBean = gson.fromJson(responseStr, NearRecruitBean.class);
            Log.i(tag, "读取本地数据  ---- " + cache.getAsString(tag + uniqueId));
            //更新列表
            updateList(recruitBean);
            //重置页码
            page = "0";
        }
    }

    /**
     * 更新企业列表
     *
     * @param recruitBean 从服务器返回的数据
     **/
    private void updateList(NearRecruitBean recruitBean) {
        //如果最新数据和本地保存的数据的页码一样,说明服务器数据已经加载完毕
        if (this.page.equals(recruitBean.getPage())) {
            // An unchanged page number means the server returned no further page, so nothing is
            // added.
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            //如果第一页,清空数据
            if (this.page.equals("0")) {
                // A first page replaces the list instead of appending to it.
                this.items.clear();
            }
            //更新页码
            this.page = recruitBean.getPage();
            //删除上一次最后一条数据
            if (this.items.size() > 0) {
                // Drops the current last entry, which is the type-1 enterprise block when the
                // previous page appended one, so the new page's block ends up last.
                this.items.remove(this.items.size() - 1);
            }
            //添加数据
            //添加企业招聘列表
            for (int i = 0; i < recruitBean.getData().size(); i++) {
                // Each recruitment record becomes a type-0 row.
                this.items.add(new ListItemBean(0, recruitBean.getData().get(i)));
            }
            //添加企业列表
            if (recruitBean.getEnterpriselist().size() > 0) {
                // The whole enterprise list goes into a single type-1 row, added only when it is
                // non-empty.
                this.items.add(new ListItemBean(1, recruitBean.getEnterpriselist()));
            }
            //如果是刷新,通知数据更新
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            } else {
                //如果是第一次加载数据
                adapter = new NearRecruitAdapter(items, this);
                nearRecruitRvContent.setAdapter(adapter);
            }


        }
    }

    /**
     * 请求信息列表
     **/
    public void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", this.uniqueId);
        params.put("type", this.type);
        params.put("page", this.page);
        // Only longitude is checked; when it is empty, both coordinates are replaced with fixed
        // fallback values and kept for later requests.
        if (longitude.equals("")) {
            longitude = "120.70";
            latitude = "28.00";
        }
        params.put("longitude", this.longitude);
        params.put("latitude", this.latitude);
        // Request code 0 routes the reply to the single case in onResponse.
        httpRequest.request(0, "http://api.example/Nearly/nearlyenterprise", params, this);

    }


}
