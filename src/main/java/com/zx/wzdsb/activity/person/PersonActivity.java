/*
 * Hosts the profile screen: an avatar fragment sits in one container and two tab fragments are
 * stacked in another. Switching tabs hides one fragment and shows the other instead of replacing
 * it. Views are bound by afinal's ViewInject annotations, whose click attributes call onClickTab
 * and back by name. The fragment manager keeps the fragments across recreation, so onCreate either
 * adds new ones or finds the existing ones by tag.
 */
package com.zx.wzdsb.activity.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.supertoasts.SuperToast;
import com.zx.wzdsb.R;
import com.zx.wzdsb.fragment.PersonAvatarFragment;
import com.zx.wzdsb.fragment.PersonBasicFragment;
import com.zx.wzdsb.fragment.PersonBindingFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 个人资料：头像，基本资料与身份认证两个标签页
 */
public class PersonActivity extends FragmentActivity {
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_PersonActivity_jbzl, click = "onClickTab")
	TextView dsb_PersonActivity_jbzl;//基本资料
	@ViewInject(id = R.id.dsb_PersonActivity_sfrz, click = "onClickTab")
	TextView dsb_PersonActivity_sfrz;//身份认证

	/**
	 * Index 0 is the basic tab and index 1 the binding tab; currentTabIndex points into this
	 * array.
	 */
	private Fragment fragments[];
	private int currentTabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_personactivity);
		// Must come after setContentView, because injection looks up the annotated ids in the
		// inflated layout.
		FinalActivity.initInjectedView(this);
		dsb_title1_bt.setText("个人资料");

		if (savedInstanceState == null) {
			fragments = new Fragment[] { new PersonBasicFragment(), new PersonBindingFragment() };
			getSupportFragmentManager().beginTransaction()
					.add(R.id.dsb_PersonActivity_tx, new PersonAvatarFragment())
					.add(R.id.dsb_PersonActivity_nr, fragments[0], "basic")
					.add(R.id.dsb_PersonActivity_nr, fragments[1], "binding")
					.hide(fragments[1])
					.commit();
		} else {
			// After recreation the manager has already restored the fragments, so adding them
			// again would stack duplicates; the tags find them instead.
			fragments = new Fragment[] { getSupportFragmentManager().findFragmentByTag("basic"),
					getSupportFragmentManager().findFragmentByTag("binding") };
			// The selected tab is read from visibility: if basic is hidden, binding was showing.
			currentTabIndex = fragments[0].isHidden() ? 1 : 0;
		}
		dsb_PersonActivity_jbzl.setSelected(currentTabIndex == 0);
		dsb_PersonActivity_sfrz.setSelected(currentTabIndex == 1);
	}

	public void onClickTab(View v) {
		int index = v == dsb_PersonActivity_jbzl ? 0 : 1;
		if (index != currentTabIndex) {
			// Only visibility changes, so each tab keeps its views and entered state while hidden.
			getSupportFragmentManager().beginTransaction()
					.hide(fragments[currentTabIndex]).show(fragments[index]).commit();
			dsb_PersonActivity_jbzl.setSelected(index == 0);
			dsb_PersonActivity_sfrz.setSelected(index == 1);
			currentTabIndex = index;
		}
	}

	public void ShowToast(String info, String type) {
		SuperToast st = SuperToast.create(this, info, 2750);
		st.setBackground(SuperToast.Background.BLUE);
		st.setAnimations(SuperToast.Animations.POPUP);
		st.setTextColor(getResources().getColor(android.R.color.white));
		st.setTextSize(16);
		st.setGravity(Gravity.CENTER, 0, 0);
		st.show();
	}

	public void back(View v) {
		finish();
	}
}
