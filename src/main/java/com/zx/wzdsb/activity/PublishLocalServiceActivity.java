/*
 * Collects a local-service listing from the user and submits it, either blank or over an existing
 * service whose id arrives in the launching intent and whose details are first fetched into the
 * form. Startup fires two requests whose replies fill the two-level pickers for category and for
 * up to three regions. Each picker writes both a label and the ids kept in fields. Publishing
 * validates the form, uploads any local pictures to OSS, gathers their remote URLs in picture
 * order, and only then posts the whole form. Every network reply returns through onResponse, which
 * tells requests apart by their request code.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.LocalServiceSortBean;
import com.zx.wzdsb.bean.ServiceDetailBean;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.bean.SimpleDataBean;
import com.zx.wzdsb.bean.SimpleImageData;
import com.zx.wzdsb.bean.TwoLevelSelectBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 本地服务 - 信息发布界面
 */

public class PublishLocalServiceActivity extends BaseActivity implements HttpCallback {

    /**
     * Request codes handed to the HTTP client and returned to onResponse, which switches on them
     * to know which reply it holds; REQUEST_PICTURE_SELECT is instead the activity-result code for
     * the picture picker.
     */
    private static final int REQUEST_AREA_CATEGORY = 0;
    private static final int REQUEST_SERVICE_SORT = 1;
    private static final int REQUEST_PICTURE_SELECT = 2;
    private static final int REQUEST_PUBLISH = 3;
    private static final int REQUEST_DETAIL = 4;

