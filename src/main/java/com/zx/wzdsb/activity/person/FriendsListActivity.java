/*
 * Shows the logged-in user's friends, fetched from the server page by page. Pull-down resets to
 * page 0 and reloads; pull-up asks for the next page and appends it. Each row can open a
 * send-message screen or delete the friend after a confirmation dialog. A confirmed delete calls
 * the server, reloads the list from page 0, and removes the contact from the chat contact manager,
 * the local user database, the in-memory contact list and the stored invite messages. The fields
 * `page` and `operation` are shared by all requests. They decide which list indicator is stopped
 * and whether the page number is rolled back on failure.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.easemob.chat.EMContactManager;
import com.jalneria.control.ChatUi.chatuidemo.db.InviteMessgeDao;
import com.jalneria.control.ChatUi.chatuidemo.db.UserDao;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.common.myApplication;
import com.zx.wzdsb.enterprise.accountManage.EnterpriseSendMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:好友列表
 */
public class FriendsListActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * The full-screen loading view is shown only for the first request. `onStart` then raises this
	 * value, and later requests rely on the list's own pull indicators.
	 */
	int loadtype = 0;

	/**
	 * Zero-based page number sent to the server. Pull-up raises it before the request; a failed
	 * load-more lowers it again.
	 */
	private int page = 0;
	/**
	 * 0 means refresh (pull-down or reload after a delete), 1 means load-more. `loadingEND` and
	 * the failure rollback both branch on it.
	 */
	int operation = 0;

	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.dsb_friendslistactivity);
		dsb_title1_bt.setText("好友列表");
		dsb_title1_gn.setVisibility(View.GONE);

		mListView = (CustomListView) findViewById(R.id.mListView);

		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		// 下拉
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				operation = 0;
				// Clearing before the request makes the page 0 result replace the list instead of
				// being appended to it.
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetFriendsListApi();
			}
		});

		// 上拉
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page = page + 1;
				operation = 1;
				GetFriendsListApi();
			}
		});

		GetFriendsListApi();

	}

	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;

	/**
	 * A failed load-more has already rolled `page` back, so it is raised again to re-request the
	 * page that failed. For example: `page` 1, pull-up makes it 2, the request fails and it
	 * returns to 1, and retry asks for 2 again.
	 */
	public void bn_refresh(View v) {
		if (operation == 1) {
			page = page + 1;
		}
		GetFriendsListApi();
	}

	class MyAdapter extends BaseAdapter {

		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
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

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// `id` is sent as the receiving user of a message. `Fid` identifies the friendship for
			// deletion. `nickname` is both displayed and used as the chat username when removing
			// the contact locally.
			final Map<String, Object> item = mItems.get(position);
			final String id = item.get("id") + "";
			final String nickname = item.get("nickname") + "";
			final String Fid = item.get("Fid") + "";

			final ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.dsb_friends_list_activity_item, null);
				holder = new ViewHolder();

				holder.text_wz = (TextView) convertView.findViewById(R.id.dsb_SelectClassificationitem_TextView);
				holder.ImageView_jt = (ImageView) convertView.findViewById(R.id.dsb_SelectClassificationitem_jt);

				holder.but_send = (Button) convertView.findViewById(R.id.but_send);
				holder.but_Delete = (Button) convertView.findViewById(R.id.but_Delete);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text_wz.setText(nickname);
			// The row layout has an arrow view, and this list never shows it.
			holder.ImageView_jt.setVisibility(View.GONE);

			holder.but_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inSend = new Intent(FriendsListActivity.this, EnterpriseSendMessageActivity.class);
					Bundle buSend = new Bundle();
					buSend.putString("title", "发送站内信");
					buSend.putString("S_userid", SharedPreferencesCache.cacheGet("id", "", FriendsListActivity.this));
					buSend.putString("R_userid", id);
					inSend.putExtras(buSend);
					FriendsListActivity.this.startActivity(inSend);
				}
			});

			holder.but_Delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogView("是否删除", Fid, nickname);
				}
			});

			return convertView;
		}
	}

	private class ViewHolder {
		TextView text_wz;
		ImageView ImageView_jt;

		Button but_Delete;
		Button but_send;

	}

	// 查询服务器返回数据

	public void GetFriendsListApi() {
		// 声明请求参数
		AjaxParams params = new AjaxParams();
		// put请求的参数
		params.put("page", page + "");
		// The current user's id comes from `SharedPreferencesCache` key "id", defaulting to ""
		// when absent.
		params.put("id", SharedPreferencesCache.cacheGet("id", "", this));

		// 初始化网络请求
		FinalHttp fh = new FinalHttp();

		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetFriendsListApi", params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				if (loadtype == 0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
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

				GetFriendsListApiSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				// Undo the increment from pull-up so the next load-more or retry asks for the same
				// page.
				if (operation == 1) {
					page = page - 1;
				}
				// Stops whichever pull indicator started this request.
				loadingEND();
				ShowToast("网络连接不稳定", "error");
			}
		});
	}

	/**
	 * Appends each friend to `mItems`. The list indicator is ended whether the status is "1",
	 * another value, or the parse throws.
	 */
	public void GetFriendsListApiSuccess(Object datas) {
		try {
			if (datas != null) {

				JSONObject jsonData = new JSONObject(datas.toString());

				String status = jsonData.getString("status");

				if ("1".equals(status)) {

					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {

						JSONObject jsonData3 = jsonData2.getJSONObject(i);

						String id = jsonData3.getString("id");
						String nickname = jsonData3.getString("nickname");
						String Fid = jsonData3.getString("Fid");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("nickname", nickname);
						item.put("Fid", Fid);

						mItems.add(item);
					}

					myAdapter.notifyDataSetChanged();
				}
				loadingEND();
			}
		} catch (Exception e) {
			loadingEND();
		}
	}

	/**
	 * `CustomListView` has separate completion calls for refresh and load-more; `operation` picks
	 * the one matching the gesture in progress.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	// ================互动显示层
	public void showDialogView(String info, final String id, final String nc) {
		String ts = "是否提交操作";
		if (!(StringUtil.isBlank(info))) {
			ts = info;
		}
		new AlertDialog.Builder(FriendsListActivity.this).setTitle("提示").setMessage(ts).setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mobileDeleteFriendApi(id, nc);
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}

	/**
	 * Posts the friendship id and the current user id. On status "1" it resets to page 0 and
	 * reloads exactly as pull-down does, then removes `ncname` from the local contact stores and
	 * invite messages. Any other status shows the server's `info` text. A network failure only
	 * shows a toast, and the list is left as it was.
	 */
	public void mobileDeleteFriendApi(String id, final String ncname) {
		// 声明请求参数
		AjaxParams params = new AjaxParams();
		// put请求的参数
		params.put("id", id);
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", FriendsListActivity.this));

		// 初始化网络请求
		FinalHttp fh = new FinalHttp();

		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/mobileDeleteFriendApi", params, new AjaxCallBack<Object>() {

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

				if (t != null) {
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(t.toString());
						String status = jsonData.getString("status");
						String info = jsonData.getString("info");

						if ("1".equals(status)) {
							// 刷新 pullListview，实现下拉刷新
							page = 0;
							operation = 0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();
							GetFriendsListApi();
							ShowToast(info, "success");
							deleteContact(ncname);
							// 删除邀请信息
							InviteMessgeDao dao = new InviteMessgeDao(FriendsListActivity.this);
							dao.deleteMessage(ncname);
						} else {
							ShowToast(info, "error");
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}

	/**
	 * Runs on a new thread, not the UI thread. The steps run in order: contact manager, then
	 * `UserDao`, then the application's contact list. If the contact manager throws, the two local
	 * removals are skipped.
	 */
	public void deleteContact(final String Username) {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteContact(Username);
					// 删除db和内存中此用户的数据
					UserDao dao = new UserDao(FriendsListActivity.this);
					dao.deleteContact(Username);
					myApplication.getInstance().getContactList().remove(Username);
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				}

			}
		}).start();
	}

}
