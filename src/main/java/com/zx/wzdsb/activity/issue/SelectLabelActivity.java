/*
 * Shows a checkable list of labels fetched from the server for the given type and returns the
 * checked ids and names to the caller. Labels whose ids appear in the comma-separated xzid passed
 * in start out checked. onCreate reads the extras, wires the title-bar action and the adapter,
 * then calls GetLabelList; its success callback parses the reply into mItems, which MyAdapter
 * renders and whose "isgx" flags the checkbox listeners rewrite. Tapping the title-bar area joins
 * the checked entries and finishes with result code fhz, and the retry button sends the same
 * request again.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择标签
 */
public class SelectLabelActivity extends FinalBaseActivity {

    /**
     * The views below are bound by id through afinal's ViewInject annotation; the click attribute
     * on bn_refresh routes its taps to the bn_refresh(View) method.
     */
    @ViewInject(id = R.id.dsb_title1_gn)
    RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.dsb_title1_bt)
    TextView dsb_title1_bt;
    @ViewInject(id = R.id.dsb_gnwz)
    TextView dsb_gnwz;
    @ViewInject(id = R.id.view_loading)
    LinearLayout view_loading;
    @ViewInject(id = R.id.view_load_fail)
    LinearLayout view_load_fail;
    @ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
    Button bn_refresh;

    ListView listView = null;
    String title = "";
    String type = "";
    /**
     * Result code handed to setResult; it comes from the "fhz" string extra and stays 0 when that
     * extra is missing or not a number.
     */
    int fhz;
    /**
     * Each row is a map with "id", "name" and "isgx", where "isgx" is "1" for checked and "0" for
     * unchecked; GetLabelListSuccess appends the rows and the adapter reads and writes them.
     */
    private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
    MyAdapter myAdapter;
    /**
     * On entry this holds the caller's preselected ids, comma-separated, and is used to pre-check
     * rows; on confirm it is overwritten with the ids now checked.
     */
    String xzid = "";
    List<String> idxz = new ArrayList<String>();
    /**
     * Names of the checked rows, joined with commas in the same order as xzid.
     */
    String xzmc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsb_selectclassificationactivity);
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getString("type");
        title = bundle.getString("title");
        xzid = bundle.getString("xzid");
        try {
            // A parse failure is swallowed, so fhz keeps its default of 0.
            fhz = Integer.parseInt(bundle.getString("fhz"));
        } catch (Exception e) {
        }
        ;
        dsb_title1_bt.setText(title);
        listView = (ListView) findViewById(R.id.mylist);
        dsb_gnwz.setText("确定");
        dsb_title1_gn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the result reflects only the current check state, not the ids
                // passed in.
                xzid = "";
                xzmc = "";
                for (int x = 0; x < mItems.size(); x++) {
                    // Every row gets an "isgx" value when it is parsed, so the toString here has a
                    // value to work on; example: rows (3,"A",checked), (7,"B",unchecked),
                    // (9,"C",checked) build xzid "3,9," and xzmc "A,C,", which are trimmed below.
                    if ("1".equals(mItems.get(x).get("isgx").toString())) {
                        xzmc += mItems.get(x).get("name").toString() + ",";
                        xzid += mItems.get(x).get("id").toString() + ",";
                    }
                }
                // strip the trailing separator, if anything was selected
                if (xzid.length() > 0) {
                    xzid = xzid.substring(0, xzid.length() - 1);
                }
                if (xzmc.length() > 0) {
                    xzmc = xzmc.substring(0, xzmc.length() - 1);
                }
                Intent data = new Intent();
                data.putExtra("id", xzid);
                data.putExtra("name", xzmc);
                // The result code is fhz rather than RESULT_OK, so the caller tells replies apart
                // by that code.
                setResult(fhz, data);
                finish();
            }
        });
        myAdapter = new MyAdapter(this);
        listView.setDivider(null);
        listView.setAdapter(myAdapter);
        // Hidden at first; the request's onStart shows it again while loading.
        view_loading.setVisibility(View.GONE);
        GetLabelList();
    }

    public void bn_refresh(View v) {
        GetLabelList();
    }

    /**
     * For isxj "1" opens SelectParameterActivity with request code 0, passing code, the name as
     * title and fhz; for "0" returns this single entry's id, name and code with result code fhz
     * and closes.
     */
    private void tz(String isxj, String id, String name, String code) {
        if (isxj.equals("1")) {
            Bundle bundle = new Bundle();
            Intent it = new Intent(SelectLabelActivity.this, SelectParameterActivity.class);
            bundle.putString("code", code);
            bundle.putString("title", name);
            bundle.putString("fhz", fhz + "");
            it.putExtras(bundle);
            startActivityForResult(it, 0);
            overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
        }
        if (isxj.equals("0")) {
            Intent data = new Intent();
            data.putExtra("id", id);
            data.putExtra("name", name);
            data.putExtra("code", code);
            setResult(fhz, data);
            finish();
        }
    }

    /**
     * 获取标签列表
     */
    public void GetLabelList() {
        // The only request parameter is the "type" extra received in onCreate.
        AjaxParams params = new AjaxParams();
        params.put("type", type);
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetLabelList", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // Showing the spinner and hiding the failure panel resets the screen when a retry
                // starts.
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
                // The reply is parsed before the spinner is hidden, so the list is refreshed while
                // loading is still visible.
                GetLabelListSuccess(t);
                view_loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                view_loading.setVisibility(View.GONE);
                // The failure panel holds the retry button that calls bn_refresh.
                view_load_fail.setVisibility(View.VISIBLE);
                ShowToast("网络连接出错", "error");
            }
        });
    }

    /**
     * Expects a JSON object with "status" and, when status is "1", an array "datas" of objects
     * that each have "id" and "name". Any parse error is logged and stops the loop, so rows
     * already appended remain but notifyDataSetChanged is skipped.
     */
    public void GetLabelListSuccess(Object datas) {
        JSONObject jsonData;
        try {
            if (datas != null) {
                jsonData = new JSONObject(datas.toString());
                String status = jsonData.getString("status");
                if ("1".equals(status)) {
                    JSONArray jsonArray = jsonData
                            .getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        String id = jsonItem.getString("id");
                        String name = jsonItem.getString("name");
                        // A blank name, or the literal text "null", is shown as empty.
                        if (name == null || "".equals(name)
                                || "null".equals(name)) {
                            name = "";
                        }
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("id", id);
                        item.put("name", name);
                        try {
                            if (xzid != null && !"".equals(xzid)
                                    && !"null".equals(xzid)) {
                                // Matching is by exact string; for example, with xzid "3,9", id
                                // "9" sets isgx to "1" and stops, while id "5" leaves jsq at 0 and
                                // gets "0".
                                String str[] = xzid.split(",");
                                int jsq = 0;
                                for (int k = 0; k < str.length; k++) {
                                    if (id.equals(str[k])) {
                                        item.put("isgx", "1");
                                        jsq++;
                                        break;
                                    }
                                }
                                if (jsq == 0) {
                                    item.put("isgx", "0");
                                }
                            } else {
                                item.put("isgx", "0");
                            }
                        } catch (Exception e) {
                            item.put("isgx", "0");
                        }
                        mItems.add(item);
                    }
                }
                // Runs even when status is not "1", in which case the list simply stays as it was.
                myAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * Renders one row per mItems entry, with the name and a checkbox bound to that entry's "isgx"
     * flag.
     */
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
            // Appending "" turns a missing value into the text "null" rather than a null
            // reference.
            final String name = item.get("name") + "";
            final String s = item.get("id") + "";
            final String isgx = item.get("isgx") + "";
            View contentView = convertView;
            final CheckBox CheckBox_gx;
            if (contentView == null) {
                contentView = View.inflate(mContext, R.layout.dsb_selectlabelactivity_item, null);
            }
            TextView TextView_wz = (TextView) contentView.findViewById(R.id.dsb_SelectClassificationitem_TextView);
            CheckBox_gx = (CheckBox) contentView.findViewById(R.id.dsb_SelectClassificationitem_gx);
            // The checkbox state is reset from the model on every bind because a recycled row
            // still carries the previous row's state.
            if ("1".equals(isgx)) {
                CheckBox_gx.setChecked(true);
            } else {
                CheckBox_gx.setChecked(false);
            }
            TextView_wz.setText(name);
            // A new listener replaces the old one on every bind and captures this position. The
            // checkbox toggles before onClick runs, so isChecked already reports the new state
            // written into the map.
            CheckBox_gx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckBox_gx.isChecked()) {
                        mItems.get(position).put("isgx", "1");
                    } else {
                        mItems.get(position).put("isgx", "0");
                    }
                }
            });
            return contentView;
        }

    }
}
