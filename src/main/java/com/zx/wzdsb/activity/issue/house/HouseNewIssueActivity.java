/*
 * Runs a form screen for publishing a new-house listing, or for editing one when a listing id
 * arrives in the intent extras. onCreate reads the extras, binds every field and arrow icon to a
 * picker, text-input, date or map screen, and each of those screens replies through
 * onActivityResult. That method matches the reply by its result code and writes the returned text,
 * codes or coordinates back into fields. In edit mode, GetHousesClassificationInfo fetches the
 * listing, and its success handler fills the form and builds photo thumbnails through the handler.
 * The publish button checks the required fields in a fixed order, then addHouseInfo posts every
 * field together with the shared photos list.
 */
package com.zx.wzdsb.activity.issue.house;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.DateTimePickerDialog;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.SelectAreaActivity;
import com.zx.wzdsb.activity.issue.SelectParameterActivity;
import com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseNewIssueActivity extends FinalBaseActivity {
    /**
     * Spinner dialog that addHouseInfo rebuilds on each submit; the request callbacks show it in
     * onStart and dismiss it on success or failure.
     */
    AlertDialog alertDialog;
    public FinalBitmap fb;
    /**
     * Static, so every instance of this activity shares one list; onCreate swaps in a new empty
     * list so each opening starts with no photos. Entries are remote image URLs from an edit load
     * or local file paths from the camera or gallery, and addHouseInfo separates them by whether
     * the text contains "http". The thumbnails, the delete dialog, the image viewer and the upload
     * all read this same list.
     */
    private static List<String> photos = new ArrayList<>();
    /**
     * code, name, title1 and id come from the intent extras; housetypeCode and decorationCode hold
     * the codes behind the room-type and decoration texts, filled by the pickers or by an edit
     * load, and those codes are what get submitted.
     */
    String code = "", name = "", title1 = "", housetypeCode = "",
            decorationCode = "", id = "";
    /**
     * Stays "0" until an area reply (result code 61) or an edit load sets it; it is sent as
     * "dqid".
     */
    String dqid = "0"; // 区县id
    /**
     * Made in onCreate on the main thread; the background photo loader passes finished thumbnail
     * views through it so they are added to the strip on that thread.
     */
    private Handler handler;
    /**
     * Area sequence value set together with dqid by the area reply or the edit load, and sent as
     * "seq".
     */
    String seq = "";

    /**
     * Choice order matters: upHeardImg maps index 0 to the camera (request 3) and index 1 to the
     * gallery (request 4).
     */
    private static final String[] items = new String[] { "拍照", "从本地相册选择" };
    /**
     * These view fields are bound by id through the ViewInject annotation; onCreate uses them
     * right after setContentView, so they have to be bound by that point.
     */
    @ViewInject(id = R.id.dsb_title1_bt)
    TextView dsb_title1_bt; // 标题栏文字
    @ViewInject(id = R.id.dsb_title1_gn)
    RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.dsb_HouseIssueActivity_bt)
    EditText HouseIssueActivity_bt; // 标题
    @ViewInject(id = R.id.dsb_HouseIssueActivity_je)
    EditText HouseIssueActivity_je; // 价格
    @ViewInject(id = R.id.dsb_HouseIssueActivity_mj)
    EditText HouseIssueActivity_mj; // 面积
    @ViewInject(id = R.id.dsb_HouseIssueActivity_ts)
    TextView HouseIssueActivity_ts; // 厅室
    /**
     * Arrow icon beside the room-type text; both views open the same parameter picker. The other
     * icon fields below follow this same pairing with the text next to them.
     */
    @ViewInject(id = R.id.dsb_HouseIssueActivity_rrr3)
    ImageView HouseIssueActivity_rrr3; // 厅室
    @ViewInject(id = R.id.dsb_HouseIssueActivity_zx)
    TextView HouseIssueActivity_zx; // 装修
    @ViewInject(id = R.id.dsb_HouseIssueActivity_rrr6)
    ImageView HouseIssueActivity_rrr6; // 装修
    @ViewInject(id = R.id.dsb_HouseIssueActivity_ms)
    TextView HouseIssueActivity_ms; // 房屋描述
    @ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)
    ImageView HouseIssueActivity_rrr9;
    @ViewInject(id = R.id.dsb_HouseIssueActivity_rrr8)
    ImageView HouseIssueActivity_rrr8; // 地图选址
    @ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)
    EditText HouseIssueActivity_lxr; // 联系人
    @ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)
    EditText HouseIssueActivity_lxdh; // 联系电话
    @ViewInject(id = R.id.dsb_HouseIssueActivity_fb)
    Button HouseIssueActivity_fb; // 发布
    @ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
    ImageView HouseIssueActivity_tjzp; // 添加照片
    @ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)
    LinearLayout HouseIssueActivity_tjzplb; // 照片列表
    @ViewInject(id = R.id.dsb_HouseIssueActivity_vvv6)
    ImageView HouseIssueActivity_vvv6; // 物业费
    @ViewInject(id = R.id.dsb_housenewissueactivity_rrr0)
    ImageView housenewissueactivity_rrr0; // 开盘日期
    @ViewInject(id = R.id.dsb_housenewissueactivity_kprq)
    EditText housenewissueactivity_kprq; // 开盘日期
    @ViewInject(id = R.id.dsb_housenewissueactivity_rrr1)
    ImageView housenewissueactivity_rrr1; // 交付日期
    @ViewInject(id = R.id.dsb_housenewissueactivity_jfrq)
    EditText housenewissueactivity_jfrq; // 交付日期
    @ViewInject(id = R.id.dsb_housenewissueactivity_rrr2)
    ImageView housenewissueactivity_rrr2; // 建筑类型
    @ViewInject(id = R.id.dsb_housenewissueactivity_jzlx)
    TextView housenewissueactivity_jzlx; // 建筑类型
    @ViewInject(id = R.id.dsb_housenewissueactivity_rrr7)
    ImageView housenewissueactivity_rrr7; // 楼层状况
    @ViewInject(id = R.id.dsb_housenewissueactivity_lczk)
    TextView housenewissueactivity_lczk; // 楼层状况
    @ViewInject(id = R.id.dsb_housenewissueactivity_cq)
    EditText housenewissueactivity_cq; // 产权
    @ViewInject(id = R.id.dsb_housenewissueactivity_sldz)
    EditText housenewissueactivity_sldz; // 售楼地址
    @ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)
    TextView RecruitmentIssueActivity_xzqy; // 行政区域
    @ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)
    ImageView RecruitmentIssueActivity_vvv4;
    /**
     * Address text; it is also handed to the map picker as the starting address, and the map reply
     * (result code 90) replaces it.
     */
    @ViewInject(id = R.id.dsb_HouseIssueActivity_dz)
    EditText HouseIssueActivity_dz;// 地址
    @ViewInject(id = R.id.dsb_housenewissueactivity_hxpz)
    TextView housenewissueactivity_hxpz;// 环线配置
    @ViewInject(id = R.id.dsb_housenewissueactivity_hhh3)
    ImageView housenewissueactivity_hhh3;// 环线配置
    @ViewInject(id = R.id.dsb_housenewissueactivity_tzs)
    EditText housenewissueactivity_tzs;// 投资商
    @ViewInject(id = R.id.dsb_housenewissueactivity_kfs)
    EditText housenewissueactivity_kfs;// 开发商
    @ViewInject(id = R.id.dsb_housenewissueactivity_hhh2)
    ImageView housenewissueactivity_hhh2;// 工程进度view
    @ViewInject(id = R.id.dsb_housenewissueactivity_wygs)
    EditText housenewissueactivity_wygs;// 物业公司
    @ViewInject(id = R.id.dsb_housenewissueactivity_gcjd)
    TextView housenewissueactivity_gcjd;// 工程进度
    @ViewInject(id = R.id.dsb_housenewissueactivity_zdmj)
    EditText housenewissueactivity_zdmj;// 总建筑面积
    @ViewInject(id = R.id.dsb_housenewissueactivity_rjl)
    TextView housenewissueactivity_rjl;// 容积率
    @ViewInject(id = R.id.dsb_housenewissueactivity_lhl)
    TextView housenewissueactivity_lhl;// 绿化率
    @ViewInject(id = R.id.dsb_housenewissueactivity_ghyh)
    EditText housenewissueactivity_ghyh;// 规划用户
    @ViewInject(id = R.id.dsb_housenewissueactivity_wylx)
    TextView housenewissueactivity_wylx;// 物业类型
    @ViewInject(id = R.id.dsb_housenewissueactivity_rrr3)
    ImageView housenewissueactivity_rrr3;// 物业类型
    @ViewInject(id = R.id.dsb_housenewissueactivity_sldh)
    EditText housenewissueactivity_sldh;// 售楼电话
    /**
     * Property fee text; it is not editable in place and is filled from the text-input screen
     * under result code 46.
     */
    @ViewInject(id = R.id.dsb_HouseIssueActivity_wyf)
    TextView HouseIssueActivity_wyf;// 物业费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are required: getExtras returns null when none were passed, and the getString
        // calls below would then throw. The id extra itself may be absent or empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsb_housenewissueactivity);
        Bundle bundle = getIntent().getExtras();
        code = bundle.getString("code");
        id = bundle.getString("id");
        name = bundle.getString("name");
        title1 = bundle.getString("title1");
        // The title bar's function area is hidden and the caption becomes title1 and name joined
        // by a slash, e.g. "A" and "B" give "A/B".
        dsb_title1_gn.setVisibility(View.GONE);
        dsb_title1_bt.setText(title1 + "/" + name);
        // Reset here rather than relying on the static initializer, because the static list
        // outlives any earlier instance of this screen.
        photos = new ArrayList<>();
        fb = FinalBitmap.create(this);
        fb.configLoadingImage(R.drawable.detail_defalut);
        fb.configLoadfailImage(R.drawable.detail_defalut);
        // A Handler built with no looper binds to the thread that calls onCreate, which is the
        // main thread. Every message's obj must be a thumbnail view; it is appended to the photo
        // strip 300 pixels wide and as tall as the strip.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                View viewy = (View) msg.obj;
                RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                HouseIssueActivity_tjzplb.addView(viewy, btParams);
            }

        };
        // Area picker. onActivityResult checks the result code, not the request code, so
        // SelectAreaActivity has to reply with 61; the "fhz" extra carries that same number to it.
        RecruitmentIssueActivity_xzqy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(HouseNewIssueActivity.this, SelectAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择地区");
                bundle.putString("fhz", "61");
                it.putExtras(bundle);
                startActivityForResult(it, 61);
            }
        });
        // Tapping the opening-date text or its arrow opens the same date-time dialog writing into
        // the opening-date field; the picker fills the field directly, so no result handling is
        // needed.
        housenewissueactivity_kprq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(HouseNewIssueActivity.this);
                dateTimePicKDialog.dateTimePicKDialog(housenewissueactivity_kprq, 1);
            }
        });
        housenewissueactivity_rrr0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(HouseNewIssueActivity.this);
                dateTimePicKDialog.dateTimePicKDialog(housenewissueactivity_kprq, 1);
            }
        });
        // Same dialog for the delivery-date field, reached from either the text or its arrow.
        housenewissueactivity_jfrq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(HouseNewIssueActivity.this);
                dateTimePicKDialog.dateTimePicKDialog(housenewissueactivity_jfrq, 1);
            }
        });
        housenewissueactivity_rrr1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(HouseNewIssueActivity.this);
                dateTimePicKDialog.dateTimePicKDialog(housenewissueactivity_jfrq, 1);
            }
        });
        // Free-text editor pattern: InputActivity receives the current text, a label and the reply
        // number as "fhz"; when it replies with result code 46, onActivityResult copies its "text"
        // extra back into the property-fee view. The listeners below repeat this with their own
        // numbers.
        HouseIssueActivity_wyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", HouseIssueActivity_wyf.getText().toString());
                bundle.putString("fhz", "46");
                bundle.putString("name", "物业费");
                it.putExtras(bundle);
                startActivityForResult(it, 46);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        HouseIssueActivity_vvv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", HouseIssueActivity_wyf.getText().toString());
                bundle.putString("fhz", "46");
                bundle.putString("name", "物业费");
                it.putExtras(bundle);
                startActivityForResult(it, 46);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Project progress, reply number 45; its arrow below does the same.
        housenewissueactivity_gcjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_gcjd.getText().toString());
                bundle.putString("fhz", "45");
                bundle.putString("name", "工程进度");
                it.putExtras(bundle);
                startActivityForResult(it, 45);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        housenewissueactivity_hhh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_gcjd.getText().toString());
                bundle.putString("fhz", "45");
                bundle.putString("name", "工程进度");
                it.putExtras(bundle);
                startActivityForResult(it, 45);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Ring-road configuration, reply number 44.
        housenewissueactivity_hxpz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_hxpz.getText().toString());
                bundle.putString("fhz", "44");
                bundle.putString("name", "环线配置");
                it.putExtras(bundle);
                startActivityForResult(it, 44);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        housenewissueactivity_hhh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_hxpz.getText().toString());
                bundle.putString("fhz", "44");
                bundle.putString("name", "环线配置");
                it.putExtras(bundle);
                startActivityForResult(it, 44);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Floor status, reply number 43.
        housenewissueactivity_lczk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_lczk.getText().toString());
                bundle.putString("fhz", "43");
                bundle.putString("name", "楼层状况");
                it.putExtras(bundle);
                startActivityForResult(it, 43);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        housenewissueactivity_rrr7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_lczk.getText().toString());
                bundle.putString("fhz", "43");
                bundle.putString("name", "楼层状况");
                it.putExtras(bundle);
                startActivityForResult(it, 43);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Property type, reply number 42.
        housenewissueactivity_wylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_wylx.getText().toString());
                bundle.putString("fhz", "42");
                bundle.putString("name", "物业类型");
                it.putExtras(bundle);
                startActivityForResult(it, 42);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        housenewissueactivity_rrr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_wylx.getText().toString());
                bundle.putString("fhz", "42");
                bundle.putString("name", "物业类型");
                it.putExtras(bundle);
                startActivityForResult(it, 42);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Building type, reply number 41.
        housenewissueactivity_jzlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_jzlx.getText().toString());
                bundle.putString("fhz", "41");
                bundle.putString("name", "建筑类型");
                it.putExtras(bundle);
                startActivityForResult(it, 41);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        housenewissueactivity_rrr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", housenewissueactivity_jzlx.getText().toString());
                bundle.putString("fhz", "41");
                bundle.putString("name", "建筑类型");
                it.putExtras(bundle);
                startActivityForResult(it, 41);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Arrow beside the region text; identical to the region text's own listener.
        RecruitmentIssueActivity_vvv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(HouseNewIssueActivity.this, SelectAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择地区");
                bundle.putString("fhz", "61");
                it.putExtras(bundle);
                startActivityForResult(it, 61);
            }
        });

        // The map screen receives the current coordinates, which are still null on a new listing
        // until a map reply or an edit load sets them. Its reply is matched under result code 90,
        // which updates latitude, longitude and the address field.
        HouseIssueActivity_rrr8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 打开地图选择地址
                Intent it = new Intent(HouseNewIssueActivity.this, BaiduMapGetXYZActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择地址");
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("address", HouseIssueActivity_dz.getText() + "");
                it.putExtras(bundle);
                startActivityForResult(it, 0);
            }
        });
        // Parameter picker for room type: it gets the category "housetype" and must reply with
        // result code 69, bringing a display "name" and a "code" that goes into housetypeCode.
        HouseIssueActivity_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, SelectParameterActivity.class);
                bundle.putString("code", "housetype");
                bundle.putString("title", "厅室");
                bundle.putString("fhz", "69");
                it.putExtras(bundle);
                startActivityForResult(it, 69);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        HouseIssueActivity_rrr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, SelectParameterActivity.class);
                bundle.putString("code", "housetype");
                bundle.putString("title", "厅室");
                bundle.putString("fhz", "69");
                it.putExtras(bundle);
                startActivityForResult(it, 69);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Same picker for decoration under reply code 72; the returned code goes into
        // decorationCode.
        HouseIssueActivity_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, SelectParameterActivity.class);
                bundle.putString("code", "decoration");
                bundle.putString("title", "装修");
                bundle.putString("fhz", "72");
                it.putExtras(bundle);
                startActivityForResult(it, 72);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        HouseIssueActivity_rrr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, SelectParameterActivity.class);
                bundle.putString("code", "decoration");
                bundle.putString("title", "装修");
                bundle.putString("fhz", "72");
                it.putExtras(bundle);
                startActivityForResult(it, 72);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);

            }
        });
        // Description editor through InputActivity under reply code 73.
        HouseIssueActivity_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", HouseIssueActivity_ms.getText().toString());
                bundle.putString("fhz", "73");
                bundle.putString("name", "房屋描述");
                it.putExtras(bundle);
                startActivityForResult(it, 73);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
            }
        });
        HouseIssueActivity_rrr9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(HouseNewIssueActivity.this, InputActivity.class);

                bundle.putString("text", HouseIssueActivity_ms.getText().toString());
                bundle.putString("fhz", "73");
                bundle.putString("name", "房屋描述");
                it.putExtras(bundle);
                startActivityForResult(it, 73);
                overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
            }
        });
        // Required fields are checked in this order and only the first empty one is reported, in a
        // single toast; all other fields may be submitted blank. The decoration check reads the
        // shown text, not decorationCode.
        HouseIssueActivity_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("".equals(HouseIssueActivity_bt.getText().toString())) {
                    ShowToast("请输入标题", "warning");
                } else if ("".equals(HouseIssueActivity_je.getText().toString())) {
                    ShowToast("请输入价格", "warning");
                } else if ("".equals(HouseIssueActivity_mj.getText().toString())) {
                    ShowToast("请输入面积", "warning");
                } else if ("".equals(HouseIssueActivity_zx.getText().toString())) {
                    ShowToast("请选择装修情况", "warning");
                } else if ("".equals(RecruitmentIssueActivity_xzqy.getText().toString())) {
                    ShowToast("请选择地区", "warning");
                } else if ("".equals(HouseIssueActivity_dz.getText().toString())) {
                    ShowToast("请输入地址", "warning");
                } else if ("".equals(HouseIssueActivity_ms.getText().toString())) {
                    ShowToast("请输入描述情况", "warning");
                } else if ("".equals(HouseIssueActivity_lxr.getText().toString())) {
                    ShowToast("请输入联系人", "warning");
                } else if ("".equals(HouseIssueActivity_lxdh.getText().toString())) {
                    ShowToast("请输入联系电话", "warning");
                } else {
                    addHouseInfo();
                }
            }
        });
        // Contact name and phone are prefilled from the cache, or set to empty when nothing is
        // cached; an edit load overwrites them later with the listing's own values.
        HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", this));
        HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", this));
        HouseIssueActivity_tjzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                upHeardImg();
            }
        });
        // An id that is missing, empty or the literal text "null" means a new listing and becomes
        // "0", which addHouseInfo sends as "ids". Any other value switches the title to edit mode
        // and starts the load; this runs after the prefill so the loaded values win.
        if (id == null || "".equals(id) || "null".equals(id)) {
            id = "0";
        } else {
            dsb_title1_bt.setText("修改");
            GetHousesClassificationInfo(id);
        }
    }

    /**
     * Returns the same handler onCreate built, so anything holding it can post thumbnail views
     * into the strip.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 查询房源信息(新房)
     * 
     * @param ids
     */
    public void GetHousesClassificationInfo(String ids) {
        // Touching outside does not close the dialog; back can still cancel it, and the empty
        // cancel listener leaves the request running.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        pd.setMessage("正在加载数据");
        pd.show();
        AjaxParams params = new AjaxParams();
        params.put("id", ids + "");
        // The user id falls back to an empty string when nothing is cached.
        params.put("userid", SharedPreferencesCache.cacheGet("id", "", this) + "");

        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationInfo", params,
                new AjaxCallBack<Object>() {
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
                // The handler is called before the dialog is dismissed; it catches its own
                // exceptions, so the dismiss still runs after a bad reply.
                GetHousesClassificationInfoSuccess(t);
                pd.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Any network failure only shows a toast; the form stays as it was, with the
                // cached contact details.
                super.onFailure(t, errorNo, strMsg);
                ShowToast("网络连接不稳定", "error");
                pd.dismiss();
            }
        });
    }

    /**
     * Both are kept as text, null until an edit load or a map reply; addHouseInfo appends "" to
     * them, so an unset value is sent as the text "null".
     */
    String longitude;// 经度
    String latitude;// 纬度

    /**
     * Expects a JSON object whose "status" is "1" and whose "datas" array holds the listing first;
     * any other status leaves the form untouched with no message. getString throws when a key is
     * missing, and the catch at the end then stops filling, so fields set before that key keep
     * their values and the rest stay as they were.
     */
    public void GetHousesClassificationInfoSuccess(Object datas) {
        if (datas != null) {
            try {
                JSONObject jsonData = new JSONObject(datas.toString());
                String status = jsonData.getString("status");
                if ("1".equals(status)) {
                    JSONArray jsonData2 = jsonData.getJSONArray("datas");
                    String path = jsonData.getString("path");
                    JSONObject jsonData3 = jsonData2.getJSONObject(0);
                    // Area values are set first, before any other key is read.
                    seq = jsonData3.getString("areaseq");
                    RecruitmentIssueActivity_xzqy.setText(jsonData3.getString("areaname") + "");
                    dqid = jsonData3.getString("areaid");
                    longitude = jsonData3.getString("lon");
                    latitude = jsonData3.getString("lat");
                    // This local id is the listing's own id and shadows the field; the field id,
                    // sent as "ids" on submit, is not changed here.
                    final String id = jsonData3.getString("id");
                    String title = jsonData3.getString("title");
                    String price = jsonData3.getString("price");
                    String contact = jsonData3.getString("contact");
                    String mobile = jsonData3.getString("mobile");
                    String phone = jsonData3.getString("phone");
                    String areaname = jsonData3.getString("areaname");
                    if (phone != null && phone.equals("null")) {

                    } else {

                    }
                    String address = jsonData3.getString("address");
                    String describe = jsonData3.getString("details");

                    // With org.json a JSON null read through getString comes back as the text
                    // "null", which is why the text is compared here and below.
                    if (describe == null || describe.equals("null")) {
                        describe = "";
                    }
                    if (address == null || address.equals("null")) {
                        address = "";

                    }
                    StrUtilDate.timestampToDateString2(jsonData3.getString("createtime"));

                    String furniture = jsonData3.getString("furniture");
                    if (furniture != null && furniture.equals("null")) {

                    } else {

                    }

                    String area = jsonData3.getString("area");
                    // A missing area is shown as "0" rather than blank.
                    if (area == null || area.equals("null")) {
                        area = "0";

                    }
                    String Category = jsonData.getString("path");
                    String placefloor = jsonData3.getString("placefloor");
                    String floor = jsonData3.getString("floor");

                    String housetype = jsonData3.getString("housetype");
                    if (housetype == null || housetype.equals("null")) {
                        housetype = "";
                    }

                    String housingrestriction = jsonData3.getString("housingrestriction");
                    if (housingrestriction != null && housingrestriction.equals("null")) {

                    } else {

                    }
                    String decoration = jsonData3.getString("decoration");
                    if (decoration == null || decoration.equals("null")) {
                        decoration = "";
                    }

                    String bedroom = jsonData3.getString("bedroom");
                    if (bedroom != null && bedroom.equals("null")) {

                    } else {

                    }

                    String propertyrightCode1 = jsonData3.getString("bedroomCode1");
                    String housetypeCode1 = jsonData3.getString("housetypeCode1");
                    String decoration1 = jsonData3.getString("decoration1");
                    String housingrestriction1 = jsonData3.getString("housingrestriction1");
                    // Keeping the loaded codes means a resubmit without reopening the pickers
                    // still sends the right room-type and decoration codes.
                    housetypeCode = housetypeCode1;
                    decorationCode = decoration1;
                    HouseIssueActivity_bt.setText(title);
                    HouseIssueActivity_je.setText(price);
                    HouseIssueActivity_mj.setText(area);
                    HouseIssueActivity_ts.setText(housetype);
                    HouseIssueActivity_zx.setText(decoration);
                    HouseIssueActivity_dz.setText(address);
                    HouseIssueActivity_lxr.setText(contact);
                    HouseIssueActivity_lxdh.setText(mobile);
                    HouseIssueActivity_ms.setText(describe);
                    // Each element of "tpj" is an object with an "img_url". The loop runs on a new
                    // thread, and each finished view goes to the handler so it is attached on the
                    // main thread.
                    final JSONArray tpj2 = jsonData3.getJSONArray("tpj");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < tpj2.length(); i++) {
                                // A bad element only skips that one picture; the loop carries on
                                // with the next.
                                try {
                                    final String path = tpj2.getJSONObject(i).getString("img_url");
                                    // Remote URLs go into the shared list, so on submit they are
                                    // sent back in "updateurl" instead of being uploaded again.
                                    photos.add(path);
                                    final View viewy = View.inflate(HouseNewIssueActivity.this,
                                            R.layout.dsb_image_view2, null);
                                    ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
                                    // Tapping a thumbnail opens the image viewer with a copy of
                                    // all current photo entries, taken at tap time; both the
                                    // "paths" and "pathdetail" extras get that path list.
                                    imageview.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            Bundle pBundle = new Bundle();// 实例化一个Bundle
                                            // 图片路径列表
                                            ArrayList<String> paths = new ArrayList<String>();
                                            // 标题列表
                                            ArrayList<String> pathdetail = new ArrayList<String>();

                                            for (int x = 0; x < photos.size(); x++) {
                                                // 把图片路径添加到列表
                                                paths.add(photos.get(x));
                                                // 把标题添加到列表
                                                pathdetail.add("图片");
                                            }
                                            pBundle.putStringArrayList("pathdetail", paths);
                                            // 将图片路径列表放入到bundle
                                            pBundle.putStringArrayList("paths", paths);
                                            openActivity(ViewPagerActivity.class, pBundle);
                                        }
                                    });
                                    ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
                                    img_delete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The path captured here is the one removed from
                                            // photos when the user confirms.
                                            showDialogDeletePhoto("是否删除图片", path, "1", viewy);
                                        }

                                    });
                                    // Loads the remote picture into the thumbnail, with the
                                    // default detail image configured in onCreate used while
                                    // loading and on failure.
                                    fb.display(imageview, path);
                                    Message message = Message.obtain();
                                    message.obj = viewy;
                                    handler.sendMessage(message);
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                    }).start();

                    // Unlike the fields above, these values are not checked for the text "null"
                    // and are shown exactly as returned.
                    String openingdate = jsonData3.getString("openingdate");
                    housenewissueactivity_kprq.setText(openingdate);
                    String transactiondate = jsonData3.getString("transactiondate");
                    housenewissueactivity_jfrq.setText(transactiondate);
                    String buildingtype = jsonData3.getString("buildingtype");
                    housenewissueactivity_jzlx.setText(buildingtype);
                    String propertyrights = jsonData3.getString("propertyrights");
                    housenewissueactivity_cq.setText(propertyrights);
                    String saleaddress = jsonData3.getString("saleaddress");
                    housenewissueactivity_sldz.setText(saleaddress);
                    String loopline = jsonData3.getString("loopline");
                    housenewissueactivity_hxpz.setText(loopline);
                    String investors = jsonData3.getString("investors");
                    housenewissueactivity_tzs.setText(investors);
                    String developers = jsonData3.getString("developers");
                    housenewissueactivity_kfs.setText(developers);
                    String propertycompany = jsonData3.getString("propertycompany");
                    housenewissueactivity_wygs.setText(propertycompany);
                    String worksprogramme = jsonData3.getString("worksprogramme");
                    housenewissueactivity_gcjd.setText(worksprogramme);
                    String floorspace = jsonData3.getString("floorspace");
                    housenewissueactivity_zdmj.setText(floorspace);
                    String floorstatus = jsonData3.getString("floorstatus");
                    housenewissueactivity_lczk.setText(floorstatus);

                    String volume = jsonData3.getString("volume");
                    housenewissueactivity_rjl.setText(volume);
                    String greening = jsonData3.getString("greening");
                    housenewissueactivity_lhl.setText(greening);

                    String projectuser = jsonData3.getString("projectuser");
                    housenewissueactivity_ghyh.setText(projectuser);
                    String estatetype = jsonData3.getString("estatetype");
                    housenewissueactivity_wylx.setText(estatetype);
                    String salehousephone = jsonData3.getString("salehousephone");
                    housenewissueactivity_sldh.setText(salehousephone);

                    String propertycosts = jsonData3.getString("propertycosts");
                    HouseIssueActivity_wyf.setText(propertycosts);

                }
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }
    }

    /**
     * 添加房屋信息，执行服务器添加数据
     */
    public void addHouseInfo() {
        AjaxParams params = new AjaxParams();
        try {

            params.put("code", code);
            // When title1 is null only name is sent, otherwise both are joined; e.g. "A" and "B"
            // give "A/B".
            params.put("codename", title1 == null ? name : title1 + "/" + name);
            // "ids" is the listing id ("0" for a new one), while "id" is the logged-in user's
            // cached id; the names are easy to swap by mistake.
            params.put("ids", id + "");
            params.put("id", SharedPreferencesCache.cacheGet("id", "", this) + "");
            params.put("username", SharedPreferencesCache.cacheGet("account", "", this) + "");
            params.put("title", HouseIssueActivity_bt.getText().toString()); // 标题
            params.put("price", HouseIssueActivity_je.getText().toString()); // 价格
            // Codes rather than the shown texts are sent for room type and decoration.
            params.put("housetypeCode", housetypeCode); // 厅室
            params.put("area", HouseIssueActivity_mj.getText().toString()); // 面积
            params.put("decoration", decorationCode); // 装修
            params.put("address", HouseIssueActivity_dz.getText().toString()); // 地址
            params.put("details", HouseIssueActivity_ms.getText().toString());// 房屋描述
            params.put("Lat", latitude + ""); // 纬度
            params.put("Lon", longitude + ""); // 经度
            params.put("relationuser", HouseIssueActivity_lxr.getText().toString()); // 联系人
            params.put("phone", HouseIssueActivity_lxdh.getText().toString()); // 联系电话
            params.put("dqid", dqid + ""); // 区县id
            params.put("seq", seq + ""); // 区县序号
            params.put("dqmc", RecruitmentIssueActivity_xzqy.getText() + ""); // 行政区域

            params.put("openingdate", housenewissueactivity_kprq.getText().toString());// 开盘日期
            params.put("transactiondate", housenewissueactivity_jfrq.getText().toString()); // 交付日期
            params.put("buildingtype", housenewissueactivity_jzlx.getText().toString()); // 建筑类型
            params.put("volume", housenewissueactivity_rjl.getText().toString()); // 容积率

            params.put("greening", housenewissueactivity_lhl.getText().toString()); // 绿化率
            params.put("projectuser", housenewissueactivity_ghyh.getText().toString()); // 规划用户

            params.put("floorstatus", housenewissueactivity_lczk.getText().toString()); // 楼层状况
            params.put("floorspace", housenewissueactivity_zdmj.getText().toString()); // 总建筑面积
            params.put("propertycompany", housenewissueactivity_wygs.getText().toString()); // 物业公司
            params.put("developers", housenewissueactivity_kfs.getText().toString()); // 开发商

            params.put("investors", housenewissueactivity_tzs.getText().toString()); // 投资商

            params.put("propertyrights", housenewissueactivity_cq.getText().toString()); // 产权
            params.put("saleaddress", housenewissueactivity_sldz.getText().toString()); // 售楼地址

            params.put("worksprogramme", housenewissueactivity_gcjd.getText().toString()); // 工程进度
            params.put("loopline", housenewissueactivity_hxpz.getText().toString()); // 环线配置

            params.put("estatetype", housenewissueactivity_wylx.getText().toString()); // 物业类型
            params.put("salehousephone", housenewissueactivity_sldh.getText().toString()); // 售楼电话
            params.put("propertycosts", HouseIssueActivity_wyf.getText().toString()); // 物业费

            // Local entries become numbered file parts counted only over local paths, while URLs
            // go into one JSON array. For example photos = [U, P1, P2], where U contains "http",
            // gives file1 = P1, file2 = P2 and updateurl = [U]. With no photos, updateurl is the
            // empty array "[]".
            int i = 1;
            JSONArray aa = new JSONArray();
            for (String photopath : photos) {
                if (photopath.contains("http")) {
                    aa.put(photopath);
                } else {
                    // Attaching a path whose file no longer exists throws, which the catch below
                    // turns into the error toast, and nothing is posted.
                    params.put("file"+ i, new File(photopath)); // 图片路径
                    i++;
                }
            }
            params.put("updateurl", aa.toString()); // 已上传的图片地址
        } catch (Exception e1) {
            showShortToast("提交的数据不正确，请检查！");
            return;
        }
        // Builds the waiting dialog: its image turns one full circle about its centre every 500 ms
        // at a steady speed and keeps repeating until the dialog is dismissed.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dsb_custom_dialog, null);

        ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        ImageView_1.startAnimation(animation);

        builder.setView(layout);
        alertDialog = builder.create();
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addHouseInfo", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only once the request actually starts.
                alertDialog.show();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The reply is handled before the dialog is dismissed; on success that handler
                // also finishes the activity.
                addHouseInfoSuccess(t);
                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowToast("网络连接出错", "error");
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Status "1" shows success, returns result code 19 to the caller and closes the screen. Any
     * other status, or a reply that fails to parse, shows a failure toast and keeps the form so
     * the user can retry. A null reply does nothing.
     */
    public void addHouseInfoSuccess(Object datas) {
        if (datas != null) {
            try {
                JSONObject jsonData = new JSONObject(datas.toString());
                String status = jsonData.getString("status");
                if (status != null && status.equals("1")) {
                    ShowToast("发布成功!", "success");
                    setResult(19, null);
                    finish();
                } else {
                    ShowToast("发布失败!", "error");
                }
            } catch (Exception e) {
                ShowToast("发布失败!", "error");
            }
        }

    }

    /**
     * Asks how to add a photo. The camera needs mounted external storage and replies under request
     * 3; the gallery chooser is limited to openable JPEG content and replies under request 4.
     */
    public void upHeardImg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择上传照片的方式").setItems(items, new DialogInterface.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:

                    // 判断存储卡是否可以用，可用进行拍照
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent photograph = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(photograph, 3);
                    } else
                        ShowToast("请插入SD卡", "error");

                    break;
                case 1:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 4);
                    break;
                }
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (41 == resultCode) {
            housenewissueactivity_jzlx.setText(data.getStringExtra("text"));
        }
        if (42 == resultCode) {
            housenewissueactivity_wylx.setText(data.getStringExtra("text"));
        }

        if (43 == resultCode) {
            housenewissueactivity_lczk.setText(data.getStringExtra("text"));
        }
        if (44 == resultCode) {
            housenewissueactivity_hxpz.setText(data.getStringExtra("text"));
        }

        if (45 == resultCode) {
            housenewissueactivity_gcjd.setText(data.getStringExtra("text"));
        }

        if (46 == resultCode) {
            HouseIssueActivity_wyf.setText(data.getStringExtra("text"));
        }

        if (69 == resultCode) {
            HouseIssueActivity_ts.setText(data.getStringExtra("name"));
            housetypeCode = data.getStringExtra("code");
        }

        if (72 == resultCode) {
            HouseIssueActivity_zx.setText(data.getStringExtra("name"));
            decorationCode = data.getStringExtra("code");
        }

        if (73 == resultCode) {
            HouseIssueActivity_ms.setText(data.getStringExtra("text"));
        }
        // The area reply updates the shown name, seq and dqid together, so the three stay
        // consistent when submitted.
        if (61 == resultCode) {
            RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
            seq = data.getStringExtra("seq");
            dqid = data.getStringExtra("id");
        }

        // The map reply always sets the coordinates first. The address text "null" clears the
        // field; if no address extra exists, equals throws, the catch swallows it and the
        // coordinates still stand.
        if (90 == resultCode) {
            try {
                latitude = data.getStringExtra("latitude") + "";
                longitude = data.getStringExtra("longitude") + "";
                if (data.getStringExtra("address").equals("null")) {
                    HouseIssueActivity_dz.setText("");
                } else {
                    HouseIssueActivity_dz.setText(data.getStringExtra("address") + "");
                }
            } catch (Exception e) {
               
            }
        }
        // Gallery reply: the Uri is resolved to a file path through the media DATA column.
        // managedQuery ties the cursor's lifetime to the activity.
        if (4 == requestCode) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    String[] pojo = { MediaStore.Images.Media.DATA };
                    Cursor cursor = managedQuery(uri, pojo, null, null, null);
                    if (cursor != null) {
                        ContentResolver cr = this.getContentResolver();
                        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        // path是文件的存储路径
                        final String path = cursor.getString(colunm_index);
                        // 只接受jpg和png图片
                        if (path.endsWith("jpg") || path.endsWith("png")) {
                            // The original full-size file path is kept for upload; the sampled
                            // bitmap below is only the thumbnail.
                            photos.add(path);
                            // 等比例压缩
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            // inSampleSize above 1 makes the decoder return a smaller bitmap,
                            // keeping the thumbnail's memory use low.
                            options.inSampleSize = 10; // width，hight设为原来的十分一
                            Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);

                            final View viewy = View.inflate(this, R.layout.dsb_image_view2, null);
                            ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
                            // Same viewer and delete wiring as in the edit load; the three photo
                            // paths in this method repeat it.
                            imageview.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Bundle pBundle = new Bundle();// 实例化一个Bundle
                                    // 图片路径列表
                                    ArrayList<String> paths = new ArrayList<String>();
                                    // 标题列表
                                    ArrayList<String> pathdetail = new ArrayList<String>();

                                    for (int x = 0; x < photos.size(); x++) {
                                        // 把图片路径添加到列表
                                        paths.add(photos.get(x));
                                        // 把标题添加到列表
                                        pathdetail.add("图片");
                                    }
                                    pBundle.putStringArrayList("pathdetail", paths);
                                    // 将图片路径列表放入到bundle
                                    pBundle.putStringArrayList("paths", paths);
                                    openActivity(ViewPagerActivity.class, pBundle);
                                }
                            });
                            ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
                            img_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialogDeletePhoto("是否删除图片", path, "1", viewy);
                                }

                            });
                            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            imageview.setImageBitmap(bitmap);
                            // Added directly because onActivityResult already runs on the main
                            // thread.
                            HouseIssueActivity_tjzplb.addView(viewy, btParams);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } else if (3 == requestCode) {
            // Camera reply: the "data" extra is the small bitmap the camera returns. Any failure
            // in this branch, such as a cancelled capture with no data, ends silently in the empty
            // catch.
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                Uri uri = data.getData();
                // 相机返回了图片地址时直接查询路径，否则先把图片插入图库再取得其路径
                if (data.getData() != null) {
                    String[] pojo = { MediaStore.Images.Media.DATA };
                    Cursor cursor = managedQuery(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        final String path = cursor.getString(colunm_index);
                        if (path != null) {
                            photos.add(path);
                            final View viewy = View.inflate(this, R.layout.dsb_image_view2, null);
                            ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
                            imageview.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Bundle pBundle = new Bundle();// 实例化一个Bundle
                                    // 图片路径列表
                                    ArrayList<String> paths = new ArrayList<String>();
                                    // 标题列表
                                    ArrayList<String> pathdetail = new ArrayList<String>();

                                    for (int x = 0; x < photos.size(); x++) {
                                        // 把图片路径添加到列表
                                        paths.add(photos.get(x));
                                        // 把标题添加到列表
                                        pathdetail.add("图片");
                                    }
                                    pBundle.putStringArrayList("pathdetail", paths);
                                    // 将图片路径列表放入到bundle
                                    pBundle.putStringArrayList("paths", paths);
                                    openActivity(ViewPagerActivity.class, pBundle);
                                }
                            });

                            ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
                            img_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialogDeletePhoto("是否删除图片", path, "1", viewy);
                                }

                            });

                            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            // The thumbnail shows the returned bitmap itself, while photos holds
                            // the file path for upload.
                            imageview.setImageBitmap(photo);
                            HouseIssueActivity_tjzplb.addView(viewy, btParams);
                        }
                    }
                } else {
                    // 将拍摄的图片插入图库
                    Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
                    String[] pojo = { MediaStore.Images.Media.DATA };
                    Cursor cursor = managedQuery(uri2, pojo, null, null, null);
                    int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    final String path = cursor.getString(colunm_index);
                    photos.add(path);
                    final View viewy = View.inflate(this, R.layout.dsb_image_view2, null);
                    ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
                    imageview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Bundle pBundle = new Bundle();// 实例化一个Bundle
                            // 图片路径列表
                            ArrayList<String> paths = new ArrayList<String>();
                            // 标题列表
                            ArrayList<String> pathdetail = new ArrayList<String>();

                            for (int x = 0; x < photos.size(); x++) {
                                // 把图片路径添加到列表
                                paths.add(photos.get(x));
                                // 把标题添加到列表
                                pathdetail.add("图片");
                            }
                            pBundle.putStringArrayList("pathdetail", paths);
                            // 将图片路径列表放入到bundle
                            pBundle.putStringArrayList("paths", paths);
                            openActivity(ViewPagerActivity.class, pBundle);
                        }
                    });

                    ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
                    img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialogDeletePhoto("是否删除图片", path, "1", viewy);
                        }

                    });

                    RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    imageview.setImageBitmap(photo);
                    HouseIssueActivity_tjzplb.addView(viewy, btParams);
                }

            } catch (Exception e) {
            }
        } else if (6 == requestCode) {
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 显示删除图片的确认对话框
     * 
     * @param info
     * @param path
     * @param type
     * @param viewy
     */
    public void showDialogDeletePhoto(String info, final String path, final String type, final View viewy) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(info)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Removal is by value, so the first list entry equal to path goes, while the view
                // removed is always the tapped one; a photo added twice therefore keeps one entry
                // after a single delete.
                photos.remove(path);
                HouseIssueActivity_tjzplb.removeView(viewy);
                dialog.dismiss();

            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }
}
