/*
 * Builds a search form of seven dropdowns and returns the chosen criteria to the caller as a
 * result intent. onCreate fills parallel label and value lists and binds each label list to its
 * spinner. It also hands the launching intent's extras to the search button's listener.
 * submitSearch maps each spinner's selected position through the matching value list, sets the
 * result and finishes, so it needs the spinners that onCreate binds.
 */
package com.zx.wzdsb.activity.findfamily;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import java.util.ArrayList;

/**
 * 
 * 类说明：寻找家人搜索界面
 * 
 * 
 **/

public class FindFamilySearchActivity extends FinalBaseActivity {
	Spinner sexSpinner, age1Spinner, age2Spinner, degreeSpinner, maritalSpinner, houseSpinner, busSpinner;
	private ArrayAdapter<String> adapter;
	/**
	 * Labels are shown and the value at the same index is what gets sent, so each label list and
	 * its value list must keep the same length and order or a selection maps to the wrong code or
	 * goes out of range.
	 */
	ArrayList<String> sexLabels = new ArrayList<String>();
	ArrayList<String> sexValues = new ArrayList<String>();
	/**
	 * Age has no value list: the selected label text itself is sent.
	 */
	ArrayList<String> ageLabels = new ArrayList<String>();
	ArrayList<String> degreeLabels = new ArrayList<String>(), degreeValues = new ArrayList<String>();
	ArrayList<String> maritalLabels = new ArrayList<String>(), maritalValues = new ArrayList<String>();
	ArrayList<String> houseLabels = new ArrayList<String>(), houseValues = new ArrayList<String>();
	ArrayList<String> busLabels = new ArrayList<String>(), busValues = new ArrayList<String>();

	// 将选中的搜索条件返回给调用方
	static void submitSearch(FindFamilySearchActivity activity) {
		Intent intent = new Intent();
		// Example: picking the third sex entry (position 2) sends "0" from sexValues.
		intent.putExtra("family_sex", activity.sexValues.get(activity.sexSpinner.getSelectedItemPosition()));
		// Position 1 sends "18" and position 0 sends the all label as text; the two ages are read
		// independently and no order between them is enforced here.
		intent.putExtra("family_age1", activity.ageLabels.get(activity.age1Spinner.getSelectedItemPosition()));
		intent.putExtra("family_age2", activity.ageLabels.get(activity.age2Spinner.getSelectedItemPosition()));
		intent.putExtra("family_degree", activity.degreeValues.get(activity.degreeSpinner.getSelectedItemPosition()));
		intent.putExtra("family_maritalstatus", activity.maritalValues.get(activity.maritalSpinner.getSelectedItemPosition()));
		intent.putExtra("family_house", activity.houseValues.get(activity.houseSpinner.getSelectedItemPosition()));
		intent.putExtra("family_bus", activity.busValues.get(activity.busSpinner.getSelectedItemPosition()));
		intent.putExtra("family_uid", "");
		// setResult comes before finish so the caller receives these extras with result code 46.
		activity.setResult(46, intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_findfamily_search);
		((TextView) this.findViewById(R.id.dsb_title1_bt)).setText("搜索");

		// Clearing first keeps a list from doubling if this setup runs again on the same instance;
		// every list starts with the all entry, paired with "-1" where a value list exists.
		sexLabels.clear();
		sexValues.clear();
		sexLabels.add("全部");
		sexLabels.add("男");
		sexLabels.add("女");
		sexValues.add("-1");
		sexValues.add("1");
		sexValues.add("0");

		ageLabels.clear();
		ageLabels.add("全部");
		// Ages 18 through 90 inclusive plus the leading all entry give 74 entries, so position n
		// (n at least 1) is age 17 + n.
		for (int i = 18; i <= 90; i++) {
			ageLabels.add(i + "");
		}

		degreeLabels.clear();
		degreeValues.clear();
		degreeLabels.add("全部");
		degreeLabels.add("小学");
		degreeLabels.add("初中");
		degreeLabels.add("高中");
		degreeLabels.add("中专");
		degreeLabels.add("大专");
		degreeLabels.add("本科");
		degreeLabels.add("硕士");
		degreeLabels.add("博士及以上");
		degreeValues.add("-1");
		degreeValues.add("0");
		degreeValues.add("1");
		degreeValues.add("2");
		degreeValues.add("3");
		degreeValues.add("4");
		degreeValues.add("5");
		degreeValues.add("6");
		degreeValues.add("7");

		maritalLabels.clear();
		maritalValues.clear();
		maritalLabels.add("全部");
		maritalLabels.add("未婚");
		maritalLabels.add("离婚");
		maritalLabels.add("丧偶");
		maritalValues.add("-1");
		maritalValues.add("0");
		maritalValues.add("1");
		maritalValues.add("2");

		houseLabels.clear();
		houseValues.clear();
		houseLabels.add("全部");
		houseLabels.add("暂未购房");
		houseLabels.add("需要时购置");
		houseLabels.add("已购住房");
		houseLabels.add("与人合租");
		houseLabels.add("独自租房");
		houseLabels.add("与父母同住");
		houseLabels.add("住亲朋家");
		houseLabels.add("住单位房");
		houseValues.add("-1");
		houseValues.add("0");
		houseValues.add("1");
		houseValues.add("2");
		houseValues.add("3");
		houseValues.add("4");
		houseValues.add("5");
		houseValues.add("6");
		houseValues.add("7");

		busLabels.clear();
		busLabels.add("全部");
		busLabels.add("已经购车");
		busLabels.add("暂未购车");
		busLabels.add("保密");

		busValues.clear();
		busValues.add("-1");
		busValues.add("0");
		busValues.add("1");
		busValues.add("2");

		// The adapter field is reassigned for each spinner; every spinner keeps its own adapter
		// instance and the field ends up holding the last one.
		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, sexLabels);
		sexSpinner = (Spinner) findViewById(R.id.family_sex);
		sexSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, ageLabels);
		age1Spinner = (Spinner) findViewById(R.id.family_age1);
		age1Spinner.setAdapter(adapter);

		// Both age spinners show the same list through separate adapters.
		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, ageLabels);
		age2Spinner = (Spinner) findViewById(R.id.family_age2);
		age2Spinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, degreeLabels);
		degreeSpinner = (Spinner) findViewById(R.id.family_degree);
		degreeSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, maritalLabels);
		maritalSpinner = (Spinner) findViewById(R.id.family_maritalstatus);
		maritalSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, houseLabels);
		houseSpinner = (Spinner) findViewById(R.id.family_house);
		houseSpinner.setAdapter(adapter);
		
		adapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner, busLabels);
		busSpinner = (Spinner) findViewById(R.id.family_bus);
		busSpinner.setAdapter(adapter);
		
		// getExtras returns null when the caller sent no extras; the value is passed on as is.
		Bundle extras = getIntent().getExtras();
		((Button) this.findViewById(R.id.family_search)).setOnClickListener(new FamilySearchClickListener(this, extras));
	}

}
