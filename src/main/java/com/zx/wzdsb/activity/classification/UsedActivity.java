/*
 * Shows the details of one listing entirely from the extras of the starting intent, filling each
 * text view from a named string extra, and lets the user open feedbackActivity to report that
 * listing. onCreate makes no network request; addBrowse separately posts the cached account and a
 * listing id to the server and takes no action on the response.
 */
package com.zx.wzdsb.activity.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UsedActivity extends FinalBaseActivity {
	
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	
	/**
	 * Bound to the title text id dsb_title2_bt even though the field name says title1.
	 */
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	
	@ViewInject(id = R.id.dsb_UsedActivity_bt)
	TextView UsedActivity_bt;
	
	@ViewInject(id = R.id.dsb_UsedActivity_yz)
	TextView UsedActivity_yz;
	
	@ViewInject(id = R.id.dsb_UsedActivity_je)
	TextView UsedActivity_je;
	
	@ViewInject(id = R.id.dsb_UsedActivity_sj)
	TextView UsedActivity_sj;
	
	@ViewInject(id = R.id.dsb_UsedActivity_ll)
	TextView UsedActivity_ll;
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxr)
	TextView HousesClassificationInfoActivity_lxr;
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxdh)
	TextView HousesClassificationInfoActivity_lxdh;
	
	@ViewInject(id = R.id.dsb_UsedActivity_jj)
	TextView UsedActivity_jj;
	
	@ViewInject(id = R.id.dsb_UsedActivity_lb)
	TextView UsedActivity_lb;
	
	@ViewInject(id = R.id.dsb_UsedActivity_cs)
	TextView UsedActivity_cs;
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jb)
	Button HousesClassificationInfoActivity_jb;
	
	@ViewInject(id = R.id.dsb_UsedActivity_qy)
	TextView UsedActivity_qy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_usedactivity);
		dsb_title1_bt.setText("详情");
		// The extras are final so the click listener below can read the listing id later. A key
		// the caller did not put gives null, which setText shows as empty text, while the string
		// concatenations below show it as the word null.
		final Bundle bundle=this.getIntent().getExtras();
		UsedActivity_bt.setText(bundle.getString("title"));
		// The yz label stays only when approver is exactly the string 1; a missing value or any
		// other string, such as 0, hides it with GONE so it also gives up its space.
		if(!"1".equals(bundle.getString("approver")))UsedActivity_yz.setVisibility(View.GONE);
		UsedActivity_je.setText(bundle.getString("price"));
		UsedActivity_sj.setText(bundle.getString("createtime"));
		// For example, a browse extra of 12 gives 已有12人浏览.
		UsedActivity_ll.setText("已有"+bundle.getString("browse")+"人浏览");
		HousesClassificationInfoActivity_lxr.setText(bundle.getString("contact")+"(联系人)");
		HousesClassificationInfoActivity_lxdh.setText(bundle.getString("mobile"));
		UsedActivity_jj.setText(bundle.getString("describe"));
		UsedActivity_lb.setText(bundle.getString("categorynames"));
		UsedActivity_cs.setText(bundle.getString("newness"));
		// The report screen gets consulttype 0 and this listing's id as consultid, the two keys
		// feedbackActivity reads in its onCreate.
		HousesClassificationInfoActivity_jb.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
	            Intent intent =new Intent();
	            intent.setClass(UsedActivity.this, feedbackActivity.class);   
	            Bundle data=new Bundle();
	            data.putString("consulttype", "0");
	            data.putString("consultid", bundle.getString("id"));
	            intent.putExtras(data);    
	            startActivityForResult(intent,0);  
			}
		});
		UsedActivity_qy.setText(bundle.getString("areaname"));
	}
	/**
	 * Sends the account cached under the key account, or an empty string if none is stored, with
	 * the given id; the appended empty string turns a null id into the text null instead of
	 * passing null.
	 */
	public void addBrowse(String id){
		AjaxParams ajaxParams=new AjaxParams();
		ajaxParams.put("account", SharedPreferencesCache.cacheGet("account", "", this)+"");
		ajaxParams.put("id", id+"");
		FinalHttp finalHttp=new FinalHttp();
		finalHttp.post("http://203.0.113.10:8090/zx_wzdsb/api/addBrowse", ajaxParams,new AjaxCallBack<Object>() {

			// Each callback only defers to the base class, so neither success nor failure changes
			// the screen.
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

			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}
		});
}
}
