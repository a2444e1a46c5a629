/*
 * Shows a top-level category screen. onCreate reads the launch extras (lx, title, code) and then
 * sends two POST requests: one for the category list and one for a page banner ad. The category
 * response is stored in mapStatus as index-keyed arrays, and init3 turns it into a TableLayout of
 * group headers followed by rows of three clickable cells, each opening
 * ClassificationListActivity. The ad response sets the banner image and its click target through
 * FinalBitmap and AdvertisingClick. A second path (init, TxtClick, xslb, getSlideImageLayout)
 * opens a hidden panel under a row as a paged ViewPager grid of sub-categories, with rel, txt and
 * clickPosition tracking which panel is open.
 */
package com.zx.wzdsb.activity.classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.tools.myPublicClass;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.search.SearchActivity;
import com.zx.wzdsb.widget.AdvertisingClick;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Title: ClassificationActivity.java
* @Description: 一级分类
 */
public class ClassificationActivity extends FinalBaseActivity {
/**
 * Created in GetClassificationApiSuccess just before init3, so the building methods can only run
 * after a successful category response.
 */
private LayoutInflater inflate;
/**
 * Position of the last cell handled by TxtClick; compared with the next click to tell a repeat
 * click on the same cell from a switch to another cell.
 */
private int clickPosition;
/**
 * Keys run 0..n-1 in response order, which lets the builders loop with get(i) up to size();
 * GetClassificationApiSuccess fills each value as {id1, name1, id2, name2, code}.
 */
private HashMap<Integer,Object[]> mapStatus=new HashMap<Integer, Object[]>();
private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
private TableLayout page_view;
private LinearLayout dsb_zp_ll;
/**
 * 40dp converted to pixels in onCreate and used as the height of every category cell.
 */
int xs40 = 0;
int lx=0;
String code = "";
/**
 * Screen width in pixels; getSlideImageLayout gives each sub-category cell a third of it.
 */
int width = 0;
@ViewInject(id = R.id.dsb_ClassificationActivity_ssk)
RelativeLayout ClassificationActivity_ssk;
public FinalBitmap fb;
@ViewInject(id=R.id.dsb_zp_img)
ImageView dsb_zp_img;
@ViewInject(id=R.id.dsb_title1_gn)
RelativeLayout title1_gn;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dsb_classificationactivity);
	title1_gn.setVisibility(View.GONE);
	WindowManager wm = this.getWindowManager();
	width = wm.getDefaultDisplay().getWidth();
	// A null bundle, a missing extra or a non-numeric lx throws and is swallowed, leaving lx at 0
	// and code at "" so the requests still go out with defaults; because code is read last, a
	// failure on lx also leaves code empty.
	Bundle b= getIntent().getExtras();
	try {
		lx = Integer.parseInt(b.getString("lx"));
		// lx 0 keeps the layout's default title; any other value takes the title extra.
		if(lx!=0){
			TextView t=(TextView) findViewById(R.id.dsb_title1_bt);
			t.setText(b.getString("title"));
		}
		code = b.getString("code");
	} catch (Exception e) {
	}
	xs40 = myPublicClass.Dp2Px(this, 40);
	// The image loader is set up before the requests start, because the ad callback uses fb.
	fb = FinalBitmap.create(this);
	fb.configLoadingImage(R.drawable.empty_photo);
	fb.configLoadfailImage(R.drawable.empty_photo);
	
	ClassificationActivity_ssk.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent it=new Intent(ClassificationActivity.this, SearchActivity.class);
			Bundle b=new Bundle();
			it.putExtras(b);
			startActivityForResult(it, 0);
		}
	});
	// Both requests start after lx and code are set, because each reads them when building its
	// parameters; their callbacks can arrive in either order and update separate views.
	GetClassificationApi();
	GetAdListApi();
	
}
/**
 * Builds the table from elements 5, 6, 8 and 9 of each mapStatus entry: a header for each new
 * group, rows of up to three cells, and after each row a panel view tagged with the row number hs,
 * which TxtClick later finds with findViewWithTag.
 */
