/*
 * Shows one of seven section panels on an enterprise management screen, chosen by the integer
 * "pageType" extra of the launching Intent, and puts the "title" extra in the title bar. The
 * layout must be set before the injected views are touched, and the extras bundle supplies both
 * values. Only the chosen panel is made visible. Every other panel keeps the visibility the layout
 * declares, so a pageType outside 1 to 7 changes no panel.
 */
package com.zx.wzdsb.enterprise.PositionManage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class EnterprisePostOfficeActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.LinearLayout_position_manage)LinearLayout LinearLayout_position_manage;
	@ViewInject(id = R.id.LinearLayout_recruitment_manage)LinearLayout LinearLayout_recruitment_manage;
	@ViewInject(id = R.id.LinearLayout_recruitment_meeting)LinearLayout LinearLayout_recruitment_meeting;
	@ViewInject(id = R.id.LinearLayout_enterprise_promotion)LinearLayout LinearLayout_enterprise_promotion;
	@ViewInject(id = R.id.LinearLayout_service_centre)LinearLayout LinearLayout_service_centre;
	@ViewInject(id = R.id.LinearLayout_company_info)LinearLayout LinearLayout_company_info;
	@ViewInject(id = R.id.LinearLayout_account_manage)LinearLayout LinearLayout_account_manage;

	/**
	 * Read once in onCreate. The switch below maps 1 to 7 onto the seven panels in field order,
	 * and any other value, including the default 0, matches no case.
	 */
	int pageType =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_manage_activity);

		// getExtras is used without a null check, so this screen expects to be started with both
		// "title" and "pageType" extras.
		Bundle bu = this.getIntent().getExtras();
		String title = bu.getString("title");
		pageType = bu.getInt("pageType");
		dsb_title1_bt.setText(title);
		
		// The title bar's right-hand function area is unused on this screen and is hidden.
		dsb_title1_gn.setVisibility(View.GONE);		
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// For example, pageType 3 makes only LinearLayout_recruitment_meeting visible. The switch
		// never hides anything, so it depends on the layout starting the other panels hidden.
		switch (pageType){
		case 1:LinearLayout_position_manage.setVisibility(View.VISIBLE);break;
		case 2:LinearLayout_recruitment_manage.setVisibility(View.VISIBLE);break;
		case 3:LinearLayout_recruitment_meeting.setVisibility(View.VISIBLE);break;
		case 4:LinearLayout_enterprise_promotion.setVisibility(View.VISIBLE);break;
		case 5:LinearLayout_service_centre.setVisibility(View.VISIBLE);break;
		case 6:LinearLayout_company_info.setVisibility(View.VISIBLE);break;
		case 7:LinearLayout_account_manage.setVisibility(View.VISIBLE);break;
		}
	}
	
	public void PositionManage(View v) {
		switch (v.getId()) {
		}
	}
	public void RecruitmentManage(View v) {
	}
	public void RecruitmentMeeting(View v) {
	}
	public void EnterprisePromotion(View v) {
	}
	public void ServiceCentre(View v) {
	}
	public void CompanyInfo(View v) {
	}
	public void AccountManage(View v) {
	}
	
	
}
