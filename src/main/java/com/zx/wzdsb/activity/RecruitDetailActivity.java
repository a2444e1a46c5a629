/*
 * Shows a job posting in a WebView and drives the actions around it: favorite, share, call,
 * private chat, and applying with one of the user's resumes. Each action sends a request through
 * one HttpRequester with a numeric request type, and onResponse switches on that type to update
 * the UI or open another screen. Early responses fill shared fields (evid, company, resumeList)
 * that the apply flow reads later. loadData takes the enterprise id from the launching intent, and
 * initTitle builds its requests and page address from it, so loadData must run first.
 */
package com.zx.wzdsb.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.CollectionBean;
import com.zx.wzdsb.bean.GetPhoneBean;
import com.zx.wzdsb.bean.MyResumeBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ShareUtil;
import com.zx.wzdsb.tools.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘详情
 */
public class RecruitDetailActivity extends BaseActivity implements HttpCallback {

    /**
     * These fields are null until ButterKnife.bind runs in initViews, so the listener setup and
     * responses that touch them need initViews to have run first.
     */
    @BindView(R.id.recruit_detail_ll_back)
    LinearLayout recruitDetailLlBack;
    @BindView(R.id.recruit_detail_img_fav)
    ImageView recruitDetailImgFav;
    @BindView(R.id.recruit_detail_img_share)
    ImageView recruitDetailImgShare;
    @BindView(R.id.recruit_detail_wv)
    WebView recruitDetailWv;
    @BindView(R.id.recruit_detail_ll_tel)
    LinearLayout recruitDetailLlTel;
    @BindView(R.id.recruit_detail_ll_im)
    LinearLayout recruitDetailLlIm;
    @BindView(R.id.recruit_detail_tv_apply)
    TextView recruitDetailTvApply;
    /**
     * Shows the phone number from the phoneType response that loadData requests.
     */
    @BindView(R.id.tel_text)
    TextView telText;
    /**
     * Request-type codes passed with each request and matched in the onResponse switch. They must
     * stay distinct, and must stay constant values so they remain valid case labels. Code 7 is
     * taken by the static shareType below.
     */
    private final int favSetType = 0;
    private final int favCheckType = 1;
    private final int dialType = 2;
    private final int imType = 3;
    private final int infoType = 4;
    private final int resumeListType = 5;
    private final int applyType = 6;
    private final int phoneType = 8;
    /**
     * All requests go through this one requester, with this activity as the callback, so the
     * request code is the only way to tell responses apart.
     */
    private HttpRequester httpRequest = new DefaultHttpRequester();
    /**
     * Same role as the codes above, kept as a static constant. Its value 7 sits between applyType
     * (6) and phoneType (8).
     */
    private static final int shareType = 7;
    /**
     * Parses the favorite, phone, and resume responses into beans. The other responses are read
     * with JSONObject.
     */
    private Gson gson = new Gson();
    /**
     * Chat partner id taken from the imType response and passed straight to RongIM.
     */
    private String chatUid;
    /**
     * Resume id chosen in the apply picker. The resumeListType response also writes "0" or "-1"
     * here, but the picker overwrites it before checking it.
     */
    private String resumeId;
    /**
     * evid and company come from the infoType response and are sent with an application. Until
     * that response arrives, both are null.
     */
    private String evid;
    private String company;
    /**
     * The enterprise id is appended to this as a query parameter to build the page the WebView
     * loads.
     */
    private String detailUrl = "http://api.example/Enterprise/enterprise_details";
    /**
     * Replaced in loadData by the intent extra. getStringExtra returns null when the extra is
     * absent.
     */
    private String enterpriseId = "";

