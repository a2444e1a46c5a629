/*
 * Runs the company certification screen, where the user fills five text fields and attaches a
 * required front picture and an optional back picture, each taken with the camera or picked from
 * the gallery. Choosing a picture goes from showPhotoDialog through a permission check into
 * takePhoto or openGallery, and onActivityResult stores the returned Uri in the slot named by the
 * side field and shows it. Confirm checks the input, uploads each picture to Alibaba OSS under a
 * key built from uniqueId and this screen's timestamp, and counts finished uploads in
 * pendingUploads. When the last upload succeeds the form and the pictures' public URLs are posted
 * as request type 3, and onResponse closes the screen when the server reports success.
 */
package com.zx.wzdsb.activity;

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

/**
 * 企业认证
 */

public class CompanyAuthenticationActivity extends BaseActivity implements HttpCallback {
    /**
     * Request codes serve both activity results and permission requests, but are paired crosswise
     * there: REQUEST_CAMERA grants storage and leads to the gallery, REQUEST_GALLERY grants the
     * camera and leads to takePhoto, while in onActivityResult REQUEST_CAMERA is the camera result
     * and REQUEST_GALLERY the gallery result.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    @BindView(R.id.company_authentication_ll_back)
    LinearLayout companyAuthenticationLlBack;
    @BindView(R.id.company_authentication_img)
    ImageView companyAuthenticationImg;
    @BindView(R.id.company_authentication_et_name)
    EditText companyAuthenticationEtName;
    @BindView(R.id.company_authentication_tv_confirm)
    TextView companyAuthenticationTvConfirm;
    @BindView(R.id.company_authentication_img_add)
    ImageView companyAuthenticationImgAdd;
    @BindView(R.id.company_authentication_et_contact)
    EditText companyAuthenticationEtContact;
    @BindView(R.id.company_authentication_et_phone)
    EditText companyAuthenticationEtPhone;
    @BindView(R.id.company_authentication_et_place)
    EditText companyAuthenticationEtPlace;
    @BindView(R.id.company_authentication_et_detail)
    EditText companyAuthenticationEtDetail;
    private final int certType = 3;
    /**
     * Trimmed form values, captured from the fields only when confirm is pressed, and read later
     * by the upload callback to build the request.
     */
    private String companyName = "", contact = "", phone = "", address = "", description = "";
    /**
     * The front and back picture sources that confirm uploads; each is set when a picture is
     * chosen and reset to null when the camera is denied or left.
     */
    private Uri frontUri, backUri, photoUri;
    /**
     * side is "front" or "back" and tells every later callback which slot and view a picture
     * belongs to; timestamp is fixed once in loadData.
     */
    private String side, timestamp;
    private String fileUrl;
    /**
     * Stays "" when no back picture is uploaded, so the request then sends an empty "oimg" value.
     */
    private String imgUrl = "";
    /**
     * Count of uploads still running for the current confirm; the certification request is sent
     * only when it reaches zero.
     */
    private int pendingUploads;
    private HttpRequester requestSender = new DefaultHttpRequester();

    /**
     * Launches this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_company_authentication);
        // Binding has to follow setContentView, since the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Set once per screen, so every confirm on this screen reuses the same object keys and a
        // retry overwrites the earlier uploads.
        timestamp = "" + System.currentTimeMillis();
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Handles back, the two picture slots and confirm; confirm needs a front picture first, then
     * all five fields non-empty after trimming.
     */
    @OnClick({R.id.company_authentication_ll_back, R.id.company_authentication_img, R.id.company_authentication_tv_confirm, R.id.company_authentication_img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_authentication_ll_back:
                finish();
                break;
            case R.id.company_authentication_img:
                showPhotoDialog("front");
                break;
            case R.id.company_authentication_img_add:
                showPhotoDialog("back");
                break;
            case R.id.company_authentication_tv_confirm:
                companyName = companyAuthenticationEtName.getText().toString().trim();
                phone = companyAuthenticationEtPhone.getText().toString().trim();
                address = companyAuthenticationEtPlace.getText().toString().trim();
                contact = companyAuthenticationEtContact.getText().toString().trim();
                description = companyAuthenticationEtDetail.getText().toString().trim();
                if (frontUri != null) {
                    if (!companyName.equals("") && !phone.equals("") && !address.equals("") && !contact.equals("") && !description.equals("")) {
                        // Example: with both pictures pendingUploads is 2, the first success
                        // lowers it to 1 and returns, the second lowers it to 0 and sends the
                        // request.
                        pendingUploads = backUri != null ? 2 : 1;
                        uploadImage(frontUri, "file");
                        if (backUri != null) {
                            uploadImage(backUri, "img");
                        }
                        // The cert request goes out from the upload callback, once the pictures are stored.
                        showLoading();
                    } else {
                        ToastUtil.show(activity, "请填写完整信息");
                    }
                } else {
                    ToastUtil.show(activity, "请添加图片");
                }
                break;
        }
    }

