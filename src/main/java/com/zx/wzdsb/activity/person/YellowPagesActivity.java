/*
 * Shows a paged, searchable list of companies loaded from a server and lets the user mark one
 * company and ask to be affiliated with it. InitUI wires pull-to-refresh, load-more, search and
 * apply handlers, then makes the first GetYellowPagesListApi request. Its response is parsed by
 * GetYellowPagesListApiSuccess, which appends rows to mItems, the list that MyAdapter draws. The
 * shared fields page and operation decide which page is requested and whether loadingEND ends a
 * refresh or a load-more. Each row keeps an "sfsq" flag that the row's radio button sets, and
 * addAffiliated reads it to find the chosen company id.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.zx.wzdsb.R;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class YellowPagesActivity extends FinalBaseActivity{
	@ViewInject(id = R.id.dsb_gnwz)
	TextView dsb_gnwz;//当前所在位置
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	/**
	 * Holds "1" when the server reports an existing affiliation; addAffiliated then refuses to
	 * send a new request.
	 */
	String sfgk="";//是否有挂靠公司
	/**
	 * Counts started requests so the full-screen loading view appears only for the very first one;
	 * later loads rely on the list's own indicators.
	 */
	int loadtype=0;
	private CustomListView mListView;
	MyAdapter myAdapter;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;
	
	@ViewInject(id = R.id.dsb_YellowPagesActivity_gkgsmc)
	TextView YellowPagesActivity_gkgsmc;//挂靠公司名称
	@ViewInject(id = R.id.dsb_YellowPagesActivity_sqgk)
	Button YellowPagesActivity_sqgk;//申请挂靠按钮
	@ViewInject(id = R.id.dsb_YellowPagesActivity_ssnr)
	BootstrapEditText YellowPagesActivity_ssnr;//搜索内容
	@ViewInject(id = R.id.dsb_YellowPagesActivity_ssan)
	BootstrapButton YellowPagesActivity_ssan;//搜索按钮
	
	/**
	 * Zero-based page index sent to the server; it is reset on refresh or search and raised on
	 * load-more.
	 */
	private int page=0;
	int operation=0;//传入类型，0 下拉刷新，1 上拉加载
	
	/**
	 * Shared by the response parser, the adapter and addAffiliated; each map holds one company's
	 * display strings plus its "sfsq" selection flag.
	 */
	private  ArrayList<Map<String,Object>> mItems = new ArrayList<Map<String,Object>>(); 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_yellowpagesactivity);
		InitUI();
	}
	
	
	private void InitUI(){
		dsb_title1_bt.setText("企业列表");
		dsb_title1_gn.setVisibility(View.GONE);
		
		mListView=(CustomListView) findViewById(R.id.mListView);
		myAdapter=new MyAdapter(YellowPagesActivity.this);
        mListView.setAdapter( myAdapter);//适配器
		
        //下拉去刷新
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {  
        	@Override  
        	public void onRefresh() {  
        		// A refresh starts again from page 0 and empties the list, so the reply replaces
        		// the rows instead of adding to them; the apply button is hidden because the
        		// selection is gone.
        		page=0;
        		operation=0;
        		 mItems.clear();//清空
        		 myAdapter.notifyDataSetChanged();
        		 YellowPagesActivity_sqgk.setVisibility(View.GONE);
        		 GetYellowPagesListApi();
            }  
        });
        
        //底部加载更多
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {   
        	@Override  
        	public void onLoadMore() {  
        		// The page is raised before the request; onFailure lowers it again so a failed
        		// page can be asked for once more.
        		page++;
        		operation=1;
        		GetYellowPagesListApi();
        	}  
        });
        
        //申请挂靠按钮
        YellowPagesActivity_sqgk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addAffiliated();
			}
		});
        
        //搜索
        YellowPagesActivity_ssan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A search uses the same reset as a pull-down refresh, so the typed text is sent
				// with page 0 and the old results are dropped.
				page=0;
        		operation=0;
        		 mItems.clear();//清空
        		 myAdapter.notifyDataSetChanged();
        		 YellowPagesActivity_sqgk.setVisibility(View.GONE);
        		GetYellowPagesListApi();
			}
		});
        
		GetYellowPagesListApi();
	}
	
	
	//重新刷新
	public void bn_refresh(View v){
		// After a failed load-more, onFailure has already lowered page, so it is raised again
		// here; for example, page 2 fails and drops to 1, then retry sends 2 again.
		if (operation==1) {
			page++;
		}
		GetYellowPagesListApi();
	}
	
	
	//获取黄页列表
	public void GetYellowPagesListApi(){
		AjaxParams params = new AjaxParams();
		// The user id and search text come from the cache and the edit box at call time, so each
		// request reflects the current input.
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)+"");
		params.put("page", page+"");
		params.put("ssnr", YellowPagesActivity_ssnr.getText().toString()+"");
		FinalHttp fh=new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetYellowPagesListApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the loading view only while loadtype is 0, then increments it, so only the
				// first request triggers it.
				if (loadtype==0) {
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
				GetYellowPagesListApiSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				// Undoes the increment made by onLoadMore, so page still names the last page that
				// loaded.
				if (operation==1) {
					page--;
				}
				loadingEND();
			}
		});
	}

	/**
	 * Parses a reply shaped as {status, sfgk, gsmc, datas:[...]}. Rows are added only when status
	 * is "1"; any parse error still ends the refresh or load-more state through the catch block.
	 */
	public  void GetYellowPagesListApiSuccess(Object datas){
		try {
			if (datas!=null){
				JSONObject jsonData=new JSONObject(datas.toString());//将相应内容转成json对象
				String status = jsonData.getString("status");		//得到返回信息
				if ("1".equals(status)) {
					JSONArray jsonArray= jsonData.getJSONArray("datas");
					// Read on every successful page, so an affiliation that appears between loads
					// takes effect for the next apply.
					sfgk=jsonData.getString("sfgk");//是否有挂靠公司
					if ("1".equals(sfgk)) {
						YellowPagesActivity_gkgsmc.setText(jsonData.getString("gsmc"));
					}
					for (int i=0; i <jsonArray.length(); i++){  
			              JSONObject jsonItem = jsonArray.getJSONObject(i);  
			                
			            String id=jsonItem.getString("id");
			            String nickname=jsonItem.getString("nickname");
			            // org.json's getString turns a JSON null into the text "null", so these
			            // fields are blanked to keep that word off the screen.
			            if (nickname.equals("null")) {
			            	nickname="";
						}
			            String registermoney=jsonItem.getString("registermoney");
			            String introduce=jsonItem.getString("introduce");
			            if (introduce.equals("null")) {
			            	introduce="";
						}
			            String scale=jsonItem.getString("scale");
			            if (scale.equals("null")) {
			            	scale="";
						}
			            String shopindustry=jsonItem.getString("shopindustry");
			            String shoptype=jsonItem.getString("shoptype");
			            
			            Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("nickname", nickname);
						item.put("registermoney", registermoney);
						item.put("introduce", introduce);
						item.put("scale", scale);
						item.put("shopindustry", shopindustry);
						item.put("shoptype", shoptype);
						// Every new row starts unselected; only a tap on its radio button sets it
						// to "1".
						item.put("sfsq", "0");
						
			            mItems.add(item);
			        }  
					
					myAdapter.notifyDataSetChanged();//刷新
				}
				// Runs even when status is not "1", so the list's spinner stops even when no rows
				// were added.
				loadingEND();
			}
		} catch (Exception e) {
			loadingEND();
		}
		
	}
      
	/**
	 * Ends the spinner that matches the current action: operation 0 ends pull-to-refresh, 1 ends
	 * load-more.
	 */
	private void loadingEND(){
		if (operation==0) {
			mListView.onRefreshComplete();
		}else {
			mListView.onLoadMoreComplete();
        }
	}
	
	
	/**
	 *适配器 
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext=context;
		}
		public int getCount() {
			// Reads the outer mItems directly, so every call to notifyDataSetChanged shows the
			// current contents.
			return mItems == null ? 0 : mItems.size();
		}
		
		public Object getItem(int position) {
			return null;
		}
		
		public long getItemId(int position) {
			return 0;
		}
		public int getItemViewType(int position) {
			return 0;
		}
		
		
		public int getViewTypeCount() {
			return 1;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent) {
			// All values are read through string concatenation, so a missing key shows as "null"
			// rather than throwing.
			Map<String, Object> item = mItems.get(position);
			final String id=""+item.get("id"); 
			String nickname=""+item.get("nickname"); 
			String registermoney=""+item.get("registermoney"); 
			String introduce=""+item.get("introduce"); 
			String scale=""+item.get("scale"); 
			String shopindustry=""+item.get("shopindustry"); 
			String shoptype=""+item.get("shoptype");
			String sfsq=""+item.get("sfsq");
			
			
			ViewHolder holder = null;
			// Recycles rows through a ViewHolder kept in the view's tag. Because a recycled view
			// keeps its old state, the checked state and both listeners are set again on every
			// call.
			if (convertView == null) {
				convertView=View.inflate(mContext, R.layout.dsb_yellowpagesactivity_item, null);
				holder=new ViewHolder();
				
				holder.text_bt=(TextView) convertView.findViewById(R.id.dsb_YellowPagesActivity_gsmc);
				holder.text_js=(TextView) convertView.findViewById(R.id.dsb_YellowPagesActivity_qyjs);
				holder.text_wz1=(TextView) convertView.findViewById(R.id.dsb_YellowPagesActivity_wz1);
				holder.text_wz2=(TextView) convertView.findViewById(R.id.dsb_YellowPagesActivity_wz2);
				holder.RadioButton_xzgs=(RadioButton) convertView.findViewById(R.id.dsb_YellowPagesActivity_xzgs);
				holder.dsb_row_linearLayout=(LinearLayout) convertView.findViewById(R.id.dsb_row_linearLayout);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_bt.setText(nickname);
			holder.text_js.setVisibility(View.GONE);
			holder.text_wz1.setText("企业性质:"+shoptype+
							"   所属行业:"+shopindustry);
			// Drops the decimal part of the capital before adding the unit; for example "500.00"
			// becomes "500万".
			holder.text_wz2.setText("注册资金:"+registermoney.split("\\.")[0]+"万"+
							"   公司规模:"+scale);
			
			//挂靠公司相关
			holder.RadioButton_xzgs.setChecked(false);			
			if ("1".equals(sfsq)) {
				holder.RadioButton_xzgs.setChecked(true);
			}
			holder.RadioButton_xzgs.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//取消其他可见行的选中状态
					for(int i=1; i < mListView.getChildCount()-1; i++){  
			            // Unchecks radio buttons on the visible child rows from index 1 up to, but
			            // not including, the last child, since the adapter cannot reach them
			            // through the data alone.
			            RadioButton radioButton_a=(RadioButton) ((LinearLayout) mListView.getChildAt(i)).findViewById(R.id.dsb_YellowPagesActivity_xzgs);
			            if (radioButton_a.isChecked()) {
			            	radioButton_a.setChecked(false);
						}
			        } 
					((CompoundButton)v).setChecked(true);
					// Clears every flag and then sets only the tapped row, so at most one company
					// is selected. The loop variable hides the outer position, and the final put
					// uses the captured row index.
					for (int position=0; position < mItems.size(); position++){  
						mItems.get(position).put("sfsq", "0");
			        } 
					 mItems.get(position).put("sfsq", "1");
					 
					// The apply button appears only after a selection; refresh and search hide it
					// again.
					YellowPagesActivity_sqgk.setVisibility(View.VISIBLE);
				}
			});
			holder.dsb_row_linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the company detail screen, passing the company id under the key
					// "userid".
					Intent inCompanyNews = new Intent(YellowPagesActivity.this, EnterpriseCompanyInfoActivity.class);
					Bundle buCompanyNews = new Bundle();
					buCompanyNews.putString("title", "公司");
					buCompanyNews.putString("userid", id);//获取公司id 
					inCompanyNews.putExtras(buCompanyNews);	//设置需要传的参数
					startActivity(inCompanyNews);//启动
				}
			});
			
			return convertView;
		}

	}
	/**
	 * Caches a row's child views so getView avoids repeated findViewById lookups on recycled rows.
	 */
	private class ViewHolder {
		TextView text_bt;//公司名称
		TextView text_js;//介绍
		TextView text_wz1,text_wz2;//企业性质、行业 / 注册资金、规模
		RadioButton RadioButton_xzgs;//选择挂靠公司
		LinearLayout dsb_row_linearLayout;
	}
	
	
	/**
	 * Kept as a field so the request callbacks can show and dismiss the same dialog.
	 */
	AlertDialog alertDialog;//提示框
	//申请挂靠公司
	public void addAffiliated(){
		AjaxParams params = new AjaxParams();
		// With no current affiliation the request is sent; otherwise only a warning toast is
		// shown.
		if (!"1".equals(sfgk)) {
			String xzid="";
			// Takes the id of the row flagged "1"; if no row is flagged, orgid is sent as an empty
			// string.
			for (int i=0; i < mItems.size(); i++){  
				if ("1".equals(mItems.get(i).get("sfsq"))) {
					xzid=mItems.get(i).get("id").toString();//选择的公司id
				}
			}
			params.put("userid", SharedPreferencesCache.cacheGet("id", "", this));
			params.put("orgid", xzid);
			params.put("name",  SharedPreferencesCache.cacheGet("account", "", this));
			
			//加载对话框
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.dsb_custom_dialog,null);
	        ImageView imageView=(ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			//旋转动画
			Animation alphaAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
	        //匀速旋转
	        alphaAnimation.setInterpolator(new LinearInterpolator());  
	        //播放完以后停留在最后一帧  
	        alphaAnimation.setFillAfter(true);  
	        //设置动画播放时间  
	        alphaAnimation.setDuration(500);  
	        //无限循环
	        alphaAnimation.setRepeatCount(Animation.INFINITE);  
	        //启动动画  
	        imageView.startAnimation(alphaAnimation);
			// The dialog's only content is the spinning image, so it works purely as a busy
			// indicator during the request.
			builder.setView(layout);
			//创建对话框
			alertDialog = builder.create();
			
			FinalHttp fh=new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addAffiliated", params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
					alertDialog.show();//显示
				}
				
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// The reply is handled before the dialog is dismissed, and the failure path
					// dismisses it as well, so the dialog never stays open after a reply.
					addAffiliatedSuccess(t);
					alertDialog.dismiss();//关闭
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					ShowToast("网络连接出错", "error");
					alertDialog.dismiss();//关闭
				}
			});
		}else {
			ShowToast("已经挂靠公司", "warning");
		}
	}
	
	/**
	 * Shows the server's "info" text as a success toast; if the reply cannot be parsed, a failure
	 * toast is shown instead. A null reply shows nothing.
	 */
	public void addAffiliatedSuccess(Object datas){
		if (datas!=null) {
			try {
				JSONObject jsonData=new JSONObject(datas.toString());//将相应内容转成json对象
				String info=jsonData.getString("info");//得到返回信息
				ShowToast(info, "success");
			} catch (Exception e) {
				ShowToast("提交失败!", "error");
			}

		}
	}
	
}
