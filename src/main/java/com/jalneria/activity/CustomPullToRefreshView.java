/*
 * Shows a pull-to-refresh list of push messages fetched page by page from a web API, with a
 * swipeable image strip as its first row. The refresh listener, the load-more listener and the
 * retry button each set page and operation, then call GetMessageCenterApi. Its callback parses the
 * reply in GetMessageCenterApiSuccess, appends rows to mItems and ends the matching list gesture
 * through loadingEND. MyAdapter renders mItems and uses row 0 for the header pagerView, and
 * ViewPagerAdapter pages through imagePageViews inside that header.
 */
package com.jalneria.activity;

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

public class CustomPullToRefreshView extends FinalBaseActivity
{

	/**
	 * A request shows the full-screen loading view only while this is 0, and onStart then raises
	 * it. Pull-to-refresh and load-more requests therefore skip that view until bn_refresh sets it
	 * back to 0.
	 */
	int loadtype = 0;

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;

	/**
	 * Retry from the failure view: resets every paging field, empties the list and requests page 0
	 * again, with the loading view shown.
	 */
	public void bn_refresh(View v)
	{
		loadtype = 0;
		page = 0;
		operation = 0;
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		GetMessageCenterApi();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private CustomListView mListView;

	int operation = 0; // 0为刷新，1为加载更多
	private int page = 0;
	MyAdapter myAdapter;
	/**
	 * Row data for MyAdapter. After a successful first page, index 0 holds a placeholder whose row
	 * shows pagerView, and message rows follow from index 1.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{

		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.custompulltorefreshview);

		// ABS主界面左右滑动
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(1);
		menu.setTouchModeAbove(1);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, 1);
		menu.setMenu(R.layout.activity_main_jx);

		mListView = (CustomListView) findViewById(R.id.mListView);

		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		fb = FinalBitmap.create(this);

		// A pull clears the list before the request, so the page-0 reply rebuilds the header
		// placeholder at index 0 instead of adding a second one.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMessageCenterApi();

			}

		});

		// page is raised before the request and onFailure lowers it again. For example, a failed
		// load after page 2 leaves page at 2, so the next attempt asks for page 3 again.
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				page++;
				operation = 1;
				GetMessageCenterApi();
			}
		});

		GetMessageCenterApi();

	}

	View pagerView;
	private ViewPager viewPager = null;
	private ArrayList<View> imagePageViews = null;

	/**
	 * Wraps one ImageView in a LinearLayout for a header page. Both fill the parent, FIT_XY
	 * stretches the picture to the page, and FinalBitmap loads and shows the image at url.
	 */
	public View getSlideImageLayout(String url)
	{
		LinearLayout imageLinerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
				1);

		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(iv, url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);

		return imageLinerLayout;
	}

	private ChildViewPager childViewPager = null;

