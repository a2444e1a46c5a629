/*
 * Builds the home screen. It inflates the layout and wires each tile to a screen: search, code
 * scanning, a web page given by title and URL extras, the news list, or the footprint list. It
 * also fires two POST requests whose JSON replies fill an image carousel and three headline slots.
 * On every resume a logged-in user's footprint categories are fetched into a text view. Carousel
 * data flows from GetIndexApiSuccess into ggItems and then into Imghd. Imghd builds the pages and
 * dots and starts a thread that posts page indexes to handler. Touches pause that thread through
 * isContinue, and onDestroyView ends it.
 */
package com.zx.wzdsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.supertoasts.SuperToast;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.activity.found.FootprintActivity;
import com.zx.wzdsb.activity.information.InformationListActivity;
import com.zx.wzdsb.activity.search.SearchActivity;
import com.zx.wzdsb.openWeb.openWebActivity;
import com.zx.wzdsb.widget.AdvertisingClick;
import com.zx.wzdsb.widget.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFragment extends Fragment {

	/**
	 * Pages built by Imghd, one per ggItems entry in the same order; the adapter reads it by
	 * position and controlViewPagerShow wraps the page index by its size.
	 */
	private ArrayList<View> imagePageViews = null;

	private ViewPager viewPager = null;
	/**
	 * Index of the dot currently drawn as selected; onPageSelected resets that dot and then
	 * records the newly selected index here, starting from 0 to match the dot highlighted in
	 * Imghd.
	 */
	private int positon = 0;

	/**
	 * Written by touchListener on the UI thread and read by the slide thread; false while a finger
	 * is down or moving on the carousel.
	 */
	private boolean isContinue = true;
	/**
	 * Next page index the slide thread posts; it is incremented after each post and wrapped back
	 * to 0 past the last page.
	 */
	private AtomicInteger what = new AtomicInteger();

	/**
	 * Each map holds the "imgurl" and "ad_link" strings of one carousel item; only a reply with
	 * status "1" clears and refills it.
	 */
	private ArrayList<Map<String, Object>> ggItems = new ArrayList<Map<String, Object>>();

	/**
	 * Volatile so the slide loop sees the null that onDestroyView writes from another thread; the
	 * loop runs only while this field still refers to that thread.
	 */
	private volatile Thread slideThread;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so setCurrentItem runs there
	 * and not on the slide thread; msg.what carries the page index.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater
				.inflate(R.layout.dsb_indexfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries a true "isConflict" flag, nothing below runs: no listeners,
		// no requests and no footprint text view lookup.
		if ((savedInstanceState != null)
				&& savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}

		// Kept in a field because the footprint callback started from onResume writes into it
		// later; onActivityCreated runs before onResume, so it is set by then.
		dsb_index_RelativeLayout_zj_text = (TextView) this.getView()
				.findViewById(R.id.dsb_index_RelativeLayout_zj_text);

		// 搜索
		RelativeLayout RelativeLayout_ssk = (RelativeLayout) getView()
				.findViewById(R.id.dsb_IndexFragment_ssk);
		RelativeLayout_ssk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The search screen gets an empty bundle and request code 0, while every other
				// tile here uses request code 1.
				Intent it = new Intent(getActivity(), SearchActivity.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		});

		// 二维码
		Button button_cbm = (Button) getView().findViewById(
				R.id.dsb_indextitle_cbm);
		button_cbm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MipcaActivityCapture.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
				// the target in the task instead of stacking another copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 1);
			}
		});

		// 交通违章查询
		LinearLayout layout1 = (LinearLayout) getView().findViewById(
				R.id.break_rules_search);
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// openWebActivity takes the screen title in "title" and the page to load in
				// "openUrl"; the tiles below repeat this pattern with their own values.
				intent.putExtra("title", "违章查询");
				intent.putExtra("openUrl", "http://www.aiiba.com/sj.html");

				startActivityForResult(intent, 1);
			}
		});

		// 温都猫
		LinearLayout layout2 = (LinearLayout) getView().findViewById(
				R.id.wzdsb_wdm);
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("title", "温都猫");
				intent.putExtra("openUrl", "http://www.wendumao.com/index.php/wap");

				startActivityForResult(intent, 1);
			}
		});

		// 掌上温州
		LinearLayout layout3 = (LinearLayout) getView().findViewById(
				R.id.wzdsb_zxwz);
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("title", "掌上温州");
				intent.putExtra("openUrl", "http://m.wendu.cn");

				startActivityForResult(intent, 1);
			}
		});

		// 电影票
		LinearLayout layout4 = (LinearLayout) getView().findViewById(
				R.id.Movie_ticket);
		layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("title", "电影票");
				intent.putExtra(
						"openUrl",
						"http://dianying.baidu.com/info/movie/hot?sfrom=lightapp_discover_wap&from=webapp&bd_from_id=channel&bd_ref_id=light_null&bd_channel_id=searchbox_magic_box&bd_sub_page=light_null&bd_source_light=2387396");

				startActivityForResult(intent, 1);
			}
		});

		// 列车时间
		LinearLayout layout5 = (LinearLayout) getView().findViewById(
				R.id.train_time);
		layout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("title", "列车时刻");
				intent.putExtra("openUrl", "http://m.2674.com");

				startActivityForResult(intent, 1);
			}
		});

		// 充话费
		LinearLayout layout6 = (LinearLayout) getView().findViewById(
				R.id.recharge_phone);
		layout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), openWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("title", "话费充值");
				intent.putExtra(
						"openUrl",
						"http://h5.m.taobao.com/app/cz/cost.html?spm=813.7695599%20.0.0");

				startActivityForResult(intent, 1);
			}
		});

		// 更多新闻
		TextView stgd = (TextView) getView().findViewById(R.id.stgd);
		stgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						InformationListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityForResult(intent, 1);
			}
		});

		// 浏览足迹
		RelativeLayout layoutzj = (RelativeLayout) getView().findViewById(
				R.id.dsb_index_RelativeLayout_zj);
		layoutzj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty or "0" stored id counts as logged out and only shows a toast; otherwise
				// the id, title and pageType "1" are passed on, and the screen is started through
				// the activity, so no result comes back to this fragment.
				String userid = SharedPreferencesCache.cacheGet("id", "",
						getActivity());
				if (("".equals(userid))||("0".equals(userid))) {
					ShowToast("请先登录", "");
				} else {
					Intent inFoot = new Intent(getActivity(),
							FootprintActivity.class);
					Bundle buFoot = new Bundle();
					buFoot.putString("title", "浏览足迹");
					buFoot.putString("pageType", "1");
					buFoot.putString("userid", userid);
					inFoot.putExtras(buFoot);
					getActivity().startActivity(inFoot);
				}

			}
		});

		// Both requests run at the same time and their replies can arrive in either order, which
		// is harmless because each reply fills only its own views.
		GetIndexApi();
		GetIndexApi2();

	}

	TextView dsb_index_RelativeLayout_zj_text;

	@Override
	public void onResume() {
		// Runs on every resume, so the footprint line refreshes each time the screen comes back,
		// not only on first display.
		mobileFindFootTypeApi();
		super.onResume();
	}

	// 请求数据GetIndexApi
	public void GetIndexApi() {
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		// Sent with no parameters; only onSuccess acts, handing the raw reply to
		// GetIndexApiSuccess, while a failure leaves the carousel empty.
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetIndexApi",
				params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						GetIndexApiSuccess(response);
					}

					@Override
					public void onFailure(Throwable throwable, int errorNo,
                            String strMsg) {
						super.onFailure(throwable, errorNo, strMsg);
					}

				});
	}

	// 获取数据成功GetIndexApiSuccess
	public void GetIndexApiSuccess(Object datas) {

		// The reply must be a JSON object with "status" and a "datas" array; a missing "datas"
		// throws before the status check and is only logged. Items whose ad_code is empty or the
		// text "null" are dropped. For example, three items where the second has ad_code "" give
		// two entries. A malformed item is skipped by the inner catch without losing the rest.
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				JSONArray jsonData2 = jsonData.getJSONArray("datas");
				if ("1".equals(status)) {
					ggItems.clear();
					for (int x = 0; x < jsonData2.length(); x++) {
						try {
							JSONObject jsonObject3 = jsonData2.getJSONObject(x);
							String ad_code = jsonObject3.getString("ad_code");
							String ad_link = jsonObject3.getString("ad_link");
							if ("null".equals(ad_code)) {
								continue;
							}
							if ("".equals(ad_code)) {
								continue;
							}
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("imgurl", ad_code);
							item.put("ad_link", ad_link);
							ggItems.add(item);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Called for every status "1" reply, even when filtering left ggItems empty.
					Imghd();

				}

			} catch (Exception e) {
				Logger.debug(e.getMessage());
			}
		}
	}

	// 请求数据GetIndexApi2
	public void GetIndexApi2() {
		AjaxParams params = new AjaxParams();
		// The one parameter, "lx" = "1", goes with this request; as with the carousel request,
		// failures are not acted on.
		params.put("lx", "1");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetIndexApi2",
				params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						GetIndexApiSuccess2(response);
					}

					@Override
					public void onFailure(Throwable throwable, int errorNo,
                            String strMsg) {
						super.onFailure(throwable, errorNo, strMsg);
					}

				});
	}

	// 获取数据成功GetIndexApiSuccess2
	public void GetIndexApiSuccess2(Object datas) {

		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				JSONArray jsonData2 = jsonData.getJSONArray("datas");
				// Only three fixed slots exist: entry 0 fills syzx1, entry 1 fills syzx2 and entry
				// 2 fills syzx3. Further entries are ignored, and with fewer than three the
				// remaining slots keep their layout text and get no click handler.
				if ("1".equals(status)) {
					RelativeLayout syzx333 = (RelativeLayout) this.getView()
							.findViewById(R.id.syzx333);
					TextView syzx3 = (TextView) this.getView().findViewById(
							R.id.syzx3);

					RelativeLayout syzx222 = (RelativeLayout) this.getView()
							.findViewById(R.id.syzx222);
					TextView syzx2 = (TextView) this.getView().findViewById(
							R.id.syzx2);

					RelativeLayout syzx111 = (RelativeLayout) this.getView()
							.findViewById(R.id.syzx111);
					TextView syzx1 = (TextView) this.getView().findViewById(
							R.id.syzx1);

					JSONObject jsonObject3;
					for (int x = 0; x < jsonData2.length(); x++) {
						  jsonObject3 = jsonData2.getJSONObject(x);
					
						String title = jsonObject3.getString("title");
						// Final so each click listener captures its own entry's id, which becomes
						// the id query value of the opened page.
						final  String id = jsonObject3.getString("id");
						if (x == 0) {
							syzx1.setText(title);

							syzx111
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											Intent intent = new Intent();
											intent.setClass(getActivity(),
													openWebActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

											intent.putExtra("title", "热门资讯");
											intent.putExtra("openUrl",
													"http://203.0.113.10:8090/zx_wzdsb/api/about_help_page.html?pageType=3&id=" + id);

											startActivityForResult(intent, 1);

											 // Called right after starting the activity so the
											 // given enter and exit animations replace the default
											 // transition.
											 getActivity() .overridePendingTransition(
                                                    R.anim.dsb_right,
                                                    R.anim.dsb_left);
										}
									});

						} else if (x == 1) {
							syzx2.setText(title);
							syzx222
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											openWebActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									intent.putExtra("title", "热门资讯");
									intent.putExtra("openUrl",
											"http://203.0.113.10:8090/zx_wzdsb/api/about_help_page.html?pageType=3&id=" + id);

									startActivityForResult(intent, 1);

									 getActivity() .overridePendingTransition(
                                            R.anim.dsb_right,
                                            R.anim.dsb_left);
								}
							});

						} else if (x == 2) {
							syzx3.setText(title);
								   syzx333
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											Intent intent = new Intent();
											intent.setClass(getActivity(),
													openWebActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

											intent.putExtra("title", "热门资讯");
											intent.putExtra("openUrl",
													"http://203.0.113.10:8090/zx_wzdsb/api/about_help_page.html?pageType=3&id=" + id);

											startActivityForResult(intent, 1);

											 getActivity() .overridePendingTransition(
                                                    R.anim.dsb_right,
                                                    R.anim.dsb_left);
										}
									});
																						
						}
					}
				}

			}

		} catch (Exception e) {
			Logger.debug(e.getMessage());
		}
	}

	// 幻灯片展示
	public void Imghd() {
		// The list is recreated here, and the adapter reads the field at call time, so it sees the
		// pages added below.
		imagePageViews = new ArrayList<View>();
		viewPager = (ViewPager) getView().findViewById(
				R.id.index_viewPager_advertisement);
		viewPager.setAdapter(new GuidePageAdapter());
		// Each page is built from the entry's image address and link, so page i always matches
		// ggItems entry i.
		for (int i = 0; i < ggItems.size(); i++) {
			imagePageViews.add(getSlideImageLayout(ggItems.get(i).get("imgurl").toString(), 
					ggItems.get(i).get("ad_link").toString()));

			viewPager.setAdapter(new GuidePageAdapter());
		}

		// 创建 point点
		LinearLayout pointLinear = (LinearLayout) getView().findViewById(
				R.id.index_viewPager_pointlinear);
		// One dot per item, with the first drawn as selected to match the initial page 0 and
		// positon 0.
		for (int i = 0; i < ggItems.size(); i++) {
			ImageView pointView = new ImageView((IndexActivity) getActivity());
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}

		viewPager.setCurrentItem(0);
		// Keeps the dots in step with page changes, whether from a swipe or from the handler's
		// setCurrentItem.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		// Posts the current index first and only then advances, so page 0 shows at once and each
		// later page after one sleep. The loop ends when the view is destroyed and only skips
		// posting while isContinue is false.
		slideThread = new Thread() {
			@Override
			public void run() {
				// The identity check lets onDestroyView stop this loop by nulling the field; a
				// later call to Imghd that replaces the field also ends the older loop.
				while (slideThread == this) {
					if (isContinue) {
						handler.sendEmptyMessage(what.get());
						controlViewPagerShow();// 控制ViewPage的显示
					}
				}
			}
		};
		slideThread.start();
	}

	@Override
	public void onDestroyView() {
		// Nulling the field ends the slide loop after its current sleep, and removing queued
		// messages stops page switches after the view is gone.
		slideThread = null;
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Returns false so the ViewPager still receives the event and can swipe. Down and move pause
	 * the slideshow; up and any other action, such as cancel, resume it.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isContinue = false;
				break;
			case MotionEvent.ACTION_MOVE:
				isContinue = false;
				break;
			case MotionEvent.ACTION_UP:
				isContinue = true;
				break;
			default:
				isContinue = true;
				break;
			}
			return false;
		}
	};

	/**
	 * Wraps one full-size ImageView in a LinearLayout. FIT_XY stretches the image to the page
	 * bounds, AdvertisingClick is given the item's link, and the image is loaded from url by the
	 * host activity. The casts require the host to be an IndexActivity, or a ClassCastException is
	 * thrown.
	 */
	public View getSlideImageLayout(String url,final String ad_link) {

		LinearLayout imageLinerLayout = new LinearLayout(
				(IndexActivity) getActivity());

		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, 1f);
		ImageView iv = new ImageView((IndexActivity) getActivity());
		iv.setLayoutParams(imageLinerLayoutParames);

		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		new AdvertisingClick(getActivity(), iv).Advertising_Click(ad_link);
		((IndexActivity) getActivity()).fb.display(iv, url);

		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;

	}

	/**
	 * Runs on the slide thread after each post. With three pages, a what of 2 becomes 3, which is
	 * greater than 2, so 3 is subtracted to give 0. The 3000 ms sleep then sets the interval
	 * between page changes.
	 */
	private void controlViewPagerShow() {
		what.incrementAndGet();
		if (what.get() > imagePageViews.size() - 1)
			what.getAndAdd(-imagePageViews.size());
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the page views themselves as item keys: instantiateItem adds and returns the view, so
	 * isViewFromObject can compare by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imagePageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Swaps the dot images from the previous index to the new one. positon changes only when
		 * both dots exist, and any exception, such as the view already being gone, is swallowed so
		 * a late page change cannot crash.
		 */
		@Override
		public void onPageSelected(int position) {
			try {
				LinearLayout pointLinear = (LinearLayout) getView()
						.findViewById(R.id.index_viewPager_pointlinear);
				View view = pointLinear.getChildAt(positon);
				View curView = pointLinear.getChildAt(position);
				if ((view != null) && (curView != null)) {
					ImageView pointView = (ImageView) view;
					ImageView curPointView = (ImageView) curView;
					pointView.setBackgroundResource(R.drawable.feature_point);
					curPointView
							.setBackgroundResource(R.drawable.feature_point_cur);
					positon = position;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 自定义提示框
	 */
	public void ShowToast(String info, String type) {

		// The toast shows for 2750 ms, with a blue background, popup animation and white 16-size
		// text; gravity 17 is Gravity.CENTER, so it appears in the middle of the screen.
		SuperToast st = SuperToast.create(getActivity(), info, 2750);
		st.setBackground(SuperToast.Background.BLUE);
		st.setAnimations(SuperToast.Animations.POPUP);
		st.setTextColor(getActivity().getResources().getColor(
				android.R.color.white));
		st.setTextSize(16);
		st.setGravity(17, 0, 0);
		st.show();
	}

	// 获取已登录用户的浏览足迹类别并显示
	public void mobileFindFootTypeApi() {
		// Requests only for a stored id that is neither empty nor "0". On a status "1" reply the
		// text becomes "足迹：" followed by each Sname wrapped in spaces, skipping empty or "null"
		// names. For example, A, "null", B gives "足迹： A  B ". Any other status leaves the text
		// unchanged.
		String userid = SharedPreferencesCache.cacheGet("id", "",getActivity());
		if (!("".equals(userid)) && !("0".equals(userid))) {
			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileFindFootTypeApi", params,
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
						public void onSuccess(Object response) {
							super.onSuccess(response);
							if (response != null) {
								try {
									JSONObject jsonData = new JSONObject(
											response.toString());
									String status = jsonData
											.getString("status");
									if ("1".equals(status)) {
										StringBuffer names = new StringBuffer();
										names.append("足迹：");
										JSONArray jsonData2 = jsonData
												.getJSONArray("datas");
										for (int x = 0; x < jsonData2.length(); x++) {
											try {
												JSONObject jsonObject3 = jsonData2
														.getJSONObject(x);
												String Sname = jsonObject3
														.getString("Sname");
												if ("null".equals(Sname)) {
													continue;
												}
												if ("".equals(Sname)) {
													continue;
												}
												names.append(" " + Sname + " ");  
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										dsb_index_RelativeLayout_zj_text
												.setText(names.toString());
									}
								} catch (Exception e) {
								}
							}
						}

						@Override
						public void onFailure(Throwable throwable,
								int errorNo, String strMsg) {
							super.onFailure(throwable, errorNo, strMsg);
						}

					});
		}
	}

}
