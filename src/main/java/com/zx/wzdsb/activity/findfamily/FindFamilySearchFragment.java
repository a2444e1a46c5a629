/*
 * Builds the search-filter form for finding family members and passes the chosen filters to the
 * hosting FindFamilyActivity. onCreateView inflates the form, then onActivityCreated fills each
 * spinner through startSpinner and wires the search button. Each filter keeps a list of shown
 * labels and, for most filters, a parallel list of values taken by the same spinner position. When
 * the button is pressed, startSearch copies the selected values into fields of the host activity
 * and calls its bn_refresh_Search, so the host must be a FindFamilyActivity.
 */
package com.zx.wzdsb.activity.findfamily;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.zx.wzdsb.R;

import java.util.ArrayList;

/**
 * 该页面选择帅选条件，点击帅选按钮 返回搜索结果列表
 * 
 */
public class FindFamilySearchFragment extends Fragment {

	/**
	 * Inflates without attaching to the container; the fragment manager attaches the view, and the
	 * spinners and button are found later through the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dsb_findfamily_search, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Skip setup when the saved state is flagged as a conflict.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		// startSearch reads the spinner fields set here, so this must run before the click
		// listener is installed; on the conflict return neither happens, so no click can reach
		// startSearch with null spinners.
		startSpinner();

		// 查找按钮
		Button bn_refresh = (Button) getActivity().findViewById(
				R.id.family_search);
		bn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch(v);
			}

		});
	}

	// 点击查找按钮
	private void startSearch(View v) {
		((FindFamilyActivity)getActivity()).family_sex = sexValues.get(sexSpinner
				.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_age1 = ageLabels
				.get(age1Spinner.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_age2 = ageLabels
				.get(age2Spinner.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_degree = degreeValues
				.get(degreeSpinner.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_maritalstatus = maritalValues
				.get(maritalSpinner.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_house = houseValues
				.get(houseSpinner.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_bus = busValues.get(busSpinner
				.getSelectedItemPosition());
		((FindFamilyActivity)getActivity()).family_uid = "";
		((FindFamilyActivity)getActivity()).bn_refresh_Search();
	}

	// 有关的spinner和其下拉表
	private ArrayAdapter<String> adapter;
	/**
	 * Each Labels list feeds a spinner, and the Values entry at the same index is what is sent;
	 * for example sex position 2 (女) sends "0", and position 0 (全部) sends "-1".
	 */
	Spinner sexSpinner;
	ArrayList<String> sexLabels = new ArrayList<String>();
	ArrayList<String> sexValues = new ArrayList<String>();
	Spinner age1Spinner;
	Spinner age2Spinner;
	/**
	 * Shared by both age spinners and also serves as their value list, so the 全部 entry is sent as
	 * that label text rather than "-1".
	 */
	ArrayList<String> ageLabels = new ArrayList<String>();
	Spinner degreeSpinner;
	ArrayList<String> degreeLabels = new ArrayList<String>();
	ArrayList<String> degreeValues = new ArrayList<String>();
	Spinner maritalSpinner;
	ArrayList<String> maritalLabels = new ArrayList<String>();
	ArrayList<String> maritalValues = new ArrayList<String>();
	Spinner houseSpinner;
	ArrayList<String> houseLabels = new ArrayList<String>();
	ArrayList<String> houseValues = new ArrayList<String>();
	Spinner busSpinner;
	ArrayList<String> busLabels = new ArrayList<String>();
	ArrayList<String> busValues = new ArrayList<String>();

	private void startSpinner() {
		// 初始化下拉选项及其取值
		sexLabels.clear();
		// Clearing first lets a repeated call rebuild the lists instead of appending duplicate
		// entries.
		sexValues.clear();
		sexLabels.add("全部");
		sexLabels.add("男");
		sexLabels.add("女");
		sexValues.add("-1");
		sexValues.add("1");
		sexValues.add("0");
		ageLabels.clear();
		ageLabels.add("全部");
		// Ages 18 through 90 inclusive add 73 entries after 全部, 74 in all: position 1 is "18" and
		// position 73 is "90".
		for (int i = 18; i <= 90; i++)
			ageLabels.add(i + "");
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
		// Nine values for nine labels: position 0 sends "-1", position 1 (小学) sends "0", position
		// 8 sends "7".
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


		// The adapter field is overwritten for each spinner, and each spinner keeps the adapter it
		// was given; the lookup goes through the activity, so the fragment view must already be in
		// the activity's hierarchy.
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, sexLabels);
		sexSpinner = (Spinner) getActivity().findViewById(R.id.family_sex);
		sexSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, ageLabels);
		age1Spinner = (Spinner) getActivity().findViewById(R.id.family_age1);
		age1Spinner.setAdapter(adapter);

		// A second adapter over the same ageLabels list, so both age spinners show identical
		// choices but keep independent selections.
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, ageLabels);
		age2Spinner = (Spinner) getActivity().findViewById(R.id.family_age2);
		age2Spinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, degreeLabels);
		degreeSpinner = (Spinner) getActivity().findViewById(
				R.id.family_degree);
		degreeSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, maritalLabels);
		maritalSpinner = (Spinner) getActivity().findViewById(
				R.id.family_maritalstatus);
		maritalSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, houseLabels);
		houseSpinner = (Spinner) getActivity().findViewById(R.id.family_house);
		houseSpinner.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dsb_myspinner, busLabels);
		busSpinner = (Spinner) getActivity().findViewById(R.id.family_bus);
		busSpinner.setAdapter(adapter);
	}
}
