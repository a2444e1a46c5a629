/*
 * Hosts three fragments in one container and switches them with hide and show rather than replace,
 * so each keeps its state. Tabs and fragments share index order (0 filter, 1 list, 2 news), tied
 * together by currentTabIndex. The public family_* filter fields are not read in this class.
 */
package com.zx.wzdsb.activity.findfamily;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.wzdsb.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 寻亲：筛选、列表、活动三个标签页；筛选页写入筛选条件后由 bn_refresh_Search() 刷新列表
 */
public class FindFamilyActivity extends FragmentActivity {
	/**
	 * click = "back" makes afinal's injection call back(View) by name, so renaming that method
	 * breaks the title bar.
	 */
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_FindFamilyActivity_sx, click = "onClickTab")
	TextView dsb_FindFamilyActivity_sx;//筛选
	@ViewInject(id = R.id.dsb_FindFamilyActivity_lb, click = "onClickTab")
	TextView dsb_FindFamilyActivity_lb;//列表
	@ViewInject(id = R.id.dsb_FindFamilyActivity_hd, click = "onClickTab")
	TextView dsb_FindFamilyActivity_hd;//活动

	//筛选条件，"-1"为全部
	public String family_sex = "-1";
	public String family_age1 = "-1";
	public String family_age2 = "-1";
	public String family_degree = "-1";
	public String family_maritalstatus = "-1";
	public String family_house = "-1";
	public String family_bus = "-1";
	public String family_uid = "";

	private FindFamilyListSearchFragment listFragment;
	private Fragment fragments[];
	private TextView tabs[];
	/**
	 * Starts at 1 so a fresh screen shows the list tab; the hide calls in onCreate must agree with
	 * it.
	 */
	private int currentTabIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_findfamilyactivity);
		// Must run after setContentView so injection can find the views, and before the title and
		// tabs array use them.
		FinalActivity.initInjectedView(this);
		dsb_title1_bt.setText("寻亲");

		tabs = new TextView[] { dsb_FindFamilyActivity_sx, dsb_FindFamilyActivity_lb, dsb_FindFamilyActivity_hd };
		// Fragments are added only on first creation; after recreation the fragment manager has
		// already restored them, so they are found by tag, and adding again would stack duplicates
		// in the container.
		if (savedInstanceState == null) {
			listFragment = new FindFamilyListSearchFragment();
			fragments = new Fragment[] { new FindFamilySearchFragment(), listFragment, new FindFamilyNewsFragment() };
			getSupportFragmentManager().beginTransaction()
					.add(R.id.dsb_FindFamilyActivity_nr, fragments[0], "search")
					.add(R.id.dsb_FindFamilyActivity_nr, fragments[1], "list")
					.add(R.id.dsb_FindFamilyActivity_nr, fragments[2], "news")
					.hide(fragments[0])
					.hide(fragments[2])
					.commit();
		} else {
			listFragment = (FindFamilyListSearchFragment) getSupportFragmentManager().findFragmentByTag("list");
			fragments = new Fragment[] { getSupportFragmentManager().findFragmentByTag("search"), listFragment,
					getSupportFragmentManager().findFragmentByTag("news") };
			// Recovers the visible tab from hidden flags: search and list both hidden means news
			// (2), search hidden alone means list (1), otherwise search (0).
			currentTabIndex = fragments[0].isHidden() ? (fragments[1].isHidden() ? 2 : 1) : 0;
		}
		tabs[currentTabIndex].setSelected(true);
	}

	public void onClickTab(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Choosing the tab already shown does nothing, so no empty transaction is committed.
		if (index != currentTabIndex) {
			getSupportFragmentManager().beginTransaction()
					.hide(fragments[currentTabIndex]).show(fragments[index]).commit();
			tabs[currentTabIndex].setSelected(false);
			tabs[index].setSelected(true);
			currentTabIndex = index;
		}
	}

	/** 按筛选条件重新查询，并切到列表页 */
	public void bn_refresh_Search() {
		// Switches to the list tab first, then has listFragment reload through bn_refresh with a
		// null view.
		showTab(1);
		listFragment.bn_refresh(null);
	}

	public void back(View v) {
		finish();
	}
}