    @BindView(R.id.tv_range1)
    TextView tvRange1;
    @BindView(R.id.tv_range2)
    TextView tvRange2;
    @BindView(R.id.tv_range3)
    TextView tvRange3;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.et_tip)
    EditText etTip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_area_limit)
    TextView tvAreaLimit;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;

    /**
     * Read from the launching intent in loadData; when non-empty the detail request runs, and it
     * is sent as the id field on publish.
     */
    private String serviceId;

    /**
     * One requester for every call, with this activity as the callback each time, so all replies
     * meet in onResponse and onError.
     */
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Here only used to append a random number from 0 to 9998 to the area request URL, so that URL
     * differs between calls.
     */
    public Random random = new Random();

    /**
     * Three region slots, each an area id plus a town id picked together; an empty string marks an
     * unused slot. Slots fill from the first down and are sent joined by commas, e.g. "12,34," for
     * two filled slots.
     */
    private String areaId1 = "";
    private String townId1 = "";
    private String areaId2 = "";
    private String townId2 = "";
    private String areaId3 = "";
    private String townId3 = "";
    /**
     * typeId is the top-level type ("0" or "1" from fillServiceTypes) and categoryId the child
     * chosen under it; publish will not proceed while either is empty.
     */
    private String typeId = "";
    private String categoryId = "";

    //oss 处理图片
    private List<SimpleImageData> uploadList;
    /**
     * Rebuilt on each publish from string resources before any upload starts.
     */
    private OSSClient ossClient;
    /**
     * Comma-separated picture list taken from the service detail and split into imageUrls by
     * fillServiceDetail.
     */
    private String imageString = "";
    /**
     * 1 means the chosen category needs regions, so the region rows are shown and slot 1 must be
     * filled on publish; 0 hides them and skips every region check. Set from the category's area
     * flag in chooseType and from the detail's area value.
     */
    private int areaLimit = 1;

    /**
     * Picture sources in display order, each an http URL or a local path; coverIndex is the
     * cover's position in this list. Both are replaced wholesale by the picture picker's result.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int coverIndex = 0;
    /**
     * Used to hide the soft keyboard before a picker opens and when the activity is destroyed.
     */
    private InputMethodManager imm;

    /**
     * Parallel two-level lists: rangeChildOptions.get(i) holds the towns under
     * rangeOptions.get(i), and typeChildOptions.get(i) the categories under typeOptions.get(i);
     * the pickers index both with the same two positions.
     */
    List<SimpleDataBean> rangeOptions = new ArrayList<>();
    List<List<SimpleDataBean>> rangeChildOptions = new ArrayList<>();
    List<SimpleDataBean> typeOptions = new ArrayList<>();
    List<List<SimpleDataBean>> typeChildOptions = new ArrayList<>();

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Pass a service id to have its details fetched into the form; an empty or null id skips that
     * fetch and leaves the form blank.
     */
    public static void start(Context context, String serviceId) {
        Intent starter = new Intent(context, PublishLocalServiceActivity.class);
        starter.putExtra("service_id", serviceId);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        // Binding must follow setContentView so ButterKnife can find the annotated views in the
        // inflated layout.
        setContentView(R.layout.activity_publish_local_service);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        uploadList = new ArrayList<>();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Only a non-empty id triggers the detail request; its reply fills the form through
        // fillServiceDetail.
        serviceId = getIntent().getStringExtra("service_id");
        if (!TextUtils.isEmpty(serviceId)) {
            showLoading();
            Map<String, String> data = new HashMap<>();
            data.put("vid", uniqueId);
            data.put("id", serviceId);
            httpClient.request(REQUEST_DETAIL, "http://api.example/service/servicedetails", data, this);
        }
    }

    @Override
    protected void initTitle() {
        // Both option lists are requested at once; until their replies arrive the pickers have
        // empty lists to show.
        showLoading();
        HashMap<String, String> data = new HashMap<>();
        httpClient.request(REQUEST_AREA_CATEGORY, "http://api.example/Area/area_category_detail?" + random.nextInt(9999), data, this);
        httpClient.request(REQUEST_SERVICE_SORT, "http://api.example/service/index", data, this);
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_type)
    public void chooseType() {
        // Hides the keyboard so it does not cover the picker; getCurrentFocus is null when no view
        // has focus, hence the check.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // options1 is the type position and options2 the category under it; options3 is unused
        // with a two-level picker. A category whose area field is "0" sets areaLimit to 0 and
        // hides the region section, any other value shows it and requires regions.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String tx = typeChildOptions.get(options1).get(options2).name;
            tvType.setText(tx);
            tvType.setTextColor(getResources().getColor(R.color.black));
            typeId = typeOptions.get(options1).id;
            categoryId = typeChildOptions.get(options1).get(options2).id;
            if (typeChildOptions.get(options1).get(options2).area.equals("0")) {
                areaLimit = 0;
                tvAreaLimit.setVisibility(View.GONE);
                rlArea.setVisibility(View.GONE);
            } else {
                areaLimit = 1;
                tvAreaLimit.setVisibility(View.VISIBLE);
                rlArea.setVisibility(View.VISIBLE);
            }

        })
                .setTitleText("选择类别")
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(typeOptions, typeChildOptions);//二级选择器
        pvOptions.show();
    }


    @OnClick(R.id.tv_range1)
    public void chooseRange1() {
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The label is the area name plus the town name, except when the town entry is named "不限",
        // where the area name stands alone; area A with town B shows "AB".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String tx = rangeOptions.get(options1).name;
            if (!rangeChildOptions.get(options1).get(options2).name.equals("不限")) {
                tx = tx + rangeChildOptions.get(options1).get(options2).name;
            }
            tvRange1.setText(tx);
            areaId1 = rangeOptions.get(options1).id;
            townId1 = rangeChildOptions.get(options1).get(options2).id;
        })
                .setTitleText("选择范围")
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(rangeOptions, rangeChildOptions);//二级选择器
        pvOptions.show();
    }

    @OnClick(R.id.tv_range2)
    public void chooseRange2() {
        // Slot 2 stays locked until slot 1 holds an area, which keeps the filled slots contiguous
        // from the first.
        if (areaId1.equals("")) {
            return;
        }
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String tx = rangeOptions.get(options1).name;
            if (!rangeChildOptions.get(options1).get(options2).name.equals("不限")) {
                tx = tx + rangeChildOptions.get(options1).get(options2).name;
            }
            tvRange2.setText(tx);
            areaId2 = rangeOptions.get(options1).id;
            townId2 = rangeChildOptions.get(options1).get(options2).id;
        })
                .setTitleText("选择范围")
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(rangeOptions, rangeChildOptions);//二级选择器
        pvOptions.show();
    }

    @OnClick(R.id.tv_range3)
    public void chooseRange3() {
        // Slot 3 likewise needs slot 2 to be set first.
        if (areaId2.equals("")) {
            return;
        }
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String tx = rangeOptions.get(options1).name;
            if (!rangeChildOptions.get(options1).get(options2).name.equals("不限")) {
                tx = tx + rangeChildOptions.get(options1).get(options2).name;
            }
            tvRange3.setText(tx);
            areaId3 = rangeOptions.get(options1).id;
            townId3 = rangeChildOptions.get(options1).get(options2).id;
        })
                .setTitleText("选择范围")
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(rangeOptions, rangeChildOptions);//二级选择器
        pvOptions.show();
    }


    @OnClick(R.id.iv_close1)
    public void close1() {
        // Removing slot 1 shifts slots 2 and 3 up and clears slot 3, for ids and labels alike;
        // slots A, B, C become B, C and empty. This keeps filled slots contiguous, which the
        // guards in chooseRange2 and chooseRange3 rely on.
        areaId1 = areaId2;
        areaId2 = areaId3;
        areaId3 = "";
        townId1 = townId2;
        townId2 = townId3;
        townId3 = "";
        tvRange1.setText(tvRange2.getText());
        tvRange2.setText(tvRange3.getText());
        tvRange3.setText("请选择区域");
    }

    @OnClick(R.id.iv_close2)
    public void close2() {
        // Removing slot 2 moves slot 3 into it and clears slot 3; slot 1 is untouched.
        areaId2 = areaId3;
        areaId3 = "";
        townId2 = townId3;
        townId3 = "";
        tvRange2.setText(tvRange3.getText());
        tvRange3.setText("请选择区域");
    }

    @OnClick(R.id.iv_close3)
    public void close3() {
        // Only the last slot is cleared, so nothing needs shifting.
        areaId3 = "";
        townId3 = "";
        tvRange3.setText("请选择区域");
    }

    /**
     * Checks run in on-screen order and stop at the first failure with a toast; the tip field is
     * optional. When all pass, pictures are resolved to remote URLs and the form is posted once
     * every picture is ready.
     */
    @OnClick(R.id.btn_publish)
    public void publish() {
        //判断类别、标题、区域、联系人、电话、公司地址、描述是否为空

        if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(categoryId)) {
            ToastUtil.show(activity,"请选择类别");
            return;
        }

        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(activity,"标题不能为空");
            return;
        }

        // Regions are checked only when the category needs them: slot 1 must be set, and when two
        // or three slots are set no two of them may match.
        if (areaLimit == 1) {
            if (TextUtils.isEmpty(areaId1)) {
                ToastUtil.show(activity,"请选择区域");
                return;
            } else {
                if (!TextUtils.isEmpty(areaId1) && !TextUtils.isEmpty(areaId2)) {

                    //判断区域是否重复
                    if (TextUtils.isEmpty(areaId3)) {
                        // Duplicates are judged by comparing the displayed labels of the filled
                        // slots.
                        if (tvRange1.getText().toString().equals(tvRange2.getText().toString())) {
                            ToastUtil.show(activity,"不能选择重复的区域");
                            return;
                        }
                    } else {
                        //三个都不等于
                        if (tvRange1.getText().toString().equals(tvRange2.getText().toString())
                                || tvRange1.getText().toString().equals(tvRange3.getText().toString())
                                || tvRange2.getText().toString().equals(tvRange3.getText().toString())) {
                            ToastUtil.show(activity,"不能选择重复的区域");
                            return;
                        }
                    }
                }
            }
        }
        String contact = etName.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.show(activity,"联系人不能为空");
            return;
        }

        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(activity,"电话不能为空");
            return;
        }

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(activity,"公司地址不能为空");
            return;
        }

        String detail = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.show(activity,"描述不能为空");
            return;
        }

        // The tip may be empty and is sent unchanged as the service field.
        String tip = etTip.getText().toString().trim();

        showLoading();
        // uploadList gathers one entry per picture as it becomes ready; clearing it keeps entries
        // from an earlier attempt out of the count that decides when all pictures are done.
        uploadList.clear();
        // The OSS client takes its key id, secret and endpoint from string resources plus
        // configuration from ServerSetting.
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(activity.getString(R.string.oss_app_keyid),
                activity.getString(R.string.oss_app_keysecret));
        ossClient = new OSSClient(activity, activity.getString(R.string.oss_app_endpoint), credentialProvider, com.zx.wzdsb.net.ServerSetting.oss());
        //处理图片
        if (imageUrls.size() > 0) {   //已选择了图片
            for (int i = 0; i < imageUrls.size(); i++) {
                // Each entry keeps its source, its position i and an object name of "wdt/",
                // uniqueId, the current milliseconds, "localPic", i and ".jpg", so names within
                // one publish differ by position.
                SimpleImageData data = new SimpleImageData(imageUrls.get(i), i, "wdt/" + uniqueId + System.currentTimeMillis() + "localPic" + i + ".jpg");
                // Sources starting with "http" are reused as their own remote URL and are not
                // uploaded again.
                if (data.url.startsWith("http")) {   // 是网络图片
                    data.ossUrl = data.url;
                    uploadList.add(data);

                    // If this entry completes the set, the form is posted from here; otherwise a
                    // pending upload callback posts it when it adds the last entry.
                    if (uploadList.size() == imageUrls.size()) {
                        //图片处理结束，提交信息到服务器
                        //按顺序
                        Collections.sort(uploadList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByIndex((SimpleImageData) o1, (SimpleImageData) o2);
                            }

                            public int compareByIndex(SimpleImageData m1, SimpleImageData m2) {
                                // Ascending by position in imageUrls, which restores picker order
                                // whatever order entries were added in; positions are small, so
                                // the subtraction cannot overflow.
                                return m1.index - m2.index;
                            }
                        });

                        // Appends each remote URL with a comma, and finds where the cover's source
                        // sits in the sorted list; three pictures with cover 1 give "u0,u1,u2,"
                        // and cover stays 1.
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < uploadList.size(); j++) {
                            SimpleImageData data1 = uploadList.get(j);
                            builder.append(data1.ossUrl + ",");
                            if (data1.url.equals(imageUrls.get(coverIndex))) {
                                coverIndex = j;
                            }
                        }
                        Map<String, String> data2 = new HashMap<>();
                        data2.put("vid", uniqueId);
                        data2.put("id", serviceId);
                        data2.put("type", typeId);
                        data2.put("category_id", categoryId);
                        data2.put("title", title);
                        // Empty slots still contribute their commas, so a single region sends e.g.
                        // "12,," and fillServiceDetail can split it back into three parts.
                        data2.put("area_id", areaId1 + "," + areaId2 + "," + areaId3);
                        data2.put("town_id", townId1 + "," + townId2 + "," + townId3);
                        // deleteCharAt drops the final comma; the builder is not empty here
                        // because imageUrls holds at least one entry.
                        data2.put("img", builder.deleteCharAt(builder.length() - 1).toString());
                        data2.put("contact", contact);
                        data2.put("phone", phone);
                        data2.put("detail", detail);
                        data2.put("address", address);
                        data2.put("service", tip);
                        data2.put("cover", String.valueOf(coverIndex));
                        httpClient.request(REQUEST_PUBLISH, "http://api.example/service/service_publish", data2, this);
                    }
                } else {
                    //上传阿里oss
                    PutObjectRequest put = new PutObjectRequest(activity.getString(R.string.oss_app_bucket), data.picName, data.url);

                    ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The remote URL is the binding string resource, then "/", then the
                            // object name.
                            data.ossUrl = getString(R.string.oss_app_binding) + "/" + data.picName;
                            // Adding, counting and the final post run under a lock on uploadList,
                            // so upload callbacks see a consistent list when checking whether the
                            // count has reached imageUrls.size().
                            synchronized (uploadList) {
                            uploadList.add(data);
                            Logger.error(tag, "mUrlList: " + imageUrls.size() + "\nmUploadList:" + uploadList.size());
                            if (uploadList.size() == imageUrls.size()) {
                                //图片处理结束，提交信息到服务器
                                //按顺序
                                Collections.sort(uploadList, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByIndex((SimpleImageData) o1, (SimpleImageData) o2);
                                    }

                                    public int compareByIndex(SimpleImageData m1, SimpleImageData m2) {
                                        return m1.index - m2.index;
                                    }
                                });

                                StringBuilder builder = new StringBuilder();
                                for (int j = 0; j < uploadList.size(); j++) {
                                    SimpleImageData data1 = uploadList.get(j);
                                    builder.append(data1.ossUrl + ",");
                                    if (data1.url.equals(imageUrls.get(coverIndex))) {
                                        coverIndex = j;
                                    }
                                }
                                Map<String, String> data2 = new HashMap<>();
                                data2.put("vid", uniqueId);
                                data2.put("id", serviceId);
                                data2.put("type", typeId);
                                data2.put("category_id", categoryId);
                                data2.put("title", title);
                                data2.put("area_id", areaId1 + "," + areaId2 + "," + areaId3);
                                data2.put("town_id", townId1 + "," + townId2 + "," + townId3);
                                data2.put("img", builder.deleteCharAt(builder.length() - 1).toString());
                                data2.put("contact", contact);
                                data2.put("phone", phone);
                                data2.put("detail", detail);
                                data2.put("address", address);
                                data2.put("service", tip);
                                data2.put("cover", String.valueOf(coverIndex));
                                // The outer activity is named explicitly because this, inside the
                                // callback, is the callback object.
                                httpClient.request(REQUEST_PUBLISH, "http://api.example/service/service_publish", data2, PublishLocalServiceActivity.this);
                            }
                            }
                        }

                        // A failed upload logs the error details, shows a toast and hides loading;
                        // its entry is never added, so the count cannot reach imageUrls.size() and
                        // this attempt posts nothing.
                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // 请求异常
                            if (clientException != null) {
                                // 本地异常如网络异常等
                                clientException.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Logger.error("ErrorCode", serviceException.getErrorCode());
                                Logger.error("RequestId", serviceException.getRequestId());
                                Logger.error("HostId", serviceException.getHostId());
                                Logger.error("RawMessage", serviceException.getRawMessage());
                            }
                            // OSS calls back off the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(activity,"图片上传失败");
                                    hideLoading();
                                }
                            });
                        }
                    });
                }
            }
        } else {    //未选择图片，直接提交信息到服务器
            // Without pictures, img and cover are both sent empty; the detail reply reads an empty
            // cover back as 0.
            Map<String, String> data = new HashMap<>();
            data.put("vid", uniqueId);
            data.put("id", serviceId);
            data.put("type", typeId);
            data.put("category_id", categoryId);
            data.put("title", title);
            data.put("area_id", areaId1 + "," + areaId2 + "," + areaId3);
            data.put("town_id", townId1 + "," + townId2 + "," + townId3);
            data.put("img", "");
            data.put("contact", contact);
            data.put("phone", phone);
            data.put("detail", detail);
            data.put("address", address);
            data.put("service", tip);
            data.put("cover", "");
            httpClient.request(REQUEST_PUBLISH, "http://api.example/service/service_publish", data, this);
        }

    }

    @Override
    public void onResponse(int requestCode, String response) {
        // Each reply is parsed into the bean for its request code; a ret of "1001" takes the data
        // path, and any other ret shows the reply's code field as a toast.
        switch (requestCode) {
            case REQUEST_AREA_CATEGORY:
                TwoLevelSelectBean areaBean = gson.fromJson(response, TwoLevelSelectBean.class);
                if (areaBean.getRet().equals("1001")) {
                    //更新目标分类
                    fillAreaOptions(areaBean);
                } else {
                    ToastUtil.show(activity,areaBean.getCode());
                }
                break;
            case REQUEST_SERVICE_SORT:
                LocalServiceSortBean sortBean = gson.fromJson(response, LocalServiceSortBean.class);
                if (sortBean.getRet().equals("1001")) {
                    fillServiceTypes(sortBean);
                } else {
                    ToastUtil.show(activity,sortBean.getCode());
                }
                break;
            case REQUEST_PUBLISH:
                SimpleBean publishBean = gson.fromJson(response, SimpleBean.class);
                // Only this branch closes the form, after a toast; any other ret leaves it open so
                // the user can publish again.
                if (publishBean.getRet().equals("1001")) {
                    //发表成功
                    ToastUtil.show(activity,"发布成功");
                    finish();
                } else {
                    ToastUtil.show(activity,publishBean.getCode());
                }
                break;
            case REQUEST_DETAIL:
                ServiceDetailBean serviceDetailBean = gson.fromJson(response, ServiceDetailBean.class);
                if (serviceDetailBean.getRet().equals("1001")) {
                    // A service published without pictures was sent with an empty cover.
                    coverIndex = TextUtils.isEmpty(serviceDetailBean.getServicedetail().getCover()) ? 0 : Integer.valueOf(serviceDetailBean.getServicedetail().getCover());
                    fillServiceDetail(serviceDetailBean);
                } else {
                    ToastUtil.show(activity,serviceDetailBean.getCode());
                }
                hideLoading();
                break;
        }
        hideLoading();
    }


    @Override
    public void onError(int requestCode, String response) {
        // An error on any request only ends the loading indicator; no message is shown and fields
        // stay as they were.
        hideLoading();
    }

    /**
     * Builds the category picker data: two fixed top-level types with ids "0" and "1", then their
     * child lists from the homeservice and businessservice arrays in that order, so child list 0
     * belongs to type 0. Each child keeps the area flag that chooseType reads. Entries are
     * appended to the existing lists.
     */
    private void fillServiceTypes(LocalServiceSortBean bean) {

        typeOptions.add(new SimpleDataBean("0", "家政服务"));
        typeOptions.add(new SimpleDataBean("1", "商业服务"));

        List<SimpleDataBean> temp1 = new ArrayList<>();
        for (int i = 0; i < bean.getHomeservice().size(); i++) {
            temp1.add(new SimpleDataBean(bean.getHomeservice().get(i).getId(),bean.getHomeservice().get(i).getName(),bean.getHomeservice().get(i).getArea()));
        }
        typeChildOptions.add(temp1);

        List<SimpleDataBean> temp2 = new ArrayList<>();
        for (int j = 0; j < bean.getBusinessservice().size(); j++) {
            temp2.add(new SimpleDataBean(bean.getBusinessservice().get(j).getId(),bean.getBusinessservice().get(j).getName(),bean.getBusinessservice().get(j).getArea()));
        }
        typeChildOptions.add(temp2);
    }


    /**
     * Copies the two-level area data into the range lists, one top-level entry and one child list
     * per item in the same order, so position i in rangeOptions matches rangeChildOptions.get(i).
     */
    private void fillAreaOptions(TwoLevelSelectBean bean) {
        for (int i = 0; i < bean.getData().size(); i++) {
            SimpleDataBean provincebean = new SimpleDataBean(bean.getData().get(i).getCategory_id(), bean.getData().get(i).getName());
            rangeOptions.add(provincebean);
            List<SimpleDataBean> temp = new ArrayList<>();
            for (int j = 0; j < bean.getData().get(i).getData().size(); j++) {
                temp.add(new SimpleDataBean(bean.getData().get(i).getData().get(j).getCategory_id(), bean.getData().get(i).getData().get(j).getName()));
            }
            rangeChildOptions.add(temp);
        }
    }

    /**
     * Opens the picture picker with the current sources and cover position; its result returns
     * under REQUEST_PICTURE_SELECT.
     */
    @OnClick(R.id.rl_add_jobimage)
    public void addImage() {
        //添加图片
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("urls", imageUrls);
        intent.putExtra("coverstr", coverIndex);
        startActivityForResult(intent, REQUEST_PICTURE_SELECT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current pictures as they are; on success list and cover
        // are replaced as a whole, not merged.
        if (requestCode == REQUEST_PICTURE_SELECT) {
            if (resultCode == RESULT_OK) {
                imageUrls = data.getStringArrayListExtra("urls");
                coverIndex = data.getIntExtra("coverstr", 0);
                showImages();
            }
        }

    }

    /**
     * Shows the banner of chosen pictures, or the add icon when there are none; a null list counts
     * as empty.
     */
    private void showImages() {
        if (imageUrls == null || imageUrls.size() == 0) {
            mBanner.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            //设置banner样式
            mBanner.setBannerStyle(2);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(7);
            //设置是否自动轮播（不设置则默认自动）
            mBanner.isAutoPlay(false);
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(imageUrls);
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();

            // Tapping any picture reopens the picker with the whole list, as addImage does; the
            // tapped position is not used.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(final int position) {
                    //添加图片
                    Intent intent = new Intent(activity, PictureSelectActivity.class);
                    intent.putExtra("urls", imageUrls);
                    intent.putExtra("coverstr", coverIndex);
                    startActivityForResult(intent, REQUEST_PICTURE_SELECT);
                }
            });
        }
    }

    /**
     * Fills the form from a fetched service; pictures are appended to imageUrls. Area and town
     * names and ids come as three comma-separated parts, one per slot. Replacing "," with " , "
     * before splitting keeps empty parts, since String.split drops trailing empty strings: "12,,"
     * becomes "12 ,  , " and splits into "12 ", "  ", " ", which trim to "12", "" and "". Without
     * the padding the split yields one part and the lookups at [1] and [2] throw.
     */
    public void fillServiceDetail(ServiceDetailBean bean) {
        if (bean != null) {
            imageString = bean.getServicedetail().getImg();
            if (!TextUtils.isEmpty(imageString)) {
                String temp[] = imageString.split(",");
                for (int i = 0; i < temp.length; i++) {
                    imageUrls.add(temp[i]);
                }
            }
            showImages();

            tvType.setText(bean.getServicedetail().getCategory_name());
            etTitle.setText(bean.getServicedetail().getTitle());
            String areaNames = bean.getServicedetail().getArea_name().replace(",", " , ");
            String townNames = bean.getServicedetail().getTown_name().replace(",", " , ");
            Logger.error(tag, "areaNames: " + areaNames + "  townNames:" + townNames);
            String areaNameStr[] = areaNames.split(",");
            String townNameStr[] = townNames.split(",");
            Logger.error(tag, "tvRange1" + areaNameStr[0].trim() + townNameStr[0].trim());

            if (bean.getServicedetail().getArea().equals("1")) {
                areaLimit = 1;
                tvAreaLimit.setVisibility(View.VISIBLE);
                rlArea.setVisibility(View.VISIBLE);
            } else {
                areaLimit = 0;
                tvAreaLimit.setVisibility(View.GONE);
                rlArea.setVisibility(View.GONE);
            }

            // Slot 1's label is always set; slots 2 and 3 keep their current text when both their
            // area and town names are empty.
            tvRange1.setText(areaNameStr[0].trim() + townNameStr[0].trim());
            if (!(areaNameStr[1].trim() + townNameStr[1].trim()).equals("")) {
                tvRange2.setText(areaNameStr[1].trim() + townNameStr[1].trim());
            }
            if (!(areaNameStr[2].trim() + townNameStr[2].trim()).equals("")) {
                tvRange3.setText(areaNameStr[2].trim() + townNameStr[2].trim());
            }
            etName.setText(bean.getServicedetail().getContact());
            etPhone.setText(bean.getServicedetail().getPhone());
            etAddress.setText(bean.getServicedetail().getAddress());
            etDetail.setText(bean.getServicedetail().getDetail());
            etTip.setText(bean.getServicedetail().getService());

            // Ids go through the same padded split, so an unused slot comes back as an empty id,
            // matching what publish sends.
            String areaIds[] = bean.getServicedetail().getArea_id().replace(",", " , ").split(",");
            String townIds[] = bean.getServicedetail().getTown_id().replace(",", " , ").split(",");
            areaId1 = areaIds[0].trim();
            townId1 = townIds[0].trim();
            areaId2 = areaIds[1].trim();
            townId2 = townIds[1].trim();
            areaId3 = areaIds[2].trim();
            townId3 = townIds[2].trim();

            // Type and category are restored too, so publish's category check passes without
            // reopening the picker.
            typeId = bean.getServicedetail().getType();
            categoryId = bean.getServicedetail().getCategory_id();
        }
    }

    /**
     * Banner image loader that draws each source, URL or local path, through Glide with a center
     * crop.
     */
    private class GlideImageLoader extends ImageLoader {
        /**
         * 如果你需要将第三方库切换成Picasso 请在这里使用
         */
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            Glide
                    .with(context)
                    .load(path)
                    .centerCrop()
                    .into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if a view still has focus as the activity goes away.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
