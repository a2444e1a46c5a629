/*
 * Lets the user rate and comment on an item. onCreate reads the target id and type from the
 * launching intent. The submit button's addComments posts them through FinalHttp with the star
 * count, the text and the cached nickname and account. The JSON reply decides the outcome: status
 * "1" shows its info message and closes the screen, and any other status shows the message and
 * stays. A reply that is not JSON or lacks status or info shows a fixed failure toast, and a
 * network failure shows a connection toast.
 */
package com.zx.wzdsb.comments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 发表评论：星级与内容，提交到 id/type 所指的信息
 */
public class addCommentsActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_addCommentsActivity_xj)
	RatingBar dsb_addCommentsActivity_xj;//星级
	@ViewInject(id = R.id.dsb_addCommentsActivity_nr)
	EditText dsb_addCommentsActivity_nr;//内容
	@ViewInject(id = R.id.dsb_addCommentsActivity_tj, click = "addComments")
	Button dsb_addCommentsActivity_tj;//提交

	String id = "";
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_addcommentsactivity);
		dsb_title1_bt.setText("发表评论");
		Bundle bundle = getIntent().getExtras();
		// getExtras is read without a null check, so the screen must be started with id and type
		// extras.
		id = bundle.getString("id");
		type = bundle.getString("type");
	}

	public void addComments(View v) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("type", type);
		// The rating is truncated to a whole number before sending, e.g. 3.5 stars is sent as "3".
		params.put("level", (int) dsb_addCommentsActivity_xj.getRating() + "");
		params.put("text", dsb_addCommentsActivity_nr.getText().toString());
		// Reads the cached value under the key exactly as spelled here, falling back to an empty
		// string when nothing is cached.
		params.put("username", SharedPreferencesCache.cacheGet("nicakname", "", this));
		params.put("createuser", SharedPreferencesCache.cacheGet("account", "", this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addCommentsActivity", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// A getString on a missing key throws into the catch below, so a malformed
					// reply shows the generic failure toast instead of crashing.
					JSONObject jsonData = new JSONObject(t.toString());
					if ("1".equals(jsonData.getString("status"))) {
						ShowToast(jsonData.getString("info"), "success");
						finish();
					} else {
						ShowToast(jsonData.getString("info"), "error");
					}
				} catch (Exception e) {
					ShowToast("评论失败", "error");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
}
