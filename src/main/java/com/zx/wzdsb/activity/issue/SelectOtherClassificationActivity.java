/*
 * Shows one level of a classification tree fetched from the server; picking an entry either opens
 * another copy of this screen for that entry's children or returns the choice to the caller.
 * onCreate reads code, title, title1, code1, type and publictypepppid from the extras,
 * GetClassificationList posts them, and GetClassificationListSuccess fills mItems, leaving out
 * entries whose code is "dsb_used". Row taps go to tz: entries with a non-empty cid push a nested
 * screen, while other entries finish with result code 67. onActivityResult relays a 67 result from
 * a nested screen upward, so every level in the chain closes.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择分类
 */
public class SelectOtherClassificationActivity extends FinalBaseActivity {
    /**
     * These views are bound by id through afinal's ViewInject annotation; bn_refresh's taps go to
     * bn_refresh(View).
     */
    @ViewInject(id = R.id.dsb_title1_gn)
    RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.dsb_title1_bt)
    TextView dsb_title1_bt;
    @ViewInject(id = R.id.view_loading)
    LinearLayout view_loading;
    @ViewInject(id = R.id.view_load_fail)
    LinearLayout view_load_fail;
    @ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
    Button bn_refresh;

    ListView listView = null;
    String title = "";
    /**
     * title1 and code1 hold the name and code of the first-level choice and are passed unchanged
     * to deeper screens.
     */
    String title1 = "";
    String code = "";
    String code1 = "";
    /**
     * When this is not blank it is sent as the "type" parameter instead of the numeric type.
     */
    String publictypepppid = "";
    /**
     * Parsed from the "type" extra; nested screens receive the tapped entry's id here.
     */
    int type = 0;
    /**
     * Set to 1 when no title1 was passed in, which marks the first level; tz then treats the
     * tapped entry as the first-level choice.
     */
    int cs = 0;
    private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsb_selectclassificationactivity);
        Bundle bundle = this.getIntent().getExtras();
        code = bundle.getString("code");
        title = bundle.getString("title");
        title1 = bundle.getString("title1");
        publictypepppid = bundle.getString("publictypepppid");

        String typestring = bundle.getString("type");
        if (typestring != null && !"".equals(typestring) && !"null".equals(typestring)) {
            // A missing or blank extra, or the text "null", falls back to 0 in the else branch.
            type = Integer.parseInt(typestring);
        } else {
            type = 0;
        }
        code1 = bundle.getString("code1");
        if (title1 == null || "".equals(title1) || "null".equals(title1)) {
            cs = 1;
        }
        dsb_title1_bt.setText(title);
        // Without a code, the passed-in title is replaced by a generic heading.
        if (code == null || "".equals(code) || "null".equals(code)) {
            dsb_title1_bt.setText("选择分类");
        }
        listView = (ListView) findViewById(R.id.mylist);
        // The title-bar action is hidden because choices are made by tapping rows.
        dsb_title1_gn.setVisibility(View.GONE);
        myAdapter = new MyAdapter(this);
        listView.setDivider(null);
        listView.setAdapter(myAdapter);
        view_loading.setVisibility(View.GONE);
        GetClassificationList();
    }

    public void bn_refresh(View v) {
        GetClassificationList();
    }

    /**
     * Example: on the first level (cs 1), tapping a parent entry with id "12", name "A" and code
     * "c1" opens a child with title "A", type "12", title1 "A" and code1 "c1". The child has cs 0,
     * so its own parent entries keep passing "A" and "c1", and any leaf it returns carries them.
     */
    private void tz(String isxj, String id, String name, String code) {

        if (isxj.equals("1")) {
            Bundle bundle = new Bundle();
            Intent it = new Intent(SelectOtherClassificationActivity.this,
                    SelectOtherClassificationActivity.class);
            bundle.putString("code", code);
            bundle.putString("title", name);
            // The child receives no publictypepppid extra, so its request type is taken from this
            // id.
            bundle.putString("type", id);
            if (cs == 1) {
                bundle.putString("title1", name);
                bundle.putString("code1", code);
            } else {
                bundle.putString("title1", title1);
                bundle.putString("code1", code1);
            }
            it.putExtras(bundle);
            startActivityForResult(it, 0);
            overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
        }
        if (isxj.equals("0")) {
            // A leaf picked on the first level becomes its own first-level choice.
            if (title1 == null || "".equals(title1) || "null".equals(title1)) {
                title1 = name;
            }
            if (code1 == null || "".equals(code1) || "null".equals(code1)) {
                code1 = code;
            }
            Intent data = new Intent();
            data.putExtra("id", id);
            data.putExtra("name", name);
            data.putExtra("title1", title1);
            data.putExtra("code", code);
            data.putExtra("code1", code1);
            // 67 is the result code that onActivityResult matches when relaying.
            setResult(67, data);
            finish();
        }

    }

    /**
     * 获取分类列表
     */
    public void GetClassificationList() {
        // The request sends the current code and one "type" value.
        AjaxParams params = new AjaxParams();
        params.put("code", code);
        if (StringUtil.isNotBlank(publictypepppid)) {
            params.put("type", publictypepppid);
        } else {
            params.put("type", type + "");
        }
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetOtherClassificationList", params,
                new AjaxCallBack<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view_loading.setVisibility(View.VISIBLE);
                        view_load_fail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        super.onLoading(count, current);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        // The reply is parsed before the spinner is hidden.
                        GetClassificationListSuccess(t);
                        view_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        view_loading.setVisibility(View.GONE);
                        view_load_fail.setVisibility(View.VISIBLE);
                        ShowToast("网络连接出错", "error");
                    }
                });

    }

    /**
     * Each entry in "datas" needs "id", "name", "code" and "cid"; a missing key throws, which is
     * logged and leaves earlier rows in place without a list refresh.
     */
    public void GetClassificationListSuccess(Object datas) {
        JSONObject jsonData;
        try {
            if (datas != null) {
                jsonData = new JSONObject(datas.toString());
                String status = jsonData.getString("status");
                if ("1".equals(status)) {
                    JSONArray jsonArray = jsonData.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        String id = jsonItem.getString("id");
                        String name = jsonItem.getString("name");
                        String code = jsonItem.getString("code");
                        String cid = jsonItem.getString("cid");
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("id", id);
                        item.put("name", name);
                        item.put("code", code);
                        if (cid != null && !"".equals(cid)
                                && !"null".equals(cid)) {
                            // Stored as the Integer 1 or 0; the adapter converts it to "1" or "0"
                            // with + "", and tz compares those strings.
                            item.put("isxj", 1);
                        } else {
                            item.put("isxj", 0);
                        }
                        // Entries with this code are parsed but never shown.
                        if (!code.equals("dsb_used")) {
                            mItems.add(item);
                        }
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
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
            Map<String, Object> item = mItems.get(position);
            final String name = item.get("name") + "";
            final String id = item.get("id") + "";
            final String code = item.get("code") + "";
            final String isxj = item.get("isxj") + "";
            // The holder is created when a row is first inflated and stored as its tag at the end
            // of this method; recycled rows get it back with getTag.
            ViewHolder holder;
            View contentView = convertView;
            if (contentView == null) {
                contentView = View.inflate(mContext, R.layout.dsb_selectclassificationactivity_item, null);
                holder = new ViewHolder();
                holder.TextView_wz = (TextView) contentView.findViewById(R.id.dsb_SelectClassificationitem_TextView);
                holder.RelativeLayout_lb = (RelativeLayout) contentView.findViewById(R.id.dsb_SelectClassificationitem_bj);
                holder.ImageView_jt = (ImageView) contentView.findViewById(R.id.dsb_SelectClassificationitem_jt);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            // The arrow is shown only for entries that have children.
            if ("1".equals(isxj)) {
                holder.ImageView_jt.setVisibility(View.VISIBLE);
            } else {
                holder.ImageView_jt.setVisibility(View.GONE);
            }
            holder.TextView_wz.setText(name);
            // A new listener is set on every bind and captures this row's values, so tz gets the
            // entry actually shown.
            holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tz(isxj, id, name, code);
                }
            });
            contentView.setTag(holder);
            return contentView;
        }
    }

    /**
     * Caches a row's child views so they are not looked up again when the row is recycled.
     */
    private class ViewHolder {
        TextView TextView_wz;
        ImageView ImageView_jt;
        RelativeLayout RelativeLayout_lb;
    }

    /**
     * Only result code 67 is handled; for any other code this screen stays open. For example, with
     * three levels, a leaf picked on the third level finishes with 67, the second level copies the
     * extras and finishes with 67, and the first level does the same for the original caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (67 == resultCode) {
            Intent data1 = new Intent();
            // The extras are copied one by one into a new Intent under the same keys that tz uses.
            data1.putExtra("id", data.getStringExtra("id"));
            data1.putExtra("name", data.getStringExtra("name"));
            data1.putExtra("code", data.getStringExtra("code"));
            data1.putExtra("title1", data.getStringExtra("title1"));
            data1.putExtra("code1", data.getStringExtra("code1"));
            setResult(67, data1);
            finish();
        }
    }
}
