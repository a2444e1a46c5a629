/*
 * Shows the points rule text fetched from the server beside the cached points balance, and links
 * to the recharge screen. onCreate sets up the title bar and displays the balance from the gold
 * preference key. It then calls findGoldRuleApi, whose success callback renders the HTML content
 * of the first rule entry.
 */
package com.zx.wzdsb.enterprise.serviceCentre;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业:服务中心==>积分规则
 */
public class EnterpriseGoldRuleActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.txt_gold_rule)TextView txt_gold_rule;//积分规则
	@ViewInject(id = R.id.txt_money_sum)TextView txt_money_sum;//积分余额
	@ViewInject(id = R.id.txt_recharge) TextView txt_recharge; //充值按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_gold_rule_activity);

		/***设置栏目名字*/
		dsb_title1_bt.setText("积分规则");
		// Hides the title bar's function area.
		dsb_title1_gn.setVisibility(View.GONE);
		/***返回按钮*/
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnterpriseGoldRuleActivity.this.finish();
			}
		});

		String gold = SharedPreferencesCache.cacheGet("gold", "", this);
		// A blank or missing cached value is shown as 0.
		if (StringUtil.isBlank(gold)){gold="0";}
		// The balance is wrapped in a font tag so that Html.fromHtml renders it in red inside the
		// sentence.
		txt_money_sum.setText(Html.fromHtml("您目前还有<font color=\"#FF0000\"> "+gold+" </font> 余额"));
		/**
		 * 充值
		 */
		txt_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(EnterpriseRechargeActivity.class);
			}
		});
		// The rule text stays empty until this request succeeds, while the balance above is shown
		// at once.
		findGoldRuleApi();
	}

	public void findGoldRuleApi() {
		// An empty parameter set is posted.
		AjaxParams parmas = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/findGoldRuleApi", parmas, new AjaxCallBack<Object>() {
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
				if (t != null) {
					try {
						JSONObject jsonData = new JSONObject(t.toString());
						String status = jsonData.getString("status");//状态值
						String info = jsonData.getString("info");//状态描述
						if ("1".equals(status)){
							JSONArray jsonData2 = jsonData.getJSONArray("datas");
							// Only the first entry is used, and an empty array leaves the rule
							// text unchanged.
							if(jsonData2.length()>0){
								JSONObject jsonData3 = jsonData2.getJSONObject(0);
								String content =jsonData3.optString("content");
								// content holds HTML, which is rendered as styled text.
								txt_gold_rule.setText(Html.fromHtml(content));
							}
						} else{
							ShowToast(info, "error");
						}
					}catch (Exception e){
						// Parse errors are only logged, so the screen shows no rule and no toast.
						Logger.debug(e.getMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The failure message from the HTTP library becomes the toast text.
				ShowToast(strMsg, "error");
			}
		});
	}
}
