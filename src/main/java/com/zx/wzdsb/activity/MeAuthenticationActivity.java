/*
 * Lets the user photograph or pick the front and back of their identity document photos, upload
 * both to Alibaba Cloud OSS, and then post the two public URLs to the cert endpoint. Taps go
 * through onClick. The image views open a camera-or-gallery dialog that records currentSide. The
 * chosen image's Uri lands in frontImageUri or backImageUri through onActivityResult and its
 * helpers. Confirm starts two asynchronous uploads, and their success callbacks count
 * pendingUploads down on the main thread. The last of them sends the cert request, whose reply
 * arrives in onResponse or onError.
 */
package com.zx.wzdsb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ImageFileUtil;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 认证步骤
 */

public class MeAuthenticationActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.me_authentication_ll_back)
    LinearLayout meAuthenticationLlBack;
    @BindView(R.id.me_authentication_imgfront)
    ImageView meAuthenticationImgfront;
    @BindView(R.id.me_authentication_imgback)
    ImageView meAuthenticationImgback;
    @BindView(R.id.me_authentication_tv_confirm)
    TextView meAuthenticationTvConfirm;

    /**
     * Activity-result codes. The permission codes 1 and 2 used in showPhotoDialog reuse the same
     * numbers but arrive through onRequestPermissionsResult, so they don't clash.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_PICK_IMAGE = 2;
    private Uri frontImageUri;
    private Uri backImageUri;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT. On API 24+ it is a FileProvider content Uri for
     * the same file that frontImageUri or backImageUri points to.
     */
    private Uri captureUri;
    /**
     * Holds "front" or "back", set when the dialog opens. The result handlers read it to decide
     * which side a returned image belongs to, so only one pick can be in flight at a time.
     */
    private String currentSide;


    /**
     * Request-type tag passed to requestSender and matched in onResponse. As a final field with a
     * constant initializer, it can serve as a case label.
     */
    private final int certRequestType = 3;
    private int retryCount = 0;
    private int errorCount = 0;
    private HttpRequester requestSender = new DefaultHttpRequester();
    /**
     * Set once in loadData and shared by every upload from this screen. Both sides of one
     * submission get object keys with the same timestamp, and a repeated submission writes to the
     * same keys.
     */
    private String uploadTimestamp;
    /**
     * Public URLs of the uploaded objects, built in uploadImage before the upload finishes. The
     * success callback needs both to be non-null.
     */
    private String frontImageUrl;
    private String backImageUrl;
    /**
     * Uploads still outstanding for the current submission. Confirm sets it to 2, and only upload
     * successes decrement it, on the main thread.
     */
    private int pendingUploads;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MeAuthenticationActivity.class));
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_me_authentication);
        // Binding looks views up from the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        uploadTimestamp = System.currentTimeMillis()+"" ;
    }

    @Override
    protected void initTitle() {
    }

    @OnClick({R.id.me_authentication_imgback, R.id.me_authentication_imgfront, R.id.me_authentication_ll_back, R.id.me_authentication_tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_authentication_imgback:
                showPhotoDialog("back");
                break;
            case R.id.me_authentication_imgfront:
                showPhotoDialog("front");
                break;
            case R.id.me_authentication_ll_back:
                finish();
                break;
            case R.id.me_authentication_tv_confirm:
                if (frontImageUri == null || backImageUri == null) {
                    // 提示添加图片
                    ToastUtil.show(activity,"请添加全证件照");
                } else {
                    // 上传图片的url传回服务器
                    showLoading();
                    //上传图片
                    pendingUploads = 2;
                    // The callbacks that decrement pendingUploads are posted to the main thread,
                    // so they cannot run until this click handler returns with the count already
                    // set and both URLs built.
                    uploadImage(frontImageUri, "front");
                    // The cert request goes out from the upload callback, once both sides are stored.
                    uploadImage(backImageUri, "back");
                }
                break;
        }
    }

    private void showPhotoDialog(final String side) {
        // Stored before the dialog so that onRequestPermissionsResult can relaunch the camera for
        // the same side after a permission prompt.
        currentSide = side;
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog
                .setTitleText("获取照片")
                .setCancelText("拍照")
                .setCancelText("拍照")
                .setConfirmText("相册")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        // Gallery path: without WRITE_EXTERNAL_STORAGE, request code 1 is sent,
                        // and onRequestPermissionsResult opens the gallery once it is granted.
                        if (ContextCompat.checkSelfPermission(
                                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            openGallery();
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        // Camera path: without CAMERA permission, request code 2 is sent, and the
                        // camera launches from onRequestPermissionsResult using currentSide.
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera(side);
                        }
                    }
                })
                .show();
    }

    private void launchCamera(String side) {
        // Configure the capture parameters and launch camera.
        File outputImage;
        // Each side has a fixed file name in the external cache, so retaking a side overwrites its
        // earlier shot.
        if (side.equals("front")) {
            outputImage = new File(getExternalCacheDir(), "front.jpg");
        } else {
            outputImage = new File(getExternalCacheDir(), "back.jpg");
        }
        try {
            // Deleting and recreating leaves an empty file for the camera to fill. An IOException
            // is only logged; the Uri is still set and the camera still launched.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file Uri is stored at once, before the camera returns. onActivityResult clears it
        // again if the shot is cancelled.
        if (side.equals("front")) {
            frontImageUri = Uri.fromFile(outputImage);
        } else {
            backImageUri = Uri.fromFile(outputImage);
        }

        captureUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage)
                : Uri.fromFile(outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void openGallery() {
        // ACTION_GET_CONTENT returns the chosen image's Uri in the result intent's data, which the
        // REQUEST_PICK_IMAGE branch of onActivityResult handles.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults means the request was interrupted, and it is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(currentSide);
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap bitmap = null;
                        // The bitmap is decoded from the file Uri and shown at once, then Glide
                        // reloads the same Uri with disk and memory caching off. Since each side
                        // reuses one file name, a cached copy would show the earlier shot after a
                        // retake.
                        if (currentSide.equals("front")) {
                            bitmap = BitmapFactory
                                    .decodeStream(getContentResolver().openInputStream(frontImageUri));
                            meAuthenticationImgfront.setImageBitmap(bitmap);
                            Glide.with(activity)
                                    .load(frontImageUri)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(meAuthenticationImgfront);
                        }
                        if (currentSide.equals("back")) {
                            bitmap = BitmapFactory
                                    .decodeStream(getContentResolver().openInputStream(backImageUri));
                            meAuthenticationImgback.setImageBitmap(bitmap);
                            Glide.with(activity)
                                    .load(backImageUri)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(meAuthenticationImgback);
                        }
                    } catch (Exception e) {
                        // A failure opening or decoding the file is only logged, which leaves the
                        // previous image on screen and the Uri set.
                        e.printStackTrace();
                    }
                } else if (currentSide.equals("front")) {
                    // The camera was left: the file emptied for it holds no picture.
                    frontImageUri = null;
                } else {
                    backImageUri = null;
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // From KitKat the picker can return document Uris, which need decoding to find
                    // a file path; older versions are queried directly.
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

    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        // The picked Uri is stored for upload before its path is resolved, so the side counts as
        // chosen even if displayImage later reports a failure.
        Uri uri = data.getData();
        if (currentSide.equals("front")) {
            frontImageUri = uri;
        } else if (currentSide.equals("back")) {
            backImageUri = uri;
        }
        Logger.debug("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media-provider document ids look like "image:42". The part after the colon is the
            // row id, giving the selection "_id=42" against external images.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Only numeric download ids name a row; others leave imagePath null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    Logger.debug("TAG", "handleImageOnKitKat: non-numeric download id " + docId);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly for their DATA column; file Uris already
            // carry the path.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        displayImage(imagePath);
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if (currentSide.equals("front")) {
            frontImageUri = uri;
        } else if (currentSide.equals("back")) {
            backImageUri = uri;
        }
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query yields no cursor
     * or no rows. The cursor is closed in both cases.
     */
    private String getImagePath(Uri uri, String selection) {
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

    private void displayImage(String imagePath) {
        // A null path leaves the image view unchanged and only shows a toast.
        if (imagePath != null) {
            if (currentSide.equals("front")) {
                // The decoded file is shown first, and Glide then loads the stored Uri into the
                // same view, replacing it when that load completes.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                meAuthenticationImgfront.setImageBitmap(bitmap);
                Glide.with(activity)
                        .load(frontImageUri)
                        .into(meAuthenticationImgfront);
            } else if (currentSide.equals("back")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                meAuthenticationImgback.setImageBitmap(bitmap);
                Glide.with(activity)
                        .load(backImageUri)
                        .into(meAuthenticationImgback);
            }
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(Uri url, String name) {
        //oss上传图片,和本地返回的uri不同
        String uri = ImageFileUtil.getPathFromUri(this, url);
        // The object key and the URL stored below share the same parts, for the front side "wdt/"
        // + uniqueId + uploadTimestamp + "front.jpg". The URL sent to the server therefore names
        // exactly the uploaded object.
        uploadToOss(uri, "wdt/" + uniqueId + uploadTimestamp + name + ".jpg");
        Logger.debug(tag, url.toString());
        // The URL is set synchronously, before the asynchronous upload reports back, so it exists
        // even if the upload later fails.
        if (name.equals("front"))
            frontImageUrl = getString(R.string.oss_app_binding) + "/wdt/" + uniqueId + uploadTimestamp + "front.jpg";
        else if (name.equals("back"))
            backImageUrl = getString(R.string.oss_app_binding) + "/wdt/" + uniqueId + uploadTimestamp + "back.jpg";

    }

    private void uploadToOss(String uri, String name) {
        // 初始化，设置OSS信息
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(getString(R.string.oss_app_keyid), getString(R.string.oss_app_keysecret));
        // A new client is built for each upload, with the endpoint, bucket and key pair read from
        // string resources.
        OSS oss = new OSSClient(getApplicationContext(), getString(R.string.oss_app_endpoint), credentialProvider, com.zx.wzdsb.net.ServerSetting.oss());
        // 文件上传
        PutObjectRequest put = new PutObjectRequest(getString(R.string.oss_app_bucket), name, uri);
        // 设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // asyncPutObject returns at once; the outcome arrives later through onSuccess or
        // onFailure.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.debug("PutObject", "UploadSuccess");
                // Counting down on the main thread keeps the two success callbacks from racing on
                // pendingUploads. Only the one that brings it to zero goes on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure never decrements the count, so if either side fails, no cert
                        // request follows for that submission.
                        if (--pendingUploads > 0)
                            return;
                        if (frontImageUrl != null && backImageUrl != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("vid", uniqueId);
                            params.put("type", "1");
                            //图片地址，以逗号分隔
                            params.put("img", frontImageUrl + "," + backImageUrl);
                            Logger.debug("messss", uniqueId + "/" + frontImageUrl + "," + backImageUrl);
                            // The reply comes back through onResponse with certRequestType, or
                            // through onError.
                            requestSender.request(
                                    certRequestType, "http://api.example/Cert/addcert", params, MeAuthenticationActivity.this);
                        } else {
                            ToastUtil.show(activity,"上传失败");
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                }
                // Each failed side shows its own toast, so two failures show two.
                // OSS calls back off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity,"图片上传失败");
                        //关闭loading
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    public void onResponse(int type, String response) {
        switch (type) {
            case certRequestType:

                try {
                    JSONObject jo = new JSONObject(response);
                    // A "ret" of "1001" means the cert was accepted, and the screen closes. Any
                    // other value shows the server's "code" field.
                    if (jo.getString("ret").equals("1001")) {

                        ToastUtil.show(activity,"上传成功");
                        finish();
                    } else {
                        ToastUtil.show(activity,jo.get("code").toString());
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; loading is still hidden below.
                    e.printStackTrace();
                }
                hideLoading();
                break;

        }
    }

    @Override
    public void onError(int type, String message) {
        // Any request failure hides loading and shows a generic toast, whatever the type.
        hideLoading();
        ToastUtil.show(activity,"提交失败");
    }
}
