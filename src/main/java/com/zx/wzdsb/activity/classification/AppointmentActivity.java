/*
 * Books an appointment for a content item. onCreate reads the item's contentid and contentuserid
 * from the launching intent, prefills the contact name and phone from saved preferences, wires the
 * submit and time-field listeners and requests one advertisement for the ad image.
 * submitAppointment gathers the form, the stored user id and account, and the device IP into one
 * POST, and onAppointmentResult interprets the JSON reply. The time field opens a calendar through
 * showCalendarDialog, which keeps the picker and the dialog in fields so the listeners, each given
 * the activity, can reach them.
 */
package com.zx.wzdsb.activity.classification;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.PreferencesUtil;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.jalneria.util.NetworkUtil;
import com.zx.wzdsb.R;

import java.util.Calendar;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class AppointmentActivity extends FinalBaseActivity{
	
	@ViewInject(id=R.id.dsb_title1_bt)
	TextView titleTextView;
	@ViewInject(id=R.id.dsb_appointmentactivity_tj)
	BootstrapButton submitButton;
	@ViewInject(id=R.id.dsb_appointmentactivity_lxr)
	BootstrapEditText contactEditText;
	@ViewInject(id=R.id.dsb_appointmentactivity_dh)
	BootstrapEditText phoneEditText;
	@ViewInject(id=R.id.dsb_appointmentactivity_ms)
	BootstrapEditText detailsEditText;
	@ViewInject(id=R.id.dsb_appointmentactivity_sj)
	BootstrapEditText timeEditText;
	@ViewInject(id =R.id.dsb_AppointmentListActivity_ad )
	ImageView adImageView;

	
	/**
	 * Configured in onCreate so that one placeholder drawable covers both loading and failed
	 * loads.
	 */
	FinalBitmap bitmapUtils;
	/**
	 * These "0" defaults are overwritten in onCreate by the intent extras.
	 */
	String contentId="0";
	String contentUserId="0";
	
	
	/**
	 * Reassigned on every showCalendarDialog call, so both fields always refer to the most
	 * recently opened calendar.
	 */
	CalendarPickerView calendarPickerView;
	AlertDialog calendarDialog;
	AlertDialog loadingDialog;
	
	/**
	 * Inflates a fresh picker from R.layout.dialog on each call, so no selection carries over
	 * between openings. The neutral confirm button's listener and the show listener both get the
	 * activity to work through.
	 */
	static void showCalendarDialog(AppointmentActivity activity, String title) {
		activity.calendarPickerView = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		activity.calendarDialog = new AlertDialog.Builder(activity).setTitle(title).setView(activity.calendarPickerView)
				.setNeutralButton("确定", new AppointmentDateConfirmListener(activity)).create();
		activity.calendarDialog.setOnShowListener(new AppointmentCalendarShowListener(activity));
		activity.calendarDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme2);
		setContentView(R.layout.dsb_appointmentactivity);
		
		bitmapUtils = FinalBitmap.create(this);
		bitmapUtils.configLoadingImage(R.drawable.empty_photo2);  
		bitmapUtils.configLoadfailImage(R.drawable.empty_photo2);
		
		titleTextView.setText("预约");
		
		// getExtras is used without a null check, so this screen must be started with extras;
		// contentid and contentuserid then take whatever values the intent carries.
		Bundle bundle = getIntent().getExtras();
		contentId=bundle.getString("contentid");
		contentUserId=bundle.getString("contentuserid");
		
		contactEditText.setText(PreferencesUtil.getString("relationuser", "", this));
		phoneEditText.setText(PreferencesUtil.getString("account", "", this));
		submitButton.setOnClickListener(new AppointmentSubmitListener(this));
		
		// The two calendars mark a window from one year before to one year after the current
		// moment, and both go to the time-field listener.
		Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        

        timeEditText.setOnClickListener(new AppointmentTimeClickListener(this, lastYear, nextYear));
        
        // Requests one ad ("count" 1) of type "0" for ad position "22"; AppointmentAdCallBack
        // handles the reply.
        AjaxParams ajaxParams2 = new AjaxParams();
        ajaxParams2.put("count", "1");
        ajaxParams2.put("type", "0");
        ajaxParams2.put("adposition", "22");
        FinalHttp fh2 = new FinalHttp();
        fh2.post("http://api-server.example/zx_wzdsb/api/GetAdListApi", ajaxParams2, new AppointmentAdCallBack(this));
        
		
	}
	
	/**
	 * Posts every field exactly as typed, with no checks, so an empty time or empty details is
	 * sent as an empty string. The IP is read from NetworkUtil at the moment of submission.
	 */
	public final void submitAppointment() {
        	String userid = PreferencesUtil.getString("id", "", this);
        	String ipString = NetworkUtil.getIpAddress(this);
        	String account = PreferencesUtil.getString("account", "", this);
        	
        	AjaxParams ajaxParams = new AjaxParams();
        	ajaxParams.put("userid", userid);
        	ajaxParams.put("contentid", contentId);
        	ajaxParams.put("contentuserid", contentUserId);
        	ajaxParams.put("ordertime", timeEditText.getText().toString());
        	ajaxParams.put("orderdetails", detailsEditText.getText().toString());
        	ajaxParams.put("ips", ipString);
        	ajaxParams.put("relationuser", contactEditText.getText().toString());
        	ajaxParams.put("phone", phoneEditText.getText().toString());
        	ajaxParams.put("createuser", account);
        	
        	// Prepares a spinner dialog: the image rotates about its own center from 0 to 360
        	// degrees every 500 ms. The linear interpolator keeps the speed even, and the infinite
        	// repeat keeps it turning. The built dialog is kept in loadingDialog.
        	View view = LayoutInflater.from(this).inflate(R.layout.dsb_custom_dialog, null);
        	ImageView roatImageView = (ImageView) view.findViewById(R.id.dsb_custom_dialog_IV);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            
            
            Animation operatingAnim = new RotateAnimation(0f, 360f,
    				Animation.RELATIVE_TO_SELF, 0.5f,
    				Animation.RELATIVE_TO_SELF, 0.5f);
    		LinearInterpolator lin = new LinearInterpolator();
    		operatingAnim.setInterpolator(lin);
    		operatingAnim.setFillAfter(true);
    		operatingAnim.setDuration(500);
    		operatingAnim.setRepeatCount(Animation.INFINITE);
    		roatImageView.startAnimation(operatingAnim);
            
            builder.setView(view);
            loadingDialog= builder.create();
        	
			FinalHttp fh = new FinalHttp();
			fh.post("http://api-server.example/zx_wzdsb/api/addAppointmen", ajaxParams, new AppointmentSubmitCallBack(this));
		
		
	}
	
	/**
	 * Status "1" in the JSON reply shows info and finishes the activity, and any other status
	 * shows info only. A missing key or bad JSON shows a fixed failure message, and a null result
	 * is ignored.
	 */
	public final void onAppointmentResult(Object result) {
		if(result!=null){
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				String status = jsonObject.getString("status");
				String info = jsonObject.getString("info");
				if(status!=null && status.equals("1")){
					showMessage(info);
					finish();
				}
				else  
					showMessage(info);
				
			} catch (Exception e) {
				showMessage("预约失败!");
			}
		}
	}


}
