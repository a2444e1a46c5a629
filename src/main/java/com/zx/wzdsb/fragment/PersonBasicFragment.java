/*
 * Edits the signed-in user's basic profile and sends it to the server. onActivityCreated fills the
 * form from SharedPreferencesCache and wires the birthday picker, the sex radio group, the area
 * picker and the save button. Saving validates the input and calls updateUserinfo, which posts the
 * form and shows a spinning dialog until the request ends. updateUserinfoSuccess writes the
 * accepted values back to the same cache keys. The area fields TextView_xzqy, dqid and seq are
 * shared by the area picker's result handler, the post and the cache write.
 */
package com.zx.wzdsb.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.tools.DateTimePickerDialog;
import com.jalneria.tools.RegularVerification;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.SelectAreaActivity;
import com.zx.wzdsb.activity.person.PersonActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PersonBasicFragment extends Fragment{
	
	/**
	 * Starts at 3 and is only changed by the radio group listener to 2, 1 or 0; if no cached sex
	 * restores a button and the user never taps one, 3 is what gets posted and cached.
	 */
	int xz=3;//性别
	
	/**
	 * Together with seq and TextView_xzqy's text, holds the current area choice: first from the
	 * cache, then replaced by onActivityResult, and saved back only after a successful update.
	 */
	String dqid="0";//地区ID
	
	TextView TextView_xzqy;
	String seq="";
	
	/**
	 * Built fresh on every updateUserinfo call and kept in a field so the async callbacks can show
	 * and dismiss it.
	 */
	AlertDialog alertDialog;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		
		View V= inflater.inflate(R.layout.dsb_personbasicfragment,container, false);
		
		return V;
		
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// When the bundle carries isConflict=true, all form setup is skipped, so no listeners are
		// attached and TextView_xzqy stays unassigned.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict",false))
		{
		}
		else{
			
			// Views are looked up through the activity rather than the inflated view, which only
			// works once this fragment's layout is attached; that is why setup happens here and
			// not in onCreateView.
			final EditText TextView_sr = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_sr);
			TextView_sr.setText(SharedPreferencesCache.cacheGet("birthday", "", getActivity()));
			TextView_sr.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) 
				{   		   
					DateTimePickerDialog dateTimePicKDialog= new DateTimePickerDialog(getActivity());
					// The picker writes the chosen date straight into this field, and save later
					// reads it as the birthday.
					dateTimePicKDialog.dateTimePicKDialog(TextView_sr, 1);
				}
			});
			
			
			
			
			final RadioButton RadioButton_1 = (RadioButton)getActivity().findViewById(R.id.dsb_registered_RadioButton1);
			final RadioButton RadioButton_2 = (RadioButton)getActivity().findViewById(R.id.dsb_registered_RadioButton2);
			RadioGroup RadioGroup_1 = (RadioGroup)getActivity().findViewById(R.id.RadioGroup1);
			// Registered before the cached sex is restored below, so the setChecked calls fire
			// this listener and set xz; with the reverse order xz would keep 3 until the user
			// tapped a button.
			RadioGroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(RadioButton_2.isChecked()){
						xz=2;
					}else if(RadioButton_1.isChecked()){
						xz=1;
					}else{
						xz=0;
					}
				}
			});
			// A cached "1" checks the first button and "2" the second; any other value, including
			// the default empty string, leaves both unchecked.
			if(SharedPreferencesCache.cacheGet("sex", "",getActivity()).equals("1")){
				RadioButton_1.setChecked(true);
			}else if(SharedPreferencesCache.cacheGet("sex", "", getActivity()).equals("2")){
				RadioButton_2.setChecked(true);
			}
			
			//选择地区
			TextView_xzqy = (TextView)getActivity().findViewById(R.id.dsb_RecruitmentIssueActivity_xzqy);
			TextView_xzqy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					
					Intent it = new Intent(getActivity(), SelectAreaActivity.class);
					Bundle bd=new Bundle();
					bd.putString("title","选择地区"); 
					bd.putString("fhz","61"); 
					it.putExtras(bd);
					// The same request code 61 is also passed as the "fhz" extra; onActivityResult
					// checks only for a result code of 61.
					startActivityForResult(it, 61);
				}
			});
			//选择地区旁边图片
			ImageView ImageView_vvv4 = (ImageView)getActivity().findViewById(R.id.dsb_RecruitmentIssueActivity_vvv4);
			ImageView_vvv4.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					Intent it = new Intent(getActivity(), SelectAreaActivity.class);
					Bundle bd=new Bundle();
					bd.putString("title","选择地区");
					bd.putString("fhz","61"); 
					it.putExtras(bd);
					startActivityForResult(it, 61);
				}
			});
			// Defaults to "0" when no area is cached; seq and the area name default to empty.
			dqid = SharedPreferencesCache.cacheGet("areaid", "0", getActivity());
			seq = SharedPreferencesCache.cacheGet("areaseq", "", getActivity());
			TextView_xzqy.setText(SharedPreferencesCache.cacheGet("areaname", "", getActivity()));
			
			
			
			final EditText EditText_nc = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_nc);
			// The key "nicakname" is spelled this way here and in updateUserinfoSuccess; the two
			// must match or saved nicknames will not be restored.
			EditText_nc.setText(SharedPreferencesCache.cacheGet("nicakname", "", getActivity()));
			
			final EditText EditText_lxr = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_lxr);
			EditText_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", getActivity()));
			
			final EditText EditText_sj = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_sj);
			EditText_sj.setText(SharedPreferencesCache.cacheGet("phone", "", getActivity()));
			
			final EditText EditText_yx = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_yx);
			EditText_yx.setText(SharedPreferencesCache.cacheGet("email", "", getActivity()));
			
			final EditText EditText_qq = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_qq);
			EditText_qq.setText(SharedPreferencesCache.cacheGet("qq", "", getActivity()));
			
			final EditText EditText_jj = (EditText)getActivity().findViewById(R.id.dsb_personbasicfragment_jj);
			EditText_jj.setText(SharedPreferencesCache.cacheGet("details", "", getActivity()));
			
			final EditText EditText_lxdz = (EditText)getActivity().findViewById(R.id.dsb_RecruitmentIssueActivity_lxdz);
			EditText_lxdz.setText(SharedPreferencesCache.cacheGet("address", "", getActivity()));
			
			
			//修改个人资料
			Button Button_xg = (Button)getActivity().findViewById(R.id.dsv_PersonAvatarFragment_grxxxg);
			Button_xg.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					
					// A blank nickname blocks saving. The email may be empty or must pass
					// RegularVerification.isEmail; any other value is rejected with a warning and
					// nothing is sent.
					if(EditText_nc.getText().toString()==null || "".equals(EditText_nc.getText().toString())){
						((PersonActivity) getActivity()).ShowToast("姓名不能为空", "warning");
						
					}else if(EditText_yx.getText().toString().equals("") || RegularVerification.isEmail(EditText_yx.getText().toString())){
						
						updateUserinfo(EditText_nc.getText().toString(),
								EditText_lxr.getText().toString(),EditText_qq.getText().toString(),
								EditText_yx.getText().toString(),EditText_jj.getText().toString(),
								TextView_sr.getText().toString(),EditText_lxdz.getText().toString(),
								EditText_sj.getText().toString());
						
					}else{
						((PersonActivity) getActivity()).ShowToast("错误的邮箱地址", "warning");
					}
					
				}
			});
			
		}

	}
	
	//修改个人信息
		public void updateUserinfo(final String nc, final String lxr,
									final String qq, final String yx, 
									final String jj, final String sr, 
									final String address, final String sj){
			
			AjaxParams params = new AjaxParams();
			// The user id comes from the cache, not from the form; if it is missing, an empty id
			// is sent.
			params.put("id", new StringBuilder(String.valueOf(SharedPreferencesCache.cacheGet("id", "", getActivity()))).toString());
			params.put("nc", new StringBuilder(String.valueOf(nc)).toString());
			params.put("lxr", new StringBuilder(String.valueOf(lxr)).toString());
			params.put("qq", new StringBuilder(String.valueOf(qq)).toString());
			params.put("yx", new StringBuilder(String.valueOf(yx)).toString());
			params.put("jj", new StringBuilder(String.valueOf(jj)).toString());
			params.put("sr", new StringBuilder(String.valueOf(sr)).toString());
			params.put("sj", new StringBuilder(String.valueOf(sj)).toString());
			params.put("address", new StringBuilder(String.valueOf(address)).toString());
			// Sex, area id, seq and area name come from fragment state rather than parameters, so
			// they reflect the latest radio tap and area pick.
			params.put("sex", new StringBuilder(String.valueOf(xz)).toString());
			params.put("dqid", new StringBuilder(String.valueOf(dqid)).toString());
			params.put("seq", new StringBuilder(String.valueOf(seq)).toString());
			params.put("dqmc", ""+TextView_xzqy.getText());
			
			
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        View layout = inflater.inflate(R.layout.dsb_custom_dialog,null);  
	        
	        ImageView ImageView_1 = (ImageView)layout.findViewById(R.id.dsb_custom_dialog_IV);
	        
	        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());  
	        
	      //设置动画
			Animation operatingAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			operatingAnim.setFillAfter(true);
			operatingAnim.setDuration(500);
			operatingAnim.setRepeatCount(Animation.INFINITE);
			ImageView_1.startAnimation(operatingAnim);

	        builder.setView(layout); 
	        // Created here but shown only in onStart, so it appears when the request actually
	        // begins.
	        alertDialog = builder.create();  
			
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/updateUserinfo",params, new AjaxCallBack<Object>() {  
	                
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
	                    // The server response is handled before the dialog is dismissed; the toast
	                    // and cache writes happen while the spinner is still on screen.
	                    updateUserinfoSuccess(t, nc, lxr, qq, yx, jj, sr, sj, address);
	    				alertDialog.dismiss();
	                }   
	                            
	                @Override
	                public void onFailure(Throwable t, int errorNo, String strMsg) {
	                    super.onFailure(t, errorNo, strMsg);
	                    // The activity may already be gone when the request fails, so the toast is
	                    // skipped in that case; the dialog is still dismissed.
	                    if(getActivity() != null){
	                        ((PersonActivity) getActivity()).ShowToast("网络连接出错", "error");
	                    }
	    				alertDialog.dismiss();
	                }  
	        });
		}		
		
		
		
		public void updateUserinfoSuccess(Object datas, String nc, String lxr,
				String qq, String yx, String jj, String sr, String sj,
				String address){
			
			// A null response shows no toast and changes nothing. A body that is not JSON or has
			// no "status" throws and is reported as a failure.
			if(datas != null){
				try {
					JSONObject jsonObject = new JSONObject(datas.toString());
					String status = jsonObject.getString("status");
					// Only status "1" counts as success; every value is then cached under the keys
					// onActivityCreated reads, so the form reopens with the saved data.
					if(status != null && status.equals("1")){
						((PersonActivity) getActivity()).ShowToast("修改成功!", "success");
					      SharedPreferencesCache.cacheSave("nicakname", nc, getActivity());
					      SharedPreferencesCache.cacheSave("relationuser", lxr, getActivity());
					      SharedPreferencesCache.cacheSave("qq", qq, getActivity());
					      SharedPreferencesCache.cacheSave("email", yx, getActivity());
					      SharedPreferencesCache.cacheSave("details", jj, getActivity());
					      SharedPreferencesCache.cacheSave("address", address, getActivity());
					      SharedPreferencesCache.cacheSave("phone", sj, getActivity());
					      SharedPreferencesCache.cacheSave("birthday", sr, getActivity());
					      // Stores xz as text, so the default 3 can be cached; on the next load
					      // neither radio button is checked.
					      SharedPreferencesCache.cacheSave("sex", new StringBuilder(String.valueOf(xz)).toString(), getActivity());
					      SharedPreferencesCache.cacheSave("areaseq", seq, getActivity());
					      SharedPreferencesCache.cacheSave("areaid", dqid, getActivity());
					      SharedPreferencesCache.cacheSave("areaname", ""+TextView_xzqy.getText(), getActivity());
					}else{
						((PersonActivity) getActivity()).ShowToast("修改失败!", "error");
					}
				} catch (Exception e) {
					((PersonActivity) getActivity()).ShowToast("修改失败!", "error");
				}
			}
		}		
		
		
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Acts on result code 61 from the area picker whatever the request code was, and takes
			// the display name from "dzmc", the sequence from "seq" and the id from "id"; these
			// values are cached only after the next successful update.
			if(61 == resultCode){
				TextView_xzqy.setText(data.getStringExtra("dzmc"));
			    seq = data.getStringExtra("seq");
			    dqid = data.getStringExtra("id");
			}
		}
		
	
}
