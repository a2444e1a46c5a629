/*
 * Exchanges the user's stored points for account balance. onCreate shows the stored gold and
 * points balances from preferences, wires the back button, the buy button and a text watcher, then
 * calls loadData, whose reply goes to PointsExchangeRateCallback. but_buy_gold checks the entered
 * amount against the points balance and asks for confirmation. The confirm listener is built with
 * that amount, and exchangePoints posts it with the user id to PointsExchangeCallback.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.PreferencesHelper;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class PointsExchangeActivity extends FinalBaseActivity {
	ProgressDialog pd;

	@ViewInject(id = R.id.view_loading)
	LinearLayout loadingView;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout loadFailView;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView btv_title;

	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout rh_back;

	@ViewInject(id = R.id.txt_money_sum)
	TextView txt_money_sum;

	@ViewInject(id = R.id.txt_money_sum2)
	TextView txt_money_sum2;

	@ViewInject(id = R.id.txt_money_sum3)
	TextView txt_money_sum3;

	@ViewInject(id = R.id.edit_money_sum)
	AppCompatEditText et_money_sum;

	@ViewInject(id = R.id.but_buy_gold)
	Button but_buy_gold;

	@ViewInject(id = R.id.dsb_tswz)
	TextView dsb_tswz;

	/**
	 * gold and points hold balances read from preferences. exchangerate is the multiplier that
	 * but_buy_gold uses to turn an entered amount into a points cost.
	 */
	String gold;
	String exchangerate = "";
	String points;
	String userid = "";
	String accesstoken = "";

	/**
	 * This listener is created with the activity instance as a field initializer, so it exists
	 * before onCreate runs.
	 */
	DialogInterface.OnCancelListener cancelListener = new PointsExchangeCancelListener(this);

	private void loadData() {
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/GetPointsExchange", params, new PointsExchangeRateCallback(this));
	}

	public void bn_refresh(View v) {
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_pointsexchangeactivity);

		btv_title.setText("");

		rh_back.setOnClickListener(new PointsExchangeBackListener(this));

		but_buy_gold.setOnClickListener(new PointsExchangeBuyListener(this));

		accesstoken = PreferencesHelper.getString("account", "",
				PointsExchangeActivity.this);
		userid = PreferencesHelper.getString("", "",
				PointsExchangeActivity.this);

		gold = PreferencesHelper.getString("gold", "", this);
		points = PreferencesHelper.getString("points", "",
				PointsExchangeActivity.this);

		// A blank gold value is shown as an empty string, while points is shown as read.
		gold = StringUtil.isBlank(gold) ? "" : gold;
		txt_money_sum.setText(Html.fromHtml("您目前还有<font color=\"#FF0000\"> "
				+ gold + ""));
		txt_money_sum2.setText(Html.fromHtml("您目前还有<font color=\"#FF0000\"> "
				+ points + ""));
		txt_money_sum3.setText(Html
				.fromHtml("注:1000点积分可以兑换<font color=\"#FF0000\">  </font>元余额"));
		
		et_money_sum.addTextChangedListener(new PointsExchangeTextWatcher(this));

		loadData();
	}

	/**
	 * 兑换余额
	 */
	public void but_buy_gold(View v) {
		// The local points is the entered amount and shadows the field. this.points below is the
		// stored balance.
		final String points = et_money_sum.getText() + "";
		// Only blank input or exactly "0" is rejected here. Other text, such as "00" or letters,
		// is left to the parse below.
		if (StringUtil.isBlank(points) || "0".equals(points)) {
			showToast("兑换金额不能低于1");
			return;
		}
		try {
			// The cost is the amount times exchangerate, compared with the stored balance. For
			// example, an amount of 2 at a rate of 500 costs 1000, so a balance of 800 is refused
			// and a balance of 1200 passes. A non-numeric amount, rate or balance throws and lands
			// in the catch.
			final int gold = Integer.parseInt(points)
					* Integer.parseInt(exchangerate);
			final int gold2 = Integer.parseInt(this.points);
			if(gold>gold2){
				showToast("积分余额不足!");
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage("" + points + "" + gold + "积分,是否确定兑换?")
					.setPositiveButton("", new PointsExchangeConfirmListener(this, points))
					.setNegativeButton("", new PointsExchangeDismissListener(this))
					.setCancelable(false).show();
		} catch (Exception ex) {
			showToast("");
		}
	}
		
	/**
	 * This sends the amount as entered, along with the userid read from preferences in onCreate.
	 * The reply goes to PointsExchangeCallback.
	 */
	public final void exchangePoints(String points) {
		AjaxParams params = new AjaxParams();
		params.put("", points);
		params.put("userid", userid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/exchangePoints", params, new PointsExchangeCallback(this));
	}
}