    /**
     * Records the slot in side before the dialog shows, because the permission and activity
     * results arrive later and only know the slot through this field.
     */
    private void showPhotoDialog(String side) {
        this.side = side;
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText("获取照片").setCancelText("拍照").setConfirmText("相册").showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        // The gallery path needs storage permission; if it is missing,
                        // onRequestPermissionsResult opens the gallery after the grant.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {//检查是否具备某种权限
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CAMERA);//申请权限
                        } else {
                            openGallery();
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        // The camera path first points the slot's Uri at an emptied cache file;
                        // takePhoto replaces it with front.jpg or back.jpg once the camera
                        // permission is held.
                        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");//该方法得到的路径是应用关联缓存路径
                        try {
                            if (outputImage.exists()) {
                                outputImage.delete();
                            }
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (side.equals("front")) {
                            frontUri = Uri.fromFile(outputImage);
                        } else {
                            backUri = Uri.fromFile(outputImage);
                        }
                        photoUri = Uri.fromFile(outputImage);
                        // Without the camera permission the shot waits for
                        // onRequestPermissionsResult, which calls takePhoto with the side field on
                        // a grant.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, REQUEST_GALLERY);//申请授予权限的结果回调到onRequestPermissionsResult
                        } else {
                            takePhoto(side);
                        }
                    }
                }).show();
    }

    //打开系统相机
    private void takePhoto(String side) {
        // Each slot uses its own cache file, so a new shot for the front never overwrites the back
        // picture.
        File outputImage;
        if (side.equals("front")) {
            outputImage = new File(getExternalCacheDir(), "front.jpg");//该方法得到的路径是应用关联缓存路径
        } else {
            outputImage = new File(getExternalCacheDir(), "back.jpg");//该方法得到的路径是应用关联缓存路径
        }
        try {
            // Deleting and recreating the file leaves it empty, so nothing from an older shot
            // remains if the camera writes nothing.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (side.equals("front")) {
            frontUri = Uri.fromFile(outputImage);
        } else {
            backUri = Uri.fromFile(outputImage);
        }
        photoUri = Uri.fromFile(outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动系统相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage)
                : photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since each request asks for a single permission.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_GALLERY:
                // A camera grant goes straight to the shot for the slot kept in side.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto(side);
                } else {
                    // No camera: the file emptied for it holds no picture.
                    if (side.equals("front")) {
                        frontUri = null;
                    } else {
                        backUri = null;
                    }
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the request code passed to startActivityForResult, not on the permission
        // codes.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The picture is read back from the slot's own Uri, because the camera wrote to
                // the file given in EXTRA_OUTPUT and returns no data of its own.
                if (resultCode == RESULT_OK) {
                    try {
                        if (side.equals("front")) {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(frontUri));
                            companyAuthenticationImg.setImageBitmap(bitmap);
                            Glide.with(activity).load(frontUri).into(companyAuthenticationImg);
                        }
                        if (side.equals("back")) {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(backUri));
                            companyAuthenticationImgAdd.setImageBitmap(bitmap);
                            Glide.with(activity).load(backUri).into(companyAuthenticationImgAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (side.equals("front")) {
                    // The camera was left: the file emptied for it holds no picture.
                    frontUri = null;
                } else {
                    backUri = null;
                }
                break;
            case REQUEST_GALLERY:
                // A cancelled gallery pick changes nothing, so any picture chosen before for that
                // slot stays.
                if (resultCode == RESULT_OK) {
                    // Document Uris and their providers exist from KitKat on, so older systems
                    // take the plain content lookup.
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
        String imagePath = null;
        // The slot takes the returned Uri before the file path is resolved, so confirm will upload
        // it even when no path is found and only the failure toast shows.
        Uri uri = data.getData();
        if (side.equals("front")) {
            frontUri = uri;
        } else if (side.equals("back")) {
            backUri = uri;
        }
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        // Document Uris carry an id that is mapped back to a MediaStore or downloads row to find
        // the file path.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Example: a docId of "image:42" gives id "42" and the selection "_id=42" on the
                // external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A download id must be numeric to be appended to the public downloads Uri;
                    // otherwise the path stays null and displayImage shows the failure toast.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getDataColumn(contentUri, null);
                } catch (NumberFormatException e) {
                    Log.d("TAG", "handleImageOnKitKat: non-numeric download id " + docId);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly for the data column.
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already holds the path.
            imagePath = uri.getPath();
        }
        displayImage(imagePath);
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if (side.equals("front")) {
            frontUri = uri;
        } else if (side.equals("back")) {
            backUri = uri;
        }
        // Before KitKat the gallery returns content Uris that can be queried directly.
        String imagePath = getDataColumn(uri, null);
        displayImage(imagePath);
    }

    /**
     * Returns the data column of the first matching row, or null when the query returns no cursor
     * or no rows; the cursor is closed in both non-null cases.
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

    /**
     * The decoded bitmap is shown at once and then replaced by Glide's load of the slot's Uri; a
     * null path only shows a toast and leaves the view unchanged.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            if (side.equals("front")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                companyAuthenticationImg.setImageBitmap(bitmap);
                Glide.with(activity).load(frontUri).into(companyAuthenticationImg);
            } else if (side.equals("back")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                companyAuthenticationImgAdd.setImageBitmap(bitmap);
                Glide.with(activity).load(backUri).into(companyAuthenticationImgAdd);
            }
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The type picks both the OSS object key and the URL field: "file" names the front picture and
     * fills fileUrl, "img" names the back picture and fills imgUrl.
     */
    private void uploadImage(Uri uri, String type) {
        String localFile = ImageFileUtil.getPathFromUri(this, uri);
        if (type.equals("file")) {
            // Example: with uniqueId "u7" and timestamp "123" the key is "wdt/u7file123.jpg", and
            // fileUrl is the binding string followed by "/wdt/u7file123.jpg".
            fileUrl = getString(R.string.oss_app_binding) + "/wdt/" + uniqueId + "file" + timestamp + ".jpg";
            uploadToOss(localFile, "wdt/" + uniqueId + "file" + timestamp + ".jpg");
        } else if (type.equals("img")) {
            imgUrl = getString(R.string.oss_app_binding) + "/wdt/" + uniqueId + "img" + timestamp + ".jpg";
            uploadToOss(localFile, "wdt/" + uniqueId + "img" + timestamp + ".jpg");
        }
    }

    /**
     * Builds a new OSS client for each upload from endpoint, key and bucket string resources, then
     * sends the file asynchronously.
     */
    private void uploadToOss(String localFile, String objectKey) {
        String endpoint = getString(R.string.oss_app_endpoint);
        String accessKeyId = getString(R.string.oss_app_keyid);
        String accessKeySecret = getString(R.string.oss_app_keysecret);
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        // The client configuration comes from ServerSetting.oss().
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, com.zx.wzdsb.net.ServerSetting.oss());
        PutObjectRequest put = new PutObjectRequest(getString(R.string.oss_app_bucket), objectKey, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The request is sent only from onSuccess, so a failed upload never reaches the server
        // request.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decrementing on the UI thread serialises the two success callbacks, so
                        // the count cannot be lost between them.
                        if (--pendingUploads > 0)
                            return;
                        // "img" carries the front picture URL, "oimg" the back one, and the type
                        // sent is "2".
                        Map<String, String> map = new HashMap<>();
                        map.put("oimg", imgUrl);
                        map.put("vid", uniqueId);
                        map.put("type", "2");
                        map.put("img", fileUrl);
                        map.put("company_name", companyName);
                        map.put("contact", contact);
                        map.put("phone", phone);
                        map.put("address", address);
                        map.put("description", description);
                        Log.d("messss", uniqueId + "/" + fileUrl + "/" + imgUrl);
                        // Request type 3 brings the reply to the case 3 branch of onResponse.
                        requestSender.sendRequest(3, "http://new.app.example/Cert/addcert", map, CompanyAuthenticationActivity.this);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, depending on whether the failure was local or
                // returned by the service.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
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

    /**
     * Only request type 3 is handled; other types are ignored.
     */
    @Override
    public void onResponse(int requestType, String response) {
        switch (requestType) {
            case 3:
                try {
                    JSONObject object = new JSONObject(response);
                    // A "ret" of "1001" counts as success and closes the screen; any other value
                    // shows the reply's "code" field.
                    if (object.getString("ret").equals("1001")) {
                        ToastUtil.show(activity, "上传成功");
                        finish();
                    } else {
                        ToastUtil.show(activity, object.get("code") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, failure or a parse error alike, so the loading view never
                // stays up after a reply.
                hideLoading();
                break;
        }
    }

    /**
     * A failed request only hides loading and shows a toast; the uploaded pictures and form stay
     * as they are for another try.
     */
    @Override
    public void onError(int requestType, String response) {
        hideLoading();
        ToastUtil.show(activity, "提交失败");
    }
}
