/*
 * Drives a form for publishing a used-house listing, or editing one when an id extra is passed,
 * and posting it to a server. onCreate reads the extras and wires each field to a picker activity.
 * When editing, it then calls GetHousesClassificationInfo, whose callback fills the form and loads
 * the stored photos. Picker results arrive in onActivityResult and update the text fields plus
 * shared state (decorationCode, jjpz, dqid, seq, latitude, longitude and the static photos list).
 * The publish button checks the required fields in order, then addHouseInfo posts all values, with
 * local photos as files and already stored http photos as a JSON array.
 */
package com.zx.wzdsb.activity.issue.house;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.HouseConfigurationActivity;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.SelectAreaActivity;
import com.zx.wzdsb.activity.issue.SelectParameterActivity;
import com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields are bound by the ViewInject annotations through FinalBaseActivity, so they are
 * set only after setContentView in onCreate.
 */
public class HouseUsedIssueActivity extends FinalBaseActivity
{
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_houseusedissueactivity_nd)
	EditText houseusedissueactivity_nd;
	@ViewInject(id = R.id.dsb_houseusedissueactivity_cx)
	EditText houseusedissueactivity_cx;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_bt)
	EditText HouseIssueActivity_bt;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_je)
	EditText HouseIssueActivity_je;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc1)
	EditText HouseIssueActivity_lc1;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc2)
	EditText HouseIssueActivity_lc2;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_mj)
	EditText HouseIssueActivity_mj;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_zx)
	TextView HouseIssueActivity_zx;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_dz)
	EditText HouseIssueActivity_dz;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)
	EditText HouseIssueActivity_lxr;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)
	EditText HouseIssueActivity_lxdh;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ms)
	TextView HouseIssueActivity_ms;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
	ImageView HouseIssueActivity_tjzp;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)
	LinearLayout HouseIssueActivity_tjzplb;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)
	TextView RecruitmentIssueActivity_xzqy;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_fb)
	Button HouseIssueActivity_fb;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_jj)
	TextView HouseIssueActivity_jj;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_kkk5)
	ImageView HouseIssueActivity_kkk5;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr6)
	ImageView HouseIssueActivity_rrr6;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr8)
	ImageView HouseIssueActivity_rrr8;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)
	ImageView HouseIssueActivity_rrr9;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)
	ImageView RecruitmentIssueActivity_vvv4;
	/**
	 * code, name and title1 come from the launching extras and are sent back as code and codename;
	 * decorationCode holds the picked decoration's code, which is what gets submitted, not the
	 * displayed name.
	 */
	String code = "", name = "", title1 = "", decorationCode = "";
	/**
	 * Id of the listing being edited. It becomes "0" for a new listing and is sent as the ids
	 * parameter.
	 */
	String id = "";
	/**
	 * Comma-separated flags for the ten furniture items, "1" meaning present; the raw string is
	 * submitted, and the label shown in HouseIssueActivity_jj is rebuilt from it.
	 */
	String jjpz = "";
	/**
	 * Loads remote photo URLs into thumbnails, using the placeholder images configured in
	 * onCreate.
	 */
	public FinalBitmap fb;
	/**
	 * Created on the main thread in onCreate, so views the loader thread sends here are added to
	 * the photo strip on the UI thread.
	 */
	private Handler handler;
	/**
	 * Choices of the photo-source dialog: index 0 starts the camera with request code 3, and index
	 * 1 opens the gallery with request code 4.
	 */
	private static final String[] items = new String[] { "拍照", "从本地相册选择" };
	/**
	 * Local file paths and http URLs of every photo in the form, in display order; addHouseInfo
	 * uses this order to number the uploaded files. Static, so onCreate resets it.
	 */
	private static List<String> photos = new ArrayList<String>();
	/**
	 * Area id, "0" until an area is loaded or picked; seq is filled from the same sources.
	 */
	String dqid = "0";
	String seq = "";

	/**
	 * Returns null before onCreate has run.
	 */
	public Handler getHandler()
	{
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_houseusedissueactivity);
		// The launching intent must carry extras; otherwise extras is null and the next line
		// throws.
		Bundle extras = getIntent().getExtras();
		code = extras.getString("code");
		id = extras.getString("id");
		name = extras.getString("name");
		title1 = extras.getString("title1");
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText(title1 + "/" + name);
		// Replacing the static list drops any paths left over from an earlier instance of this
		// screen.
		photos = new ArrayList<String>();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut); //加载中显示的图片
		fb.configLoadfailImage(R.drawable.detail_defalut);//加载失败显示的图片
		// handleMessage expects msg.obj to be an inflated thumbnail view; each one is appended to
		// HouseIssueActivity_tjzplb.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				//以下是操作视图的
				View view = (View) msg.obj;
				// Every thumbnail is 300 px wide and fills the strip's height; the gallery and
				// camera branches use the same size.
				RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.FILL_PARENT);
				HouseIssueActivity_tjzplb.addView(view, btParams);
			}
		};
		/**
		 * 选择区域
		 */
		RecruitmentIssueActivity_xzqy.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// onActivityResult handles this pick by checking for result code 61, not the
				// request code, so it needs the picker to return that result code.
				Intent it = new Intent(HouseUsedIssueActivity.this, SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);
			}
		});
		// A second control that opens the same area picker with the same arguments.
		RecruitmentIssueActivity_vvv4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 选择区域
				Intent it = new Intent(HouseUsedIssueActivity.this, SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);
			}
		});
		/**
		 * 地图标注地址
		 */
		HouseIssueActivity_rrr8.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The map picker starts from the current coordinates, which stay null until a
				// listing is loaded or a location is picked, and from the address text. Its result
				// is handled by the resultCode 90 branch.
				Intent it = new Intent(HouseUsedIssueActivity.this, BaiduMapGetXYZActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地址");
				bundle.putString("latitude", latitude);
				bundle.putString("longitude", longitude);
				bundle.putString("address", HouseIssueActivity_dz.getText() + "");
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		});
		/**
		 * 家居配置
		 */
		HouseIssueActivity_jj.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Passes the current jjpz so the picker can show what is already chosen; the reply
				// comes back with result code 74.
				Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, HouseConfigurationActivity.class);
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				startActivityForResult(it, 74);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		/**
		 * 家居配置
		 */
		HouseIssueActivity_kkk5.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Same as the HouseIssueActivity_jj handler: opens the furniture picker with the
				// current jjpz.
				Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, HouseConfigurationActivity.class);
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				startActivityForResult(it, 74);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		/**
		 * 装修
		 */
		HouseIssueActivity_zx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Asks the parameter picker for the "decoration" list; result code 72 sets both
				// the shown name and decorationCode.
				final Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, SelectParameterActivity.class);
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		/**
		 * 装修
		 */
		HouseIssueActivity_rrr6.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Same as the HouseIssueActivity_zx handler: opens the decoration picker.
				Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, SelectParameterActivity.class);
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		/**
		 * 房屋描述
		 */
		HouseIssueActivity_ms.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens the text editor with the current description so it can be changed; result
				// code 73 writes the text back.
				final Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText().toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		
		/**
		 * 房屋描述
		 */
		HouseIssueActivity_rrr9.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Same as the HouseIssueActivity_ms handler: opens the description editor.
				final Bundle bundle = new Bundle();
				final Intent it = new Intent(HouseUsedIssueActivity.this, InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText().toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseUsedIssueActivity.this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		/**
		 * 发布
		 */
		HouseIssueActivity_fb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Checks eleven fields in order and warns about only the first empty one;
				// addHouseInfo runs only when all are filled. A field holding only spaces passes,
				// and the year, orientation and photos are optional.
				if ("".equals(HouseIssueActivity_bt.getText().toString()))
				{
					ShowToast("请输入标题", "warning");
				} else if ("".equals(HouseIssueActivity_je.getText().toString()))
				{
					ShowToast("请输入价格", "warning");
				} else if ("".equals(HouseIssueActivity_lc1.getText().toString()))
				{
					ShowToast("请输入楼层总数", "warning");
				} else if ("".equals(HouseIssueActivity_lc2.getText().toString()))
				{
					ShowToast("请输入所在楼层", "warning");
				} else if ("".equals(HouseIssueActivity_mj.getText().toString()))
				{
					ShowToast("请输入面积", "warning");
				} else if ("".equals(HouseIssueActivity_zx.getText().toString()))
				{
					ShowToast("请选择装修情况", "warning");
				}
				else if ("".equals(RecruitmentIssueActivity_xzqy.getText().toString()))
				{
					ShowToast("请选择地区", "warning");
				} else if ("".equals(HouseIssueActivity_dz.getText().toString()))
				{
					ShowToast("请输入地址", "warning");
				} else if ("".equals(HouseIssueActivity_ms.getText().toString()))
				{
					ShowToast("请输入描述情况", "warning");
				} else if ("".equals(HouseIssueActivity_lxr.getText().toString()))
				{
					ShowToast("请输入联系人", "warning");
				} else if ("".equals(HouseIssueActivity_lxdh.getText().toString()))
				{
					ShowToast("请输入联系电话", "warning");
				} else
				{
					addHouseInfo();
				}
			}
		});
		/**
		 * 联系人
		 */
		HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", this));
		/**
		 * 联系电话
		 */
		HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", this));
		/**
		 * 添加照片
		 */
		HouseIssueActivity_tjzp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				upHeardImg();
			}
		});
		// A missing id, an empty one or the text "null" means a new listing. Any other id switches
		// the title to edit mode and loads the listing, which replaces the contact fields
		// pre-filled from the cache.
		if (id == null || "".equals(id) || "null".equals(id))
			id = "0";
		else
		{
			dsb_title1_bt.setText("修改");
			GetHousesClassificationInfo(id);
		}
	}

	public void GetHousesClassificationInfo(final String ids)
	{
		// The dialog cannot be dismissed by touching outside it. A back-press cancels it, but the
		// empty listener leaves the request running, so its callback still fires.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{

			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", ids + "");
		// The user id comes from the cached login; if none is cached, an empty string is sent.
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", HouseUsedIssueActivity.this) + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationInfo", params, new AjaxCallBack<Object>()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current)
			{
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t)
			{
				super.onSuccess(t);
				// The form is filled before the dialog is dismissed.
				// GetHousesClassificationInfoSuccess catches its own exceptions, so dismiss is
				// always reached.
				GetHousesClassificationInfoSuccess(t);
				pd.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				super.onFailure(t, errorNo, strMsg);
				// On failure the form stays as it was and the id stays set, so a later publish
				// still updates that listing.
				ShowToast("网络连接不稳定", "error");
				pd.dismiss();
			}
		});
	}

	public void GetHousesClassificationInfoSuccess(Object datas)
	{
		// Only status "1" fills the form; any other status, a null response or a parse error
		// leaves it unchanged without a message. Only the first element of datas is read.
		if (datas != null)
		{
			try
			{
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status))
				{
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					String path = jsonData.getString("path");
					JSONObject jsonData3 = jsonData2.getJSONObject(0);
					// Area, seq and coordinates are kept in fields, so a resubmit sends the stored
					// values unless the user picks new ones.
					seq = jsonData3.getString("areaseq");
					RecruitmentIssueActivity_xzqy.setText(jsonData3.getString("areaname") + "");
					dqid = jsonData3.getString("areaid");
					longitude = jsonData3.getString("lon");
					latitude = jsonData3.getString("lat");
					String id = jsonData3.getString("id");
					String title = jsonData3.getString("title");
					String price = jsonData3.getString("price");
					String contact = jsonData3.getString("contact");
					String mobile = jsonData3.getString("mobile");
					String phone = jsonData3.getString("phone");
					if (phone != null && phone.equals("null"))
						phone = "";
					String address = jsonData3.getString("address");
					String describe = jsonData3.getString("details");
					// The server sends missing values as the text "null"; these become empty
					// strings, except area, which becomes "0".
					if (describe == null || describe.equals("null"))
						describe = "";
					if (address == null || address.equals("null"))
						address = "";
					String time = StrUtilDate.timestampToDateString2(jsonData3.getString("createtime"));
					String tpj = jsonData3.getString("tpj");
					String area = jsonData3.getString("area");
					if (area == null || area.equals("null"))
						area = "0";
					path = jsonData.getString("path");
					String placefloor = jsonData3.getString("placefloor");
					String floor = jsonData3.getString("floor");
					String housetype = jsonData3.getString("housetype");
					if (housetype != null && housetype.equals("null"))
						housetype = "";
					String housingrestriction = jsonData3.getString("housingrestriction");
					if (housingrestriction != null && housingrestriction.equals("null"))
						housingrestriction = "";
					String decoration = jsonData3.getString("decoration");
					if (decoration == null || decoration.equals("null"))
						decoration = "";
					String decoration1 = jsonData3.getString("decoration1");
					// decoration is the display name, while decoration1 is the code kept in
					// decorationCode for submission.
					decorationCode = decoration1;
					//基本属性
					HouseIssueActivity_bt.setText(title);
					HouseIssueActivity_je.setText(price);
					HouseIssueActivity_lc1.setText(floor);
					HouseIssueActivity_lc2.setText(placefloor);
					HouseIssueActivity_mj.setText(area);
					HouseIssueActivity_zx.setText(decoration);
					HouseIssueActivity_dz.setText(address);
					HouseIssueActivity_lxr.setText(contact);
					// The phone field shows the mobile value.
					HouseIssueActivity_lxdh.setText(mobile);
					HouseIssueActivity_ms.setText(describe);
					String decade = jsonData3.getString("decade");
					if (decade == null || decade.equals("null"))
						decade = "";
					houseusedissueactivity_nd.setText(decade);
					String aspect = jsonData3.getString("aspect");
					if (aspect == null || aspect.equals("null"))
						aspect = "";
					houseusedissueactivity_cx.setText(aspect);
					String furniture = jsonData3.getString("furniture");
					if (furniture == null || furniture.equals("null"))
						furniture = "";
					jjpz = furniture;
					// Each position maps to one furniture name; example "1,0,1,0,0,0,0,0,0,1"
					// gives "宽带,沙发,热水器,". The label is built only when exactly ten parts exist,
					// and split drops trailing empty entries, so "1,,,,,,,,," gives one part and
					// an empty label.
					final String[] str = jjpz.split(",");
					String nr = "";
					if (str.length == 10)
					{
						if ("1".equals(str[0]))
							nr += "宽带,";
						if ("1".equals(str[1]))
							nr += "电视,";
						if ("1".equals(str[2]))
							nr += "沙发,";
						if ("1".equals(str[3]))
							nr += "洗衣机,";
						if ("1".equals(str[4]))
							nr += "床,";
						if ("1".equals(str[5]))
							nr += "冰箱,";
						if ("1".equals(str[6]))
							nr += "空调,";
						if ("1".equals(str[7]))
							nr += "暖气,";
						if ("1".equals(str[8]))
							nr += "衣柜,";
						if ("1".equals(str[9]))
							nr += "热水器,";
					}
					// Removes the trailing comma; an empty nr is left as is.
					if (!"".equals(nr))
						nr = nr.substring(0, nr.length() - 1);
					HouseIssueActivity_jj.setText(nr);
					// Reads tpj again, this time as an array. If it is not a JSON array, this
					// throws, the outer catch skips the photos, and the fields set above remain
					// filled.
					final JSONArray tpj2 = jsonData3.getJSONArray("tpj");
					// Builds one thumbnail view per stored photo off the main thread and hands
					// each view to handler, which attaches it on the UI thread.
					new Thread(new Runnable()
					{
						public void run()
						{
							for (int i = 0; i < tpj2.length(); i++)
							{
								try
								{
									// Stored photos are http URLs; addHouseInfo sends entries
									// containing "http" back in updateurl instead of uploading
									// them again.
									final String path = tpj2.getJSONObject(i).getString("img_url");
									photos.add(path);
									final View view = View.inflate(HouseUsedIssueActivity.this, R.layout.dsb_image_view2, null); //加载实景图片
									ImageView imageview = (ImageView) view.findViewById(R.id.image);
									imageview.setOnClickListener(new OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											Bundle pBundle = new Bundle();
											ArrayList<String> paths = new ArrayList<String>();
											ArrayList<String> pathdetail = new ArrayList<String>();
											// The viewer gets the contents of photos at click
											// time, so it shows later additions and deletions.
											for (int x = 0; x < photos.size(); x++)
											{
												paths.add(photos.get(x));
												pathdetail.add("图片");
											}
											pBundle.putStringArrayList("pathdetail", paths);
											pBundle.putStringArrayList("paths", paths);
											openActivity(ViewPagerActivity.class, pBundle);
										}
									});
									ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
									img_delete.setOnClickListener(new OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											// Deletion goes by path; List.remove(Object) drops
											// only the first equal entry, so one of two duplicate
											// paths stays.
											showDialogDeletePhoto("是否删除图片", path, "1", view);
										}
									});
									// FinalBitmap fetches the URL into the thumbnail, showing the
									// configured placeholders while loading and if the load fails.
									fb.display(imageview, path);
									Message message = Message.obtain();
									message.obj = view;
									handler.sendMessage(message);
								} catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null until a listing is loaded or the map picker returns; addHouseInfo appends "" to them,
	 * so a null value is sent as the text "null".
	 */
	String latitude, longitude;

	public void addHouseInfo()
	{
		final AjaxParams params = new AjaxParams();
		try
		{
			params.put("code", code);
			// Example: title1 "房屋", name "二手房" gives "房屋/二手房"; with a null title1 only name is
			// sent.
			params.put("codename", title1 == null ? name : title1 + "/" + name);
			// ids is the listing id ("0" for a new one), while id carries the logged-in user id
			// from the cache.
			params.put("ids", id + "");
			params.put("id", SharedPreferencesCache.cacheGet("id", "", HouseUsedIssueActivity.this) + "");
			params.put("username", SharedPreferencesCache.cacheGet("account", "", HouseUsedIssueActivity.this) + "");
			params.put("title", HouseIssueActivity_bt.getText().toString());
			params.put("price", HouseIssueActivity_je.getText().toString());
			params.put("area", HouseIssueActivity_mj.getText().toString());
			params.put("decoration", decorationCode);
			params.put("address", HouseIssueActivity_dz.getText().toString());
			params.put("details", HouseIssueActivity_ms.getText().toString());
			params.put("Lat", latitude + "");
			params.put("Lon", longitude + "");
			params.put("floor", HouseIssueActivity_lc1.getText().toString() + "");
			params.put("Placefloor", HouseIssueActivity_lc2.getText().toString() + "");
			params.put("relationuser", HouseIssueActivity_lxr.getText().toString());
			params.put("phone", HouseIssueActivity_lxdh.getText().toString());
			params.put("jjpz", jjpz + "");
			params.put("dqid", dqid + "");
			params.put("seq", seq + "");
			params.put("dqmc", RecruitmentIssueActivity_xzqy.getText() + "");
			params.put("decade", houseusedissueactivity_nd.getText() + "");
			params.put("aspect", houseusedissueactivity_cx.getText() + "");
			//照片
			int i = 1;
			JSONArray aa = new JSONArray();
			/**
			 * 用于添加修改服务以前的图片在提交给服务器的JSON串中
			 */
			for (String photopath : photos)
			{
				if (photopath.contains("http"))
				{
					aa.put(photopath);
				} else
				{
					params.put("file" + i, new File(photopath));
					i++;
				}
			}
			params.put("updateurl", aa.toString());
		} catch (Exception e)
		{
			// Any exception while building the parameters, such as a photo file that cannot be
			// opened, shows this toast and returns before a request is sent.
			showShortToast("提交的数据不正确，请检查！");
			return;
		}
		//提示框
		LayoutInflater inflater;
		inflater = (LayoutInflater) HouseUsedIssueActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dsb_custom_dialog, null);
		ImageView ImageView_1 = (ImageView) (layout.findViewById(R.id.dsb_custom_dialog_IV));
		Builder builder = new AlertDialog.Builder(HouseUsedIssueActivity.this);
		//动画效果
		Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);
		animation.setDuration(500);
		animation.setRepeatCount(Animation.INFINITE);
		ImageView_1.startAnimation(animation);
		builder.setView(layout);
		// Kept in a field so the callbacks below can show and dismiss the same dialog.
		alertDialog = builder.create();
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addHouseInfo", params, new AjaxCallBack<Object>()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				alertDialog.show();
			}

			@Override
			public void onLoading(long count, long current)
			{
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t)
			{
				super.onSuccess(t);
				// On success the activity may already be finishing when the dialog is dismissed.
				addHouseInfoSuccess(t);
				alertDialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
				alertDialog.dismiss();
			}
		});
	}

	public void addHouseInfoSuccess(Object datas)
	{
		if (datas != null)
		{
			try
			{
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// Only status "1" counts as success: it returns result code 19 to the caller and
				// closes the screen. A null response shows nothing.
				if (status != null && status.equals("1"))
				{
					ShowToast("发布成功!", "success");
					setResult(19, null);
					finish();
				} else
					ShowToast("发布失败!", "error");
			} catch (Exception e)
			{
				ShowToast("发布失败!", "error");
			}
		}
	}

	/**
	 * 提示框
	 */
	AlertDialog alertDialog;

	public void upHeardImg()
	{
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择上传照片的方式");
		builder.setItems(items, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						// The camera is offered only when external storage is mounted.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
						{
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(intent, 3);
						} else
							ShowToast("请插入SD卡", "error");
						break;
					case 1:
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						// The gallery is asked for JPEG files, but the request code 4 branch
						// accepts paths ending in jpg or png.
						intent.setType("image/jpeg");
						startActivityForResult(intent, 4);
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Picker replies are matched by result code in separate if statements, each of which reads
		// data, so data must be non-null there. Photo replies are then matched by request code.
		if (72 == resultCode)
		{
			HouseIssueActivity_zx.setText(data.getStringExtra("name"));
			decorationCode = data.getStringExtra("code");
		}
		if (73 == resultCode)
		{
			HouseIssueActivity_ms.setText(data.getStringExtra("text"));
		}
		if (74 == resultCode)
		{
			jjpz = data.getStringExtra("jjpz");
			// Decodes the returned flags the same way as the loaded listing does; example
			// "0,1,0,0,0,0,0,0,0,0" shows "电视".
			final String[] str = jjpz.split(",");
			String nr = "";
			if (str.length == 10)
			{
				if ("1".equals(str[0]))
					nr += "宽带,";
				if ("1".equals(str[1]))
					nr += "电视,";
				if ("1".equals(str[2]))
					nr += "沙发,";
				if ("1".equals(str[3]))
					nr += "洗衣机,";
				if ("1".equals(str[4]))
					nr += "床,";
				if ("1".equals(str[5]))
					nr += "冰箱,";
				if ("1".equals(str[6]))
					nr += "空调,";
				if ("1".equals(str[7]))
					nr += "暖气,";
				if ("1".equals(str[8]))
					nr += "衣柜,";
				if ("1".equals(str[9]))
					nr += "热水器,";
			}
			if (!"".equals(nr))
				nr = nr.substring(0, nr.length() - 1);
			HouseIssueActivity_jj.setText(nr);
		}
		// Stores the area's display name, its seq and its id, which addHouseInfo sends as dqmc,
		// seq and dqid.
		if (61 == resultCode)
		{
			RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc")); //地址名

			seq = data.getStringExtra("seq");
			dqid = data.getStringExtra("id");
		}
		// The coordinates are stored first. A missing address extra throws inside the try and is
		// swallowed, so the coordinates still change, while the address field stays as it was. The
		// text "null" clears it.
		if (90 == resultCode)
		{
			try
			{
				latitude = data.getStringExtra("latitude") + "";
				longitude = data.getStringExtra("longitude") + "";
				//上送地址
				if (data.getStringExtra("address").equals("null"))
					HouseIssueActivity_dz.setText("");
				else HouseIssueActivity_dz.setText(data.getStringExtra("address") + "");
			} catch (Exception e)
			{
			}
		}
		// Gets the file path of the picked image from the MediaStore DATA column, because
		// addHouseInfo uploads photos by file path. Paths not ending in jpg or png are ignored,
		// and any failure adds nothing.
		if (4 == requestCode)
		{
			if (data != null)
			{
				Uri uri = data.getData();
				try
				{
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null)
					{
						ContentResolver cr = this.getContentResolver();
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);

						if (path.endsWith("jpg") || path.endsWith("png"))
						{
							// The path is recorded before decoding; if decoding or inflating then
							// throws, the path stays in photos with no thumbnail on screen.
							photos.add(path);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = false;
							options.inSampleSize = 10; // width，hight设为原来的十分一
							Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
							final View view = View.inflate(this, R.layout.dsb_image_view2, null);
							ImageView imageview = (ImageView) view.findViewById(R.id.image);
							imageview.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Bundle pBundle = new Bundle();
									ArrayList<String> paths = new ArrayList<String>();
									ArrayList<String> pathdetail = new ArrayList<String>();
									for (int x = 0; x < photos.size(); x++)
									{
										paths.add(photos.get(x));
										pathdetail.add("图片");
									}
									pBundle.putStringArrayList("pathdetail", paths);
									pBundle.putStringArrayList("paths", paths);
									openActivity(ViewPagerActivity.class, pBundle);
								}
							});
							ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									showDialogDeletePhoto("是否删除图片", path, "1", view);
								}
							});
							RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.FILL_PARENT);
							imageview.setImageBitmap(bitmap);
							HouseIssueActivity_tjzplb.addView(view, btParams);
						}
					}
				} catch (Exception ex)
				{
				}
			}
		} else if (3 == requestCode)
		{
			try
			{
				// The camera returns a small bitmap in the "data" extra, which becomes the
				// thumbnail. The path for upload comes from the returned URI if there is one;
				// otherwise the bitmap is saved into MediaStore first.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Uri uri = data.getData(); // 判断data里是否有值，如果有就直接获取
				if (data.getData() != null)
				{
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null)
					{
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);
						if (path != null)
						{
							photos.add(path);
							final View view = View.inflate(this, R.layout.dsb_image_view2, null);
							ImageView imageview = (ImageView) view.findViewById(R.id.image);
							imageview.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Bundle pBundle = new Bundle();
									ArrayList<String> paths = new ArrayList<String>();
									ArrayList<String> pathdetail = new ArrayList<String>();
									for (int x = 0; x < photos.size(); x++)
									{
										paths.add(photos.get(x));
										pathdetail.add("图片");
									}
									pBundle.putStringArrayList("pathdetail", paths);
									pBundle.putStringArrayList("paths", paths);
									openActivity(ViewPagerActivity.class, pBundle);
								}
							});
							ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									showDialogDeletePhoto("是否删除图片", path, "1", view);
								}
							});
							RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.FILL_PARENT);
							imageview.setImageBitmap(photo);
							HouseIssueActivity_tjzplb.addView(view, btParams);
						}
					}
				} else
				{
					// insertImage returns the new entry's URI as a string, and its DATA column
					// gives a real file path that can be uploaded. If anything throws, the
					// surrounding catch drops the photo.
					Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null)); //是将图片存储在媒体库后返回的uri
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri2, pojo, null, null, null);
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path = cursor.getString(colunm_index);
					photos.add(path);
					final View view = View.inflate(this, R.layout.dsb_image_view2, null);
					ImageView imageview = (ImageView) view.findViewById(R.id.image);
					imageview.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Bundle pBundle = new Bundle();
							ArrayList<String> paths = new ArrayList<String>();
							ArrayList<String> pathdetail = new ArrayList<String>();
							for (int x = 0; x < photos.size(); x++)
							{
								paths.add(photos.get(x));
								pathdetail.add("图片");
							}
							pBundle.putStringArrayList("pathdetail", paths);
							pBundle.putStringArrayList("paths", paths);
							openActivity(ViewPagerActivity.class, pBundle);
						}
					});
					ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
					img_delete.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							showDialogDeletePhoto("是否删除图片", path, "1", view);
						}
					});
					RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.FILL_PARENT);
					imageview.setImageBitmap(photo);
					HouseIssueActivity_tjzplb.addView(view, btParams);
				}
			} catch (Exception e)
			{
			}
		} else if (6 == requestCode)
		{
			try
			{
				// Request code 6 only reads and compresses the returned bitmap; nothing is added
				// to photos or the strip.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The confirm dialog cannot be cancelled, so the user must choose. "是" removes the path from
	 * photos and the thumbnail from the strip, so the photo is neither shown nor submitted.
	 */
	public void showDialogDeletePhoto(String info, final String path, final String type, final View view)
	{
		new AlertDialog.Builder(this).setTitle("提示").setMessage(info).setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				photos.remove(path);
				HouseIssueActivity_tjzplb.removeView(view);
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}
}
