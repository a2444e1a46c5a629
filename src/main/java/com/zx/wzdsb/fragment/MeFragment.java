package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.PersonalDataBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements HttpCallback {
    ImageView meImgIcon, meImgSetting, ivHead, newSharedImg;
    LinearLayout meLlWallet, meLlCollect, meLlSubscribe, meLlOrder, meLlPublish, meLlApplyjob, meLlRecruit,
            meLlComment, meLlRecharge, meLlMember, meLlSetmeal, meLlReportinfor, meLlMydata, llSignin;
    TextView meTvName, meTvCredit, meTvGold, tvName, tvBalance, tvBonus;

    private final int requestInfo = 0;
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            showUser();
    }

    private void showUser() {
        if (!UserSession.isLogin) {
            meTvName.setText("登录/注册");
            tvName.setText("登录/注册");
            meTvCredit.setText("");
            meTvGold.setText("");
            tvBalance.setText("0");
            tvBonus.setText("0");
            meImgIcon.setImageResource(R.drawable.pic_stub);
            ivHead.setImageResource(R.drawable.pic_stub);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("vid", UserSession.getVid());
        httpRequester.request(requestInfo, "http://api.example/Member/index", params, this);
    }

    @Override
    public void onResponse(int requestCode, String result) {
        PersonalDataBean bean = gson.fromJson(result, PersonalDataBean.class);
        if (!bean.getRet().equals("1001")) {
            ToastUtil.show(activity, bean.getCode());
            return;
        }
        PersonalDataBean.DataBean data = bean.getData();
        meTvName.setText(data.getNickname());
        tvName.setText(data.getNickname());
        meTvCredit.setText("余额 " + data.getCredit());
        meTvGold.setText("赏银 " + data.getGold());
        tvBalance.setText(data.getCredit());
        tvBonus.setText(data.getGold());
        imageLoader.displayImage(data.getLogo(), meImgIcon, roundedOptions);
        imageLoader.displayImage(data.getLogo(), ivHead, roundedOptions);
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        ToastUtil.show(activity, errorMsg);
    }

    public void onClick(View view) {
        if (!UserSession.isLogin) {
            LoginPassWordActivity.launch(activity);
            return;
        }
        switch (view.getId()) {
        }
    }
}
