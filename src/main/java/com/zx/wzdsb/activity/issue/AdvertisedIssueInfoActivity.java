/*
 * Shows the details of one listing fetched from a server by id and type. onCreate reads id and
 * type from the launching intent and, if both are non-blank, posts them with a
 * PublicDetailsCallback that is given this activity. showDetails parses a JSON response text. It
 * fills the labels, the content and one row per listed date, or shows a message when the status is
 * not 1 or parsing fails.
 */
package com.zx.wzdsb.activity.issue;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 类说明：刊登信息类
 * 
 * 
 **/
public class AdvertisedIssueInfoActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView titleText;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView actionText;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout actionLayout;
	@ViewInject(id = R.id.publiccount)
	TextView wordCountText;
	@ViewInject(id = R.id.datecount)
	TextView dayCountText;
	@ViewInject(id = R.id.publicprice)
	TextView priceText;
	@ViewInject(id = R.id.publictype)
	TextView typeText;
	@ViewInject(id = R.id.isopentitle)
	TextView titleEnlargeText;
	@ViewInject(id = R.id.iscode)
	TextView qrCodeText;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_nr)
	TextView contentText;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_sjlb)
	LinearLayout dateListLayout;
	String issueId = "";
	String issueType = "";

	/**
	 * A null argument does nothing; a missing key or malformed JSON lands in the catch and shows a
	 * fixed not-found message, leaving any labels set before the failure as they are.
	 */
	public final void showDetails(Object t) {
		JSONObject remoteObject = null;
		TextView timeText;
		try {
			if (t != null) {
				remoteObject = new JSONObject(t
						.toString());
				String status = remoteObject.getString("status");
				if (status != null && status.equals("1")) {
					JSONObject datas = remoteObject.getJSONObject("datas");
					String publiccount = datas.getString("publiccount"); // 总字数
					// This value and publicunitprice are read but not used; getString still throws
					// if either key is absent, so the response must contain both.
					datas.getString("publicdiscount");
					String publicprice = datas.getString("publicprice"); // 总费用
					String publictext = datas.getString("publictext"); // 刊登内容
					datas.getString("publicunitprice");
					String iscode = datas.getString("iscode");
					String isopentitle = datas.getString("isopentitle"); // 标题是否放大
					JSONArray publicdates = datas.getJSONArray("publicdates");
					String publicdatescount = datas
							.getString("publicdatescount"); // 总天数
					String publictypename = datas.getString("publictypename"); // 刊登类型
					// 刊登类型
					typeText.setText("登报类型：" + publictypename);
					// 总费用
					priceText.setText(Html.fromHtml("金额：<font color=\"#EE2C2C\">"
							+ publicprice + "</font>"));
					// 总字数
					wordCountText.setText(Html
							.fromHtml("登报字数：<font color=\"#EE2C2C\">" + publiccount
									+ "</font>"));
					// 标题是否放大
					if("1".equals(isopentitle)){
						titleEnlargeText.setText("标题是否放大：是");
					}else
					{
						titleEnlargeText.setText("标题是否放大：否");
					}
					
					//二维码
					if("1".equals(iscode) ||"2".equals(iscode))
					{
						if("1".equals(iscode))
						{
							qrCodeText.setText("二维码显示：列表方式显示");
						}else
						{
							qrCodeText.setText("二维码显示：单条显示");
						}
					}else
					{
						qrCodeText.setText("二维码显示：否");
					}
					//刊登内容
					contentText.setText(publictext);
					
					//日期列表
					for (int i = 0; i < publicdates.length(); i++) {
						JSONObject data = publicdates.getJSONObject(i);
						String reportdate = data.getString("reportdate");
						timeText = new TextView(this);
						timeText.setText(reportdate);
						dateListLayout.addView(timeText,
								new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					
					//总天数
					dayCountText.setText(Html
							.fromHtml("登报天数：<font color=\"#EE2C2C\">" + publicdatescount
									+ "</font>"));
				} else {
					// A status other than "1" shows the server's info text; a missing info key
					// falls through to the catch.
					this.showMessage(remoteObject.getString("info"));
				}
			}
		} catch (Exception e) {
			this.showMessage("登报详细信息不存在!");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it.
		setTheme(R.style.AppTheme2);
		setContentView(R.layout.dsb_advertisedissueinfoactivity);
		titleText.setText("登报详情");
		actionLayout.setVisibility(View.VISIBLE);
		actionText.setText("快捷登报");
		actionLayout.setOnClickListener(new QuickPostClickListener(this));
		
		Bundle extras = getIntent().getExtras();
		// An absent id or type key gives null, which the blank check below rejects.
		this.issueId = extras.getString("id");
		this.issueType = extras.getString("type");

		if (com.jalneria.control.supertoasts.util.StringUtil.isNotBlank(this.issueId)
				&& com.jalneria.control.supertoasts.util.StringUtil.isNotBlank(this.issueType)) {
			// The request is sent only when both id and type are not blank; otherwise the screen
			// stays empty.
			AjaxParams params = new AjaxParams();
			params.put("oldid", this.issueId);
			params.put("oldtype", this.issueType);
			FinalHttp fh = new FinalHttp();
			fh.post("http://app.example/zx_wzdsb/api/getPublicDetails",
					params, new PublicDetailsCallback(this));
		}
	}
}
