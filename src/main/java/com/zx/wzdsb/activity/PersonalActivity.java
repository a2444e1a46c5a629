/*
 * Runs the signed-in user's profile screen. It shows the avatar, nickname, certification status,
 * cache size and app version. From it the user can change the avatar or nickname, clear the cache,
 * open related account screens or log out. To change the avatar, the user takes a photo with the
 * camera or picks one from the gallery; the image is resolved to a file path, uploaded to OSS
 * under a key built from vid and timeStamp, and the resulting URL is then sent to the server.
 * Every call to the app's own API goes through httpRequester with an integer request type, and
 * onResponse dispatches on that type. imageUri, iconUrl and trueName are set before a request
 * starts and read again when its result arrives, so each flow depends on them staying unchanged in
 * between.
 */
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
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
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
import com.zx.wzdsb.widget.InputAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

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
    /**
     * Local path of the avatar file, filled by uploadIcon from imageUri and passed to the OSS
     * upload.
     */
    private String imagePath;
    /**
     * Public URL of the uploaded avatar, built in uploadIcon and sent to change_logo; it is
     * written to prefs and the session only after the server answers ret "1001".
     */
    private String iconUrl;
    /**
     * Trimmed nickname from the dialog, kept until the change_nickname response so it can be
     * stored once the server accepts it.
     */
    private String trueName;
    /**
     * Read from UserSession when this activity object is constructed, so later session changes are
     * not seen by this instance.
     */
    private String vid = UserSession.getVid();

    /**
     * Request type for change_logo, routed back through onResponse.
     */
    private final int codeOne = 1;
    private final int codeZero = 0;
    /**
     * Each of these two constants plays two roles: a startActivityForResult code and a permission
     * request code. onRequestPermissionsResult maps CAPTURE_REQUEST_CODE to openGallery and
     * GALLERY_REQUEST_CODE to launchCamera, matching the codes chosen in showPhotoDialog.
     */
    public static final int CAPTURE_REQUEST_CODE = 1;  //拍照
    public static final int GALLERY_REQUEST_CODE = 2;  //打开系统图库
    private Uri imageUri;
    /**
     * Set once in loadData, so every avatar upload during one visit to this screen reuses the same
     * object key.
     */
    private String timeStamp;
    /**
     * 网络请求
     */
    private HttpRequester httpRequester;
    /**
     * Request type for change_nickname.
     */
    private final int codeTwo = 2;
    /**
     * Request type for the certification status query.
     */
    private final int codeThree = 3;

    @Override
    protected void onResume() {
        // Re-queries certification status each time the screen comes back, so the label is current
        // after returning from the authentication screen. Unlike initTitle, this path does not
        // show the loading indicator.
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        httpRequester.request(codeThree, "http://api.example/cert/iscert", params, PersonalActivity.this);
    }

    public PersonalActivity() {
        // Creates the requester in the constructor so it exists before any lifecycle callback that
        // sends a request.
        httpRequester = new DefaultHttpRequester();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind must come after setContentView; until it runs, the @BindView fields are
        // null.
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        personalTvNickname.setText(UserSession.getNickname());
        // Loads the avatar from the session's stored URL and crops it to a circle.
        Glide.with(this).load(UserSession.getIcon())
                .bitmapTransform(new CropCircleTransformation(this))
                .into(personalImgIcon);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        timeStamp = "" + System.currentTimeMillis();
        try {
            // Failures are only logged, so the screen still opens without a cache size shown.
            tvCache.setText(FileUtils.getCacheSize(activity.getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Flags 0 request only basic package data; a versionName of "2.1" is shown as "v2.1".
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("v" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitle() {
        // The loading indicator shown here is hidden by onResponse for codeThree or by onError.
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
                // Asks for confirmation before clearing; the confirm handler measures the cache
                // again so the label shows what remains.
                new cn.pedant.SweetAlert.SweetAlertDialog(this, cn.pedant.SweetAlert.SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("清除缓存")
                        .setContentText("确定清除缓存吗")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                                try {
                                    FileUtils.clearCache(activity);
                                    tvCache.setText(FileUtils.getCacheSize(activity.getCacheDir()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // dismiss closes the dialog after a confirm, while the cancel
                                // button uses cancel.
                                sweetAlertDialog.dismiss();
                            }
                        }).setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
                break;
            case R.id.personal_rl_icon:
                showPhotoDialog();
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
                // Clears the session and then opens MainActivity; this activity is not finished
                // here.
                UserSession.logout();
                MainActivity.start(activity);
                break;
        }
    }

    private void showPhotoDialog() {
        // The confirm button ("相册") opens the gallery and the cancel button ("拍照") opens the
        // camera. The gallery needs only the storage permission, while the camera needs both
        // camera and storage permissions. If a permission is missing it is requested, and the flow
        // continues in onRequestPermissionsResult.
        new cn.pedant.SweetAlert.SweetAlertDialog(activity, cn.pedant.SweetAlert.SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("获取照片")
                .setCancelText("拍照")
                .setConfirmText("相册")
                .showCancelButton(true)
                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Uses CAPTURE_REQUEST_CODE as the permission code;
                            // onRequestPermissionsResult turns that code into openGallery.
                            android.support.v4.app.ActivityCompat.requestPermissions(
                                    activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    CAPTURE_REQUEST_CODE);
                        } else {
                            openGallery();
                        }
                    }
                }).setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
                if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    // Uses GALLERY_REQUEST_CODE as the permission code; onRequestPermissionsResult
                    // turns that code into launchCamera.
                    android.support.v4.app.ActivityCompat.requestPermissions(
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
        // Uses one fixed file in the external cache, deleted and recreated so the camera writes
        // into an empty file. An IOException is only logged.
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
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? android.support.v4.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage)
                : imageUri);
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
                // grantResults can be empty when the request is interrupted. Only the first entry
                // is checked, which for the camera request is CAMERA.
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
            // Decodes the photo straight from the file URI stored in launchCamera. Any exception
            // is only logged, and then neither the preview nor the upload happens.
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
                    // From KitKat on, the picker can return document URIs that need the special
                    // handling in handleImageOnKitKat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        // This local variable shadows the imagePath field; the field itself is set only in
        // uploadIcon.
        String imagePath = null;
        Uri uri = data.getData();
        imageUri = uri;
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as "image:123" splits on ":" into "123", which gives
                // the selection "_id=123" in external MediaStore images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A download document id must be numeric to be appended to the public
                    // downloads URI. A non-numeric id is logged and leaves imagePath null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getDataColumn(contentUri, null);
                } catch (NumberFormatException e) {
                    Log.d("TAG", "handleImageOnKitKat: non-numeric download id " + docId);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried directly for its DATA column, while a file URI
            // already contains the path.
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // A null path reaches displayAndUploadImage, which then shows the failure toast.
        displayAndUploadImage(imagePath);
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Before KitKat, the returned URI is a plain content URI that can be queried directly.
        imageUri = data.getData();
        String imagePath = getDataColumn(imageUri, null);
        displayAndUploadImage(imagePath);
    }

    /**
     * Queries every column with the optional selection and returns the DATA column of the first
     * row. It returns null when the query yields no cursor or no rows, and the cursor is closed in
     * both of the non-null cases.
     */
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

    private void displayAndUploadImage(String imagePath) {
        // The preview uses the path resolved here, but uploadIcon derives its own path from
        // imageUri and is called in both branches.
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
        final InputAlertDialog dialog = new InputAlertDialog(activity);
        // Shows the current nickname as the hint.
        dialog.setHint(personalTvNickname.getText().toString());
        dialog.setCancelable(true);
        dialog.setTitleText("修改昵称");
        dialog.setConfirmText("确定");
        dialog.showCancelButton(false);
        dialog.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                // The input is trimmed. Blank input just closes the dialog without any request,
                // while other input updates the label at once and is sent to the server.
                if (dialog.editText.getText().toString().trim().length() > 0) {
                    personalTvNickname.setText(dialog.editText.getText().toString().trim());
                    trueName = dialog.editText.getText().toString().trim();
                    dialog.cancel();
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("vid", vid);
                    params.put("nickname", dialog.editText.getText().toString().trim());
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
        // The key is "wdt/" + vid + timeStamp + ".jpg"; with vid "42" and timeStamp "1234" that
        // gives "wdt/421234.jpg". iconUrl prepends the binding string and a slash to the same key,
        // so the saved URL points at the uploaded object.
        imagePath = ImageFileUtil.getPathFromUri(this, imageUri);
        Logger.log(tag, "imgPath:" + imageUri);
        iconUrl = getString(R.string.oss_app_binding) + "/wdt/" + vid + timeStamp + ".jpg";
        showLoading();
        uploadToOss(imagePath, "wdt/" + vid + timeStamp + ".jpg");
    }

    private void uploadToOss(String imagePath, String filename) {
        // Builds a new OSS client for each upload, using credentials and endpoint from string
        // resources and the configuration from ServerSetting.oss().
        com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider credentialProvider = new com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider(
                getString(R.string.oss_app_keyid), getString(R.string.oss_app_keysecret));
        OSS oss = new com.alibaba.sdk.android.oss.OSSClient(getApplicationContext(), getString(R.string.oss_app_endpoint),
                credentialProvider, com.zx.wzdsb.net.ServerSetting.oss());
        // Uploads the local file at imagePath to the bucket under the given key.
        PutObjectRequest put = new PutObjectRequest(getString(R.string.oss_app_bucket), filename, imagePath);
        // Progress is only logged; the UI shows the loading indicator instead.
        put.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The upload runs asynchronously. On success, the new URL is posted to change_logo, and
        // the loading indicator stays up until onResponse for codeOne or onError.
        oss.asyncPutObject(put, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Map<String, String> params = new HashMap<>();
                params.put("vid", vid);
                params.put("logo", iconUrl);
                httpRequester.request(codeOne, "http://api.example/Member/change_logo", params,
                        PersonalActivity.this);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Logs the service error details returned by OSS.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // OSS calls back off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, "图片上传失败");
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    public void onResponse(int requestType, String s) {
        JSONObject jsonObject;
        switch (requestType) {
            case codeOne:
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ret").equals("1001")) {
                        // Saves the new URL to prefs and the session, then reloads it through
                        // Glide, which replaces the local bitmap preview with the circular-cropped
                        // server image.
                        SharedPrefs.put(MyApplication.getAppContext(), "icon", iconUrl);
                        UserSession.setIcon(iconUrl);
                        Glide.with(this).load(UserSession.getIcon())
                                .bitmapTransform(new CropCircleTransformation(this))
                                .into(personalImgIcon);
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
                        // Only a ret of "1001" stores the nickname in prefs and the session.
                        SharedPrefs.put(MyApplication.getAppContext(), "nickname", trueName);
                        UserSession.setNickname(trueName);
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
                        // Shows the server's "desc" text as the certification status.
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
    public void onError(int requestType, String s) {
        // Any request type ends here on network failure; the indicator is hidden, a generic toast
        // is shown, and no stored value is changed.
        hideLoading();
        ToastUtil.show(activity, "网络请求失败");
    }
}
