/*
 * Lets a user shoot or pick one photo, preview it, upload it to Alibaba Cloud OSS and then
 * register it with a certification endpoint. A tap on the image opens a camera/gallery dialog,
 * which first asks for the needed permission. The chosen picture's Uri is stored in imageUri by
 * onActivityResult. Confirm is refused while imageUri is null. Otherwise loading is shown, the
 * file is put to OSS under a key built from uniqueId and timestamp, and on OSS success an HTTP
 * request tagged certType posts the image URL. Loading is hidden again by onResponse, by onError
 * or by the OSS failure path.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ImageFileUtil;
import com.zx.wzdsb.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentAuthenticationActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.agent_authentication_ll_back)
    LinearLayout agentAuthenticationLlBack;
    @BindView(R.id.agent_authentication_img)
    ImageView agentAuthenticationImg;
    @BindView(R.id.agent_authentication_et_tel)
    EditText agentAuthenticationEtTel;
    @BindView(R.id.agent_authentication_tv_confirm)
    TextView agentAuthenticationTvConfirm;


    /**
     * Activity result codes. They share values with the permission request codes used in
     * showPhotoDialog, but they arrive through onActivityResult rather than
     * onRequestPermissionsResult, so the two never mix.
     */
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_PICK = 2;

    /**
     * Set once in loadData, so every upload from this activity instance builds the same object
     * key.
     */
    private String timestamp;
    /**
     * The picture to upload: either the file Uri from the camera or the Uri the picker returned.
     * It is null until a picture is chosen and is reset to null when the camera is cancelled; the
     * confirm button checks it.
     */
    private Uri imageUri;
    /**
     * Address of the uploaded object, read by the OSS success callback when it builds the form.
     */
    private String imageUrl;
    private HttpRequester httpClient = new DefaultHttpRequester();

    /**
     * A constant variable, which lets onResponse use it as a case label. It is both the request
     * tag passed to httpClient and the "type" form value.
     */
    private final int certType = 3;

    /**
     * Starts the activity with no extras, so all of its state begins empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AgentAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The layout must be inflated before binding, because ButterKnife looks up the annotated
        // views in it.
        setContentView(R.layout.activity_agent_authentication);
        ButterKnife.bind(AgentAuthenticationActivity.this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Current time in milliseconds as a decimal string, later appended to the upload key.
        timestamp = System.currentTimeMillis() + "";
    }

    @Override
    protected void initTitle() {

    }


    /**
     * Confirm starts the upload only when a picture exists. showLoading comes first because only
     * the later callbacks hide it.
     */
    @OnClick({ R.id.agent_authentication_img, R.id.agent_authentication_ll_back, R.id.agent_authentication_tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_authentication_img:
                //相册、相机
                showPhotoDialog();
                break;
            case R.id.agent_authentication_ll_back:
                finish();
                break;
            case R.id.agent_authentication_tv_confirm:
                if (imageUri != null) {
                    showLoading();
                    uploadImage();
                } else {
                    ToastUtil.show(activity, "请添加图片");
                }
                break;
        }
    }


    private void showPhotoDialog() {
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("获取照片")
                .setConfirmText("拍照")
                .setCancelText("相册")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();

                        // The cancel button is the gallery choice. Storage permission is requested
                        // with code 1, and onRequestPermissionsResult opens the gallery once it is
                        // granted.
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            openGallery();
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();

                        // The confirm button is the camera choice. It is requested with code 2, so
                        // a grant leads to openCamera.
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            openCamera();
                        }
                    }
                })
                .show();
    }

    private void openCamera() {
        // One fixed file in the external cache is reused for every capture.
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            // Deleting and recreating the file empties it, so an old photo is not shown if the
            // camera writes nothing. An IOException here is only logged, and the capture still
            // goes ahead.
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
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage)
                : imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void openGallery() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since each request asks for one permission. An
        // empty array, as when the prompt is interrupted, counts as denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAPTURE:
                // The camera wrote into the file behind imageUri, so loading that Uri shows the
                // new photo.
                if (resultCode == RESULT_OK) {
                    try {
                        Glide.with(activity)
                                .load(imageUri)
                                .into(agentAuthenticationImg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The camera was left: the file emptied for it holds no picture.
                    imageUri = null;
                }
                break;
            case REQUEST_PICK:
                // A cancelled pick leaves the previous imageUri untouched.
                if (resultCode == RESULT_OK) {
                    // From KitKat on, the picker may return document Uris, which need the
                    // provider-specific lookup below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleKitKatImage(data);
                    } else {
                        handleLegacyImage(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleKitKatImage(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Stored before the path is resolved, so imageUri stays set and can still be uploaded even
        // when no path is found and displayImage shows its failure toast.
        imageUri = data.getData();
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);

        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids have the form type:number. For example, "image:42" gives id 42,
            // which is matched against the _ID column of external images.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download ids are appended to the public downloads Uri. An id that does not parse
                // as a long is logged and leaves imagePath null.
                try {
                    Uri temp = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = queryDataColumn(temp, null);
                } catch (NumberFormatException e) {
                    Log.d("TAG", "handleImageOnKitKat: non-numeric download id " + docId);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // not a document uri
            imagePath = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the filesystem path.
            imagePath = uri.getPath();
        }

        //dispatch the path result
        displayImage(imagePath);
    }

    private void handleLegacyImage(Intent data) {
        imageUri = data.getData();
        // Before KitKat the picker returns plain content Uris, so their data column is queried
        // directly.
        String imagePath = queryDataColumn(imageUri, null);
        displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query yields no cursor
     * or no rows. The cursor is closed whenever one was returned.
     */
    private String queryDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor;
        cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void displayImage(String imagePath) {
        // The path only decides between a preview and the failure toast. The decoded bitmap is
        // shown at once and is then replaced by Glide's load of imageUri.
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            agentAuthenticationImg.setImageBitmap(bitmap);
            Glide.with(activity)
                    .load(imageUri)
                    .into(agentAuthenticationImg);
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage() {
        // The upload reads from a filesystem path resolved through ImageFileUtil, not from the Uri
        // itself.
        String localPath = ImageFileUtil.getPathFromUri(this, imageUri);
        // The two values are joined with no separator. For example, uniqueId "7" and timestamp
        // "123" give "wdt/7123.jpg".
        String key = "wdt/" + uniqueId + timestamp + ".jpg"; //上传文件名
        // The put runs asynchronously, so control returns here before the upload finishes.
        uploadToOss(localPath, key);
        // Built from the same key after the oss_app_binding string. For the key above, that is the
        // resource value followed by "/wdt/7123.jpg".
        imageUrl = getString(R.string.oss_app_binding) + "/" + key;
    }

    private void uploadToOss(String filePath, String key) {
        // Credentials, endpoint and bucket come from string resources, and a new client is built
        // on each call.
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(getString(R.string.oss_app_keyid), getString(R.string.oss_app_keysecret));
        OSS ossClient = new OSSClient(getApplicationContext(),
                getString(R.string.oss_app_endpoint), credentialProvider, com.zx.wzdsb.net.ServerSetting.oss());
        PutObjectRequest put = new PutObjectRequest(getString(R.string.oss_app_bucket), key, filePath);

        // Progress is only logged. For example, "currentSize: 512 totalSize: 2048" means a quarter
        // of the file is sent.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }

        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Loading stays visible here. It is hidden by onResponse or onError once the
                // certification request ends.
                Log.d("PutObject", "UploadSuccess");
                Map<String, String> map = new HashMap<>();
                map.put("vid", uniqueId);
                map.put("type", certType+"");
                map.put("img", imageUrl);
                Log.d("messss", uniqueId + "/" + imageUrl);
                // The request is tagged with certType so that onResponse can recognise its reply.
                httpClient.request(certType, "http://server.example/Cert/addcert", map, AgentAuthenticationActivity.this);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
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
    public void onResponse(int type, String result) {
        // Only replies tagged certType are handled. Any other tag falls to default, and loading is
        // not hidden there.
        switch (type) {
            case certType:
                JSONObject jsonObject ;
                try {
                    jsonObject = new JSONObject(result);
                    // A "ret" of "1001" means success: a toast is shown and the activity closes.
                    // Any other value shows the reply's "code" field, so {"ret":"0","code":"x"}
                    // shows x. A missing key or a malformed body throws JSONException, which is
                    // only logged.
                    if (jsonObject.getString("ret").equals("1001")) {
                        ToastUtil.show(activity, "上传成功");
                        finish();
                    } else {
                        ToastUtil.show(activity, jsonObject.get("code").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so loading is hidden even when the body cannot be
                // parsed.
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int type, String result) {
        // Any failed request, whatever its type, ends loading with a generic failure toast.
        hideLoading();
        ToastUtil.show(activity, "提交失败");
    }

}