public void init() {
	String fl=",";

	int hs = 0;
	int tjgs = 0;
	page_view = new TableLayout(this);
	page_view.setStretchAllColumns(true);// 自分调整
	TableRow tableRow = new TableRow(this);
	for (int i = 0; i < mapStatus.size(); i++) {
		// fl holds the group keys already seen, wrapped in commas, e.g. ",3,7,", so a search for
		// ",7," cannot match inside ",17,".
		if(fl.indexOf(","+mapStatus.get(i)[5].toString()+",")==-1){
			// A partly filled row is closed before the new header so the header sits below it, and
			// its panel gets the tag hs just as a full row's panel would.
			if(tjgs!=0){
				page_view.addView(tableRow, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
				page_view.setLayoutParams(new ViewGroup.LayoutParams(FP,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				View viewc = inflate.inflate(R.layout.dsb_classificationactivity_view, null);
				viewc.setTag(hs);
				page_view.addView(viewc, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
				page_view.setLayoutParams(new ViewGroup.LayoutParams(FP,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tableRow = new TableRow(this);
				hs++;
			}
			View view2 =inflate.inflate(R.layout.dsb_classificationactivity_option, null);
			TextView txtOption = (TextView) view2.findViewById(R.id.dsb_ClassificationActivity_TextView1);
			txtOption.setText(mapStatus.get(i)[6].toString());// 表格的内容信息
			page_view.addView(view2, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
			page_view.setLayoutParams(new ViewGroup.LayoutParams(FP,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			fl+=mapStatus.get(i)[5].toString()+",";
			tjgs=0;
		}
		View view = inflate.inflate(R.layout.dsb_classificationactivity_item, null);
		TextView txtOne = (TextView) view.findViewById(R.id.title);
		txtOne.setText(mapStatus.get(i)[8].toString());// 表格的内容信息
		// Each cell gets its own listener carrying its index, its row tag and its sub-category
		// JSON text.
		view.setOnClickListener(new TxtClick(i,hs,txtOne,(mapStatus.get(i)[9].toString())));
		txtOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				R.drawable.xmy_secene_trigon1);
		tableRow.addView(view, new TableRow.LayoutParams(10, xs40));// 创建一个TableRow添加到TableLayout
		tjgs ++;
		if (tjgs == 3 || i==mapStatus.size()-1) {
			page_view.addView(tableRow,new TableLayout.LayoutParams(FP, TableLayout.LayoutParams.WRAP_CONTENT));
			page_view.setLayoutParams(new ViewGroup.LayoutParams(FP, ViewGroup.LayoutParams.WRAP_CONTENT));
			View viewc = inflate.inflate(R.layout.dsb_classificationactivity_view, null);
			viewc.setTag(hs);
			page_view.addView(viewc, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
			page_view.setLayoutParams(new ViewGroup.LayoutParams(FP, ViewGroup.LayoutParams.WRAP_CONTENT));
			tableRow = new TableRow(this);
			hs++;
			tjgs = 0;
		}
	}
	dsb_zp_ll.addView(page_view);
}

//服务加载分类
public void GetClassificationApi(){
	AjaxParams params = new AjaxParams();// 请求参数
	params.put("code",code);
	// Maps the screen type to the request's lx value: 0→7, 1→6, 2→8, 4→9, 5→10; any other lx,
	// including 3, sends no lx parameter.
	if(this.lx==0){
		params.put("lx", "7");
	}else if(this.lx==1){
		params.put("lx", "6");
	}else if(this.lx==2){
		params.put("lx", "8");
	}else if(this.lx==4){
		params.put("lx", "9");
	}else if(this.lx==5){
		params.put("lx", "10");
	}
	
	FinalHttp fh = new FinalHttp();
	fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetClassificationApi", params, //API
			new AjaxCallBack<Object>() {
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
					GetClassificationApiSuccess(t);
				}
				// Failures only reach the superclass here, so the category area simply stays
				// empty.
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
}

/**
 * Expects a JSON object whose "datas" array holds objects with id1, name1, id2, name2 and code,
 * and each object becomes one mapStatus entry at its array index. A missing field or bad JSON
 * throws and is caught, which skips init3, but entries parsed before the error stay in the map.
 */
public void GetClassificationApiSuccess(Object datas){
	try {
		if(datas!=null){//返回的数据不能为空
		JSONObject jobs = new JSONObject(datas.toString());//获取返回到Json数据
		JSONArray jsonData=jobs.getJSONArray("datas");
		for(int x=0;x<jsonData.length();x++){
			JSONObject jsonObject=jsonData.getJSONObject(x);//model对象
			String id1=jsonObject.getString("id1");
			String name1=jsonObject.getString("name1");
			String id2=jsonObject.getString("id2");
			String name2=jsonObject.getString("name2");
			String code=jsonObject.getString("code");
			Object[] obj={id1,name1,id2,name2,code };
			mapStatus.put(x, obj);
		}
		// The container and inflater must be set before init3, which uses both.
		dsb_zp_ll=(LinearLayout)findViewById(R.id.dsb_zp_ll);//创建动态分组
		inflate = LayoutInflater.from(this);
		init3();//加载
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

//服务加载广告
public void GetAdListApi(){
	AjaxParams params = new AjaxParams();// 请求参数
	// Unlike the category request, this sends the screen type as given, e.g. lx 1 goes as "1".
	params.put("lx",lx+"");
	FinalHttp fh = new FinalHttp();
	fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetClassPageAdApi", params, //API
			new AjaxCallBack<Object>() {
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
					
					
					if(t!=null){
						try {
							//返回的数据不能为空
							  
					      JSONObject jobs = new JSONObject(t.toString());//获取返回到Json数据
						      
					       
					      JSONArray jsonData=jobs.getJSONArray("datas");
						      
						   
					       
						   
						  // Only the first ad is used; an empty array throws here, and the catch
						  // leaves the banner with its layout image.
						  JSONObject obj = jsonData.getJSONObject(0);
						      
						   String ad_codes=obj.getString("ad_code");
						   String ad_link=obj.getString("ad_link");
						      
						   // org.json's getString returns the text "null" for a JSON null, so both
						   // that and an empty string skip the image load; the click handler is
						   // attached either way.
						   if(!"null".equals(ad_codes)&&!"".equals(ad_codes)){
							   fb.display(dsb_zp_img, ad_codes);
						   }
						   new AdvertisingClick(ClassificationActivity.this,dsb_zp_img).Advertising_Click(ad_link);
						      
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
					
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// Only the ad request reports a failure to the user.
					ShowToast("网络连接不稳定","error");
				}
			});
}

/**
 * 加载分类
 */
public void init3() {
	// Groups entries by id1: a header with name1 starts each new group, then cells with name2 fill
	// rows of three. Example with group A holding four entries and group B two: A header, a full
	// row of three, a row with one cell, B header, then the B row padded with one blank cell
	// because it ends the list.
	String fl=",";
	int tjgs = 0;
	page_view = new TableLayout(this);
	page_view.setStretchAllColumns(true);// 自分调整
	TableRow tableRow = new TableRow(this);
	getWindowManager().getDefaultDisplay().getWidth();
	
	for (int i = 0; i < mapStatus.size(); i++) {
			// Before a header, the current row is added even if it is empty or partly filled; a
			// partial row here is not padded, because only the row that ends the whole list is.
			if(fl.indexOf(","+mapStatus.get(i)[0].toString()+",")==-1){
					page_view.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
					tableRow = new TableRow(this);
					View view2 =inflate.inflate(R.layout.dsb_classificationactivity_option, null);
					TextView txtOption = (TextView) view2.findViewById(R.id.dsb_ClassificationActivity_TextView1);
					txtOption.setText(mapStatus.get(i)[1].toString());// 表格的内容信息
					page_view.addView(view2, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
					page_view.setLayoutParams(new ViewGroup.LayoutParams(FP,ViewGroup.LayoutParams.WRAP_CONTENT));
					fl+=mapStatus.get(i)[0].toString()+",";
					tjgs=0;
				}
				View view = inflate.inflate(R.layout.dsb_classificationactivity_item, null);
				// Copied into finals so each click listener keeps its own entry's values.
				final String titles=mapStatus.get(i)[3].toString();
				final String codes=mapStatus.get(i)[4].toString();
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle b=new Bundle();
						Intent it=new Intent(ClassificationActivity.this, com.zx.wzdsb.activity.classification.ClassificationListActivity.class);
						b.putString("code", codes);
						b.putString("lx", lx+"");
						b.putString("title", titles);
						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});
				TextView txtOne = (TextView) view.findViewById(R.id.title);
				txtOne.setText(mapStatus.get(i)[3].toString());// 表格的内容信息
				txtOne.setTag(i+100);
				tableRow.addView(view, new TableRow.LayoutParams(10, xs40));// 创建一个TableRow添加到TableLayout
			tjgs ++;
		if (tjgs == 3 || i==mapStatus.size()-1) {
			if(i==mapStatus.size()-1){
				// Pads the final row to three cells with items that have no background so its
				// cells line up with the full rows above; e.g. one real cell gets two blanks.
				for(int l=0;l<3-tjgs;l++){
					View viewss = inflate.inflate(R.layout.dsb_classificationactivity_item, null);
					RelativeLayout relativeLayout = (RelativeLayout) viewss.findViewById(R.id.dsb_RelativeLayout_01);	
					relativeLayout.setBackgroundResource(0);
					tableRow.addView(viewss, new TableRow.LayoutParams(10, xs40));// 创建一个TableRow添加到TableLayout
				}
			}
			page_view.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
			tableRow = new TableRow(this);// 创建一个TableRowi
			tjgs = 0;
		}
	}
	dsb_zp_ll.addView(page_view);
}

/**
 * 子分类
 */

private void xslb(View viewc,String menu){
	// Fills imagePageViews with pages of nine entries for the ViewPager inside viewc, then adds
	// one indicator dot per page with the first dot marked as current.
	imagePageViews=new ArrayList<View>();
	ViewPager viewPager=(ViewPager)viewc.findViewById(R.id.dsb_ClassificationListActivity_flcd);
	
	int ys=0;
	try {
		JSONArray jsonArray=new JSONArray(menu);
		// The page count is length/9 + 1, e.g. 20 entries give 3 pages covering 0-8, 9-17 and
		// 18-19. If menu does not parse as a JSON array, ys stays 0 and the pager gets no pages.
		ys=jsonArray.length()/9+1;
		for(int i=0;i<ys;i++){
			imagePageViews.add(getSlideImageLayout(jsonArray,i));
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// GuidePageAdapter reads imagePageViews, which is replaced on each call, so the adapter is set
	// only after the list is filled.
	viewPager.setAdapter(new GuidePageAdapter());
	LinearLayout pointLinear2=(LinearLayout)viewc.findViewById(R.id.dsb_ClassificationListActivity_flcdyd);
	pointLinear2.removeAllViews();
	for(int b=0;b<ys;b++){
		ImageView pointView=new ImageView(this);
		if (b==0) {
			// 默认选中第一张图片
			pointView.setBackgroundResource(R.drawable.feature_point_cur);
		} else {
			// 其他默认图片为未选中
			pointView.setBackgroundResource(R.drawable.feature_point);
		}
		pointLinear2.addView(pointView);
	}
	viewPager.setCurrentItem(0);
	viewPager.setOnPageChangeListener(new MyPageChangeListener());
	viewPager.setOnTouchListener(touchListener);
}

private ArrayList<View> imagePageViews = null;
View.OnTouchListener touchListener = new View.OnTouchListener() {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		}
		// Returning false leaves the touch to the ViewPager, so paging still works.
		return false;
	}
};
/**
 * 获取分页的类别
 */
public View getSlideImageLayout(JSONArray json1,int fy) {
	LinearLayout.LayoutParams imageLinerLayoutParames = null;
	LinearLayout imageLinerLayout = new LinearLayout(this);
	imageLinerLayoutParames = new LinearLayout.LayoutParams(FP, FP, 1f);
	TableLayout ll2= new TableLayout(this);
	ll2.removeAllViews();
	TableRow tableRow3 =null;
	int i=fy*9 ;
	try {
		
		int yy=0;
		if  ((json1.length() >= ((fy+1)*9) )){
		   yy =((fy*9)+9);
		} else  {
		   yy= json1.length();
		}
		for(int x=(fy*9); x<yy; x++){
			if( x%3==0){
				// The previous row is added only when a later row starts; the last row is added
				// inside the loop at x == yy-1.
				if(x!=fy*9){
					ll2.addView(tableRow3);// 创建一个TableRow添加到TableLayout
				}
				tableRow3 =new TableRow(this);
			}
		View viewabc = inflate.inflate(R.layout.dsb_classificationactivity_item2, null);
		TextView tv=(TextView)viewabc.findViewById(R.id.dsb_classificationactivity_item2wz);
		final String names=json1.getJSONObject(x).getString("name");
		final String codes=json1.getJSONObject(x).getString("code");
		tv.setText(names);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle b=new Bundle();
				Intent it=new Intent(ClassificationActivity.this, ClassificationListActivity.class);
				b.putString("code", codes);
				b.putString("title", names);
				// Sub-category clicks always pass lx "0", not the current screen type.
				b.putString("lx", "0");
				it.putExtras(b);
				startActivityForResult(it, 0);
			}
		});
		tv.setTextColor(getResources().getColor(R.color.white));
		tableRow3.addView(viewabc,new TableRow.LayoutParams((width/3), 80));// 创建一个TableRow添加到TableLayout
		if(x==yy-1){
			ll2.addView(tableRow3,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));// 创建一个TableRow添加到TableLayout
		} 
		
		}
	} catch (Exception e) {
	}

	imageLinerLayout.addView(ll2, imageLinerLayoutParames);
	return imageLinerLayout;
}

/**
 * Serves the prebuilt views in imagePageViews; instantiateItem returns the view itself, which is
 * why isViewFromObject compares identity.
 */
class GuidePageAdapter extends PagerAdapter {
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return imagePageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		// Removes the page view by position; any exception is swallowed.
		try {
			((ViewPager) arg0).removeView(imagePageViews.get(arg1));
		} catch (Exception e) {
		}
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		((ViewPager) arg0).addView(imagePageViews.get(arg1));
		return imagePageViews.get(arg1);
	}
}

/**
 * 消息轮滑图，页面循环监听
 */
private int	positon=0;
class MyPageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	/**
	 * Moves the current-dot image from the dot at positon to the selected page's dot, looking both
	 * up in index_viewPager_pointlinear; if either dot is missing, nothing changes and positon
	 * keeps its old value.
	 */
	@Override
	public void onPageSelected(int arg0) {
		try {
			LinearLayout pointLinear=(LinearLayout)findViewById(R.id.index_viewPager_pointlinear);
			View view = pointLinear.getChildAt(positon);
			View curView = pointLinear.getChildAt(arg0);
			if(view==null||curView==null){
				
			}else{
				ImageView pointView=(ImageView)view;
				ImageView curPointView=(ImageView)curView;
				pointView.setBackgroundResource(R.drawable.feature_point);
				curPointView.setBackgroundResource(R.drawable.feature_point_cur);
				positon=arg0;
			}
		} catch (Exception e) {	
		}
	}
}
//菜单选项
private RelativeLayout rel=null;
private TextView txt=null;
/**
 * Toggles the sub-category panel under a cell's row. Trace: a first click on cell 0 (tag 0) fills
 * and shows panel 0. A second click on cell 0 hides it, and a third shows it again because
 * clickPosition matches. A click on cell 4 (tag 1) while panel 0 is open hides panel 0, then fills
 * and shows panel 1 and moves txt to cell 4.
 */
class TxtClick implements View.OnClickListener {
	private String Menus;
	private int mPosition;
	private int mTag;
	private TextView mTxtView;
	
	public TxtClick( int position, int tag, TextView txtView ,String menus) {
		this.mPosition=position;
		this. mTag=tag;
		this. mTxtView=txtView;
		this. Menus=menus;
	}
	@Override
	public void onClick(View v) {
		// rel and txt are shared by all cells and hold the open panel and the cell whose arrow
		// marks it.
		if(rel==null)
		{
			rel =(RelativeLayout) page_view.findViewWithTag(mTag);
			xslb(rel,Menus);
			rel.setVisibility(View.VISIBLE);
			txt=mTxtView;
			txt.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,R.drawable.xmy_secene_trigon);
		}else {
			if(rel.getVisibility()==View.VISIBLE){
				rel.setVisibility(View.GONE);
				txt.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,R.drawable.xmy_secene_trigon1);
			}else if(rel.getVisibility()==View.GONE && clickPosition == mPosition){
				rel.setVisibility(View.VISIBLE);
				txt.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,R.drawable.xmy_secene_trigon);
			}
			// Switching cells always rebuilds the target panel's pager from that cell's menu JSON,
			// even if that panel was built before.
			if(clickPosition!=mPosition){
				rel = (RelativeLayout) page_view.findViewWithTag(mTag);
				xslb(rel,Menus);
				rel.setVisibility(View.VISIBLE);
				txt=mTxtView;
				txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,R.drawable.xmy_secene_trigon);
			}
			
		}
		clickPosition=mPosition;
	}

}
}
