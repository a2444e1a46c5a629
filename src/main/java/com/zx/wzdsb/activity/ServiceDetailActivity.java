/*
 * Shows one service entry, fetched by the id passed to start. The page also lets the user mark it
 * as a favorite, share it, dial its phone number, or open a private chat. initTitle sends the
 * detail request and, for logged-in users, a favorite-status request. The detailLoading and
 * collectLoading flags are cleared as each reply arrives, and the loading indicator is hidden once
 * both are clear. onViewClicked sends the other requests. onResponse dispatches every reply by its
 * request code, and showDetail fills the views from detailBean.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.CollectionBean;
import com.zx.wzdsb.bean.ServiceDetailBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.TimeUtils;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.tools.ShareUtil;

import io.rong.imkit.RongIM;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends BaseActivity implements HttpCallback{

    private String serviceId;
    private HttpRequester apiClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Each request uses its own code, and onResponse switches on that code to decide how to read
     * the reply.
     */
    private static final int REQ_CHAT_UID = 0;
    private static final int REQ_COLLECT_STATUS = 1;
    private static final int REQ_COLLECT_SET = 3;
    private static final int REQ_DETAIL = 4;
    private static final int REQ_SHARE = 5;
    private String uid;
    private ServiceDetailBean detailBean;
    private CollectionBean collectionBean;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_love)
    ImageView mIvLove;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_concat)
    TextView mTvConcat;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.ll_im)
    LinearLayout mLlIm;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tel_text)
    TextView telText;
    /**
     * These two flags are true while the detail request and the favorite-status request are still
     * pending.
     */
    private boolean detailLoading = false;
    private boolean collectLoading = false;
    /**
     * Set only by the favorite-status reply. It is returned to the caller as the "isCollect" extra
     * when the user leaves through the back button.
     */
    private boolean collected = false;


    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        // loadData reads the id back under the same "service_id" key.
        intent.putExtra("service_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // initTitle sends serviceId in both requests, so it must be read here before initTitle
        // runs.
        serviceId = getIntent().getStringExtra("service_id");
    }

    @Override
    protected void initTitle() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        map.put("id", serviceId);
        apiClient.request(REQ_DETAIL, "http://api.example/service/servicedetails", map, this);
        // The flag is set right after the request is sent. The REQ_DETAIL branch clears it.
        detailLoading = true;
        if (UserSession.isLogin) {
            Map<String, String> map3 = new HashMap<>();
            map3.put("vid", uniqueId);
            map3.put("product_id", serviceId);
            map3.put("type", "4");
            apiClient.request(REQ_COLLECT_STATUS, "http://api.example/home/favorite/isexist?type=4", map3, this);
            collectLoading = true;
        } else {
            // When logged out, no status request is sent. Leaving the flag false lets the detail
            // reply alone hide the loader.
            collectLoading = false;
        }
    }

    @OnClick({R.id.iv_love, R.id.ll_back, R.id.iv_share, R.id.ll_call, R.id.ll_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                Intent intent = new Intent();
                // The caller receives the favorite state as the "isCollect" extra with RESULT_OK.
                intent.putExtra("isCollect", collected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_love:
                // Logged-out users are sent to the login screen instead, and no request is made.
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                    break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("vid", uniqueId);
                map.put("product_id", serviceId);
                map.put("type", "4");
                // The new state comes back in the REQ_COLLECT_SET reply, which sets the icon. The
                // loader shown next is hidden by that reply or by onError.
                apiClient.request(REQ_COLLECT_SET, "http://api.example/home/favorite/set?type=4", map, this);
                showLoading();
                break;
            case R.id.iv_share:
                Map<String, String> map1 = new HashMap<>();
                map1.put("service_id", serviceId);
                apiClient.request(REQ_SHARE, "http://api.example/service/share", map1, this);
                break;
            case R.id.ll_call:
                // Dialing runs only after a detail reply with a service detail has arrived.
                // ACTION_DIAL just opens the dialer with the number filled in.
                if (detailBean != null && detailBean.getServicedetail()!=null){
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + detailBean.getServicedetail().getPhone()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);}
                break;
            case R.id.ll_im:
                if (!UserSession.isLogin) {
                    LoginPassWordActivity.launch(activity);
                    break;
                }
                Map<String, String> map2 = new HashMap<>();
                map2.put("vid", uniqueId);
                map2.put("service_id", serviceId);
                // The reply carries the uid of the user to chat with. The REQ_CHAT_UID branch
                // opens the chat.
                apiClient.request(REQ_CHAT_UID, "http://api.example/service/getUID", map2, this);
                break;
        }
    }


    @Override
    public void onResponse(int requestCode, String json) {
        switch (requestCode) {
            case REQ_CHAT_UID:
                try {
                    // If "ret" or "uid" is missing, getString throws JSONException. The catch only
                    // prints it, so no chat is opened.
                    JSONObject jb = new JSONObject(json);
                    if (jb.getString("ret").equals("1001")) {
                        uid = jb.getString("uid");
                        RongIM.getInstance().startPrivateChat(activity, uid, "私信");
                    } else {
                        ToastUtil.show(activity, jb.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQ_COLLECT_STATUS:// 收藏状态
                collectionBean = gson.fromJson(json, CollectionBean.class);
                if (collectionBean.getRet().equals("1001")) {
                    // A status of "1" shows the highlighted icon and sets collected. Any other
                    // status shows the plain icon and clears it.
                    if (collectionBean.getStatus().equals("1")) {
                        collected = true;
                        mIvLove.setImageResource(R.drawable.icon_favlight);
                    } else {
                        collected = false;
                        mIvLove.setImageResource(R.drawable.icon_fav);
                    }
                } else {
                    ToastUtil.show(activity, collectionBean.getCode());
                }
                collectLoading = false;
                // Example: the status reply arrives first. collectLoading is now false but
                // detailLoading is still true, so the loader stays until the detail reply.
                if (!detailLoading && !collectLoading) {
                    hideLoading();
                }
                break;

            case REQ_COLLECT_SET:// 收藏设置
                collectionBean = gson.fromJson(json, CollectionBean.class);
                if (collectionBean.getRet().equals("1001")) {
                    // The icon follows the status the server returns, not the icon that was
                    // showing before. The server's code text is shown as a toast on success and on
                    // failure.
                    if (collectionBean.getStatus().equals("1")) {
                        mIvLove.setImageResource(R.drawable.icon_favlight);
                    } else {
                        mIvLove.setImageResource(R.drawable.icon_fav);
                    }
                    ToastUtil.show(activity, collectionBean.getCode());
                } else {
                    ToastUtil.show(activity, collectionBean.getCode());
                }
                hideLoading();
                break;
            case REQ_DETAIL:
                detailBean = gson.fromJson(json, ServiceDetailBean.class);
                // On success, showDetail fills the page from detailBean.
                if (detailBean.getRet().equals("1001")) {
                    showDetail();
                } else {
                    ToastUtil.show(activity, detailBean.getCode());
                }
                // The detail request is finished whether ret was a success or not, so the flag is
                // cleared either way.
                detailLoading = false;
                if (!detailLoading && !collectLoading) {

                    hideLoading();
                }
                // The phone text is filled whenever a service detail is present, even when ret is
                // not "1001".
                if (detailBean.getServicedetail() != null) {
                    telText.setText(detailBean.getServicedetail().getPhone());
                }
                break;
            case REQ_SHARE:
                try {
                    JSONObject jb = new JSONObject(json);
                    if (jb.getString("ret").equals("1001")) {
                        JSONObject data = jb.getJSONObject("data");
                        // The shared link uses the url, title and img values from the reply's data
                        // object. A missing key throws JSONException, which is caught below.
                        UMWeb web = new UMWeb(data.getString("url"));
                        web.setTitle(data.getString("title"));
                        UMImage image = new UMImage(activity, data.getString("img"));
                        web.setThumb(image);
                        web.setDescription("www.app.example ");
                        ShareUtil.share(activity, web, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                // The share listener shows the loader when sharing starts. Result,
                                // error and cancel each hide it again.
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
                        ToastUtil.show(this, jb.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void showDetail() {
        if (detailBean != null) {
            // img holds a comma-separated list of image addresses, one per banner page.
            String ImgUrl = detailBean.getServicedetail().getImg();
            // 如果没有图片不显示轮播
            if (TextUtils.isEmpty(ImgUrl)) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                String[] img = ImgUrl.split(",");
                // split drops trailing empty strings, so a value made only of commas, such as ",",
                // gives zero parts. In that case the banner is hidden.
                if (img.length != 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setBannerStyle(2);
                    mBanner.setIndicatorGravity(7);
                    mBanner.isAutoPlay(false);
                    mBanner.setImageLoader(new GlideImageLoader());
                    mBanner.setImages(Arrays.asList(img));
                    mBanner.start();
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
            mTvTitle.setText(detailBean.getServicedetail().getTitle());
            // create_time is in seconds. Appending "000" turns it into milliseconds before
            // parsing: "12" becomes 12000.
            mTvTime.setText(TimeUtils.format(Long.parseLong(detailBean.getServicedetail().getCreate_time() + "000")));
            mTvCount.setText("已浏览" + detailBean.getServicedetail().getCount() + "次");
            mTvConcat.setText(detailBean.getServicedetail().getContact());

            // Padding each comma keeps empty parts from being trimmed off by split. "A,," would
            // split to just ["A"], but "A ,  , " splits into three parts. A part missing from
            // either name is shown as empty.
            String area_names = detailBean.getServicedetail().getArea_name().replace(",", " , ");
            String town_names = detailBean.getServicedetail().getTown_name().replace(",", " , ");
            String[] strings = area_names.split(",");
            String[] strings1 = town_names.split(",");
            Logger.debug(tag, "areas.length:" + strings.length + "  towns.length:" + strings1.length);
            // Example: area "A,B" and town "X,Y" give the parts ["A ", " B"] and ["X ", " Y"]. The
            // text becomes "AX BY ", with a trailing space because the third parts are empty. A
            // blank first area part hides the whole area row.
            if (TextUtils.isEmpty(strings[0].trim())) {
                llArea.setVisibility(View.GONE);
            } else {
                llArea.setVisibility(View.VISIBLE);
                mTvArea.setText(part(strings, 0) + part(strings1, 0) + " " + part(strings, 1) +
                        part(strings1, 1) + " " + part(strings, 2) + part(strings1, 2));
            }

            mTvType.setText(detailBean.getServicedetail().getCategory_name());
            mTvAddress.setText(detailBean.getServicedetail().getAddress());
            mTvDes.setText(detailBean.getServicedetail().getDetail());

        }
    }

    private static String part(String[] parts, int index) {
        // Returns the trimmed part at index, or an empty string when index is past the end.
        return index < parts.length ? parts[index].trim() : "";
    }

    @Override
    public void onError(int requestCode, String error) {
        // Hides the loader for a failure on any request code. The loading flags are left
        // unchanged.
        hideLoading();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loader when the activity comes back to the front, for example after leaving to
        // share.
        hideLoading();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View view) {
            // The banner calls this once for each image. The view it passes is cast to ImageView.
            loadImage(context, path, (ImageView) view);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            // Glide shows pic_stub while the image loads and pic_error if the load fails.
            // centerCrop fills the view while keeping the image's proportions.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.pic_stub)
                    .error(R.drawable.pic_error)
                    .into(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API, so share flows it started through another activity
        // get their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
