/*
 * Lets a user compose a paid newspaper notice by choosing a category, typing the text, picking
 * print dates and optionally a QR code (with a line count) and an enlarged title, then posts it to
 * the server as a new notice or as an edit of an existing one. Every input listener ends in
 * ChangeShow, which recomputes the character count and total price on the device with
 * PriceStandard, using the price rules fetched for the current category. The category comes back
 * from SelectOtherClassificationActivity through onActivityResult, which sets code and codeid and
 * then requests the price rules. When the launching intent carries both a non-blank "id" and
 * "type", getPublicDetails loads the stored notice, showPublicEdit refills the form, and
 * submission switches to the edit endpoint. The listeners share state through fields: xzsj holds
 * the chosen dates, dbts their count, btfd and ewm the checkbox flags, and pricesrule the price
 * rules.
 */
package com.zx.wzdsb.activity.issue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.jalneria.tools.RegularVerification;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.common.PriceStandard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登报发布界面
 */
public class AdvertisedIssueActivity extends FinalBaseActivity{
	
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_xzlb)
	TextView advertisedissueactivity_xzlb;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_nr)
	EditText advertisedissueactivity_nr;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_dgrq)
	Button advertisedissueactivity_dgrq;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_sjlb)
	LinearLayout advertisedissueactivity_sjlb;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_ewm)
	CheckBox advertisedissueactivity_ewm;
	/**
	 * The checked button here gives the QR line count xs: 1 for RadioButton1 and 2 for any other
	 * button.
	 */
	@ViewInject(id = R.id.RadioGroup1)  
    RadioGroup RadioGroup1;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_btfd)
	CheckBox advertisedissueactivity_btfd;

	@ViewInject(id = R.id.dsb_dsb_advertisedissueactivity_lxr)
	TextView advertisedissueactivity_lxr;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_lxdh)
	TextView advertisedissueactivity_lxdh;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_dbjs)
	TextView advertisedissueactivity_dbjs;

	@ViewInject(id = R.id.dsb_advertisedissueactivity_zs)
	TextView advertisedissueactivity_zs;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_zje)
	TextView advertisedissueactivity_zje;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_dbts)
	TextView advertisedissueactivity_dbts;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_kyye)
	TextView advertisedissueactivity_kyye;
	
	@ViewInject(id = R.id.dsb_advertisedissueactivity_fb)
	Button advertisedissueactivity_fb;
	

	/**
	 * The QR settings panel is visible only while the QR checkbox is checked; onCreate hides it to
	 * match the initial ewm of 0.
	 */
	@ViewInject(id = R.id.dsb_advertisedissueactivity_ewmsz)
	RelativeLayout advertisedissueactivity_ewmsz;

	
	@ViewInject(id = R.id.dsb_advertisedissueactivity_jt)
	ImageView advertisedissueactivity_jt;
	
	@ViewInject(id = R.id.scrollView2)
	ScrollView scrollView2;
	
	@ViewInject(id = R.id.scrollView1)
	ScrollView scrollView1;
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	int sum = 0;
	/**
	 * Category code from the picker or from a loaded notice; while it is empty, submission stops
	 * with a warning.
	 */
	String code = "";
	/**
	 * 拼接好后的分类id
	 */
	String codeid = "";
	/**
	 * Filled only by showPublicEdit and passed on to the category picker from the label click.
	 */
	String publictypepppid="";
	/**
	 * When oldid and oldtype are both non-blank the form is in edit mode; showPublicEdit clears
	 * both if loading returns a failed status.
	 */
	String oldid="";
	String oldtype="";
	/**
	 * Hides the title's extra controls, sets the title text and shows the zero summary, then wires
	 * every input so that changes go through ChangeShow, and finally enters edit mode if the
	 * intent asks for it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_advertisedissueactivity);
		
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText("登报发布");
		// With xzsj still empty, ChangeShow shows zero days, a count of "0" and a total of "0"
		// before any input.
		ChangeShow();
		advertisedissueactivity_ewmsz.setVisibility(View.GONE);
		
		// Opens the category picker with request code 0 and passes publictypepppid;
		// onActivityResult accepts the answer only when the result code is 67.
		advertisedissueactivity_xzlb.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent it = new Intent(AdvertisedIssueActivity.this, SelectOtherClassificationActivity.class);
				Bundle bundle= new Bundle();
				bundle.putString("publictypepppid", publictypepppid);
				it.putExtras(bundle);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left); 
				
			}
		});
		
		// Opens the same picker but with an empty bundle, so publictypepppid is not passed.
		advertisedissueactivity_jt.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent it = new Intent(AdvertisedIssueActivity.this, SelectOtherClassificationActivity.class);
				Bundle bundle= new Bundle();
				it.putExtras(bundle);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left); 
				
			}
		});

		// 当主页和里面滚动手势冲突问题
		scrollView2.setOnTouchListener(new View.OnTouchListener() {
			       @Override
			       public boolean onTouch(View v, MotionEvent event) {
			    	   // While a finger is down or moving on the inner scrollView2, the outer
			    	   // scrollView1 is told not to intercept, so the inner view scrolls; on
			    	   // ACTION_UP interception is allowed again. Returning false lets scrollView2
			    	   // still handle the event itself.
			    	   if (event.getAction() == MotionEvent.ACTION_UP) { 
			    		   scrollView1.requestDisallowInterceptTouchEvent(false);
			    	   
			           }else{
			        	   scrollView1.requestDisallowInterceptTouchEvent(true);
			              
			           }
			           return false;
			       }
			   });
		
		// Only afterTextChanged does work, so the price summary is refreshed after every edit to
		// the content.
		advertisedissueactivity_nr.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				sum = advertisedissueactivity_nr.getText().length() - RegularVerification.numberOrLetterSum(advertisedissueactivity_nr.getText().toString()) / 2;
				ChangeShow();
			}

		});
		
		
		
		// Contact name, phone and balance come from SharedPreferencesCache for display only;
		// addNewspaper does not send them.
		advertisedissueactivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser","",AdvertisedIssueActivity.this));
		
		advertisedissueactivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", AdvertisedIssueActivity.this));

		advertisedissueactivity_kyye.setText(Html.fromHtml("可用余额:<font color=\"#EE2C2C\">"+ SharedPreferencesCache.cacheGet("gold", "0", AdvertisedIssueActivity.this) +"</font>"));
		
		Calendar minData = Calendar.getInstance();
		minData.add(Calendar.YEAR, -1);
		// One year from now is the upper bound of the date picker; it is final so that the click
		// listener can read it.
		final Calendar maxData = Calendar.getInstance();
		maxData.add(Calendar.YEAR, 1);
		advertisedissueactivity_dgrq.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 // Only earlier choices that are not before getNDayBeforeCurrentDateTime(0) are
				 // preselected, so past dates drop out. Example: if xzsj holds three dates and one
				 // is in the past, the picker opens with two selected.
				 ArrayList<Date> dates = new ArrayList<Date>();
					for(int i =0 ; i< xzsj.size() ; i++){
						Date reportdate = xzsj.get(i);
						if(!reportdate.before(StrUtilDate.getNDayBeforeCurrentDateTime(0))){
							dates.add(reportdate);
						}
					}
				
				 // A new picker is inflated on every click and set to multiple selection, with
				 // getNDayBeforeCurrentDateTime(1) as its lower bound.
				 dialogView = (CalendarPickerView) getLayoutInflater()
				        .inflate(R.layout.dialog, null, false);
				dialogView.init(StrUtilDate.getNDayBeforeCurrentDateTime(1), maxData.getTime())//
			        .inMode(CalendarPickerView.SelectionMode.MULTIPLE)//
			        .withSelectedDates(dates);
				theDialog = new AlertDialog.Builder(AdvertisedIssueActivity.this)
			            .setTitle("选择登报日期!")
			            .setView(dialogView)
			            .setNeutralButton("确定", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialogInterface, int which) {
			                	
			                	// Confirming replaces xzsj with the picker's selection, so any
			                	// dates filtered out above are lost. The date list is rebuilt and
			                	// dbts is set from the new size before the price is recomputed.
			                	xzsj = dialogView.getSelectedDates();
			                	advertisedissueactivity_sjlb.removeAllViews();
			        	    	for(int y = 0;y<xzsj.size(); y++){
			        	    		TextView sj=new TextView(AdvertisedIssueActivity.this);
			        	    		sj.setText(StrUtilDate.DateToDateString(xzsj.get(y)));
			        	    		advertisedissueactivity_sjlb.addView(sj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			        	    	}
			        	    	dbts = xzsj.size();
			        	    	ChangeShow();
			                    dialogInterface.dismiss();
			                    
			                }
			            }).create();
				 
				// fixDialogDimens runs only once the dialog is showing.
				theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialogInterface) {
                    	dialogView.fixDialogDimens();
                    }
                });

				theDialog.show();
				

			}
			
		});
		
		advertisedissueactivity_dbjs.setText(Html.fromHtml("1、普通住宅类24字以内20元(每1对标点符号、阿拉伯数字及字母，按1个汉字处理，不足1对的亦按1个汉字处理；特殊符号按1个汉字处理)。<br/>"+
				"2、\"招聘类别\"一次性刊登10次以上可享受9折优惠；刊登30次以上可享受8.5折优惠；每则信息见报字数不得超过260字。<br/>"+
				"3、遗失、声明类广告请到报社各业务处办理，方便直接领取广告样本。<br/>"+
				"4、内容中必须包含联系方式。<br/>"+
				"5、右侧的统计信息仅供参考，以后台处理程序为准。<br/>"+
				"6、如刊登内容有误，请与各家中介秘书联系进行修改或删除。"));
		
		// Checks run in order: category, then content, then at least one date. The first check
		// that fails shows a warning and nothing is sent.
		advertisedissueactivity_fb.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {
             if(code.equals("")){
            	 ShowToast("请选择发布类型","warning");
             }else
            	if("".equals(advertisedissueactivity_nr.getText().toString())){
            		ShowToast("请输入发布内容","warning");
            		
            	}else
             if(xzsj.size()<1){
            	 ShowToast("请选择登报时间","warning");
             }else{
            	
            	 int xs;
            	 // xs is 1 for RadioButton1 and 2 otherwise; addNewspaper resets it to 0 when the
            	 // QR flag is off.
            	 if(RadioGroup1.getCheckedRadioButtonId()==R.id.dsb_advertisedissueactivity_RadioButton1){
            		 xs = 1;
          		 }else{
          			xs = 2;
          		 }
            	 addNewspaper(advertisedissueactivity_nr.getText().toString(), btfd,ewm,xs);
             }
			}
			
		});
		
		// Toggling the QR checkbox shows or hides its settings panel, sets ewm to 1 or 0, and
		// reprices.
		advertisedissueactivity_ewm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
              @Override  
              public void onCheckedChanged(CompoundButton buttonView,  
              boolean isChecked) {  
            	  if(isChecked){
            		  advertisedissueactivity_ewmsz.setVisibility(View.VISIBLE); 
            		  ewm = 1;
            	  }else{
            		  advertisedissueactivity_ewmsz.setVisibility(View.GONE); 
            		  ewm = 0;
            	  }
            	  ChangeShow();
              	
              }
          });  
		
		// btfd mirrors the enlarged-title checkbox as 1 or 0.
		advertisedissueactivity_btfd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton buttonView,  
            boolean isChecked) {  
          	  if(isChecked){
          		  btfd = 1;
          	  }else{
          		  btfd = 0;
          	  }
          	ChangeShow();
            	
            
             
            }
        });  
		
		// The radio choice is read fresh in ChangeShow and on submit, so this listener only needs
		// to reprice.
		RadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				 
				 ChangeShow();
				 
				 
			}
			 
		 });
		
		// Edit mode starts only when both extras are non-blank; the stored notice then loads
		// asynchronously through getPublicDetails.
		Bundle bundle= getIntent().getExtras();
		oldid = bundle.getString("id");
		oldtype = bundle.getString("type");
		if(StringUtil.isNotBlank(oldid)&&StringUtil.isNotBlank(oldtype)){
			getPublicDetails();
		}
	}
	
	/**
	 * Number of print days shown in the summary; it follows xzsj.size() after the date picker is
	 * confirmed, but after a load it is taken from the server.
	 */
	int dbts = 0;//登报天数
	int btfd = 0;//标题放大
	int ewm = 0;//二维码
  /**
   * 改变显示字数以总金额
   */
  private void ChangeShow(){
	  
	  // Any exception here, such as a bad number or a missing map key, is swallowed and the labels
	  // keep their previous values.
	  try{
			
			// Example: QR on with the second radio button gives xs 2; QR off gives xs 0 whatever
			// button is checked.
			int xs = 1;
			if(RadioGroup1.getCheckedRadioButtonId()==R.id.dsb_advertisedissueactivity_RadioButton1){
				xs = 1;
			 }else{
		  		xs = 2;
		  	 }
			//如果二维码没选中行数就等于0
			if(ewm == 0){
				xs=0;
			}
			
	    	// With no dates chosen the count and total show "0" even when content has been typed.
	    	if(xzsj==null||xzsj.size()==0){
	    		setTextPriveValue(dbts, "0","0");
	    	}else{
	    		// Dates are joined with commas in selection order, for example two dates give
	    		// "d1,d2", the same format addNewspaper sends as reportdate.
	    		StringBuffer reportdate = new StringBuffer();
	    		for(int y = 0;y<xzsj.size(); y++){
	    	    	
	    	    	 if(y == 0){
	    	    		 reportdate.append(StrUtilDate.DateToDateString(xzsj.get(y)));
	    	    	 }else{
	    	    		 reportdate.append(","+StrUtilDate.DateToDateString(xzsj.get(y)));
	    	    	 }
	    	    }
	    		// worktype comes from the cache with a default of "0"; a value that is not a
	    		// number throws and ends in the catch below.
	    		int worktype = Integer.parseInt(SharedPreferencesCache.cacheGet("worktype", "0", AdvertisedIssueActivity.this));
	    		String contexttext = advertisedissueactivity_nr.getText().toString();
	    		PriceStandard priceStandard = new PriceStandard();
	    		// pricesrule stays null until GetPriceStandardForMobile succeeds once.
	    		Map<String,Object> maps = priceStandard.computingPublicPrice(contexttext, xs, btfd, worktype, reportdate.toString(), pricesrule);
	    		// A status of "0" shows zeros, "2" shows the returned info as a warning and leaves
	    		// the labels unchanged, and any other status shows wordsNum and allprice.
	    		if("0".equals(maps.get("status").toString())){
	    			setTextPriveValue(dbts, "0","0");
	    		}else  if("2".equals(maps.get("status").toString())){
	    			ShowToast(maps.get("info").toString(), "warning");
	    		}else{
	    			setTextPriveValue(dbts, maps.get("wordsNum")+"",maps.get("allprice")+"");
	    		}
	    	}
		  }catch(Exception e){
					
					
		  }
			 
	
	}
  
  /**
   * Writes the day count, character count and total into the three summary labels, each value in
   * red through Html.fromHtml, with the values inserted without escaping.
   */
  private void setTextPriveValue(int datecont , String stringsize , String allprice){

	    advertisedissueactivity_dbts.setText(Html.fromHtml("登报天数:<font color=\"#EE2C2C\">"+ datecont +"</font>天"));
		advertisedissueactivity_zs.setText(Html.fromHtml("字数:<font color=\"#EE2C2C\">"+ stringsize +"</font>个"));
		advertisedissueactivity_zje.setText(Html.fromHtml("总金额:<font color=\"#EE2C2C\">"+allprice+"</font>"));
	  
	
  }
	/**
	 * 发布登报
	 */
	
	AlertDialog alertDialog;

	/**
	 * Sends the notice together with the cached user id and account. A spinner dialog shows from
	 * onStart until the request succeeds or fails, and a response is handed to
	 * addNewspaperSuccess.
	 */
	public void addNewspaper(String Describe, int btfd2 , int ewm2 , int xs){
		
		
		   AjaxParams params=new AjaxParams();
	       params.put("id",SharedPreferencesCache.cacheGet("id", "", AdvertisedIssueActivity.this)+"");
	       params.put("code",  code);
	       params.put("username", SharedPreferencesCache.cacheGet("account","",AdvertisedIssueActivity.this));
	       params.put("Describe", Describe);
	       params.put("btfd2", btfd2+"");
	       params.put("ewm2", ewm2+"");
	       // publicprice is always sent as "0"; the price computed in ChangeShow is not sent.
	       params.put("publicprice", "0");

		   // Same rule as ChangeShow: with no QR code the line count is 0.
		   if(ewm2 ==0){
			 xs = 0;
		   }
	       params.put("xs", xs+"");
	       
	       // publictypeid carries codeid, while code carries the category code.
	       params.put("publictypeid", codeid);
	       
	       StringBuffer reportdate = new StringBuffer();
	    	for(int y = 0;y<xzsj.size(); y++){
	    	    	
	    		 if(y == 0){
	    	    	 reportdate.append(StrUtilDate.DateToDateString(xzsj.get(y)));
	    	     }else{
	    	    	 reportdate.append(","+StrUtilDate.DateToDateString(xzsj.get(y)));
	    	     }
	    	}
	    	params.put("reportdate", reportdate.toString());
	        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		   	View layout = inflater.inflate(R.layout.dsb_custom_dialog,null);
		   	ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
		   	 AlertDialog.Builder builder = new AlertDialog.Builder(AdvertisedIssueActivity.this);
		   	    // A linear 0 to 360 degree turn about the image centre every 500 ms, repeated
		   	    // without end, makes the loading icon spin until the dialog is dismissed.
		   	    Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);    
		   	    animation.setInterpolator(new LinearInterpolator());    
		   	    animation.setFillAfter(true);    
		   	    animation.setDuration(500);    
		   	    animation.setRepeatCount(Animation.INFINITE);      
		   	    ImageView_1.startAnimation(animation); 
		   	    builder.setView(layout);
		   	  // The dialog is kept in a field so that the request callbacks can show and dismiss
		   	  // it.
		   	  alertDialog =builder.create();
		     FinalHttp fh = new FinalHttp();
		     String urlcontrol = "addNewspaper";
		    	// In edit mode the editNewspaper endpoint is used and the type and old id are
		    	// added.
		    	if(StringUtil.isNotBlank(oldid)&&StringUtil.isNotBlank(oldtype)){
		    		urlcontrol = "editNewspaper";
		    		params.put("type",oldtype);
		   	     	params.put("oldid",oldid);
		     	}
		     
	         fh.post( "http://203.0.113.10:8090/zx_wzdsb/api/"+urlcontrol ,params,new AjaxCallBack<Object>(){
	        	 @Override
             	 public void onStart() {
             		 super.onStart();
             		alertDialog.show();
             	
             	 }

             	 @Override
             	 public void onLoading(long count, long current) {
             		 super.onLoading(count, current);
             	 }

             	 @Override
             	 public void onSuccess(Object t) {
             		 super.onSuccess(t);
             		// addNewspaperSuccess may call finish(); the dismiss after it still runs.
             		addNewspaperSuccess(t);
             		alertDialog.dismiss();
             		 
             	 }
             	 
             	 @Override
             	 public void onFailure(Throwable t, int errorNo, String strMsg) {
             		 super.onFailure(t, errorNo, strMsg);
             		 ShowToast("网络连接出错","error");
             		alertDialog.dismiss();
         		
             	 }
             
             
         });
		
	}
	
	
	/**
	 * Parses the reply as JSON. A status of "1" shows success and closes the activity, any other
	 * status shows the server's info, and a parse error or missing key shows a failure toast; a
	 * null reply does nothing.
	 */
	public void addNewspaperSuccess(Object datas){
		if(datas!=null){
			try{
				JSONObject jsonData=new JSONObject(datas.toString());
				String status=jsonData.getString("status");
				if(status!=null && status.equals("1")){
					
					ShowToast("发布成功!","success");
					finish();
				}else{
					ShowToast(jsonData.getString("info"),"error");
					

				}
			}catch (Exception e) {
				ShowToast("发布失败!","error");
			}
			
		}
	}
	
	private AlertDialog theDialog = null;
    private CalendarPickerView dialogView;

    /**
     * Chosen print dates; never null. The date picker replaces the list and showPublicEdit appends
     * to it.
     */
    List<Date> xzsj = new ArrayList<Date>();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 67 is handled and the request code is ignored. Example: title1 "A" and
		// name "B" give the label "A/B". The price rules for the new codeid are then requested.
		if(67 == resultCode){
			code=data.getStringExtra("code");
			codeid=data.getStringExtra("id");
			advertisedissueactivity_xzlb.setText(data.getStringExtra("title1")+"/"+data.getStringExtra("name"));
			 GetPriceStandardForMobile(codeid);	
		}	
	}
	
	/**
	 * Price rules for the current category; each successful fetch replaces them, and a failed
	 * fetch keeps the old ones.
	 */
	Map<String,Object> pricesrule;//存储价格标准
	 /**
	  * Posts the category id as othertypeid, turns the reply into rules with
	  * DealPriceStandardForMobile, then reprices so that the summary uses the new rules.
	  */
	 public void GetPriceStandardForMobile(String typeid){
		  
	      
	       AjaxParams params=new AjaxParams();
	       params.put("othertypeid",  typeid);
	       FinalHttp fh = new FinalHttp();
	       fh.post( "http://203.0.113.10:8090/zx_wzdsb/api/GetPriceStandardForMobile",params,new AjaxCallBack<Object>(){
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
            		 PriceStandard priceStandard = new PriceStandard();
            		pricesrule = priceStandard.DealPriceStandardForMobile(t.toString());
            		ChangeShow();
            	 }
            	 
            	 @Override
            	 public void onFailure(Throwable t, int errorNo, String strMsg) {
            		 super.onFailure(t, errorNo, strMsg);
            		 ShowToast("网络连接出错","error");
            		 
            	 }
            
            
        });
	
 }

	 /**
	  * 获取已经发布数据
	  */
	 public void getPublicDetails(){
		  
	      
	       // Asks for the stored notice by oldid and oldtype; a reply goes to showPublicEdit, and
	       // a network failure only shows a toast.
	       AjaxParams params=new AjaxParams();
	       params.put("oldid",  oldid);
	       params.put("oldtype",  oldtype);
	       FinalHttp fh = new FinalHttp();
	       fh.post( "http://203.0.113.10:8090/zx_wzdsb/api/getPublicDetails",params,new AjaxCallBack<Object>(){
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
            		 showPublicEdit(t);
            		
            	 }
            	 
            	 @Override
            	 public void onFailure(Throwable t, int errorNo, String strMsg) {
            		 super.onFailure(t, errorNo, strMsg);
            		 ShowToast("网络连接出错","error");
            		 
            	 }
            
            
        });
	
 }
	 
	
	 public void showPublicEdit(Object datas){
		 try{
				if(datas!=null){
						JSONObject jsonData=new JSONObject(datas.toString());
						String status=jsonData.getString("status");
						if(status!=null && status.equals("1")){
					           /**
							 * 字数
							 */
					       	   String publiccount = "";
							   // Every field is read with getString or getJSONArray, so a missing
							   // key throws and ends in the catch below with the edit-failure
							   // toast.
							   JSONObject jsonDatasd=jsonData.getJSONObject("datas");
							   /**
							    * 字数
							    */
							    publiccount = jsonDatasd.getString("publiccount");
					           /**
					            * 总打折
					            */
					           jsonDatasd.getString("publicdiscount");
					           /**
								 * 总金额
								 */
					           String publicprice = jsonDatasd.getString("publicprice");
					           /**
								 * 内容
								 */
					           String publictext = jsonDatasd.getString("publictext");
					           /**
								 * 拼接好后的分类id
								 */
								 codeid = jsonDatasd.getString("publictypeid");
								/**
								 * 单价
								 */
								jsonDatasd.getString("publicunitprice");
					
								/**
								 * 是否使用二维码
								 */
								String iscode = jsonDatasd.getString("iscode");
								/**
								 * 是否标题放大
								 */
								String isopentitle = jsonDatasd.getString("isopentitle");
								/**
								 * 数据库的代号
								 */
								 code = jsonDatasd.getString("code");
								

								/**
								 * 所有发布日期
								 */
								JSONArray publicdates = jsonDatasd.getJSONArray("publicdates");
						
								// Day count as sent by the server; it later becomes dbts and the
								// summary's day count.
								String publicdatescount = jsonDatasd.getString("publicdatescount");
								
								String publictypename = jsonDatasd.getString("publictypename");
								
								 publictypepppid = jsonDatasd.getString("publictypepppid");
								
								 
								 
								 // The label shows the server's type name, not the "title1/name"
								 // form used after picking a category.
								 advertisedissueactivity_xzlb.setText(publictypename);
								  
								 // The price rules arrive asynchronously; once they do, ChangeShow
								 // replaces the server count and price shown at the end of this
								 // method.
								 GetPriceStandardForMobile(codeid);
								 
								 // setChecked fires the checkbox listeners, so btfd, ewm and the
								 // QR panel update and prices are recomputed. Boxes are only ever
								 // checked here, never cleared.
								 if("1".equals(isopentitle)){
									 advertisedissueactivity_btfd.setChecked(true);
								 }
								 // An iscode of "1" selects the first radio button and "2" the
								 // second; any other value leaves the QR checkbox off.
								 if("1".equals(iscode)||"2".equals(iscode)){
									 advertisedissueactivity_ewm.setChecked(true);
									 if("1".equals(iscode)){
										 RadioGroup1.check(R.id.dsb_advertisedissueactivity_RadioButton1);
									 }else{
										 RadioGroup1.check(R.id.dsb_advertisedissueactivity_RadioButton2);
									 }
			 
								 }
								 // Setting the text fires afterTextChanged, which reprices again.
								 advertisedissueactivity_nr.setText(publictext);
								 // Loaded dates are appended to xzsj, not swapped in, and each
								 // label shows the server's raw date string.
								 for(int y = 0;y<publicdates.length(); y++){
									 JSONObject publicdateData =  publicdates.getJSONObject(y);
									 String reportdate = publicdateData.getString("reportdate");
									 xzsj.add(StrUtilDate.datesFormat(reportdate));
									 TextView sj=new TextView(AdvertisedIssueActivity.this);
									 sj.setText(reportdate);
									 
					        	     advertisedissueactivity_sjlb.addView(sj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								 }
								 dbts = Integer.parseInt(publicdatescount);
								 // The summary first shows the server's own count and price until
								 // the new rules trigger a recompute.
								 setTextPriveValue(Integer.parseInt(publicdatescount),publiccount,publicprice);
								 
						}else{
							// Clearing oldid and oldtype leaves edit mode, so a later submit goes
							// to addNewspaper.
							oldid="";
					    	oldtype="";
							ShowToast(jsonData.getString("info"),"error");
							

						}
					}
				
				}catch (Exception e) {
					// Also reached when publicdatescount is not a number, since parseInt throws.
					ShowToast("修改失败!","error");
				
			}
	 }    
}
