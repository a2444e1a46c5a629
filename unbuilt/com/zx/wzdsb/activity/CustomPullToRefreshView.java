/*
 * Activity showing a paged message list fetched with FinalHttp, whose first row is an image
 * slider. onCreate sets up a sliding menu, the list, an image loader and the refresh and load-more
 * listeners, then asks for page 0. Every request goes through GetMessageCenterApi, whose callbacks
 * toggle the loading and failure panels and pass the JSON reply to GetMessageCenterApiSuccess. The
 * fields page, operation and loadtype are shared between the listeners and the callbacks.
 * loadingEND reads operation to tell the list which gesture has finished.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.SlidingMenu.SlidingMenu;
import com.jalneria.control.ViewPager.ChildViewPager;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义的 下拉刷新ListView
 * 
 */
public class CustomPullToRefreshView extends FinalBaseActivity {
	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * Only while this is 0 does onStart show the full loading panel, and onStart then increments
	 * it, so later requests rely on the list's own indicators.
	 */
	int loadtype = 0;// 加载方式 0 初次加载
	/**
	 * 0 means first load or pull-to-refresh, and 1 means load more. It decides which completion
	 * call loadingEND makes and whether a failure rolls page back.
	 */
	int operation = 0;
	/**
	 * Zero-based page sent with each request. A page 0 reply also builds the slider header row.
	 */
	private int page = 0;

	/**
	 * Rows shown by MyAdapter. After a page 0 reply, index 0 holds a placeholder map of empty
	 * strings that stands for the slider.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Loads slider images asynchronously, showing empty_photo while loading and on failure.
	 */
	private FinalBitmap fb;
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;// 加载
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;// 加载失败
	/**
	 * The click attribute binds this button to the bn_refresh method by name.
	 */
	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;//重新加载按钮