    /**
     * Launches this screen with the id under the "enterprise_id" key. loadData reads the same key,
     * so the two must match.
     */
    public static void start(Context context, String enterpriseId) {
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        intent.putExtra("enterprise_id", enterpriseId);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind has to follow setContentView, because it looks the views up in the layout
     * that call sets.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_recruit_detail);
        ButterKnife.bind(this);
    }

    /**
     * Enables zoom and JavaScript on the detail page, and sets how links and load progress are
     * handled.
     */
    @Override
    protected void initListeners() {
        recruitDetailWv.getSettings().setSupportZoom(true);
        recruitDetailWv.getSettings().setBuiltInZoomControls(true);
        recruitDetailWv.getSettings().setJavaScriptEnabled(true);
        recruitDetailWv.setWebViewClient(new WebViewClient() {
            // Plain http and https links stay inside the WebView. Any other scheme is handed to an
            // outside app as a browsable VIEW intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent to be resolved only by its
                // action, category, and data.
                intent.setComponent(null);
                intent.setSelector(null);
                // If no installed app handles the scheme, the exception is caught and only
                // printed, so tapping such a link does nothing visible.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load the non-http address
                // itself.
                return true;
            }
        });
        recruitDetailWv.setWebChromeClient(new WebChromeClient() {
            // WebView reports progress from 0 to 100, while Activity.setProgress expects 0 to
            // 10000. For example, 45 becomes 4500.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress * 100);
            }
        });

    }

    /**
     * Stores the enterprise id that initTitle uses, then asks for the phone number to show in
     * telText.
     */
    @Override
    protected void loadData() {
        // The key must match the one written by start().
        enterpriseId = getIntent().getStringExtra("enterprise_id");

        Map<String, String> phoneParams = new HashMap<>();
        phoneParams.put("vid", uniqueId);
        phoneParams.put("id", enterpriseId);
        httpRequest.request(phoneType, "http://api.example/Enterprise/getPhone", phoneParams, this);
    }

    /**
     * Loads the detail page, then sends the favorite-state, posting-info, and resume-list
     * requests. The favorite-state response, or onError, hides the loading indicator.
     */
    @Override
    protected void initTitle() {
        // Reads enterpriseId, so it relies on loadData having already set it from the intent.
        recruitDetailWv.loadUrl(com.zx.wzdsb.net.ServerSetting.url(detailUrl + "?enterprise_id=" + enterpriseId));
        // The same map is used for all three requests and only ever gains keys. By the time of the
        // resume-list request, it also holds product_id, type, and recruit_id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", uniqueId);
        params.put("product_id", enterpriseId);
        params.put("type", "3");
        httpRequest.request(favCheckType, "http://api.example/home/favorite/isexist?type=3", params, this);
        params.put("vid", uniqueId);
        params.put("recruit_id", enterpriseId);
        httpRequest.request(infoType, "http://api.example/enterprise/recruitinfo", params, this);
        params.put("vid", uniqueId);
        httpRequest.request(resumeListType, "http://api.example/enterprise/getresumes", params, this);
        // Shown after the three requests are sent. favCheckType's response or onError hides it,
        // and infoType and resumeListType responses do not.
        showLoading();
    }

    /**
     * The back key first goes back in the WebView's history, and leaves the screen only when there
     * is no earlier page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && recruitDetailWv.canGoBack())  //返回上一页面
        {
            recruitDetailWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击事件处理方法
    @OnClick({R.id.recruit_detail_ll_back, R.id.recruit_detail_img_fav, R.id.recruit_detail_img_share
            , R.id.recruit_detail_ll_tel, R.id.recruit_detail_ll_im, R.id.recruit_detail_tv_apply})

    public void onClick(View view) {
        // A fresh map for each click. The apply picker's callback captures it and fills it later,
        // when a resume is chosen.
        Map<String, String> params = new HashMap<String, String>();

        switch (view.getId()) {
            case R.id.recruit_detail_ll_back:      // 返回按钮点击事件
                finish();
                break;
            case R.id.recruit_detail_img_fav:      // 收藏点击事件
                // Favoriting needs a signed-in user. Otherwise the login screen opens and no
                // request is sent.
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                    break;
                }

                params.put("vid", uniqueId);
                params.put("product_id", enterpriseId);
                params.put("type", "3");
                // The server toggles the favorite. The favSetType response sets the icon from the
                // returned status.
                httpRequest.request(favSetType, "http://api.example/home/favorite/set?type=3", params, this);
                showLoading();
                break;
            case R.id.recruit_detail_tv_apply:     // 申请点击事件
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                    break;
                }
                // Applying needs a signed-in user and a resume list from the resumeListType
                // response. If the list is null or empty, it only shows a prompt.
                final List<String> items = new ArrayList<>();
                if (resumeList == null || resumeList.size() == 0) {
                    ToastUtil.show(activity, "请先创建简历");
                } else {
                    for (int i = 0; i < resumeList.size(); i++) {
                        items.add(resumeList.get(i).getTitle());
                    }
                    // The picker lists resume titles in the same order as resumeList, so a picked
                    // index points straight into resumeList.
                    OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the picked row. For example, row 1 picks
                            // resumeList.get(1) and its resume_id.
                            Logger.log(tag, "onOptionsSelect: " + resumeList.get(options1).getTitle() + resumeList.get(options1).getResume_id());
                            resumeId = resumeList.get(options1).getResume_id();
                            // A null id, or an id of "-1" or "0", counts as a resume that is not
                            // usable, so the user is prompted instead of sending the application.
                            if (resumeId == null || resumeId.equals("-1") || resumeId.equals("0")) {
                                ToastUtil.show(activity, "请先发布简历");
                            } else {
                                params.put("vid", uniqueId);
                                // company and evid still hold null here if the infoType response
                                // has not arrived or failed.
                                params.put("company", company);
                                params.put("evid", evid);
                                params.put("resume_id", resumeId);
                                httpRequest.request(applyType, "http://api.example/member/apply", params, RecruitDetailActivity.this);
                            }
                        }
                    }).setTitleText("选择简历")
                            .setOutSideCancelable(false)
                            .build();
                    build.setPicker(items);
                    build.show();
                }
                break;
            // Sharing asks the server for a title and link first. The shareType response opens the
            // share panel, and no login is required.
            case R.id.recruit_detail_img_share:    // 分享点击事件
                params.put("recruit_id", enterpriseId);
                httpRequest.request(shareType, "http://api.example/enterprise/share", params, RecruitDetailActivity.this);
                break;

            // The number is fetched again on every tap, rather than taken from telText. The dialer
            // opens in the dialType response.
            case R.id.recruit_detail_ll_tel:       // 电话点击事件
                params.put("vid",uniqueId);
                params.put("id",enterpriseId);
                httpRequest.request(dialType, "http://api.example/Enterprise/getPhone", params, this);
                showLoading();
                break;
            // Private chat needs a signed-in user. The imType response gives the chat partner's
            // id.
            case R.id.recruit_detail_ll_im:        // 私信点击事件
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                    break;
                }
                params.put("vid", uniqueId);
                params.put("recruit_id", enterpriseId);
                httpRequest.request(imType, "http://api.example/Enterprise/getUID", params, this);
                break;
        }
    }

    /**
     * The user's resumes, set only when the resumeListType response has a non-empty list. Until
     * then it stays null, which the apply flow checks for.
     */
    private List<MyResumeBean.DataBean> resumeList;

    /**
     * Handles every request from this screen by its type code. The branch taken when ret equals
     * "1001" updates the UI or opens the next screen, and the other branch shows the server's code
     * text as a toast.
     */
    @Override
    public void onResponse(int requestType, String response) {

        switch (requestType) {
            // The returned status sets the icon, with "1" meaning lit. The toast shows the
            // server's text in both branches.
            case favSetType:
                CollectionBean collectionSetBean = gson.fromJson(response, CollectionBean.class);
                if (collectionSetBean.getRet().equals("1001")) {
                    if (collectionSetBean.getStatus().equals("1")) {
                        recruitDetailImgFav.setImageResource(R.drawable.icon_favlight);
                    } else {
                        recruitDetailImgFav.setImageResource(R.drawable.icon_fav);
                    }
                    ToastUtil.show(activity, collectionSetBean.getCode());
                } else {
                    ToastUtil.show(activity, collectionSetBean.getCode());
                }
                hideLoading();
                break;
            // Sets the starting icon state. It also hides the loading shown in initTitle.
            case favCheckType:
                CollectionBean collectionCheckBean = gson.fromJson(response, CollectionBean.class);
                if (collectionCheckBean.getRet().equals("1001")) {
                    if (collectionCheckBean.getStatus().equals("1")) {
                        recruitDetailImgFav.setImageResource(R.drawable.icon_favlight);
                    } else {
                        recruitDetailImgFav.setImageResource(R.drawable.icon_fav);
                    }
                } else {
                    ToastUtil.show(activity, collectionCheckBean.getCode());
                }
                hideLoading();
                break;
            // Hides the loading shown by the phone click once the dialer is opened or the error is
            // shown.
            case dialType:
                GetPhoneBean getPhone = gson.fromJson(response, GetPhoneBean.class);
                if (getPhone.getRet().equals("1001")) {
                    // ACTION_DIAL only fills in the number in the dialer and does not place the
                    // call. The user still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getPhone.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, getPhone.getCode());
                }
                hideLoading();
                break;
            // A missing key throws JSONException, which is only printed, so the chat simply does
            // not open.
            case imType:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.getString("ret");
                    if (ret.equals("1001")) {
                        chatUid = jsonObject.getString("uid");
                        // 创建会话界面  参数 ： context ， targetId = 会话的用户id , title = 标题
                        RongIM.getInstance().startPrivateChat(activity, chatUid, "私信");
                    } else {
                        ToastUtil.show(activity, jsonObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Stores evid and company for later applications. The toast adds a label saying which
            // request failed.
            case infoType:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret").equals("1001")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        evid = data.getString("evid");
                        company = data.getString("company");
                    } else {
                        ToastUtil.show(activity, jsonObject.getString("code") + "企业id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // resumeList is replaced only for a non-empty list, so an earlier list is kept if a
            // later response comes back empty.
            case resumeListType:
                MyResumeBean resumeBean = gson.fromJson(response, MyResumeBean.class);
                if (resumeBean.getRet().equals("1001")) {
                    if (resumeBean.getData().size() > 0) {
                        resumeList = resumeBean.getData();
                        resumeId = "0";
                    } else {
                        resumeId = "-1";
                    }
                } else {
                    ToastUtil.show(activity, resumeBean.getCode() + "简历id");
                }
                break;
            // Shows the server's message for either result. The failure toast adds a label.
            case applyType:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret").equals("1001")) {
                        ToastUtil.show(activity, jsonObject.getString("code"));
                    } else {
                        ToastUtil.show(activity, jsonObject.getString("code") + "申请");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Builds the shared web link from the server's url and title. The app's launcher icon
            // is used as the thumbnail.
            case shareType:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret").equals("1001")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        UMWeb web = new UMWeb(data.getString("url"));
                        web.setTitle(data.getString("title"));
                        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                        web.setDescription("www.app.example ");
                        // The listener shows the loading indicator when sharing starts and hides
                        // it on success, error, or cancel. Results are only logged.
                        ShareUtil.share(activity, web, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                showLoading();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                hideLoading();
                                Log.e(tag, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                hideLoading();
                                Log.e(tag, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                hideLoading();
                                Log.e(tag, "分享取消");
                            }
                        });
                    } else {
                        ToastUtil.show(this, jsonObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Fills telText for display only. This response needs no loading to hide, because
            // loadData never shows it.
            case phoneType:
                GetPhoneBean phone = gson.fromJson(response, GetPhoneBean.class);
                if (phone.getRet().equals("1001")) {
                    telText.setText(phone.getPhone());
                } else {
                    ToastUtil.show(activity, phone.getCode());
                }

                break;
        }
    }

    /**
     * Used for every request type, so any failure hides the loading indicator and shows the
     * message.
     */
    @Override
    public void onError(int requestType, String errorMsg) {
        hideLoading();
        ToastUtil.show(activity, errorMsg);
    }

    /**
     * Hides any loading left showing while another screen, such as the dialer or share panel, was
     * in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Passes activity results to the share SDK, so it can finish a share started from here and
     * call the UMShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
