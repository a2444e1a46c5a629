package com.zx.wzdsb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.b_2;
import com.alibaba.sdk.android.oss.model.ag;
import com.alibaba.sdk.android.oss.model.ah;
import com.bumptech.glide.l;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.tools.FileUtils;
import com.zx.wzdsb.tools.ImageFileUtil;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.SharedPrefs;
import com.zx.wzdsb.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.d;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.personal_img_icon)
    ImageView personalImgIcon;
    @BindView(R.id.personal_tv_nickname)
    TextView personalTvNickname;
    @BindView(R.id.personal_tv_loginout)
    TextView personalTvLoginout;
    @BindView(R.id.personal_tv_authentication)
    TextView tvAuthentic;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private String imagePath;
    private String iconUrl;
    private String trueName;

    private final int codeOne = 1;
    private final int codeZero = 0;
    public static final int CAPTURE_REQUEST_CODE = 1;  //拍照
    public static final int GALLERY_REQUEST_CODE = 2;  //打开系统图库
    private Uri imageUri;
    private String timeStamp;
    /**
     * 网络请求
     */
    private HttpRequester httpRequester;
    private final int codeTwo = 2;
    private final int codeThree = 3;

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        httpRequester.request(codeThree, "http://api.example/cert/iscert", params, PersonalActivity.this);
    }

    public PersonalActivity() {
        httpRequester = new DefaultHttpRequester();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personal);
        ButterKnife.a(this);
        personalTvNickname.setText(UserSession.getNickname());
        l.a(this).a(UserSession.getIcon())
                .a(new d(this))
                .a(personalImgIcon);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        timeStamp = "" + System.currentTimeMillis();
        try {
            tvCache.setText(FileUtils.getCacheSize(activity.getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("v" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitle() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        httpRequester.request(codeThree, "http://api.example/cert/iscert", params, PersonalActivity.this);
    }

    @OnClick({R.id.personal_ll_back, R.id.personal_rl_attachcompany, R.id.personal_rl_authentication
            , R.id.personal_rl_icon, R.id.personal_rl_nickname, R.id.personal_rl_phonebind
            , R.id.personal_rl_resetpassword, R.id.personal_tv_loginout, R.id.rl_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_ll_back:
                finish();
                break;
            case R.id.rl_clear:
                new cn.pedant.SweetAlert.c(this, 0)
                        .a("清除缓存")
                        .b("确定清除缓存吗")
                        .d("确定")
                        .c("取消")
                        .o(new cn.pedant.SweetAlert.c.b() {
                            @Override
                            public void a(cn.pedant.SweetAlert.c sweetAlertDialog) {
                                try {
                                    FileUtils.clearCache(activity);
                                    tvCache.setText(FileUtils.getCacheSize(activity.getCacheDir()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sweetAlertDialog.dismiss();
                            }
                        }).a(new cn.pedant.SweetAlert.c.b() {
                    @Override
                    public void a(cn.pedant.SweetAlert.c sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
                break;
            case R.id.personal_rl_icon:
                jumpToNoNetwork();
                break;
            case R.id.personal_rl_nickname:
                showNicknameDialog();
                break;
            case R.id.personal_rl_authentication:
                MyAuthenticationActivity.start(activity);
                break;
            case R.id.personal_rl_attachcompany:
                AttachedCompanyActivity.start(activity);
                break;
            case R.id.personal_rl_resetpassword:
                ChangePasswordActivity.launch(activity);
                break;
            case R.id.personal_rl_phonebind:
                BindPhoneActivity.start(activity);
                break;
            case R.id.personal_tv_loginout:
                UserSession.logout();
                MainActivity.start(activity);
                break;
        }
    }

    private void jumpToNoNetwork() {
        new cn.pedant.SweetAlert.c(activity, 0)
                .a("获取照片")
                .c("拍照")
                .d("相册")
                .a(true)
                .o(new cn.pedant.SweetAlert.c.b() {
                    @Override
                    public void a(cn.pedant.SweetAlert.c sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        if (android.support.v4.content.d.b(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            android.support.v4.app.d.a(
                                    activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    CAPTURE_REQUEST_CODE);
                        } else {
                            openGallery();
                        }
                    }
                }).a(new cn.pedant.SweetAlert.c.b() {
            @Override
            public void a(cn.pedant.SweetAlert.c sweetAlertDialog) {
                sweetAlertDialog.cancel();
                if (android.support.v4.content.d.b(activity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && android.support.v4.content.d.b(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    android.support.v4.app.d.a(
                            activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE},
                            GALLERY_REQUEST_CODE);
                }
            }
        }).show();

    }

    /**
     * 启动摄像头拍照
     */
    private void launchCamera() {
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAPTURE_REQUEST_CODE);
    }

    /**
     * 打开系统图库
     */
    private void openGallery() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case CAPTURE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case GALLERY_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAPTURE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(imageUri));
                        Logger.log(tag, "imgPath:" + imageUri);
                        personalImgIcon.setImageBitmap(bitmap);
                        uploadIcon();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GALLERY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        handleImageOnKitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        imageUri = uri;
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        handlePushData(imagePath);
    }

    private void handleImageBeforeKitKat(Intent data) {
        imageUri = data.getData();
        String imagePath = getDataColumn(imageUri, null);
        handlePushData(imagePath);
    }

    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void handlePushData(String imagePath) {
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            personalImgIcon.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        }
        uploadIcon();
    }

    /**
     * 修改昵称
     */
    private void showNicknameDialog() {
        final cn.pedant.SweetAlert.c dialog = new cn.pedant.SweetAlert.c(activity, 7);
        dialog.h(personalTvNickname.getText().toString());
        dialog.setCancelable(true);
        dialog.a("修改昵称");
        dialog.d("确定");
        dialog.a(false);
        dialog.o(new cn.pedant.SweetAlert.c.b() {
            @Override
            public void a(cn.pedant.SweetAlert.c sweetAlertDialog) {
                if (dialog.a.getText().toString().trim().length() > 0) {
                    personalTvNickname.setText(dialog.a.getText().toString().trim());
                    trueName = dialog.a.getText().toString().trim();
                    dialog.cancel();
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("vid", vid);
                    params.put("nickname", dialog.a.getText().toString().trim());
                    httpRequester.request(codeTwo, "http://api.example/Member/change_nickname", params,
                            PersonalActivity.this);
                } else {
                    dialog.cancel();//取消弹出框
                }
            }
        }).show();
    }

    /**
     * 上传个人头像
     */
    protected void uploadIcon() {
        imagePath = ImageFileUtil.getImagePath(this, imageUri);
        Logger.log(tag, "imgPath:" + imageUri);
        iconUrl = getString(R.string.oss_app_binding) + "/wdt/" + vid + timeStamp + ".jpg";
        showLoading();
        uploadToOss(imagePath, "wdt/" + vid + timeStamp + ".jpg");
    }

    private void uploadToOss(String imagePath, String filename) {
        com.alibaba.sdk.android.oss.common.a.f credentialProvider = new com.alibaba.sdk.android.oss.common.a.f(
                getString(R.string.oss_app_keyid), getString(R.string.oss_app_keysecret));
        b_2 oss = new com.alibaba.sdk.android.oss.c(getApplicationContext(), getString(R.string.oss_app_endpoint),
                credentialProvider);
        ag put = new ag(getString(R.string.oss_app_bucket), filename, imagePath);
        put.a(new com.alibaba.sdk.android.oss.a.b<ag>() {
            @Override
            public void a(ag request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.a(put, new com.alibaba.sdk.android.oss.a.a_2<ag, ah>() {
            @Override
            public void a(ag request, ah result) {
                Log.d("PutObject", "UploadSuccess");
                Map<String, String> params = new HashMap<>();
                params.put("vid", vid);
                params.put("logo", iconUrl);
                httpRequester.request(codeOne, "http://api.example/Member/change_logo", params,
                        PersonalActivity.this);
            }

            @Override
            public void a(ag request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.b());
                    Log.e("RequestId", serviceException.c());
                    Log.e("HostId", serviceException.d());
                    Log.e("RawMessage", serviceException.e());
                }
                ToastUtil.show(activity, "图片上传失败");
                hideLoading();
            }
        });
    }

    @Override
    public void onSuccess(int requestType, String s) {
        JSONObject jsonObject;
        switch (requestType) {
            case codeOne:
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ret").equals("1001")) {
                        SharedPrefs.put(MyApplication.getAppContext(), "icon", iconUrl);
                        UserSession.setIcon(iconUrl);
                        l.a(this).a(UserSession.getIcon())
                                .a(new d(this))
                                .a(personalImgIcon);
                    } else {
                        ToastUtil.show(activity, jsonObject.get("code").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
                break;
            case codeTwo:
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ret").equals("1001")) {
                        SharedPrefs.put(MyApplication.getAppContext(), "truename", trueName);
                        UserSession.setTrueName(trueName);
                    } else {
                        ToastUtil.show(activity, jsonObject.get("code").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
                break;
            case codeThree:
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ret").equals("1001")) {
                        tvAuthentic.setText(jsonObject.get("desc").toString());
                    } else {
                        ToastUtil.show(activity, jsonObject.get("code").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
                break;
        }

    }

    @Override
    public void onFailure(int requestType, String s) {

    }
}