	/**
	 * Resets loadtype as well as page and operation, so the full loading panel appears again.
	 * Clearing and notifying before the request empties the list at once.
	 */
	public void bn_refresh(View v) {
		loadtype = 0;
		page = 0;
		operation = 0;
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		GetMessageCenterApi();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.custompulltorefreshview);

		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.activity_main_jx);

		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Unlike bn_refresh, loadtype is left alone, so only the list's pull indicator
				// shows progress.
				page = 0;
				operation=0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMessageCenterApi();
				
			}
		});

		// 点击加载更多 加载方法 上拉加载
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is raised before the request. If it fails, onFailure lowers it again so the
				// next attempt asks for the same page.
				page++;
				operation = 1;
				GetMessageCenterApi();
				
			}
		});
		
		// Initial request runs with page 0 and operation 0.
		GetMessageCenterApi();

	}
	

	/**
	 * Builds one slider page: an ImageView stretched to fill with FIT_XY, inside a full-size
	 * LinearLayout, with the image filled in later by fb.
	 */
	public View  getSlideImageLayout(String url)
	{
		//创建一个LinearLayout，并设置该LinearLayout的宽高
		LinearLayout imageLinerLayout = new LinearLayout(this);
		//LinearLayout.LayoutParams.MATCH_PARENT 等同于android:layout_width="match_parent"和android:layout_height="match_parent"
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		//创建一个imageView，并设置该imageView的宽高
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);

		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(iv, url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
		
		}
	
	
	/**
	 * Slider header inflated on a page 0 reply and returned by MyAdapter for position 0.
	 */
	View View1;

	/**
	 * Posts the account, the page as a string (page 2 becomes "2") and a key. The call returns at
	 * once, and the results arrive in the callbacks below.
	 */
	public void GetMessageCenterApi() {

		AjaxParams params = new AjaxParams();
		params.put("account", "10000000000");
		params.put("page", page + "");
		params.put("key", "0");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10/index.php/WebApi/PhoneApi/Person/getPushMsg", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						if (loadtype == 0) {
							view_loading.setVisibility(View.VISIBLE);
							loadtype++;
						}
						// Hides the failure panel at every start, so a retry clears an earlier
						// error.
						view_load_fail.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						view_loading.setVisibility(View.GONE);
						GetMessageCenterApiSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						if (operation == 1) {
							// For example, load more raised page from 1 to 2 and the request
							// failed, so page goes back to 1 and the next load more asks for 2
							// again.
							page--;
						}
						// Stops whichever list indicator is running, so the user can pull or load
						// again.
						loadingEND();
					}
				});
		}

	/**
	 * Parses the reply as a JSON object. getString throws when status or info is missing, and the
	 * catch then only ends the indicator.
	 */
	public void GetMessageCenterApiSuccess(Object datas) {

		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());

				String status = jsonData.getString("status");
				jsonData.getString("info");
	
				
				// Any status other than "1" adds no rows but still notifies the list and ends
				// loading.
				if ("1".equals(status))// 成功获取到数据
				{
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					// 判断第几页
					if(page==0)
					{
						 // The placeholder is added before the real rows so it lands at position
						 // 0, which getItemViewType maps to the slider.
						 Map<String, Object> item2 = new HashMap<String, Object>();
			                item2.put("introduce", "");
			                item2.put("link", "");
			                item2.put("titles", "");
			                item2.put("Title","");
			                item2.put("isread", "");
			                item2.put("id","");
				              mItems.add(item2);	
					
					// Five slide pages are built here, each through getSlideImageLayout.
					View1=View.inflate(this, R.layout.viewpager, null);
					imagePageViews = new ArrayList<View>();
					imagePageViews.add(getSlideImageLayout("http://g.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=9b75771d3ef33a879e38535aa061240a/2f738bd4b31c8701efc746cb237f9e2f0708ffae.jpg"));
					imagePageViews.add(getSlideImageLayout("http://g.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=576d0af272094b36dbc748adc5f148eb/10dfa9ec8a1363270410361e958fa0ec08fac71a.jpg"));
					imagePageViews.add(getSlideImageLayout("http://b.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=4f895c0bf9faaf5184b6d2ffea69a0dc/0b46f21fbe096b6377b6aa7d08338744ebf8ac74.jpg"));
					imagePageViews.add(getSlideImageLayout("http://d.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=91cca42508d79123e0b5c734cb096db0/a8014c086e061d955137c3157ff40ad162d9caae.jpg"));
					imagePageViews.add(getSlideImageLayout("http://c.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=bb1cf437c25c1038242b9d82d42ca721/a08b87d6277f9e2f5544e9251b30e924b899f3ae.jpg"));

					// The pager adapter is attached only after imagePageViews is filled, since
					// getCount reads its size.
					ChildViewPager = ((ChildViewPager) View1.findViewById(R.id.viewPager1));
					ChildViewPager.setAdapter(new ViewPagerAdapter());
					}
                    // Fields are copied as create_time to introduce, title to titles, mcontent to
                    // Title, plus isread and id. A missing key throws and stops the loop, keeping
                    // the rows already added, and the catch ends loading without notifying the
                    // list.
                    for(int i =0; i < jsonData2.length(); i++)
                    {
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("introduce", jsonData2.getJSONObject(i).getString("create_time"));
                        item.put("titles", jsonData2.getJSONObject(i).getString("title"));
                        item.put("Title", jsonData2.getJSONObject(i).getString("mcontent"));
                        item.put("isread", jsonData2.getJSONObject(i).getString("isread"));
                        item.put("id", jsonData2.getJSONObject(i).getString("id"));
                        mItems.add(item);
                    }
	
				}
				
				myAdapter.notifyDataSetChanged();
				loadingEND();
			}
		} catch (Exception ex) {
			loadingEND();
		}
	}
	
	
	// 结束下拉刷新或加载更多

	private void loadingEND() {
		// Example: after load more, operation is 1, so onLoadMoreComplete is called instead of
		// onRefreshComplete.
		if (operation == 0) {
			mListView.onRefreshComplete();

		} else {
			mListView.onLoadMoreComplete();
		}

	}

    /**
     * 适配器
     * 
     * 
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;
        public MyAdapter(Context context) {
            mContext = context;
        }
        @Override
        public int getCount() {
            // Counts every map in mItems, including the slider placeholder.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Position 0 is the slider (type 0), and every other position is a message row (type 1).
         */
        public int getItemViewType(int position) {  
					return position == 0 ? 0 : 1;  
	         }  
	   
	        @Override  
	         public int getViewTypeCount() {  
	                // Two view types make ListView recycle slider and message views separately, so
	                // a message row is never handed back for position 0.
	                return 2;  
	         }  
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For the placeholder row, both strings come out as empty strings.
            Map<String, Object> item = mItems.get(position);
            String introduce = "" + item.get("introduce");
            String Title = "" + item.get("Title");
		
			// 判断条目类型：0 为轮播图，1 为消息
			int type = getItemViewType(position);

			if (convertView == null) {
				switch (type) {
				case 0:
					// Returns the same View1 instance each time instead of inflating a new one.
					return View1;
				case 1:

					// Inflates a message row and stores its two TextViews in a ViewHolder tag, so
					// recycled rows skip findViewById.
					convertView = View.inflate(mContext,
							 R.layout.messagecenter_activity, null);
					ViewHolder holder = new ViewHolder();

					holder.text_bt = (TextView) convertView
							.findViewById(R.id.MessageCenter_TextView_bt);
					holder.text_js = (TextView) convertView
							.findViewById(R.id.MessageCenter_TextView_js);

					
					convertView.setTag(holder);

					holder.text_bt.setText(Title);
					holder.text_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							
						}
					});
					
					holder.text_js.setText(introduce);
				}
			} else {
				switch (type) {
				case 0:
					// A recycled slider view is returned unchanged.
					return convertView;
				case 1:
					// The tag is always a ViewHolder here, because only type-1 views built in the
					// case above carry one.
					ViewHolder holder2 = (ViewHolder) convertView.getTag();
					holder2.text_bt.setText(Title);
        
					holder2.text_js.setText(introduce);

					holder2.text_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
												
						}
					});
				}
			
			}
			return convertView;
         }

        }
	private class ViewHolder {
		TextView text_bt;
		TextView text_js;
	}
	/**
	 * Slider pages, built on a page 0 reply and read by ViewPagerAdapter.
	 */
	private ArrayList<View> imagePageViews = null;
	private ViewPager viewPager = null;
	private ChildViewPager ChildViewPager = null;
	/**
	 * Its pages are the prebuilt views themselves: instantiateItem returns the view as its key,
	 * and isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {
        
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
        	// The default PagerAdapter answer, POSITION_UNCHANGED, keeps pages in place when
        	// notified.
        	return super.getItemPosition(object);
        }
        
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager)arg0).removeView((View) imagePageViews.get(arg1));
        }
        
        /**
         * Adds the prebuilt view for this position to the pager and returns that view as the page
         * key.
         */
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
        	((ViewPager) arg0).addView((View) imagePageViews.get(arg1));
            return imagePageViews.get(arg1);
        }

    }
}
