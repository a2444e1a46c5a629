/*
 * Lets an enterprise user pick or capture local images and upload them, either as a
 * business-license certification or as company pictures, depending on the "pageType" extra. In
 * license mode the screen first asks the server for the current certification state, which sets
 * isSend and decides whether a new submission is allowed. Chosen file paths collect in the shared
 * photos list, which MyAdapter renders in myGridView. Each photo change must be followed by
 * notifyDataSetChanged. Sending goes from but_license through a confirmation dialog, which creates
 * the progress dialog, to one of the two upload methods, whose callbacks clear photos, dismiss
 * that dialog and re-enable the send button.
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.MyGridView;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * pageType "1" selects license mode and any other value selects company-picture mode. Most methods
 * branch on that one string rather than keeping separate flags.
 */
public class EnterpriseBusinessLicenseActivity extends FinalBaseActivity {
    @ViewInject(id = R.id.dsb_title1_back)
    RelativeLayout dsb_title1_back;
    @ViewInject(id = R.id.dsb_title1_bt)
    TextView dsb_title1_bt;
    @ViewInject(id = R.id.dsb_title1_gn)
    RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.edit_license_num)
    EditText edit_license_num;
    @ViewInject(click = "but_license", id = R.id.but_send)
    Button but_send;
    @ViewInject(id = R.id.but_select_photo, click = "but_license")
    Button but_select_photo;
    @ViewInject(id = R.id.but_look, click = "but_license")
    Button but_look;
    @ViewInject(id = R.id.myGridView)
    MyGridView myGridView;
    @ViewInject(id = R.id.myGridView_photo)
    MyGridView myGridView_photo;

    @ViewInject(id = R.id.txt_no_photo)
    TextView txt_no_photo;
    @ViewInject(id = R.id.txt_info)
    TextView txt_info;
    @ViewInject(id = R.id.txt_license_num)
    TextView txt_license_num;
    @ViewInject(id = R.id.txt_license_state)
    TextView txt_license_state;

    @ViewInject(id = R.id.LinearLayout_photo)
    LinearLayout LinearLayout_photo;
    @ViewInject(id = R.id.LinearLayout_license_num)
    LinearLayout LinearLayout_license_num;
    @ViewInject(id = R.id.LinearLayout_state)
    LinearLayout LinearLayout_state;

    /**
     * Image loader shared by both adapters; its loading and failure placeholders are set once in
     * onCreate.
     */
    private FinalBitmap fb;
    /**
     * Created only when the user confirms a send in showDialogDeletePhoto; both upload methods
     * dismiss it, so they must not run before it exists.
     */
    private ProgressDialog progressDialog;
    /**
     * 图片列表
     **/
    private ArrayList<String> photos = new ArrayList<String>();
    /**
     * Backs MyAdapterPhoto, which shows these paths read-only with the delete icon hidden.
     */
    private ArrayList<String> photosShow = new ArrayList<String>();

    /**
     * Attached to myGridView in onCreate and refreshed after every change to photos.
     */
    MyAdapter myAdapter;
    /**
     * Filled from the preferences cache in onCreate (default empty string) and sent as "userid" in
     * every request.
     */
    String shopid = "";
    String shopAccount = "";
    String id = "";
    //获取类型 1营业执照 2 公司图片
    String pageType = "1";
    int maxSum = 60;
    //是否可上传 0 不可， 1 可以
    int isSend = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects the launching intent to carry "pageType" and "title" extras; pageType must be
        // read before addViewType runs because the layout choice depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsb_enterprise_business_license_activity);
        Bundle bu = getIntent().getExtras();
        pageType = bu.getString("pageType");
        String title = bu.getString("title");

        dsb_title1_bt.setText(title);
        dsb_title1_gn.setVisibility(View.GONE);
        dsb_title1_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the loading and the failure placeholder use the same drawable, so a missing file
        // looks the same as one still loading.
        fb = FinalBitmap.create(this);
        fb.configLoadingImage(R.drawable.button_user_help);
        fb.configLoadfailImage(R.drawable.button_user_help);
        myAdapter = new MyAdapter(EnterpriseBusinessLicenseActivity.this);
        myGridView.setAdapter(myAdapter);
        addViewType();

        // The cached "account" value is read into shopAccount but no request here sends it.
        shopid = SharedPreferencesCache.cacheGet("id", "", this);
        shopAccount = SharedPreferencesCache.cacheGet("account", "", this);
        // Only license mode needs the certification state, because only that mode consults isSend.
        if ("1".equals(pageType)) {
            enterprisFindEmemberCertificationApi(shopid, "0");
        }
    }

    /**
     * Shows the state row and hides the photo section and the "look" button in license mode. In
     * company mode it hides the state and license-number rows and shows the "look" button instead.
     */
    public void addViewType() {
        if ("1".equals(pageType)) {
            txt_license_num.setText("营业执照注册号");
            txt_info.setText("应用执照只作为网站核实贵公司真实性的材料，不在任何页面显示，我们不会以任何的形式公布您的执照信息！通过网站核实后，我们将立即删除。");
            LinearLayout_state.setVisibility(View.VISIBLE);
            LinearLayout_photo.setVisibility(View.GONE);
            but_look.setVisibility(View.GONE);
        } else {
            txt_license_num.setText("图片说明");
            txt_info.setText("上传公司图片可以给求职者留下深刻印象，图片大小不超800K，允许格式：jpg/gif/bmp/png");
            LinearLayout_state.setVisibility(View.GONE);
            LinearLayout_license_num.setVisibility(View.GONE);
            but_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound as the click handler of the send, select-photo and look buttons through the ViewInject
     * click attribute; the view id chooses the action.
     */
    public void but_license(View v) {
        switch (v.getId()) {
            case R.id.but_send:
                // Concatenating with "" turns the Editable into a String even when the field is
                // empty.
                String license = "" + edit_license_num.getText();
                // Only license mode checks isSend and the registration number; company mode goes
                // straight to the photo-count check.
                if ("1".equals(pageType)) {
                    if (isSend != 1) {
                        ShowToast("你已提交过申请，无需再提交", "error");
                        return;
                    }
                    if (StringUtil.isBlank(license)) {
                        ShowToast("营业执照注册号不能为空！", "error");
                        return;
                    }
                }
                if (photos.size() < 1) {
                    ShowToast("至少选择一张图片", "error");
                    return;
                }
                // Disabled before the confirmation so repeated taps cannot start a second upload.
                // The "No" button, the upload failure handlers and the upload completion handlers
                // all enable it again.
                but_send.setEnabled(false);
                showDialogDeletePhoto("是否上传", "", "2");
                break;
            case R.id.but_select_photo:
                // License mode accepts a single photo and refuses once a submission is pending or
                // approved; company mode has no count limit here.
                if ("1".equals(pageType)) {
                    if (isSend != 1) {
                        ShowToast("你已提交过申请，无需再提交", "error");
                        return;
                    }
                    if (photos.size() > 0) {
                        ShowToast("只能选择一张图片", "error");
                        return;
                    }
                }
                showDialogView();
                break;
            case R.id.but_look:
                // Opens the company image list for the same shop id.
                Intent inCompanyImage = new Intent(this, EnterpriseCompanyImageActivity.class);
                Bundle buCompanyImage = new Bundle();
                buCompanyImage.putString("title", "公司图片");
                buCompanyImage.putString("userid", shopid);
                inCompanyImage.putExtras(buCompanyImage);
                startActivity(inCompanyImage);
                break;
        }
    }

    /**
     * 营业执照查询
     *
     */
    public void enterprisFindEmemberCertificationApi(String userid, String type) {
        // Posts userid and type, then reads only the first element of "datas". Its "state" maps to
        // isSend and a status label: "0" pending or "1" approved block resubmission, while "2"
        // rejected or anything else allows it.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("type", type);

        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterprisFindEmemberCertificationApi", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // When status is not "1", "datas" is empty or the body fails to parse, isSend
                // keeps its current value, which starts at 1.
                if (t != null) {
                    try {
                        JSONObject jsonData = new JSONObject(t.toString());
                        String status = jsonData.getString("status");
                        String info = jsonData.getString("info");

                        if ("1".equals(status)) {
                            JSONArray jsonData2 = jsonData.getJSONArray("datas");
                            if (jsonData2.length() > 0) {
                                JSONObject jsonData3 = jsonData2.getJSONObject(0);
                                String state = jsonData3.optString("state");
                                String img = jsonData3.optString("img");
                                // For example, state "2" sets isSend to 1 and shows the rejection
                                // text, so but_license accepts a new submission.
                                if ("0".equals(state)) {
                                    //认证中
                                    isSend = 0;
                                    txt_license_state.setText("认证中，请耐心等待……");
                                } else if ("1".equals(state)) {
                                    //认证通过
                                    isSend = 0;
                                    txt_license_state.setText("恭喜您认证通过！");
                                } else if ("2".equals(state)) {
                                    //认证不通过
                                    isSend = 1;
                                    txt_license_state.setText("很遗憾，认证不通过，请重新提交申请！");
                                } else {
                                    //未认证
                                    isSend = 1;
                                    txt_license_state.setText("");
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the label and isSend stay as they were.
                        Logger.debug(e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure only shows a toast, so a submission stays allowed unless an
                // earlier query said otherwise.
                ShowToast("网络连接不稳定", "error");
            }
        });

    }

    /**
     * 上传营业执照
     *
     */
    public void uploadingBusinessLicenseImg(String userid, String certificationcode, String description) {
        // Sends the registration number, a description and type "0" as a multipart post with one
        // part per photo. Part names are numbered from 1 in list order, so two photos go as
        // "file1" and "file2".
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("certificationcode", certificationcode);
        params.put("description", description);
        params.put("type", "0");
        // Putting a File into the params can throw FileNotFoundException; the catch restores the
        // button and dismisses the progress dialog that the confirmation step already showed.
        try {
            int i = 1;
            for (String photopath : photos) {
                params.put("file" + i, new File(photopath));
                i++;
            }
        } catch (FileNotFoundException e1) {
            but_send.setEnabled(true);
            progressDialog.dismiss();
            ShowToast("提交的数据不正确，请检查！", "error");
            return;
        }

        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/uploadingBusinessLicenseImg", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // Disables the button again in case it was re-enabled between the confirmation and
                // the request start.
                but_send.setEnabled(false);
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (t != null) {
                    try {
                        JSONObject jsonData = new JSONObject(t.toString());
                        String status = jsonData.getString("status");
                        String info = jsonData.getString("info");

                        // On success the picked photos are discarded and the status is queried
                        // again, so isSend and the label follow the server's new state.
                        if ("1".equals(status)) {
                            photos.clear();
                            myAdapter.notifyDataSetChanged();
                            enterprisFindEmemberCertificationApi(shopid, "0");
                            ShowToast(info, "success");
                        } else {
                            ShowToast(info, "error");
                        }
                    } catch (Exception e) {
                        Logger.debug(e.getMessage());
                    }
                }
                // Placed outside the try so the button and dialog are restored after any response,
                // including an error status or an unparseable body.
                but_send.setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowToast("网络连接不稳定", "error");
                but_send.setEnabled(true);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 上传公司图片
     *
     */
    public void uploadingCompanyImg(String userid) {
        // Same flow as the license upload, but it sends only userid and the numbered files and
        // does not query the certification state afterwards.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        try {
            int i = 1;
            for (String photopath : photos) {
                params.put("file" + i, new File(photopath));
                i++;
            }
        } catch (FileNotFoundException e1) {
            but_send.setEnabled(true);
            progressDialog.dismiss();
            ShowToast("提交的数据不正确，请检查！", "error");
            return;
        }

        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/uploadingCompanyImg", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                but_send.setEnabled(false);
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (t != null) {
                    try {
                        JSONObject jsonData = new JSONObject(t.toString());
                        String status = jsonData.getString("status");
                        String info = jsonData.getString("info");

                        // The grid empties on success; the uploaded pictures can be seen through
                        // the "look" button.
                        if ("1".equals(status)) {
                            photos.clear();
                            myAdapter.notifyDataSetChanged();
                            ShowToast(info, "success");
                        } else {
                            ShowToast(info, "error");
                        }
                    } catch (Exception e) {
                        Logger.debug(e.getMessage());
                    }
                }
                but_send.setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowToast("网络连接不稳定", "error");
                but_send.setEnabled(true);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 弹出框 允许用户从本地相册中选择图片或者拍照
     */
    public void showDialogView() {
        // Offers the camera or the gallery. The request codes 0 (camera) and 1 (gallery) are the
        // ones onActivityResult branches on.
        new android.app.AlertDialog.Builder(EnterpriseBusinessLicenseActivity.this).setTitle("提示").setMessage("请选择图片")
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 检测是否有可用的sd卡
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 0);
                        } else {
                            ShowToast("请插入SD卡", "error");
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("打开本地相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The gallery picker is asked for JPEG content only, though onActivityResult also
                // accepts other extensions.
                intent.setType("image/jpeg");
                startActivityForResult(intent, 1);
                dialog.cancel();
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * 弹出框
     *
     * @param type path 类型1图片path 2其它
     */
    public void showDialogDeletePhoto(String info, final String path, final String type) {
        // Shared confirmation dialog: type "1" deletes path from photos, and any other type (the
        // send button passes "2") starts the upload for the current mode. path is used only for
        // deletion.
        new android.app.AlertDialog.Builder(EnterpriseBusinessLicenseActivity.this).setTitle("提示").setMessage(info)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if ("1".equals(type)) {
                            // Removes the first list entry equal to path.
                            photos.remove(path);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Created here, before either upload method runs, because both dismiss
                            // it on every outcome.
                            progressDialog = new ProgressDialog(EnterpriseBusinessLicenseActivity.this);
                            progressDialog.setTitle("提示");
                            progressDialog.setMessage("提交数据中……");
                            progressDialog.setCanceledOnTouchOutside(false);
                            // With cancel disabled, back presses and outside taps do not close it,
                            // so the cancel listener runs only if cancel() is called on it.
                            progressDialog.setCancelable(false);
                            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    but_send.setEnabled(true);
                                }
                            });
                            progressDialog.show();
                            // The registration number is read at confirmation time, so edits made
                            // while the dialog was open are included.
                            String license = "" + edit_license_num.getText();
                            but_send.setEnabled(false);

                            if ("1".equals(pageType)) {
                                uploadingBusinessLicenseImg(shopid, license, "认证营业执照");
                            } else {
                                uploadingCompanyImg(shopid);
                            }
                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Re-enables send after it was disabled in but_license; on a declined delete the
                // button was never disabled, so this changes nothing.
                but_send.setEnabled(true);
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    // 获取图片路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For the gallery result, the file path is taken from the "_data" column of the returned
        // URI. Only paths ending in jpg, png, gif or bmp, all lowercase or all uppercase, are
        // accepted: "a.JPG" is added, while "a.Jpg" and "a.jpeg" are silently ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    String[] pojo = {"_data"};
                    Cursor cursor = managedQuery(uri, pojo, null, null, null);
                    if (cursor != null) {
                        getContentResolver();
                        int colunm_index = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        String path = cursor.getString(colunm_index);
                        if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("JPG") || path.endsWith("PNG") || path.endsWith("GIF") || path.endsWith("gif") || path.endsWith("BMP") || path.endsWith("bmp")) {
                            // Duplicates are refused, so photos holds each gallery path at most
                            // once and delete-by-path removes the intended entry.
                            if (!photos.contains(path)) {
                                photos.add(path);
                            } else {
                                ShowToast("图片已存在", "error");
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {}
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0) {
            if (data == null) {
                // 如果Intent返回的数据为空
            } else {
                // 拍照完成
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                Uri uri = data.getData();
                try {
                    // With no URI returned, the bytes go to a new file in the app's external cache
                    // dir named by the current milliseconds, such as "1700000000000.jpg". The
                    // return skips the cursor lookup below.
                    if (uri == null) {
                        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(baos.toByteArray());
                        fos.close();
                        photos.add(file.getPath());
                        myAdapter.notifyDataSetChanged();
                        return;
                    }
                    // With a URI, the path is resolved through the "_data" column and added only
                    // if it is not already listed.
                    String[] pojo = {"_data"};
                    Cursor cursor = managedQuery(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int colunm_index = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        String path = cursor.getString(colunm_index);
                        if (path != null) {

                            if (!photos.contains(path)) {
                                photos.add(path);
                            } else {
                                ShowToast("图片已存在", "error");
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Renders photos in myGridView with one view per path. Each cell shows the image through fb
     * and has a delete icon that asks for confirmation first.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The grid's size follows photos directly, so notifyDataSetChanged is enough after any
            // add, remove or clear.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            // The grid uses only getCount and getView; the items and ids returned here are
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Final so the click listeners below use the path and position this cell was bound
            // with.
            final String path = photos.get(position);

            View view;
            // Recycled views are reused; both listeners are reassigned every time, so a recycled
            // cell never keeps the old path.
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.dsb_image_view, null);
            } else {
                view = convertView;
            }

            ImageView image = (ImageView) view.findViewById(R.id.image);
            fb.display(image, path);
            // The viewer gets the tapped image first, then the rest in list order. For photos [A,
            // B, C] and a tap on B, paths becomes [B, A, C], and pathdetail holds three equal
            // labels.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle pBundle = new Bundle();
                    ArrayList<String> paths = new ArrayList<String>();
                    ArrayList<String> pathdetail = new ArrayList<String>();
                    paths.add(path);
                    pathdetail.add("图片");
                    for (int x = 0; x < photos.size(); x++) {
                        if (x != position) {
                            paths.add(photos.get(x));
                            pathdetail.add("图片");
                        }
                    }
                    pBundle.putStringArrayList("pathdetail", pathdetail);
                    pBundle.putStringArrayList("paths", paths);
                    openActivity(ViewPagerActivity.class, pBundle);
                }
            });
            ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through showDialogDeletePhoto with type "1", so nothing is
                    // removed until the user confirms.
                    showDialogDeletePhoto("是否删除图片", path, "1");
                }
            });
            return view;
        }
    }

    /**
     * Works like MyAdapter but reads photosShow and hides the delete icon, so the paths can be
     * viewed but not removed.
     */
    class MyAdapterPhoto extends BaseAdapter {
        private Context mContext;

        public MyAdapterPhoto(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return photosShow == null ? 0 : photosShow.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String path = photosShow.get(position);

            View view;
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.dsb_image_view, null);
            } else {
                view = convertView;
            }

            ImageView image = (ImageView) view.findViewById(R.id.image);
            fb.display(image, path);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle pBundle = new Bundle();
                    ArrayList<String> paths = new ArrayList<String>();
                    ArrayList<String> pathdetail = new ArrayList<String>();
                    paths.add(path);
                    pathdetail.add("图片");
                    for (int x = 0; x < photosShow.size(); x++) {
                        if (x != position) {
                            paths.add(photosShow.get(x));
                            pathdetail.add("图片");
                        }
                    }
                    pBundle.putStringArrayList("pathdetail", pathdetail);
                    pBundle.putStringArrayList("paths", paths);
                    openActivity(ViewPagerActivity.class, pBundle);
                }
            });
            ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
            // Hidden rather than removed, because the shared cell layout also serves the editable
            // grid.
            img_delete.setVisibility(View.GONE);
            return view;
        }
    }

}
