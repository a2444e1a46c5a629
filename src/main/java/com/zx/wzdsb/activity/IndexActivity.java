/*
 * Hosts a four-tab home screen whose fragments share one container, plus a click router that
 * either switches tabs or opens other screens. onCreate creates or reuses the fragments tagged
 * "tab0" to "tab3", adds them, shows only the first, and marks the first bottom-bar item as
 * selected. Switching goes through two fields: callers set index to the wanted tab and call sysj.
 * sysj compares it with currentTabIndex, swaps the fragments and calls hyys to unmark the old tab.
 * onResume reloads the cached id, which gates the fourth tab, and the back key returns to tab 0
 * before a second press within two seconds exits.
 */
package com.zx.wzdsb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.SharedPreferencesCache;
import com.jalneria.control.supertoasts.SuperToast;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.ClassificationActivity;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.findfamily.FindFamilyActivity;
import com.zx.wzdsb.activity.issue.AdvertisedIssueActivity;
import com.zx.wzdsb.activity.person.PersonActivity;
import com.zx.wzdsb.activity.signin.SigninActivity;
import com.zx.wzdsb.enterprise.AppManager;
import com.zx.wzdsb.fragment.DiscoverFragment;
import com.zx.wzdsb.fragment.IndexFragment;
import com.zx.wzdsb.fragment.IssueFragment;
import com.zx.wzdsb.fragment.PersonFragment;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class IndexActivity extends FragmentActivity{
	ImageView dsb_index_iv;
	/**
	 * Bottom-bar containers and their buttons, in tab order; sysj and hyys restyle them to show
	 * which tab is selected.
	 */
	private RelativeLayout  dsb_tail_sy,dsb_tail_fx,dsb_tail_fb,dsb_tail_gr;
	private Button dsb_tail_Buttonsy,dsb_tail_Buttonfx,dsb_tail_Buttonfb,dsb_tail_Buttongrzx;
	private IndexFragment indexFragment;
	private DiscoverFragment discoverFragment;
	private IssueFragment issueFragment;
	private PersonFragment personFragment;
	/**
	 * Indexed by tab number, so position i must match the "tab" + i tag used in onCreate and the
	 * index values set in onClickButton.
	 */
	private Fragment fragments[]; 
	/**
	 * Target tab requested by a caller; it only takes effect when sysj runs.
	 */
	public int index = 0;
	/**
	 * Tab currently shown; it starts at 0 because onCreate always shows indexFragment.
	 */
	private int currentTabIndex = 0;
	public FinalBitmap fb;
	/**
	 * Cached user id, refreshed in every onResume; an empty value sends the fourth tab to
	 * LoginActivity instead of switching to it.
	 */
	String id="";
	@Override
	public void onResume() {
		super.onResume();
		// Re-reading here means that, after returning from a login screen, the fourth tab sees the
		// new id without the activity being recreated.
		id=SharedPreferencesCache.cacheGet("id", "", this);
		dsb_index_iv=(ImageView) findViewById(R.id.dsb_index_iv);
		fb.display(dsb_index_iv, SharedPreferencesCache.cacheGet("Logo", "", this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dsb_indexactivity);
		AppManager.getInstance().addActivity(this);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		// Looking fragments up by tag reuses the ones the fragment manager restored after
		// recreation, so the loop below does not add a second copy of each.
		indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag("tab0");
		if (indexFragment == null) {
			indexFragment = new IndexFragment();
		}
		discoverFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentByTag("tab1");
		if (discoverFragment == null) {
			discoverFragment = new DiscoverFragment();
		}
		issueFragment = (IssueFragment) getSupportFragmentManager().findFragmentByTag("tab2");
		if (issueFragment == null) {
			issueFragment = new IssueFragment();
		}
		personFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag("tab3");
		if (personFragment == null) {
			personFragment = new PersonFragment();
		}
		fragments = new Fragment[] { indexFragment, discoverFragment, issueFragment, personFragment };
		FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
		// Only fragments not yet attached are added, each under the tag the lookups above search
		// for.
		for (int i = 0; i < fragments.length; i++) {
			if (!fragments[i].isAdded()) {
				initTrx.add(R.id.index_fragment, fragments[i], "tab" + i);
			}
		}
		// Hiding and showing in the same transaction as the adds keeps all four fragments attached
		// with only tab 0 visible, matching currentTabIndex = 0.
		initTrx.hide(discoverFragment)
				.hide(issueFragment)
				.hide(personFragment)
				.show(indexFragment)
				.commit();
		// From here on, images loaded by fb show this placeholder while loading instead of
		// empty_photo; failed loads still show empty_photo.
		fb.configLoadingImage(R.drawable.background_kitkat_orange);
		
		dsb_tail_sy=(RelativeLayout) findViewById(R.id.dsb_tail_sy);
		dsb_tail_fx=(RelativeLayout) findViewById(R.id.dsb_tail_fx);
		dsb_tail_fb=(RelativeLayout) findViewById(R.id.dsb_tail_fb);
		dsb_tail_gr=(RelativeLayout) findViewById(R.id.dsb_tail_gr);
		
		dsb_tail_Buttonsy=(Button) findViewById(R.id.dsb_tail_Buttonsy);
		dsb_tail_Buttonfx=(Button) findViewById(R.id.dsb_tail_Buttonfx);
		dsb_tail_Buttonfb=(Button) findViewById(R.id.dsb_tail_Buttonfb);
		dsb_tail_Buttongrzx=(Button) findViewById(R.id.dsb_tail_Buttongrzx);
		
		// Gives tab 0 the selected look by hand, because sysj only restyles tabs when the index
		// changes.
		dsb_tail_sy.setBackgroundResource(R.drawable.dsb_ls1);//选中背景
		dsb_tail_Buttonsy.setTextColor(getResources().getColor(R.color.white));
		dsb_tail_Buttonsy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_sy2, 0, 0);
		
	}

	public void onClickButton(View v){
		// One bundle is shared by all cases; each branch puts its own extras before starting its
		// screen. Logo, login and advert screens use request code 10, the others use 0.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.dsb_login_logo:
			Intent it = new Intent(this,PersonActivity.class);
			it.putExtras(bundle);
			startActivityForResult(it, 10);
			break;
		case R.id.dsb_tail_sy:
			index = 0;
			sysj();
			break;
		case R.id.dsb_tail_fx:
			index = 1;
			sysj();
			break;
		case R.id.dsb_tail_fb:
			index = 2;
			sysj();
			break;
		case R.id.dsb_tail_gr:
			// Only the empty string counts as logged out here, while the advert case below also
			// treats the text "null" as logged out.
			if ("".equals(id)) {
				Intent grygIntent = new Intent(this,LoginActivity.class);
				grygIntent.putExtras(bundle);
				startActivityForResult(grygIntent, 10);
			} else{
				index = 3;
				sysj();
			}
			break;
			
			
			
		case R.id.dsb_indextitle_qd:
			Intent qdIntent = new Intent(this,SigninActivity.class);
			qdIntent.putExtras(bundle);
			startActivityForResult(qdIntent, 0);
			break;
		case R.id.dsb_index_rl_db:
			// Reads the preference again rather than using the id field, so the check reflects the
			// latest stored value.
			if ("".equals(SharedPreferencesCache.cacheGet("id", "", this)) || "null".equals(SharedPreferencesCache.cacheGet("id", "", this))) {
				Intent dbLogin = new Intent(this,LoginActivity.class);
				dbLogin.putExtras(bundle);
				startActivityForResult(dbLogin, 10);
			} else {
				Intent dgIntent = new Intent(this,AdvertisedIssueActivity.class);
				dgIntent.putExtras(bundle);
				startActivityForResult(dgIntent, 10);
			}
			break;
		case R.id.dsb_index_rl_fc:
			// Each category tile opens its screen with three extras, code, title and lx; for
			// example, the property tile sends "house", "房产" and "1".
			Intent intent = new Intent(this,ClassificationActivity.class);
			bundle.putString("code", "house");
			bundle.putString("title", "房产");
			bundle.putString("lx", "1");
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.dsb_index_rl_zp:
			Intent zphIntent = new Intent(this,ClassificationActivity.class);
			bundle.putString("code", "dsb_recruitment");
			bundle.putString("title", "招聘");
			bundle.putString("lx", "0");
			zphIntent.putExtras(bundle);
			startActivityForResult(zphIntent, 0);
			break;
		case R.id.dsb_index_rl_qz:
			Intent qzIntent = new Intent(this,ClassificationListActivity.class);
			bundle.putString("code", "dsb_recruitment");
			bundle.putString("title", "求职");
			bundle.putString("lx", "6");
			qzIntent.putExtras(bundle);
			startActivityForResult(qzIntent, 0);
			break;
		case R.id.dsb_index_rl_jzfw:
			Intent fwIntent = new Intent(this,ClassificationActivity.class);
			bundle.putString("code", "householdservice");
			bundle.putString("title", "家政服务");
			bundle.putString("lx", "2");
			fwIntent.putExtras(bundle);
			startActivityForResult(fwIntent, 0);
			break;
		case R.id.dsb_index_rl_swfw:
			Intent swfwIntent = new Intent(this,ClassificationActivity.class);
			bundle.putString("code", "business");
			bundle.putString("title", "商务服务");
			bundle.putString("lx", "4");
			swfwIntent.putExtras(bundle);
			startActivityForResult(swfwIntent, 0);
			break;
		case R.id.dsb_index_rl_cyms:
			Intent cymsIntent = new Intent(this,ClassificationActivity.class);
			bundle.putString("code", "cate");
			bundle.putString("title", "餐饮美食");
			bundle.putString("lx", "5");
			cymsIntent.putExtras(bundle);
			startActivityForResult(cymsIntent, 0);
			break;
		case R.id.dsb_index_findfamily://寻亲
			Intent xqIntent = new Intent(this,FindFamilyActivity.class);
			xqIntent.putExtras(bundle);
			startActivityForResult(xqIntent, 0);
			break;
		default:
			break;
		}
	}
	
	public void sysj() {

		// Tapping the already selected tab does nothing, so no empty transaction is committed and
		// no styling is redone.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			// The animation pair depends on direction. Moving to a higher tab uses
			// fragment_left_enter/exit, and moving to a lower tab uses the pop variants. For
			// example, 2 to 3 slides left, while 2 to 0 or 1 uses pop.
			if (currentTabIndex == 0) {
				// 第一个tab向左边划出
					trx.setCustomAnimations(R.animator.fragment_left_enter,
					R.animator.fragment_left_exit);
			} else if (currentTabIndex == 1) {
				if (index == 0) {
					trx.setCustomAnimations(R.animator.fragment_pop_left_enter,
					R.animator.fragment_pop_left_exit);
				} else {
					trx.setCustomAnimations(R.animator.fragment_left_enter,
					R.animator.fragment_left_exit);
				}
			} else if (currentTabIndex == 2) {
				if (index == 3) {
					trx.setCustomAnimations(R.animator.fragment_left_enter,
					R.animator.fragment_left_exit);
				} else {
					trx.setCustomAnimations(R.animator.fragment_pop_left_enter,
					R.animator.fragment_pop_left_exit);
				}
			} else if (currentTabIndex == 3) {
				trx.setCustomAnimations(R.animator.fragment_pop_left_enter,
				R.animator.fragment_pop_left_exit);
			}

			trx.hide(fragments[currentTabIndex]);
			// onCreate normally adds every fragment already, so this adds one only if it is
			// missing.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.index_fragment, fragments[index]);
			}
			trx.show(fragments[index]).commit();
			
			// Marks the new tab as selected, then hyys unmarks the old one; each branch differs
			// only in which view and icon it uses.
			if (index==0) {
				dsb_tail_sy.setBackgroundResource(R.drawable.dsb_ls1);//选中背景
				
				dsb_tail_Buttonsy.setTextColor(getResources().getColor(R.color.white));
				dsb_tail_Buttonsy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_sy2, 0, 0);
				
				hyys(currentTabIndex);
				
			} else if(index==1){
				
				dsb_tail_fx.setBackgroundResource(R.drawable.dsb_ls1);//选中背景
				
				dsb_tail_Buttonfx.setTextColor(getResources().getColor(R.color.white));
				dsb_tail_Buttonfx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_fx2, 0, 0);
				
				hyys(currentTabIndex);
				
			}else if(index==2){
				
				dsb_tail_fb.setBackgroundResource(R.drawable.dsb_ls1);//选中背景
				dsb_tail_Buttonfb.setTextColor(getResources().getColor(R.color.white));
				dsb_tail_Buttonfb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_fb2, 0, 0);
				
				hyys(currentTabIndex);
				
			}else if(index==3){
				
				dsb_tail_gr.setBackgroundResource(R.drawable.dsb_ls1);//选中背景
				dsb_tail_Buttongrzx.setTextColor(getResources().getColor(R.color.white));
				dsb_tail_Buttongrzx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_grzx2, 0, 0);
				
				hyys(currentTabIndex);
				
			}

			// Must come after the hyys calls, which need the old value to know which tab to
			// unmark. Updating it first would unmark the tab just selected.
			currentTabIndex = index;
		}
	}
	
	/**
	 * The parameter shadows the field and holds the previous tab. Clearing the background resource
	 * to 0 removes the selected highlight, and the colour and icon go back to their unselected
	 * versions.
	 */
	protected void hyys(int currentTabIndex) {
		if(currentTabIndex==0){
			dsb_tail_sy.setBackgroundResource(0);
			dsb_tail_Buttonsy.setTextColor(getResources().getColor(R.color.dsb_ls2));
			dsb_tail_Buttonsy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_sy, 0, 0);
			
		} else if(currentTabIndex==1){
			dsb_tail_fx.setBackgroundResource(0);
			dsb_tail_Buttonfx.setTextColor(getResources().getColor(R.color.dsb_ls2));
			dsb_tail_Buttonfx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_fx, 0, 0);
			
		}else if(currentTabIndex==2){
			dsb_tail_fb.setBackgroundResource(0);
			dsb_tail_Buttonfb.setTextColor(getResources().getColor(R.color.dsb_ls2));
			dsb_tail_Buttonfb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_fb, 0, 0);
		}else if(currentTabIndex==3){
			dsb_tail_gr.setBackgroundResource(0);
			dsb_tail_Buttongrzx.setTextColor(getResources().getColor(R.color.dsb_ls2));
			dsb_tail_Buttongrzx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dsb_grzx, 0, 0);
		}
	}
	
	/**
	 * Shows a blue, centred popup toast with white 16-size text for 2750 ms; only info affects
	 * what is shown.
	 */
	public void ShowToast(String info, String type) {
		SuperToast st = SuperToast.create(IndexActivity.this, info, 2750);
		st.setBackground(SuperToast.Background.BLUE);
		st.setAnimations(SuperToast.Animations.POPUP);
		st.setTextColor(getResources().getColor(android.R.color.white));
		st.setTextSize(16);
		st.setGravity(Gravity.CENTER, 0, 0);
		st.show();
	}

	/**
	 * Static, so the pending-exit state is shared by every instance of this activity; the timer
	 * thread resets it.
	 */
	private static Boolean isExit = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and false is returned for every key. From any tab but 0,
		// back switches to tab 0 through sysj instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentTabIndex != 0) {
				index = 0;
				sysj();
			}else{
				exitBy2Click();
			}
		}
		return false;
	}
	
	/**
	 * The first press sets isExit, shows a hint and schedules a reset after 2000 ms on a Timer
	 * thread. A second press before the reset finishes this activity and ends the process with
	 * System.exit(0).
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒内未再次按下返回键则重置退出标记

		} else {
			finish();
			System.exit(0);
		}
	}

}
