/*
 * Shows the user's own page and keeps its header current. Each time the fragment resumes or is
 * shown again, showUser either fills the header with logged-out placeholders or posts the user's
 * vid to the member endpoint; onResponse then fills name, credit, gold and avatar from the parsed
 * reply. showUser and onResponse write to the view fields directly, so those fields must already
 * be set when onResume first runs. Taps go through onClick, which sends a logged-out user to the
 * password login screen and otherwise opens the screen for the tapped view's id.
 */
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
import com.zx.wzdsb.activity.ApplyJobActivity;
import com.zx.wzdsb.activity.AppointmentActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MyCollectionActivity;
import com.zx.wzdsb.activity.MyDealActivity;
import com.zx.wzdsb.activity.MyPublishActivity;
import com.zx.wzdsb.activity.MyQuestionAndAnswerActivity;
import com.zx.wzdsb.activity.MyRecruitActivity;
import com.zx.wzdsb.activity.MyWalletActivity;
import com.zx.wzdsb.activity.PersonalActivity;
import com.zx.wzdsb.activity.PublishInfoActivity;
import com.zx.wzdsb.activity.RechargeActivity;
import com.zx.wzdsb.activity.SeniorMemberActivity;
import com.zx.wzdsb.activity.SetMealActivity;
import com.zx.wzdsb.activity.SettingActivity;
import com.zx.wzdsb.activity.SignInActivity;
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
    /**
     * showUser and onResponse always write the same value to meTvName and tvName, and the same
     * image to meImgIcon and ivHead.
     */
    ImageView meImgIcon, meImgSetting, ivHead, newSharedImg;
    LinearLayout meLlWallet, meLlCollect, meLlSubscribe, meLlOrder, meLlPublish, meLlApplyjob, meLlRecruit,
            meLlComment, meLlRecharge, meLlMember, meLlSetmeal, meLlReportinfor, meLlMydata, llSignin;
    TextView meTvName, meTvCredit, meTvGold, tvName, tvBalance, tvBonus;

    /**
     * Passed to the requester and echoed back to the callbacks; this fragment makes only one kind
     * of request, so onResponse and onError ignore it.
     */
    private final int requestInfo = 0;
    /**
     * One requester and one Gson per fragment, reused for every refresh.
     */
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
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
        // Refreshing on every resume picks up changes made in other screens, such as a new
        // nickname or balance.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume is not called when a hide/show transaction shows the fragment again, so the
        // refresh is repeated here for the visible case.
        if (!hidden)
            showUser();
    }

    /**
     * Logged out, every header view is reset to placeholder text and the stub image and no request
     * is made. Logged in, the views are only updated later in onResponse, so the old values stay
     * on screen until the reply arrives.
     */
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
        // DefaultHttpRequester swaps this url's scheme and host for ServerSetting's server, so
        // only the /Member/index path decides where the request lands.
        httpRequester.request(requestInfo, "http://api.example/Member/index", params, this);
    }

    @Override
    public void onResponse(int requestCode, String result) {
        PersonalDataBean bean = gson.fromJson(result, PersonalDataBean.class);
        // Only ret "1001" counts as success; any other ret shows the bean's code as a toast and
        // leaves the header as it was.
        if (!bean.getRet().equals("1001")) {
            ToastUtil.show(activity, bean.getCode());
            return;
        }
        PersonalDataBean.DataBean data = bean.getData();
        meTvName.setText(data.getNickname());
        tvName.setText(data.getNickname());
        // The meTv views get labelled text while tvBalance and tvBonus get the bare values; e.g.
        // credit "12.5" shows as "余额 12.5" in one and "12.5" in the other.
        meTvCredit.setText("余额 " + data.getCredit());
        meTvGold.setText("赏银 " + data.getGold());
        tvBalance.setText(data.getCredit());
        tvBonus.setText(data.getGold());
        // imageLoader and roundedOptions are inherited from BaseFragment; both avatar views load
        // the same logo url with the same rounded options.
        imageLoader.displayImage(data.getLogo(), meImgIcon, roundedOptions);
        imageLoader.displayImage(data.getLogo(), ivHead, roundedOptions);
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // With DefaultHttpRequester the message is already display text, e.g. "服务器错误 500" or
        // "网络错误".
        ToastUtil.show(activity, errorMsg);
    }

    /**
     * The login check comes first, so any tap while logged out opens the password login instead of
     * its target. Several ids share one destination, e.g. me_ll_mydata, iv_head and tv_nick_name
     * all open PersonalActivity; an id not listed does nothing.
     */
    public void onClick(View view) {
        if (!UserSession.isLogin) {
            LoginPassWordActivity.launch(activity);
            return;
        }
        switch (view.getId()) {
            case R.id.me_ll_mydata:
            case R.id.iv_head:
            case R.id.tv_nick_name:
                PersonalActivity.start(activity);
                break;
            case R.id.me_img_setting:
            case R.id.ll_setting:
                SettingActivity.start(activity);
                break;
            case R.id.ll_signin:
                SignInActivity.start(activity);
                break;
            case R.id.me_ll_publish:
                MyPublishActivity.start(activity);
                break;
            case R.id.me_ll_applyjob:
                ApplyJobActivity.start(activity);
                break;
            case R.id.me_ll_wallet:
                MyWalletActivity.start(activity);
                break;
            case R.id.me_ll_collect:
                MyCollectionActivity.start(activity);
                break;
            case R.id.me_ll_subscribe:
                AppointmentActivity.start(activity);
                break;
            case R.id.me_ll_recruit:
                MyRecruitActivity.start(activity);
                break;
            case R.id.me_ll_recharge:
                RechargeActivity.start(activity);
                break;
            case R.id.me_ll_member:
                SeniorMemberActivity.start(activity);
                break;
            case R.id.me_ll_setmeal:
                SetMealActivity.start(activity);
                break;
            case R.id.me_ll_reportinfor:
                PublishInfoActivity.start(activity);
                break;
            case R.id.ll_question_and_answer:
                MyQuestionAndAnswerActivity.start(activity);
                break;
            case R.id.ll_my_deal:
                MyDealActivity.start(activity);
                break;
        }
    }
}
