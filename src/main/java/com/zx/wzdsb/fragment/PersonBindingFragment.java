/*
 * Lets a shop account submit one or two identity-verification photos and shows the review state
 * reported by the server. On start the fragment reads the cached id and account, then asks the
 * server for the current certification state. That answer sets isSend and the status text, and
 * isSend gates both buttons. Photos come from the camera or the gallery through onActivityResult
 * into the photos list, which MyAdapter draws in the grid with a delete icon. Submitting goes
 * through a confirmation dialog, a blocking progress dialog and a multipart upload; a successful
 * upload clears the list and queries the state again.
 */
package com.zx.wzdsb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.Logger;
import com.common.MyGridView;
import com.common.SharedPreferencesCache;
import com.jalneria.control.supertoasts.SuperToast;
import com.zx.wzdsb.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *    身份验证
 */
public class PersonBindingFragment extends Fragment{

    /**
     * Grid adapter over photos; it must be notified after every change to that list, or the grid
     * shows stale rows.
     */
    MyAdapter myAdapter;
	/**
	 * Image loader used by both adapters; it is created in onActivityCreated, so getView relies on
	 * that having run first.
	 */
	private FinalBitmap fb;
	Button but_select_photo,but_send;
	MyGridView myGridView;
	TextView txt_license_state;
	/**
	 * Local file paths of the chosen images. onActivityResult keeps them unique, the select button
	 * keeps them to two, and their order decides the file1/file2 upload keys.
	 */
	private ArrayList<String> photos = new ArrayList<String>();// 图片路径
	/**
	 * Paths drawn by MyAdapterPhoto.
	 */
	private ArrayList<String> photosShow = new ArrayList<String>();// 图片
	private ProgressDialog progressDialog;
	/**
	 * Absolute path of the file the camera was told to write; it is set before the capture starts
	 * and read back when request 0 returns.
	 */
	private String cameraPhotoPath;
	String shopid ="";
	String shopAccount ="";
	/**
	 * Starts at 1, so both buttons work before the state query answers; the query sets it to 0
	 * while the review is pending or passed, and to 1 after a rejection or an unknown state.
	 */
	int isSend = 1; // 0-不能提交/1-可以提交

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dsb_personbindingfragment, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With isConflict saved as true the method returns early, so no views are wired and no
		// query is sent.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}
		fb = FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.button_user_help);
		fb.configLoadfailImage(R.drawable.button_user_help);
		
		txt_license_state = (TextView)getView().findViewById(R.id.txt_license_state);
		
		//选择图片
		but_select_photo = (Button)getView().findViewById(R.id.but_select_photo);
		but_select_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isSend != 1){
					ShowToast("你已提交过申请，无需再提交", "error");
				}else{
					// Checking for two or more before opening the chooser caps the list: once two
					// paths are stored, the chooser never opens.
					if(photos.size() >= 2){
						ShowToast("只能选择两张图片", "error");
					}else{
						showDialogView();
					}
				}
			}
		});
		//提交
		but_send = (Button)getView().findViewById(R.id.but_send);
		but_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isSend != 1){
					ShowToast("你已提交过申请，无需再提交", "error");
				}else{
					// Sending needs one or two photos. Disabling the button first stops a second
					// tap from opening another confirmation; each dialog branch enables it again.
					if(photos.size() < 1){
						ShowToast("至少选择一张图片", "error");
					}else if(photos.size() > 2){
						ShowToast("只能选择两张图片", "error");
					}else{
						but_send.setEnabled(false);
						// Type "2" makes the confirmation upload instead of delete, so the empty
						// path is never read.
						showDialogDeletePhoto("是否上传","","2");
					}
				}
			}
		});
		//图片
		myGridView = (MyGridView)getView().findViewById(R.id.myGridView);
		myAdapter = new MyAdapter(getActivity());
		myGridView.setAdapter(myAdapter);
		
		// An empty id is used as-is if nothing was cached; the same value feeds both the query and
		// the upload.
		shopid = SharedPreferencesCache.cacheGet("id", "", getActivity());
		shopAccount = SharedPreferencesCache.cacheGet("account", "", getActivity());
		// Queries with type "1", the same type the upload sends.
		enterprisFindEmemberCertificationApi(shopid, "1");
	}
	
	AlertDialog alertDialog;
	/**
	 * Request code 0 means camera and 1 means gallery; onActivityResult branches on exactly these
	 * codes.
	 */
	public void showDialogView(){
		new AlertDialog.Builder(getActivity()).setTitle("提示")
		.setMessage("请选择图片").setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The file lives in the app's external cache dir and is named by the current
					// time in milliseconds, so each shot gets a new path.
					File photoFile = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
					cameraPhotoPath = photoFile.getAbsolutePath();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photoFile)
							: Uri.fromFile(photoFile));
					startActivityForResult(intent, 0);
				} else {
					ShowToast("请插入SD卡", "error");
				}
				dialog.dismiss();
			}

		}).setNegativeButton("打开本地相册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// The picker offers only JPEG files; onActivityResult still filters the result by
				// extension.
				intent.setType("image/jpeg");
				startActivityForResult(intent, 1);
				dialog.cancel();
				dialog.dismiss();

			}
		}).setCancelable(false).show();
	}
	
	/**
	 * Type "1" removes path from photos and redraws the grid; any other type shows the progress
	 * dialog and uploads. "No" re-enables the send button in both cases.
	 */
	public void showDialogDeletePhoto(String info, final String path,final String type) {
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(info)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if("1".equals(type)){
							photos.remove(path);
							myAdapter.notifyDataSetChanged();
							
						}else{
							// The progress dialog must exist before the upload starts, because
							// every upload exit path dismisses it.
							progressDialog = new ProgressDialog(getActivity());
							progressDialog.setTitle("提示");
							progressDialog.setMessage("提交数据中……");
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(false);
							progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									but_send.setEnabled(true);
								}
							});
							progressDialog.show();
							but_send.setEnabled(false);
							//上传认证图片
							uploadingBusinessLicenseImg(shopid,"","认证身份证");
						}
						dialog.dismiss();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						but_send.setEnabled(true);
						dialog.dismiss();

					}
				}).setCancelable(false).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照图片
		if (0 == requestCode && resultCode == Activity.RESULT_OK && cameraPhotoPath != null) {
			if(!photos.contains(cameraPhotoPath)){
				photos.add(cameraPhotoPath);
			}
			myAdapter.notifyDataSetChanged();
		}
		//相册选择图片
		if (1 == requestCode) {
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				String photopath = "";
				try {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().managedQuery(mImageCaptureUri, pojo, null, null,null);
					if (cursor != null) {
						ContentResolver cr = getActivity().getContentResolver();
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						photopath = cursor.getString(colunm_index);
						if (photopath.endsWith("jpg") || photopath.endsWith("png") || photopath.endsWith("JPG") || photopath.endsWith("PNG") || photopath.endsWith("GIF") || photopath.endsWith("gif") || photopath.endsWith("BMP") || photopath.endsWith("bmp")) {
							if(!photos.contains(photopath)){
								photos.add(photopath);
							}
							myAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} 
	}
	
	/**
	 *  企业查询注册认证缩略图 
	 */
	public void enterprisFindEmemberCertificationApi(String userid,String type){
		// Posts userid and type. The status text and isSend change only when status is "1" and the
		// datas array has at least one entry, whose state is then read.
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("type", type);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterprisFindEmemberCertificationApi", params, new AjaxCallBack<Object>() {
					public void onStart() 			
					{ super.onStart(); }
					public void onLoading(long count, long current)
					{ super.onLoading(count, current); }
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if(t != null){
							try {
								JSONObject jsonData = new JSONObject(t.toString());
								String status = jsonData.getString("status");
								if("1".equals(status)){
									JSONArray jsonData2 = jsonData.getJSONArray("datas");
									// An empty datas array leaves isSend and the status text
									// unchanged, so submitting stays allowed.
									if (jsonData2.length() > 0) { 
										JSONObject jsonData3 = jsonData2.getJSONObject(0);
										String state = jsonData3.optString("state");
										String httpPhotoUrl = jsonData3.optString("img");
										//0-认证中/1-通过/2-不通过
										if("0".equals(state)){
											isSend = 0;
											txt_license_state.setText("认证中，请耐心等待……");
										}else if("1".equals(state)){
											isSend = 0;
											txt_license_state.setText("恭喜您认证通过！");
										}else if("2".equals(state)){
											isSend = 1;
											txt_license_state.setText("很遗憾，认证不通过，请重新提交申请！");
										}else{
											isSend = 1;
											txt_license_state.setText("");
										}
									}
								}
							} catch (Exception e) {
								Logger.debug(e.getMessage());
							}
						}
					}

					public void onFailure(Throwable t, int errorNo,String strMsg)
					{ 
						super.onFailure(t, errorNo, strMsg);
						// The toast is shown only while the fragment is attached, because
						// ShowToast needs getActivity().
						if (getActivity() != null) {
							ShowToast("网络连接不稳定", "error");
						}
					}
				});
	}
	
	/**
	 *  上传认证图片 
	 */
	public void uploadingBusinessLicenseImg(String userid,String certificationcode,String description){
		// Posts userid, certificationcode, description and type "1", plus one file per photo.
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("certificationcode", certificationcode);
		params.put("description", description);
		params.put("type", "1");
		
		try {
			// Keys are numbered from 1 in list order; for example, two photos become file1 and
			// file2.
			int i=1;
			for (String photopath : photos) {
				params.put("file"+i, new File(photopath));
				i++;
			}
		} catch (FileNotFoundException e1) {
			but_send.setEnabled(true);
			progressDialog.dismiss();
			ShowToast("提交的数据不正确，请检查！", "error");
			return;
		}
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/uploadingBusinessLicenseImg", params , new AjaxCallBack<Object>() {
					public void onStart() 			
					{ 
						super.onStart(); 
						but_send.setEnabled(false);
					}
					public void onLoading(long count, long current)
					{ super.onLoading(count, current); }
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if(t != null){
							try {
								JSONObject jsonData = new JSONObject(t.toString());
								String status = jsonData.getString("status");
								// Both status and info must be present; if either is missing, the
								// JSONException lands in the catch and the photo list is kept.
								String info = jsonData.getString("info");
								if("1".equals(status)){
									// On success the list is cleared and the state queried again,
									// so isSend becomes 0 once the server reports the review as
									// pending.
									photos.clear();
									myAdapter.notifyDataSetChanged();
									enterprisFindEmemberCertificationApi(shopid, "1");
								}else{
									ShowToast(info, "error");
								}
							} catch (Exception e) {
								Logger.debug(e.getMessage());
							}
						}
						// On every outcome, including the failure callback below, the button is
						// enabled again and the progress dialog closed.
						but_send.setEnabled(true);
						progressDialog.dismiss();
					}
					public void onFailure(Throwable t, int errorNo,String strMsg)
					{ 
						super.onFailure(t, errorNo, strMsg);
						but_send.setEnabled(true);
						progressDialog.dismiss();
					}
				});
	}
	
	 /**
	     * 显示Toast
	     * @param info 描述
	     * @param type 类型
	     */
	    public void ShowToast(String info,String type){
	    	// Shows a blue popup toast for 2750 ms, centered (gravity 17) with white 16-size text;
	    	// type does not change how it looks.
	    	SuperToast st = SuperToast.create(getActivity(),info,2750);
			st.setBackground(SuperToast.Background.BLUE);
			st.setAnimations(SuperToast.Animations.POPUP);
			st.setTextColor(getActivity().getResources().getColor(android.R.color.white));
			st.setTextSize(16);
			st.setGravity(17,0,0);
			st.show();
	    }	
	
		/**
		 * Display-only grid over photosShow: the delete icon is hidden on every row.
		 */
		class MyAdapterPhoto extends BaseAdapter {
			private Context mContext;
			public MyAdapterPhoto(Context context) {
				mContext = context;
			}
			@Override
			public int getCount() {
				return photosShow == null ? 0 : photosShow.size();
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				final String path = photosShow.get(position);
				if (convertView == null) {
					convertView = View.inflate(mContext,R.layout.dsb_image_view, null);
				}
				ImageView image = (ImageView) convertView.findViewById(R.id.image);
				fb.display(image, path);
				
				ImageView img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
				img_delete.setVisibility(View.GONE);
				return convertView;
			}
		}
	
	/**
	 * Editable grid over photos; each row shows the image and a delete icon.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return photos == null ? 0 : photos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			// The path is captured per bind and the listener is set on every call, so a recycled
			// row deletes the photo it is currently showing.
			final String path = photos.get(position);
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.dsb_image_view, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			fb.display(image, path);
			
			ImageView img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
			img_delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Type "1" routes the confirmation to removing this path from photos.
					showDialogDeletePhoto("是否删除图片",path,"1");
				}
			});
			return convertView;
		}
	}
}