	public void GetMessageCenterApi()
	{

		AjaxParams params = new AjaxParams();
		params.put("account", "12345678901");
		params.put("page", page + "");
		params.put("key", "0");

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10/web/index.php/WebApi/PhoneApi/Person/getPushMsg", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart()
			{
				super.onStart();
				if (loadtype == 0)
				{
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				view_load_fail.setVisibility(View.GONE);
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
				view_loading.setVisibility(View.GONE);
				GetMessageCenterApiSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				// Only a load-more request raised page, so only it is rolled back; a failed
				// refresh keeps page at 0.
				if (operation == 1)
				{
					page--;
				}
				loadingEND();
			}
		});
	}

	/**
	 * Handles a reply of the form {status, info, datas[]}. Only status "1" adds rows, but any
	 * reply that parses refreshes the adapter and ends the gesture. A null reply returns without
	 * calling loadingEND. Any JSON error, such as a missing field or text that is not an object,
	 * is caught and still ends the gesture.
	 */
	public void GetMessageCenterApiSuccess(Object datas)
	{
		try
		{
			if (datas != null)
			{

				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// The value is unused, but a missing "info" throws here and sends the reply to the
				// catch block with no rows added.
				jsonData.getString("info");
				if ("1".equals(status))
				{
					JSONArray dataArray = jsonData.getJSONArray("datas");

					// On the first page the header is rebuilt: an all-empty placeholder row takes
					// index 0, and a fresh pagerView with five image pages and a new
					// ViewPagerAdapter replaces the old one.
					if (page == 0)
					{
						Map<String, Object> item = new HashMap<String, Object>();

						item.put("introduce", "");
						item.put("link", "");
						item.put("titles", "");
						item.put("Title", "");
						item.put("isread", "");
						item.put("id", "");
						mItems.add(item);
						// ViewPager
						pagerView = View.inflate(CustomPullToRefreshView.this, R.layout.viewpager, null);

						imagePageViews = new ArrayList<View>();

						imagePageViews.add(getSlideImageLayout("http://g.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=9b75771d3ef33a879e38535aa061240a/2f738bd4b31c8701efc746cb237f9e2f0708ffae.jpg"));
						imagePageViews.add(getSlideImageLayout("http://g.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=576d0af272094b36dbc748adc5f148eb/10dfa9ec8a1363270410361e958fa0ec08fac71a.jpg"));
						imagePageViews.add(getSlideImageLayout("http://b.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=4f895c0bf9faaf5184b6d2ffea69a0dc/0b46f21fbe096b6377b6aa7d08338744ebf8ac74.jpg"));
						imagePageViews.add(getSlideImageLayout("http://d.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=91cca42508d79123e0b5c734cb096db0/a8014c086e061d955137c3157ff40ad162d9caae.jpg"));
						imagePageViews.add(getSlideImageLayout("http://c.hiphotos.baidu.com/super/whfpf%3D425%2C260%2C50/sign=bb1cf437c25c1038242b9d82d42ca721/a08b87d6277f9e2f5544e9251b30e924b899f3ae.jpg"));

						childViewPager = (ChildViewPager) pagerView.findViewById(R.id.viewPager1);
						childViewPager.setAdapter(new ViewPagerAdapter());
					}

					// Each message object must carry create_time, title, mcontent, isread and id.
					// One missing field aborts the loop but keeps the rows added before it.
					for (int i = 0; i < dataArray.length(); i++)
					{
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("introduce", dataArray.getJSONObject(i).getString("create_time"));
						item.put("titles", dataArray.getJSONObject(i).getString("title"));
						item.put("Title", dataArray.getJSONObject(i).getString("mcontent"));
						item.put("isread", dataArray.getJSONObject(i).getString("isread"));
						item.put("id", dataArray.getJSONObject(i).getString("id"));

						mItems.add(item);
					}
				}

				// 适配器更新
				myAdapter.notifyDataSetChanged();
				loadingEND();
			}
		}
		catch (Exception e)
		{
			loadingEND();
		}
	}

	// 结束刷新或加载更多
	private void loadingEND()
	{
		// operation tells which gesture started the request: 0 ends the pull-to-refresh, 1 ends
		// the load-more.
		if (operation == 0)
		{
			mListView.onRefreshComplete();
		}
		else
		{
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * Uses two view types so that recycled rows never mix the header with message rows. getItem
	 * returns null and getItemId returns 0, so a row's position in mItems is its only identity.
	 */
	class MyAdapter extends BaseAdapter
	{

		private Context mContext;

		public MyAdapter(Context context)
		{
			mContext = context;
		}

		@Override
		public int getCount()
		{
			return (mItems == null) ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public int getItemViewType(int position)
		{
			return position == 0 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Map<String, Object> item = mItems.get(position);
			String introduce = item.get("introduce") + "";
			String Title = item.get("Title") + "";

			int type = getItemViewType(position);

			// A new message row inflates messagecenter_activity and keeps its two TextViews in a
			// ViewHolder tag. A recycled row of the same type reuses that tag and only resets the
			// text.
			if (convertView == null)
			{
				switch (type)
				{
				// The header row returns the shared pagerView built by the first page's reply
				// rather than inflating a view.
				case 0:
					// head;
					convertView = pagerView;
					return convertView;

				case 1:
					// body
					convertView = View.inflate(mContext, R.layout.messagecenter_activity, null);

					ViewHolder holder = new ViewHolder();
					holder.text_bt = (TextView) convertView.findViewById(R.id.MessageCenter_TextView_bt);
					holder.text_js = (TextView) convertView.findViewById(R.id.MessageCenter_TextView_js);

					convertView.setTag(holder);

					holder.text_bt.setText(Title);
					holder.text_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
						}
					});
					holder.text_js.setText(introduce);

					break;
				}

			}
			else
			{

				switch (type)
				{
				case 0:
					// head;
					return convertView;
				case 1:
					// body
					ViewHolder holder = (ViewHolder) convertView.getTag();

					holder.text_bt.setText(Title);
					holder.text_js.setText(introduce);
					holder.text_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v)
						{

						}
					});
					break;
				}

			}
			return convertView;
		}

	}

	private class ViewHolder
	{
		TextView text_bt;
		TextView text_js;
	}

	/**
	 * Keys each page by its own View: instantiateItem adds imagePageViews[position] to the pager
	 * and returns it, isViewFromObject matches by identity, and destroyItem removes the view at
	 * that position.
	 */
	class ViewPagerAdapter extends PagerAdapter
	{

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public int getCount()
		{
			return imagePageViews.size();
		}

		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(imagePageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}

	}

}
