/*
 * Shows the enterprise account home screen. Once the activity exists, it binds the header,
 * balance, points, nickname and avatar views, hides the title bar's extra controls, and routes
 * nine buttons through one click handler. On every resume it rereads the cached logo key, balance,
 * points and nickname from shared preferences and refreshes those views. The view fields are
 * assigned only in onActivityCreated, and onResume uses them. Clicks open EnterpriseManageActivity
 * with a title and a pageType from 1 to 7.
 */
package com.zx.wzdsb.enterprise.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.bootstrap.BootstrapCircleThumbnail;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.enterprise.EnterpriseManageActivity;

public class EnterpriseFragment extends Fragment{
    Button PersonFragment_jb;
    Button PersonFragment_jf;
    TextView PersonFragment_nc;
    BootstrapCircleThumbnail dsb_login_logo;
    
    /**
     * Used as the lookup key into the host activity's in-memory bitmap cache, not as image data.
     */
    String Logo;
    String gold;
    String points;
    String nicakname;
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Each value falls back to an empty string when the key has never been cached, so none of
    	// them is null here.
    	Logo=SharedPreferencesCache.cacheGet("Logo", "", getActivity());
        gold=SharedPreferencesCache.cacheGet("gold", "", getActivity());  
        points=SharedPreferencesCache.cacheGet("points", "", getActivity());
        nicakname=SharedPreferencesCache.cacheGet("nicakname", "", getActivity());
        // Blank values are reset to an empty string. A cached gold of "  " therefore gives the
        // label "余额" with nothing after it.
        if(StringUtil.isBlank(gold)){
        	gold="";
        }
        if(StringUtil.isBlank(points)){
        	points="";
        }
        PersonFragment_jb.setText("余额"+gold);
		PersonFragment_jf.setText("积分"+points);
		// The nickname gets no blank check and is shown exactly as cached.
		PersonFragment_nc.setText(nicakname);
		// The cast requires an IndexActivity host; under any other activity it throws
		// ClassCastException. The cached Logo string is the key for the lookup.
		Bitmap bitmap=((IndexActivity)getActivity()).fb.getBitmapFromMemoryCache(Logo);
		// With no cached bitmap for the key, including the empty default key, the bundled
		// placeholder avatar is shown instead.
		if(bitmap!=null){
			dsb_login_logo.setImage(bitmap);
		}else{
			dsb_login_logo.setImage(R.drawable.dsb_yh);
		}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.dsb_enterprisefragment, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries isConflict=true, no views are bound and no listeners are
        // attached.
        if ((savedInstanceState != null) && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        dsb_login_logo=(BootstrapCircleThumbnail)getView().findViewById(R.id.dsb_login_logo);
        // Sets a placeholder avatar so something is visible before onResume swaps in the cached
        // logo.
        dsb_login_logo.setImage(R.drawable.dsb_yh);
        
        RelativeLayout dsb_title1_gn=(RelativeLayout)getView().findViewById(R.id.dsb_title1_gn);
        // Both title bar side areas are hidden, leaving only the centered title text.
        dsb_title1_gn.setVisibility(View.GONE);
        TextView dsb_title1_bt=(TextView)getView().findViewById(R.id.dsb_title1_bt);
        dsb_title1_bt.setText("个人中心");
        RelativeLayout dsb_title1_back=(RelativeLayout)getView().findViewById(R.id.dsb_title1_back);
        dsb_title1_back.setVisibility(View.GONE);
        
        PersonFragment_jb=(Button)getView().findViewById(R.id.dsb_PersonFragment_jb);
        PersonFragment_jf=(Button)getView().findViewById(R.id.dsb_PersonFragment_jf);
        PersonFragment_nc=(TextView)getView().findViewById(R.id.dsb_PersonFragment_nc); 
        dsb_login_logo=(BootstrapCircleThumbnail)getView().findViewById(R.id.dsb_login_logo); 
        
		
        Button but_position_manage=(Button)getView().findViewById(R.id.but_position_manage);
        Button but_recruitment_manage=(Button)getView().findViewById(R.id.but_recruitment_manage);
        Button but_recruitment_meeting=(Button)getView().findViewById(R.id.but_recruitment_meeting);
        Button but_enterprise_promotion=(Button)getView().findViewById(R.id.but_enterprise_promotion);
        Button but_service_centre=(Button)getView().findViewById(R.id.but_service_centre);
        Button but_company_info=(Button)getView().findViewById(R.id.but_company_info);
        Button but_account_manage =(Button)getView().findViewById(R.id.but_account_manage);
        Button but_company_user=(Button)getView().findViewById(R.id.but_company_user);
        Button but_instant_messaging=(Button)getView().findViewById(R.id.but_instant_messaging);

    	// Each button gets its own listener instance, but every instance delegates to
    	// EnterpriseBut, which tells the buttons apart by view id.
    	but_position_manage.setOnClickListener(new bbut());
    	but_recruitment_manage.setOnClickListener(new bbut());
    	but_recruitment_meeting.setOnClickListener(new bbut());
    	but_enterprise_promotion.setOnClickListener(new bbut());
    	but_service_centre.setOnClickListener(new bbut());
    	but_company_info.setOnClickListener(new bbut());
    	but_account_manage.setOnClickListener(new bbut());
    	but_company_user.setOnClickListener(new bbut());
    	but_instant_messaging.setOnClickListener(new bbut());
    }
    public class bbut implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			EnterpriseBut(v);
		}
    }
	/**
	 * Builds one intent and bundle per click and fills them according to the clicked view's id.
	 * For example, the recruitment-meeting button starts EnterpriseManageActivity with title "招聘会"
	 * and pageType 3.
	 */
	public void EnterpriseBut(View v){
		Intent intent=new Intent(getActivity(), EnterpriseManageActivity.class);
		Bundle bu=new Bundle();
		switch (v.getId()) {
		case R.id.but_position_manage: //职位管理
			bu.putString("title", "职位管理");
			bu.putInt("pageType", 1);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_recruitment_manage: //招聘管理
			bu.putString("title", "招聘管理");
			bu.putInt("pageType", 2);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_recruitment_meeting: //招聘会
			bu.putString("title", "招聘会");
			bu.putInt("pageType", 3);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_enterprise_promotion://企业推广
			bu.putString("title", "企业推广");
			bu.putInt("pageType", 4);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_service_centre: //服务中心
			bu.putString("title", "服务中心");
			bu.putInt("pageType", 5);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_company_info: //公司信息
			bu.putString("title", "公司信息");
			bu.putInt("pageType", 6);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		case R.id.but_account_manage: //账户管理
			bu.putString("title", "账户管理");
			bu.putInt("pageType", 7);
			intent.putExtras(bu);
			getActivity().startActivity(intent);
			break;
		// For this button and the next one, the prepared intent is dropped and no activity starts.
		case R.id.but_company_user: //公司用户
			break;
		case R.id.but_instant_messaging: //即时通讯
			break;
		// Ids that are not listed also do nothing.
		default:
			break;
		}
	}
}
