/*
 * Shows one house or request listing in a WebView and adds share, favorite, phone and private-chat
 * actions around it. loadData reads the house id and type from the launching intent, picks the
 * detail page URL and asks the server for the contact phone. initTitle then loads that page and
 * checks whether the item is a favorite, so it depends on loadData having run first. Every server
 * call goes through the shared requester with an integer request code. onResponse switches on that
 * code to update the favorite icon, dial, open a chat or start a share, while showLoading and
 * hideLoading bracket the slower calls.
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
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.CollectionBean;
import com.zx.wzdsb.bean.GetPhoneBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.tools.ShareUtil;
import com.zx.wzdsb.tools.UrlChecker;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.house_detail_ll_back)
    LinearLayout houseDetailLlBack;
    @BindView(R.id.house_detail_img_share)
    ImageView houseDetailImgShare;
    @BindView(R.id.house_detail_img_fav)
    ImageView houseDetailImgFav;
    @BindView(R.id.house_detail_wv)
    WebView houseDetailWv;
    @BindView(R.id.house_detail_ll_tel)
    LinearLayout houseDetailLlTel;
    @BindView(R.id.house_detail_ll_im)
    LinearLayout houseDetailLlIm;
    @BindView(R.id.tel_text)
    TextView telText;

    /**
     * Request codes passed to the requester and matched again in onResponse; they must stay
     * distinct compile-time constants because they are used as switch case labels.
     */
    private final int favSetRequest = 0;
    private final int favCheckRequest = 1;
    private final int telRequest = 2;
    private final int imRequest = 3;
    private static final int SHARE_CODE = 4;
    private final int phoneRequest = 5;

    private String houseId;
    private String detailUrl;
    /**
     * Holds "1" until loadData overwrites it with the intent extra; "1" selects the house detail
     * endpoint and any other value selects the request detail endpoint.
     */
    private String type = "1";

    private HttpRequester requester;
    private Gson gson;
    /**
     * Uid returned by the getuid call, kept after opening the private chat with it.
     */
    private String chatUid;

    /**
     * The requester and Gson exist from construction, so they are ready before any lifecycle
     * callback issues a request.
     */
    public HouseDetailActivity() {
        requester = new DefaultHttpRequester();
        gson = new Gson();
    }

    /**
     * The extra keys "house_id" and "type" must match the keys that loadData reads back.
     */
    public static void start(Context context, String houseId,String type) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        // JavaScript and zoom are switched on before the page is loaded in initTitle.
        houseDetailWv.getSettings().setSupportZoom(true);
        houseDetailWv.getSettings().setBuiltInZoomControls(true);
        houseDetailWv.getSettings().setJavaScriptEnabled(true);
        houseDetailWv.setWebViewClient(new WebViewClient() {
            // Links with a non-http scheme are handed to another app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isTel;
                // Only http and https URLs stay in the WebView; for example "tel:123" becomes an
                // ACTION_VIEW intent, and returning true stops the WebView from loading it itself.
                if ((!url.startsWith("http:") && !url.startsWith("https:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves the system to resolve the intent
                    // from its action, category and data alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.log(tag, "no activity for url: " + url);
                    }
                    isTel = true;
                } else {
                    // Returning false lets the WebView load http and https links in place.
                    isTel = false;
                }
                return isTel;
            }

            // Requests the checker rejects get an empty response
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The lowercased URL is what gets checked and what is passed on to the default
                // handling.
                String interceptUrl = url.toLowerCase();
                Logger.log("URL", "url: " + interceptUrl);
                WebResourceResponse result;
                if (UrlChecker.isAllowed(HouseDetailActivity.this, interceptUrl)) {
                    // The default implementation returns null, which tells the WebView to fetch
                    // the resource normally.
                    result = super.shouldInterceptRequest(view, interceptUrl);
                } else {
                    Logger.log("intercept", "shouldInterceptRequest: " + interceptUrl);
                    // A response with no MIME type, encoding or stream gives the page nothing for
                    // that resource instead of loading it.
                    result = new WebResourceResponse(null, null, null);
                }
                return result;
            }
        });
        houseDetailWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100, while Activity.setProgress expects 0 to
                // 10000, so 45 becomes 4500.
                setProgress(newProgress * 100);
            }
        });
    }

    @Override
    protected void loadData() {
        houseId = getIntent().getStringExtra("house_id");
        type = getIntent().getStringExtra("type");
        // Endpoint choice from type: "1" gives housedetails, anything else gives requestdetails.
        if(type.equals("1")){
            detailUrl = "http://api.example/House/housedetails";
        }else{
            detailUrl = "http://api.example/House/requestdetails";
        }

        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("id", houseId);
        params.put("type", type);
        // Fetches the phone number when the screen opens so telText can show it; its response in
        // onResponse does not touch the loading state.
        requester.request(phoneRequest, "http://api.example/House/getPhone", params, this);
    }

    @Override
    protected void initTitle() {
        // Uses detailUrl and houseId set in loadData; if this ran first the URL would contain
        // null.
        houseDetailWv.loadUrl(com.zx.wzdsb.net.ServerSetting.url(detailUrl + "?house_id=" + houseId));
        Log.i(tag, "URL: " + detailUrl + "?house_id=" + houseId);
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("product_id", houseId);
        params.put("type", type);
        // The favorite check sends type both as a query parameter and in the body; its response
        // sets the starting favorite icon and hides the loading indicator shown below.
        requester.request(favCheckRequest, "http://api.example/home/favorite/isexist?type=" + type, params, this);
        showLoading();
    }

    @OnClick({R.id.house_detail_ll_back, R.id.house_detail_img_share,
            R.id.house_detail_img_fav, R.id.house_detail_ll_tel,
            R.id.house_detail_ll_im})
    public void onClick(View view) {
        // A fresh parameter map per click, so values from one action never leak into another
        // request.
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.house_detail_ll_back:
                finish();
                break;
            case R.id.house_detail_img_share:
                // Share, favorite and chat need a logged-in user; otherwise the login screen opens
                // and no request is sent.
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                } else {
                    params.put("house_id", houseId);
                    requester.request(SHARE_CODE, "http://api.example/house/share", params, this);
                }
                break;
            case R.id.house_detail_img_fav:
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                } else {
                    params.put("vid", uniqueId);
                    params.put("product_id", houseId);
                    params.put("type", type);
                    requester.request(favSetRequest,  "http://api.example/home/favorite/set?type=" + type, params, this);
                    showLoading();
                }
                break;
            // The phone action needs no login and asks for the number again instead of reusing
            // telText.
            case R.id.house_detail_ll_tel:
                params.put("vid", uniqueId);
                params.put("id", houseId);
                params.put("type", type);
                requester.request(telRequest, "http://api.example/House/getPhone", params, this);
                showLoading();
                break;
            case R.id.house_detail_ll_im:
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                } else {
                    params.put("vid", uniqueId);
                    params.put("house_id", houseId);
                    params.put("type", type);
                    requester.request(imRequest, "http://api.example/house/getuid", params, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first walks the WebView history and only leaves the activity when there is no page
        // to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && houseDetailWv.canGoBack()) {
            houseDetailWv.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResponse(int requestCode, String json) {
        switch (requestCode) {
            // A server call toggles the favorite, so the icon follows the returned status, lit for
            // "1" and plain otherwise.
            case favSetRequest:
                CollectionBean setBean = gson.fromJson(json, CollectionBean.class);
                // Only ret "1001" counts as success here and in the other branches; the code field
                // is shown as the toast text in both outcomes.
                if (setBean.getRet().equals("1001")) {
                    if (setBean.getStatus().equals("1")) {
                        houseDetailImgFav.setImageResource(R.drawable.icon_favlight);
                    } else {
                        houseDetailImgFav.setImageResource(R.drawable.icon_fav);
                    }
                    ToastUtil.show(activity, setBean.getCode());
                } else {
                    ToastUtil.show(activity, setBean.getCode());
                }
                hideLoading();
                break;
            case favCheckRequest:
                CollectionBean checkBean = gson.fromJson(json, CollectionBean.class);
                // Unlike the toggle, the check only shows a toast when the call fails.
                if (checkBean.getRet().equals("1001")) {
                    if (checkBean.getStatus().equals("1")) {
                        houseDetailImgFav.setImageResource(R.drawable.icon_favlight);
                    } else {
                        houseDetailImgFav.setImageResource(R.drawable.icon_fav);
                    }
                } else {
                    ToastUtil.show(activity, checkBean.getCode());
                }
                hideLoading();
                break;
            case telRequest:
                GetPhoneBean getPhoneBean = gson.fromJson(json, GetPhoneBean.class);
                if (getPhoneBean.getRet().equals("1001")) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + getPhoneBean.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, getPhoneBean.getCode());
                }
                hideLoading();
                break;
            case imRequest:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // This response is read with JSONObject instead of Gson, and a malformed body
                    // is only printed, so the user sees nothing.
                    if (jsonObject.getString("ret").equals("1001")) {
                        chatUid = jsonObject.getString("uid");
                        // Opens a private chat with the returned uid and a fixed title.
                        RongIM.getInstance().startPrivateChat(activity, chatUid, "私信");
                    } else {
                        ToastUtil.show(activity, jsonObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_CODE:
                try {
                    JSONObject josn = new JSONObject(json);
                    if (josn.getString("ret").equals("1001")) {
                        // The share card takes its link, title and thumbnail from the data object;
                        // the description is a fixed text.
                        JSONObject data = josn.getJSONObject("data");
                        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(data.getString("url"));
                        web.setTitle(data.getString("title"));
                        web.setThumb(new UMImage(activity, data.getString("img")));
                        web.setDescription("www.share.example ");
                        // The listener shows the loading indicator when sharing starts and hides
                        // it on success, error or cancel.
                        ShareUtil.share(activity, web, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                showLoading();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                hideLoading();
                                Logger.log(tag, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                hideLoading();
                                Logger.log(tag, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                hideLoading();
                                Logger.log(tag, "分享取消");
                            }
                        });
                    } else {
                        ToastUtil.show(this, josn.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a success, a failure or a JSON error, so the indicator is cleared
                // whatever the share response held.
                hideLoading();
                break;
            // Fills the phone number requested in loadData.
            case phoneRequest:
                GetPhoneBean phoneBean = gson.fromJson(json, GetPhoneBean.class);
                if (phoneBean.getRet().equals("1001")) {
                    telText.setText(phoneBean.getPhone());
                } else {
                    ToastUtil.show(activity, phoneBean.getCode());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any indicator left showing when the user returns from another screen, such as the
        // dialer or the share UI.
        hideLoading();
    }

    @Override
    public void onError(int requestCode, String error) {
        // Any failed request only clears the loading indicator, whatever its request code; no
        // message is shown.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the share SDK so it can complete shares that went through another
        // app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
