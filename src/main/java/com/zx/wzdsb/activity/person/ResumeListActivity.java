/*
 * Shows the signed-in user's resumes in a pull-to-refresh list and opens an editor to create or
 * change one. GetMyResumeApi posts the current page and the cached user id. Its success callback
 * hands the response to GetMyResumeApiSuccess, which appends rows to mItems and notifies
 * MyAdapter. loadingEND then closes whichever list indicator the operation flag names. The refresh
 * and load-more listeners, the retry button and the network callbacks all share page, operation
 * and mItems, so each listener must set page and operation before it calls GetMyResumeApi.
 */
package com.zx.wzdsb.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简历
 */
public class ResumeListActivity extends FinalBaseActivity {

    @ViewInject(id = R.id.view_loading) LinearLayout view_loading;
    @ViewInject(id = R.id.view_load_fail) LinearLayout view_load_fail;
    /**
     * Shows whether the full-screen loading view has been used: onStart shows it only while this
     * is 0, so only the first request shows it and later ones rely on the list's own indicators.
     */
    int loadtype=0;
    @ViewInject(click = "bn_refresh",id = R.id.bn_refresh) Button bn_refresh;

    @ViewInject(id = R.id.dsb_title1_gn)  RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.dsb_title1_bt) TextView dsb_title1_bt;
    @ViewInject(id = R.id.dsb_gnwz) TextView dsb_gnwz;


    private CustomListView mListView;
    /**
     * Zero-based page index sent to the server. Load-more raises it before the request, and a
     * failed load-more lowers it again so a retry asks for the same page.
     */
    private int page = 0;
    /**
     * 0 means a refresh from the first page and 1 means a load-more. loadingEND and the failure
     * rollback read it to pick the indicator to close and to decide whether to undo the page
     * increment.
     */
    int operation = 0;
    /**
     * Backing rows for MyAdapter, one map of strings per resume. Responses are appended, so only
     * the refresh paths empty it.
     */
    private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
    MyAdapter myAdapter;
    private FinalBitmap fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsb_usercollectactivity);
        dsb_title1_bt.setText("我的简历");
        dsb_gnwz.setText("创建简历");
        // Avatars show the empty_photo drawable both while loading and after a failed load.
        fb = FinalBitmap.create(this);//初始化FinalBitmap模块
        fb.configLoadingImage(R.drawable.empty_photo);
        fb.configLoadfailImage(R.drawable.empty_photo);

        dsb_gnwz.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent it = new Intent(ResumeListActivity.this, IssueResumeActivity.class);
                //创建bundle对象，用于传送数据
                Bundle bundle=new Bundle();

                // The create button sends id "0" and a row tap sends that resume's id. Both use
                // request code 0, so onActivityResult handles the return from either.
                bundle.putString("id", "0");
                //将bundle对象赋给intent
                it.putExtras(bundle);
                startActivityForResult(it, 0);

            }

        });


        mListView =  (CustomListView) findViewById(R.id.mListView2);
        myAdapter= new MyAdapter(this);
        mListView.setAdapter(myAdapter);

        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and empties the list before requesting, so the response
                // replaces the old rows instead of extending them.
                page = 0;
                operation=0;
                mItems.clear();
                myAdapter.notifyDataSetChanged();
                GetMyResumeApi();
            }
        });
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFailure undoes it because
                // operation is 1.
                page++;
                operation=1;
                GetMyResumeApi();
            }
        });


        // The first load runs with page 0 and operation 0, so its completion closes the refresh
        // indicator.
        GetMyResumeApi();


    }

    /**
     * Retry button of the load-fail view. After a failed load-more, onFailure has already stepped
     * page back, so it is stepped forward here to ask for the failed page again. Example: page 2
     * fails, onFailure makes it 1, and this makes it 2. After a failed refresh, page stays 0.
     */
    public void bn_refresh(View v) {
        if(operation==1) {
            page++;
        }
        GetMyResumeApi();
    }


    /**
     * Reads mItems directly by position; getItem and getItemId carry no data.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;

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
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 gets its own view type out of the two declared, so its view is recycled only
            // into row 0.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {



            final Map<String, Object> item = mItems.get(position);

            String realname = ""+item.get("realname");
            String names = ""+item.get("name");
            final String id = ""+item.get("id");
            String price = ""+item.get("price");
            String createtime = ""+item.get("createtime");
            String approver= ""+item.get("approver");
            String headimg= ""+item.get("headimg");


            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.dsb_recruitmentlistactivity_item, null);
            }


            // The listener is replaced on every bind because convertView may come from another
            // row. The captured id makes the tap open this row's resume.
            LinearLayout LinearLayout_bj=(LinearLayout) convertView.findViewById(R.id.dsb_RecruitmentListActivity_bj);

            LinearLayout_bj.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent it=new Intent(ResumeListActivity.this,IssueResumeActivity.class);
                    //创建bundle对象，用于传送数据
                    Bundle bundle=new Bundle();

                    bundle.putString("id", id);
                    //将bundle对象赋给intent
                    it.putExtras(bundle);
                    startActivityForResult(it, 0);

                }
            });

            TextView TextView_name=(TextView)convertView.findViewById(R.id.dsb_RecruitmentListActivity_name);
            TextView_name.setText(realname);

            TextView TextView_gz=(TextView)convertView.findViewById(R.id.dsb_RecruitmentListActivity_gz);
            TextView_gz.setText(price);

            TextView TextView_dz=(TextView)convertView.findViewById(R.id.dsb_RecruitmentListActivity_dz);
            TextView_dz.setText(names);

            TextView TextView_sj=(TextView)convertView.findViewById(R.id.dsb_RecruitmentListActivity_sj);
            TextView_sj.setText(createtime);

            TextView TextView_yz=(TextView)convertView.findViewById(R.id.dsb_RecruitmentListActivity_yz);

            // approver holds the server's approverflag. Only the exact string "1" shows the
            // verified label; any other value clears it, so a recycled row drops an old label.
            if("1".equals(approver)) {
                TextView_yz.setText("验证");
            }else{
                TextView_yz.setText("");
            }

            // The shared row layout has a checkbox that this list does not use, so it is hidden on
            // every bind.
            CheckBox CheckBox_gx=(CheckBox)convertView.findViewById(R.id.dsb_RecruitmentListActivity_gx2);
            CheckBox_gx.setVisibility(View.GONE);

            ImageView ImageView_tx = (ImageView) convertView
                    .findViewById(R.id.dsb_RecruitmentListActivity_tx);
            ImageView_tx.setVisibility(ImageView.VISIBLE);
            // headimg already joins the response's path prefix to the image name, as built in
            // GetMyResumeApiSuccess.
            fb.display(ImageView_tx, headimg);

            return convertView;

        }

    }


    /**
     * Each call builds a new FinalHttp client. On success the view is passed to
     * GetMyResumeApiSuccess, which ends the indicator. On failure the fail view and a toast are
     * shown, page is rolled back for a load-more, and the indicator is ended here.
     */
    public void GetMyResumeApi() {

        AjaxParams params = new AjaxParams();
        params.put("page", ""+page);
        params.put("id", SharedPreferencesCache.cacheGet("id","",this));
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetMyResumeApi",params,new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                // Every start hides the fail view, so a retry clears it.
                if(loadtype==0) {
                    view_loading.setVisibility(View.VISIBLE);
                    loadtype++;
                }
                view_load_fail.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                view_loading.setVisibility(View.GONE);
                GetMyResumeApiSuccess(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                view_loading.setVisibility(View.GONE);
                view_load_fail.setVisibility(View.VISIBLE);
                ShowToast("网络连接不稳定","error");
                if(operation==1) {
                    page--;
                }
                loadingEND();
            }
        });
    }

    /**
     * Expects a JSON object with status, datas and path. Rows are appended only when status is the
     * string "1". Any other status leaves mItems unchanged but still ends the indicator. A parse
     * error or a missing field throws into the catch, which also ends the indicator.
     */
    public void GetMyResumeApiSuccess(Object datas){

        try {

            if (datas!=null) {

                JSONObject jsonData=new JSONObject(datas.toString());
                String status=jsonData.getString("status");

                if("1".equals(status)){

                    JSONArray dataArray=jsonData.getJSONArray("datas");
                    // One path prefix is shared by every row and is joined to each row's headimg
                    // to form the address passed to fb.display.
                    String path=jsonData.getString("path");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataItem=dataArray.getJSONObject(i);
                        String id=dataItem.getString("id");
                        String realname=dataItem.getString("realname");
                        String name=dataItem.getString("name");
                        String createtime=dataItem.getString("createtime");
                        String monthlypay=dataItem.getString("monthlypay");
                        String browse=dataItem.getString("browse");
                        String headimg=dataItem.getString("headimg");
                        String approverflag=dataItem.getString("approverflag");

                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("id",id);
                        item.put("title","");
                        item.put("headimg",path+headimg);
                        item.put("realname",realname);
                        item.put("name",name);
                        item.put("price",monthlypay);

                        // createtime is a timestamp string that StrUtilDate turns into a date and
                        // counts whole days against now. A count of 0 gives the today label. A
                        // count from 1 to 6 gives the number plus the days-ago text, so ts = 3
                        // shows 3天前. A count of 7 or more, or a negative one, gives the
                        // one-week-ago label.
                        int ts = StrUtilDate.daysBetween(StrUtilDate.datesFormat(StrUtilDate.timestampToDateString2(createtime)), new Date());
                        if(ts==0){
                            item.put("createtime","今天");
                        }else if(ts>0&&ts<7){
                            item.put("createtime",ts+"天前");
                        }else{
                            item.put("createtime","一周前");
                        }

                        item.put("approver",approverflag);
                        item.put("browse",browse);

                        mItems.add(item);
                    }

                    myAdapter.notifyDataSetChanged();

                }

                loadingEND();
            }
        }catch (Exception e){
            loadingEND();
        }

    }

    /**
     * Ends the indicator the current operation started: onRefreshComplete after a refresh,
     * onLoadMoreComplete after a load-more.
     */
    private void loadingEND(){
        if(operation==0) {
            mListView.onRefreshComplete();
        }else{
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 19 triggers a reload. The list is looked up again and given a fresh
        // adapter and the same listeners as in onCreate. mItems is emptied before the request so
        // old rows are not kept.
        if (19 == resultCode) {

            mListView =  (CustomListView) findViewById(R.id.mListView2);
            myAdapter= new MyAdapter(this);
            mListView.setAdapter(myAdapter);
            page = 0;
            operation=0;
            mItems.clear();
            myAdapter.notifyDataSetChanged();

            mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 0;
                    operation=0;
                    mItems.clear();
                    myAdapter.notifyDataSetChanged();
                    GetMyResumeApi();
                }
            });
            mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    operation=1;
                    GetMyResumeApi();
                }
            });
            GetMyResumeApi();
        }
    }



}
