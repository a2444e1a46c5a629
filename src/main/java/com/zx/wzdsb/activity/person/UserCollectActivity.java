/*
 * Lists the job positions the signed-in user has collected in a pull-to-refresh list and opens a
 * position's detail screen on tap. GetUserCollectApi posts the page and the cached user id. Its
 * success callback passes the response to GetUserCollectApiSuccess, which appends rows to mItems
 * and notifies MyAdapter. loadingEND then closes the indicator that operation names. The refresh
 * and load-more listeners, the retry button and the callbacks share page, operation and mItems, so
 * each listener sets page and operation before requesting.
 */
package com.zx.wzdsb.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;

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
 * 收藏职位
 */
public class UserCollectActivity extends FinalBaseActivity {

    @ViewInject(id = R.id.view_loading) LinearLayout view_loading;
    @ViewInject(id = R.id.view_load_fail) LinearLayout view_load_fail;
    /**
     * While this is 0, onStart shows the full-screen loading view and then raises it, so only the
     * first request shows that view.
     */
    int loadtype=0;
    @ViewInject(click = "bn_refresh",id = R.id.bn_refresh) Button bn_refresh;

    @ViewInject(id = R.id.dsb_title1_gn)  RelativeLayout dsb_title1_gn;
    @ViewInject(id = R.id.dsb_title1_bt) TextView dsb_title1_bt;


    private CustomListView mListView;
    /**
     * Zero-based page index. Load-more raises it before requesting, and a failed load-more lowers
     * it while it is above 0.
     */
    private int page = 0;
    /**
     * 0 means a refresh and 1 means a load-more. It picks the indicator loadingEND closes and
     * decides whether a failure rolls page back.
     */
    int operation = 0;
    /**
     * Rows for MyAdapter, one map of strings per collected position. Responses append to it, and
     * only a refresh empties it.
     */
    private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the loading view, fail view, retry button, title views and
        // mListView2 that this activity looks up.
        setContentView(R.layout.dsb_usercollectactivity);
        dsb_title1_bt.setText("收藏职位");
        dsb_title1_gn.setVisibility(View.GONE);

        mListView =  (CustomListView) findViewById(R.id.mListView2);
        myAdapter= new MyAdapter(this);
        mListView.setAdapter(myAdapter);


        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 and an emptied list make the response replace the old rows. The adapter
                // is notified before the request so the cleared rows stop drawing.
                page = 0;
                operation=0;
                mItems.clear();
                myAdapter.notifyDataSetChanged();
                GetUserCollectApi();
            }
        });
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request; onFailure steps it back because operation is 1.
                page++;
                operation=1;
                GetUserCollectApi();
            }
        });



        GetUserCollectApi();

    }

    /**
     * Retry button. After a failed load-more, page was stepped back, so it is stepped forward here
     * to ask for the same page again. Example: page 1 fails, onFailure makes it 0, and this makes
     * it 1. A failed refresh retries page 0 unchanged.
     */
    public void bn_refresh(View v) {
        if(operation==1) {
            page++;
        }
        GetUserCollectApi();
    }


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
            // Row 0 has its own view type out of the two declared, so its view is recycled only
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

            String id=""+item.get("id");
            String name=""+item.get("name");
            String createtime=""+item.get("createtime");
            String lxname= ""+item.get("lxname");
            final String positionid= ""+item.get("positionid");

            ViewHolder holder;

            // A new row inflates the layout and caches its three views in a ViewHolder stored as
            // the tag. A recycled row reads the holder back, so findViewById runs once per
            // inflated view.
            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.dsb_usercollect_item, null);
                holder = new ViewHolder();
                holder.LinearLayout_lb=(LinearLayout)convertView.findViewById(R.id.dsb_UserCollectActivity_lb);
                holder.text_bt=(TextView) convertView.findViewById(R.id.dsb_UserCollectActivity_bt);
                holder.text_lx=(TextView) convertView.findViewById(R.id.dsb_UserCollectActivity_lx);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Re-bound every time because the holder may belong to a recycled row. The detail
            // screen receives positionid, the collected position's id, not the row's own id.
            holder.LinearLayout_lb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Bundle bundle=new Bundle();
                    bundle.putString("id",positionid);
                    //创建Intent
                    Intent it=new Intent(UserCollectActivity.this, RecruitmentInfoActivity.class);
                    it.putExtras(bundle);
                    startActivityForResult(it, 0);

                }
            });

            // 设置标题、类别
            holder.text_bt.setText(name);
            holder.text_lx.setText(lxname);

            return convertView;

        }

        /**
         * Holds the views of one inflated row so rebinding skips findViewById.
         */
        private class ViewHolder {
            TextView text_bt;
            TextView text_lx;
            LinearLayout LinearLayout_lb;
        }
    }


    /**
     * Same request pattern as the resume list, but it posts to the collected-positions endpoint
     * with the page and the id cached under key id.
     */
    public void GetUserCollectApi() {

        AjaxParams params = new AjaxParams();
        params.put("page", ""+page);
        params.put("id", SharedPreferencesCache.cacheGet("id","",this));
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetUserCollectPositionList",params,new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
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
                GetUserCollectApiSuccess(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                view_loading.setVisibility(View.GONE);
                view_load_fail.setVisibility(View.VISIBLE);
                // The page is rolled back only for a load-more and only while above 0. The
                // indicator is ended before the toast.
                if(operation==1 && page>0) {
                    page--;
                }
                loadingEND();
                ShowToast("网络连接不稳定","error");
            }
        });
    }

    /**
     * Needs status and datas. Each row needs id, createtime, name, lxname and positionid, and a
     * missing one throws into the catch, which still ends the indicator. Nothing is appended
     * unless status is the string "1".
     */
    public void GetUserCollectApiSuccess(Object datas){

        try {

            if (datas!=null) {

                JSONObject jsonData=new JSONObject(datas.toString());
                String status=jsonData.getString("status");

                if("1".equals(status)){

                    JSONArray dataArray=jsonData.getJSONArray("datas");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataItem=dataArray.getJSONObject(i);
                        String id=dataItem.getString("id");
                        String createtime=dataItem.getString("createtime");
                        String name=dataItem.getString("name");
                        String lxname=dataItem.getString("lxname");
                        String positionid=dataItem.getString("positionid");

                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("id",id);
                        item.put("name",name);
                        item.put("createtime",createtime);
                        item.put("lxname",lxname);
                        item.put("positionid",positionid);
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
     * Closes the refresh indicator when operation is 0 and the load-more indicator otherwise.
     * Every finished request reaches this, whether it succeeded, failed or threw.
     */
    private void loadingEND(){
        if(operation==0) {
            mListView.onRefreshComplete();
        }else{
            mListView.onLoadMoreComplete();
        }
    }

}
