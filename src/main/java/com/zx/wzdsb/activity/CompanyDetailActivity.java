/*
 * Shows one company's details. start passes a company id as the "cid" extra, loadData reads it,
 * and initTitle sends the detail request with it as "vid". onResponse parses the JSON into
 * CompanyDetailBean and fills the image and five text views on success, or shows the server code
 * otherwise. The loading indicator is shown before the request and hidden in both callbacks.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.CompanyDetailBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyDetailActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.companydetail_ll_back)
    LinearLayout companydetailLlBack;
    @BindView(R.id.companydetail_img)
    ImageView companydetailImg;
    @BindView(R.id.companydetail_tv_name)
    TextView companydetailTvName;
    @BindView(R.id.companydetail_tv_contact)
    TextView companydetailTvContact;
    @BindView(R.id.companydetail_tv_address)
    TextView companydetailTvAddress;
    @BindView(R.id.companydetail_tv_phone)
    TextView companydetailTvPhone;
    @BindView(R.id.companydetail_tv_content)
    TextView companydetailTvContent;
    private String companyId = "";
    /**
     * Tag for the only request this screen makes; onResponse matches it as case 0.
     */
    private final int requestType = 0;
    private HttpRequester requestSender = new DefaultHttpRequester();
    private Gson gson = new Gson();

    /**
     * data is the company id, carried under the "cid" key.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        intent.putExtra("cid", data);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_companydetail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Null when the screen was started without the extra.
        companyId = getIntent().getStringExtra("cid");
    }

    @Override
    protected void initTitle() {
        // The request is sent from initTitle, so companyId must already be set by loadData;
        // otherwise the initial "" is sent.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("vid", companyId);
        requestSender.sendRequest(requestType, "http://new.app.example/Enterprise/company_detail", map, this);
    }

    /**
     * The image is registered here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.companydetail_ll_back,R.id.companydetail_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.companydetail_ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onResponse(int requestType, String response) {
        switch (requestType) {
            case 0:
                // Gson maps the whole reply onto the bean; a ret of "1001" means success.
                CompanyDetailBean detailBean = gson.fromJson(response, CompanyDetailBean.class);
                if (detailBean.getRet().equals("1001")) {
                    // The image is loaded by URL through the inherited imageLoader with
                    // displayOptions.
                    imageLoader.displayImage(detailBean.getData().getImg(), companydetailImg, displayOptions);
                    companydetailTvName.setText(detailBean.getData().getName());
                    companydetailTvContact.setText(detailBean.getData().getContact());
                    companydetailTvAddress.setText(detailBean.getData().getAddress());
                    companydetailTvPhone.setText(detailBean.getData().getPhone());
                    companydetailTvContent.setText(detailBean.getData().getContent());
                } else {
                    ToastUtil.show(activity, detailBean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestType, String response) {
        hideLoading();
        // The failure text is shown exactly as it was received.
        ToastUtil.show(activity, response);
    }
}
