/*
 * Date-selection screen: tapping the start or end date area opens a calendar dialog. Leaving by
 * the title button, the back view or the back key returns an lx extra of "3" with result code 66.
 * showCalendarDialog builds the dialog from an inflated CalendarPickerView with a confirm button
 * and a show listener. It keeps the view and dialog on the activity, where those listeners, which
 * receive the activity, can reach them.
 */
package com.zx.wzdsb.activity.issue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.zx.wzdsb.R;

import java.util.Calendar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * 类说明：选择刊登日期类
 * 
 * 
 **/
public class SelectTherulesActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView titleText;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView actionText;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout actionLayout;
	@ViewInject(id = R.id.dsb_kssjbj)
	LinearLayout startDateLayout;
	@ViewInject(id = R.id.dsb_sssjbj)
	LinearLayout endDateLayout;
	@ViewInject(id = R.id.dsb_kssj)
	TextView startDateText;
	@ViewInject(id = R.id.dsb_jssj)
	TextView endDateText;
	@ViewInject(id = R.id.sjgx)
	CheckBox rulesCheckBox;
	CalendarPickerView calendarView;
	AlertDialog calendarDialog;
	String selectedDate="";
	int pickerTarget = 0;

	// 弹出日历选择对话框
	static void showCalendarDialog(SelectTherulesActivity activity, String title) {
		// Each call replaces the previous picker view and dialog with fresh ones.
		activity.calendarView = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		activity.calendarDialog = new AlertDialog.Builder(activity).setTitle(title).setView(activity.calendarView)
				.setNeutralButton("确定", new CalendarConfirmClickListener(activity)).create();
		activity.calendarDialog.setOnShowListener(new CalendarShowListener(activity));
		activity.calendarDialog.show();
	}

	@Override
	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("lx", "3");
		setResult(66, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);
		setContentView(R.layout.dsb_selecttherulesactivity);
		titleText.setText("选择日期");
		actionLayout.setVisibility(View.VISIBLE);
		actionText.setText("确定");

		actionLayout.setOnClickListener(new BackClickListener(this));

		// Both date listeners get the same Calendar, set one year from now.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar.getInstance().add(Calendar.YEAR, -1);
		startDateLayout.setOnClickListener(new StartDateClickListener(this,nextYear));
		endDateLayout.setOnClickListener(new EndDateClickListener(this,nextYear));
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("lx", "3");
			setResult(66, intent);
			finish();
		}
		// Returns false for every key without calling the superclass; the back key finishes with
		// the same result as back(View).
		return false;
	}
}
