/*
 * Shows a company's images in a pull-to-refresh grid, loaded page by page from the server for the
 * "userid" extra. Each response's "datas" array is turned into maps that are appended to mItems,
 * which MyAdapter renders with FinalBitmap. Pulling down clears the list and reloads page 0, and
 * pulling up requests the next page. When the cached shop id equals userid and the cached type is
 * "1", an edit toggle flips isEdit so every cell shows a delete icon. A confirmed delete then
 * reloads from page 0.
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.PullToRefreshView;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseCompanyImageActivity extends FinalBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	@ViewInject(id=R.id.dsb_title1_back) RelativeLayout dsb_title1_back;
	@ViewInject(id=R.id.dsb_title1_bt) TextView dsb_title1_bt;
    @ViewInject(id=R.id.dsb_title1_gn) RelativeLayout dsb_title1_gn;
	@ViewInject(id=R.id.bn_refresh,click="bn_refresh") Button bn_refresh;
	@ViewInject(id=R.id.view_loading) LinearLayout view_loading;
	@ViewInject(id=R.id.view_load_fail) LinearLayout view_load_fail;
	/**
	 * Configured in onCreate with the same drawable for both the loading and the failed state.
	 */
	private FinalBitmap fb;//图片组件
	PullToRefreshView mPullToRefreshView;
	GridView gridview;
	MyAdapter myAdapter;
	/**
	 * A loadtype of 0 makes the next request's onStart show the full-screen loading view and set
	 * loadtype to 1. Later page loads therefore don't cover the grid.
	 */
	int loadtype=0;
	/**
	 * This is the adapter's only data. Responses append to it, and a header refresh or a
	 * successful delete clears it.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	/**
	 * Zero-based page index sent to the server. Footer refresh increments it, and header refresh
	 * and delete reset it to 0.
	 */
	private int page=0;
	String userid="";
	String shopid="";
	@ViewInject(id=R.id.txt_edit) TextView txt_edit;
	/**
	 * A value of 1 shows the delete icon on every cell. It is toggled by txt_edit and read in
	 * getView.
	 */
	int isEdit=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_company_image_activity);
		shopid=SharedPreferencesCache.cacheGet("id","",this);
		Bundle bu = getIntent().getExtras(); //获得Bundle对象 	
		String title = bu.getString("title");//获取字符串值
		userid=bu.getString("userid");
		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);
        dsb_title1_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
        String type=SharedPreferencesCache.cacheGet("type","",this);
        // The edit toggle appears only when the logged-in shop is viewing its own images and the
        // cached type is "1".
        if(shopid.equals(userid)&&"1".equals(type)){
        	txt_edit.setVisibility(View.VISIBLE);
        }else{
        	txt_edit.setVisibility(View.GONE);
        }
        txt_edit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The label doubles as the toggle state: 编辑 enters edit mode and anything else
				// leaves it. notifyDataSetChanged redraws the cells so the icons appear or vanish.
				String txt=txt_edit.getText()+"";
				if("编辑".equals(txt)){
					isEdit=1;
					txt_edit.setText("取消");
				}else{
					isEdit=0;
					txt_edit.setText("编辑");
				}
				myAdapter.notifyDataSetChanged();
			}
        	
        });
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_spaceview);
		gridview = (GridView)findViewById(R.id.mygridview);//Gridview
		myAdapter= new MyAdapter(this);//Gridview适配器对象
		gridview.setAdapter(myAdapter);//Gridview设置适配器
		fb = FinalBitmap.create(this);//初始化图片加载组件
		fb.configLoadingImage(R.drawable.button_user_help);//配置加载时默认图片
        fb.configLoadfailImage(R.drawable.button_user_help);//配置加载失败时默认图片
        mPullToRefreshView.setOnHeaderRefreshListener(this);// 刷新监听
        mPullToRefreshView.setOnFooterRefreshListener(this);// 加载监听
        // The first load uses page 0 with the full loading view.
        loadtype=0;
        enterprisFindCompanyImg(page, userid);
	}
	/**
	 * Retry button on the failure view. It asks again for the current page without clearing
	 * mItems, so its results are appended.
	 */
	public void bn_refresh(View v){
		loadtype=0;
	    enterprisFindCompanyImg(page, userid);
	}
    /**
	 * 获取公司图片
	 * （根据公司id，查询相关图片）
	 * @param page
	 * @param userid
	 */
	public void enterprisFindCompanyImg(int page,String userid){
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("userid", userid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterprisFindCompanyImg",params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				// 开始http请求
				super.onStart();
				// The failure view is always hidden at start, so a retry removes the earlier error
				// even when the loading view stays hidden.
				if(loadtype==0){
					view_loading.setVisibility(View.VISIBLE);
					loadtype=1;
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
				enterprisFindCompanyImgDatas(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			  super.onFailure(t, errorNo, strMsg);
			  view_loading.setVisibility(View.GONE);
			  // The failure view exposes bn_refresh for another attempt.
			  view_load_fail.setVisibility(View.VISIBLE);
			  ShowToast("网络连接不稳定", "error");
			 }
		});
	}
	/**
	 * 数据处理
	 * @param datas
	 */
	public void enterprisFindCompanyImgDatas(Object datas){
		if (datas != null) {
			try {
				JSONObject jsonData =new JSONObject(datas.toString());
				String status =jsonData.getString("status");
				String info = jsonData.getString("info");
				if("1".equals(status)){//成功
                   JSONArray jsonData2 = jsonData.getJSONArray("datas");
                   // Each entry is appended without a duplicate check. optString yields an empty
                   // string for missing fields.
                   for(int i=0;i<jsonData2.length();i++){
                	   JSONObject jsonData3 =jsonData2.getJSONObject(i);
                	   String id=jsonData3.optString("id");          //id
                	   String ppath=jsonData3.optString("ppath");    //地址
                	   String ptable=jsonData3.optString("ptable");  //ptable
                	   String pid=jsonData3.optString("pid");        //pid
                	   String ptype=jsonData3.optString("ptype");    //ptype
                	   String type=jsonData3.optString("type");      //type
                	   String ctime=jsonData3.optString("ctime");    //ctime
                	   
                	   Map<String, Object> item =new HashMap<String, Object>();
               		   item.put("id",id);
               		   item.put("ppath",ppath);
               		   item.put("ptable",ptable);
               		   item.put("pid",pid);
               		   item.put("ptype",ptype);
               		   item.put("type",type);
               		   item.put("ctime",ctime);
               		   mItems.add(item);
                   }
                   myAdapter.notifyDataSetChanged();
				}else{
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				// If parsing stops partway, the items already added stay and are shown.
				myAdapter.notifyDataSetChanged();
			}
		}
	}
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext = context;
		}
		/**
		 * The count comes straight from mItems. getItem and getItemId return fixed values, so
		 * everything goes by position.
		 */
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
        	 Map<String, Object> item=mItems.get(position);
         	 // id and ppath are captured as final strings for the click listeners. The "" +
         	 // concatenation turns a missing value into "null".
         	 final String id=""+item.get("id");
         	 final String ppath=""+item.get("ppath");
			 View view;
			//判断视图是否为空，如果不为空复用
			 if (convertView == null) {
				 // Recycled cells keep their old listeners and visibility, which is why both are
				 // reset on every call below.
				 view = View.inflate(mContext, R.layout.dsb_image_view, null);
			 } else {
				 view = convertView;
			 }
			 ImageView image = (ImageView) view.findViewById(R.id.image);
			 fb.display(image, ppath);//加载图片
			 image.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle pBundle = new Bundle();
					// The viewer receives the tapped image first, then the others in grid order
					// with the tapped one skipped. For example, with four images and position 2
					// tapped the order is 2, 0, 1, 3. pathdetail is filled in parallel, so both
					// lists always have the same length.
					ArrayList<String> paths = new ArrayList<String>();
					ArrayList<String> pathdetail = new ArrayList<String>();
					paths.add(ppath);
					pathdetail.add("图片");
					for(int x=0;x<mItems.size();x++){
						if(x!=position){
				        	 Map<String, Object> itemx=mItems.get(x);
				        	 String ZppathX=""+itemx.get("ppath");
				        	 paths.add(ZppathX);
				        	 pathdetail.add("图片");
						}
					}
					pBundle.putStringArrayList("pathdetail",pathdetail);
					pBundle.putStringArrayList("paths",paths);
					openActivity(ViewPagerActivity.class,pBundle);//启动图片浏览组件
				}
			 });
			 ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
			 img_delete.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					showDialogDeletePhoto(id);
				}
			 });
			 // Visibility is set in both branches because a recycled view may still carry the
			 // other state.
			 if(isEdit==1){
				 img_delete.setVisibility(View.VISIBLE);
			 }else{
				 img_delete.setVisibility(View.GONE);
			 }
			return view;
		}
	}
	/**
	 * 删除图片
	 */
	public void enterpriseDeleteCompanyImageApi(String id){
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseDeleteCompanyImageApi",params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				// 开始http请求
				super.onStart();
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
						JSONObject jsonData =new JSONObject(t.toString());
						String status =jsonData.getString("status");
						String info = jsonData.getString("info");
						if("1".equals(status)){//成功
							// After a delete the list is rebuilt from page 0 rather than removing
							// the one item locally. Resetting loadtype brings the loading view
							// back.
							page=0;
							loadtype=0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();
							enterprisFindCompanyImg(page, userid);
							ShowToast(info, "success");
						}else{
							ShowToast(info, "error");
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			  super.onFailure(t, errorNo, strMsg);
			  ShowToast("网络连接不稳定", "error");
			 }
		});
	}	
	/**
	 * 弹出询问框  
	 * @param Pid
	 */
	public void showDialogDeletePhoto(String Pid){
        // Non-cancelable, so the user must explicitly answer the delete question.
        new AlertDialog.Builder(this)  
        .setTitle( "提示" )  
        .setMessage( "是否删除图片" )  
        .setPositiveButton("是",  
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog,  
                            int which) {  
                    	enterpriseDeleteCompanyImageApi(Pid);
            	        dialog.dismiss();  
                    }  
                })  
        .setNegativeButton("否" ,  
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog,  
                            int which) {  
                        dialog.dismiss();  
                    }  
                }).setCancelable(false).show();  
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is incremented before the request, and the footer indicator closes after a fixed
		// 1000 ms rather than when the response arrives.
		page++;
		loadtype=1;
	    enterprisFindCompanyImg(page, userid);
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same reset as after a successful delete: first page, full loading view and an emptied
		// grid before the request.
		page=0;
		loadtype=0;
		mItems.clear();
	    myAdapter.notifyDataSetChanged();
		enterprisFindCompanyImg(page, userid);
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	public class gridviewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		 }
	}
}
