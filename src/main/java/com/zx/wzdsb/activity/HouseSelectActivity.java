/*
 * Shows the subcategories of one house category in a three-column grid. start passes a title, a
 * category id and a sale type as extras. loadData copies them into fields and sets the title, and
 * initTitle shows loading and requests the subcategories for categoryId. On a ret of "1001",
 * onResponse builds a HouseSelectAdapter from the data, the title and saleType; otherwise it shows
 * the returned code as a toast.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.HouseSelectAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.HouseSelectIdBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 房屋插卡ID二级类目 界面
 */
public class HouseSelectActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.house_select_id_rv_item)
    RecyclerView rvContent;//内容
    @BindView(R.id.house_select_id_tv_title)
    TextView tvTitle;//标题

    private HouseSelectAdapter houseSelectAdapter;//适配器

    private GridLayoutManager gridLayoutManager;//网格布局管理器
    /**
     * The only request code this screen sends, so onResponse's single case covers every reply.
     */
    private final int defaultCode = 0x0;//用作请求码
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();

    /**
     * Filled from the launch extras in loadData; the request in initTitle depends on categoryId
     * already being set there.
     */
    private String title = "", categoryId = "", saleType = "";//标题 类别ID 销售类型


    /**
     * 启动插卡ID二级类目 界面
     */
    public static void start(Context context, String title, String categoryId, String saleType) {
        Intent intent = new Intent(context, HouseSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("sale_type", saleType);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_house_select_id);
        ButterKnife.bind(this);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        rvContent.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        categoryId = intent.getStringExtra("category_id");
        saleType = intent.getStringExtra("sale_type");
        tvTitle.setText(title);
    }

    @Override
    protected void initListeners() {
        //  事件在onclick()中
    }

    @Override
    protected void initTitle() {
        // The loading indicator is hidden in onResponse and in onError.
        showLoading();
        // Only category_id is sent; title and saleType are not part of the request and go to the
        // adapter instead.
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        httpClient.request(defaultCode, "http://api.example/Category/house_category", params, this);
    }

    @OnClick(R.id.house_select_id_ll_back)
    public void onClick() {
        //finish
        finish();
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case defaultCode:
                HouseSelectIdBean houseSelectIdBean = gson.fromJson(response, HouseSelectIdBean.class);
                // Any ret other than "1001" leaves the grid as it was and shows the bean's code as
                // a toast.
                if (houseSelectIdBean.getRet().equals("1001")) {
                    // Each accepted reply builds a new adapter and sets it on the grid, replacing
                    // any previous one instead of updating it.
                    houseSelectAdapter = new HouseSelectAdapter(houseSelectIdBean.getData(), activity, title, saleType);
                    rvContent.setAdapter(houseSelectAdapter);
                } else {
                    ToastUtil.show(activity, houseSelectIdBean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String string) {
        hideLoading();
        ToastUtil.show(activity, string);
    }
}
