/*
 * Lets the user switch each of ten house options on or off and hands the choice back to the caller
 * as a comma-separated list of flags. onCreate reads the incoming list from the "jjpz" extra into
 * selections and, if every entry parses, calls xs to paint each button to match. Each click routed
 * to pzjj flips one flag and repaints only that button. The title-bar action joins selections into
 * a string and finishes with result code 74 under the same "jjpz" key, so the caller can pass the
 * same string in again next time. The selections array is the only state these steps share.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class HouseConfigurationActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView actionLabel;
	/**
	 * The ten Button fields from kd2 to rsq2, in the order declared, match selections[0] to
	 * selections[9] in both xs and pzjj.
	 */
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_kd2)
	Button HouseConfigurationActivity_kd2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_ds2)
	Button HouseConfigurationActivity_ds2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_sf2)
	Button HouseConfigurationActivity_sf2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_xyj2)
	Button HouseConfigurationActivity_xyj2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_c2)
	Button HouseConfigurationActivity_c2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_bx2)
	Button HouseConfigurationActivity_bx2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_kt2)
	Button HouseConfigurationActivity_kt2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_nq2)
	Button HouseConfigurationActivity_nq2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_yg2)
	Button HouseConfigurationActivity_yg2;
	@ViewInject(id = R.id.dsb_HouseConfigurationActivity_rsq2)
	Button HouseConfigurationActivity_rsq2;

	/**
	 * Holds one flag per option, where 1 means selected. It starts as ten zeros, so with no usable
	 * input the result is "0,0,0,0,0,0,0,0,0,0".
	 */
	int[] selections = new int[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_houseconfigurationactivity);

		// getExtras() must not be null here, because that call sits outside the try. If "jjpz" is
		// missing, pzxx is null and passes both checks below, and split then throws inside the
		// try, so selections stays at ten zeros.
		String pzxx = getIntent().getExtras().getString("jjpz");
		// An empty string or the literal text "null" skips parsing and xs, so the buttons keep the
		// look the layout gives them until one is clicked.
		if (!"".equals(pzxx) && !"null".equals(pzxx)) {
			try {
				// Example: "1,0,1" gives three entries, so the array stays ten long and becomes
				// 1,0,1 followed by seven zeros; xs then shows the first and third options as
				// selected.
				String[] pzs = pzxx.split(",");
				// The array takes the length of the incoming list, but never fewer than ten. If a
				// later entry fails to parse, the catch leaves the values read so far with zeros
				// after them, and xs does not run.
				selections = new int[Math.max(selections.length, pzs.length)];
				for (int i = 0; i < pzs.length; i++) {
					selections[i] = Integer.parseInt(pzs[i]);
				}
				// xs reads only indexes 0 to 9, so entries past the tenth are kept and sent back
				// but never drawn.
				xs();
			} catch (Exception e) {

			}
		}

		dsb_title1_bt.setText("选择房屋配置");
		actionLabel.setText("完成");
		// Builds the result from whatever selections holds when the user taps the action,
		// including any entries past the tenth.
		dsb_title1_gn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String objname = "";
				// The last index gets no trailing comma, so ten flags give nine commas, e.g.
				// "1,0,1,0,0,0,0,0,0,0"; the array is never shorter than ten, so the string is
				// never empty.
				for (int i = 0; i < selections.length; i++) {
					if (i == selections.length - 1) {
						objname += selections[i];
					} else {
						objname += selections[i] + ",";
					}
				}
				intent.putExtra("jjpz", objname + "");
				// The caller tells this result apart by code 74 and reads the flags back from the
				// "jjpz" extra.
				HouseConfigurationActivity.this.setResult(74, intent);
				HouseConfigurationActivity.this.finish();
			}
		});
	}

	// Shows each option button as selected or not, according to selections.
	public void xs() {
		// Only a value of exactly 1 counts as selected: it gets the drawable without the trailing
		// 2 and black text. Any other value, such as 0 or 2 from the incoming string, gets the
		// drawable ending in 2 and the dsb_hs color.
		if (selections[0] == 1) {
			HouseConfigurationActivity_kd2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kd, 0, 0, 0);
			HouseConfigurationActivity_kd2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_kd2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kd2, 0, 0, 0);
			HouseConfigurationActivity_kd2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[1] == 1) {
			HouseConfigurationActivity_ds2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_ds, 0, 0, 0);
			HouseConfigurationActivity_ds2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_ds2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_ds2, 0, 0, 0);
			HouseConfigurationActivity_ds2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[2] == 1) {
			HouseConfigurationActivity_sf2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_sf, 0, 0, 0);
			HouseConfigurationActivity_sf2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_sf2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_sf2, 0, 0, 0);
			HouseConfigurationActivity_sf2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[3] == 1) {
			HouseConfigurationActivity_xyj2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_xyj, 0, 0, 0);
			HouseConfigurationActivity_xyj2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_xyj2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_xyj2, 0, 0, 0);
			HouseConfigurationActivity_xyj2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[4] == 1) {
			HouseConfigurationActivity_c2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_c, 0, 0, 0);
			HouseConfigurationActivity_c2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_c2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_c2, 0, 0, 0);
			HouseConfigurationActivity_c2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[5] == 1) {
			HouseConfigurationActivity_bx2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_bx, 0, 0, 0);
			HouseConfigurationActivity_bx2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_bx2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_bx2, 0, 0, 0);
			HouseConfigurationActivity_bx2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[6] == 1) {
			HouseConfigurationActivity_kt2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kt, 0, 0, 0);
			HouseConfigurationActivity_kt2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_kt2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kt2, 0, 0, 0);
			HouseConfigurationActivity_kt2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[7] == 1) {
			HouseConfigurationActivity_nq2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_nq, 0, 0, 0);
			HouseConfigurationActivity_nq2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_nq2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_nq2, 0, 0, 0);
			HouseConfigurationActivity_nq2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		if (selections[8] == 1) {
			HouseConfigurationActivity_yg2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_yg, 0, 0, 0);
			HouseConfigurationActivity_yg2.setTextColor(getResources().getColor(
					R.color.black));

		} else {
			HouseConfigurationActivity_yg2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_yg2, 0, 0, 0);
			HouseConfigurationActivity_yg2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
		// The tenth option is the last one drawn, so xs needs selections to have at least ten
		// entries, which the sizing in onCreate keeps.
		if (selections[9] == 1) {
			HouseConfigurationActivity_rsq2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_rsq, 0, 0, 0);
			HouseConfigurationActivity_rsq2.setTextColor(getResources().getColor(
					R.color.black));
		} else {
			HouseConfigurationActivity_rsq2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_rsq2, 0, 0, 0);
			HouseConfigurationActivity_rsq2.setTextColor(getResources().getColor(
					R.color.dsb_hs));
		}
	}

	// Toggles the option belonging to the clicked view.
	public void pzjj(View view) {
		// The cases match the view ids without the trailing 2, but each one repaints the matching
		// field whose name ends in 2. An id not listed here falls through the switch and changes
		// nothing.
		switch (view.getId()) {
		case R.id.dsb_HouseConfigurationActivity_kd:
			// Only 0 turns into 1; any other value turns into 0. So an incoming 2, which xs drew
			// as unselected, needs two clicks to become 1, going 2 to 0 on the first and 0 to 1 on
			// the second.
			if (selections[0] == 0) {
				HouseConfigurationActivity_kd2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_kd, 0, 0, 0);
				HouseConfigurationActivity_kd2.setTextColor(getResources().getColor(
						R.color.black));
				// Each case changes the flag and the button together, so after a click that
				// button's look matches selections again, even if xs never ran in onCreate.
				selections[0] = 1;
			} else {
				HouseConfigurationActivity_kd2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_kd2, 0, 0, 0);
				HouseConfigurationActivity_kd2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[0] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_ds:
			if (selections[1] == 0) {
				HouseConfigurationActivity_ds2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_ds, 0, 0, 0);
				HouseConfigurationActivity_ds2.setTextColor(getResources().getColor(
						R.color.black));
				selections[1] = 1;
			} else {
				HouseConfigurationActivity_ds2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_ds2, 0, 0, 0);
				HouseConfigurationActivity_ds2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[1] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_sf:
			if (selections[2] == 0) {
				HouseConfigurationActivity_sf2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_sf, 0, 0, 0);
				HouseConfigurationActivity_sf2.setTextColor(getResources().getColor(
						R.color.black));
				selections[2] = 1;
			} else {
				HouseConfigurationActivity_sf2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_sf2, 0, 0, 0);
				HouseConfigurationActivity_sf2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[2] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_xyj:
			if (selections[3] == 0) {
				HouseConfigurationActivity_xyj2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_xyj, 0, 0, 0);
				HouseConfigurationActivity_xyj2.setTextColor(getResources().getColor(
						R.color.black));
				selections[3] = 1;
			} else {
				HouseConfigurationActivity_xyj2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_xyj2, 0, 0, 0);
				HouseConfigurationActivity_xyj2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[3] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_c:
			if (selections[4] == 0) {
				HouseConfigurationActivity_c2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_c, 0, 0, 0);
				HouseConfigurationActivity_c2.setTextColor(getResources().getColor(
						R.color.black));
				selections[4] = 1;
			} else {
				HouseConfigurationActivity_c2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_c2, 0, 0, 0);
				HouseConfigurationActivity_c2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[4] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_bx:
			if (selections[5] == 0) {
				HouseConfigurationActivity_bx2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_bx, 0, 0, 0);
				HouseConfigurationActivity_bx2.setTextColor(getResources().getColor(
						R.color.black));
				selections[5] = 1;
			} else {
				HouseConfigurationActivity_bx2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_bx2, 0, 0, 0);
				HouseConfigurationActivity_bx2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[5] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_kt:
			if (selections[6] == 0) {
				HouseConfigurationActivity_kt2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_kt, 0, 0, 0);
				HouseConfigurationActivity_kt2.setTextColor(getResources().getColor(
						R.color.black));
				selections[6] = 1;
			} else {
				HouseConfigurationActivity_kt2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_kt2, 0, 0, 0);
				HouseConfigurationActivity_kt2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[6] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_nq:
			if (selections[7] == 0) {
				HouseConfigurationActivity_nq2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_nq, 0, 0, 0);
				HouseConfigurationActivity_nq2.setTextColor(getResources().getColor(
						R.color.black));
				selections[7] = 1;
			} else {
				HouseConfigurationActivity_nq2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_nq2, 0, 0, 0);
				HouseConfigurationActivity_nq2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[7] = 0;
			}
			break;
		case R.id.dsb_HouseConfigurationActivity_yg:
			if (selections[8] == 0) {
				HouseConfigurationActivity_yg2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_yg, 0, 0, 0);
				HouseConfigurationActivity_yg2.setTextColor(getResources().getColor(
						R.color.black));
				selections[8] = 1;
			} else {
				HouseConfigurationActivity_yg2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_yg2, 0, 0, 0);
				HouseConfigurationActivity_yg2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[8] = 0;
			}
			break;
		// This tenth case is the last; since there is no default branch, clicks on other views
		// leave selections unchanged.
		case R.id.dsb_HouseConfigurationActivity_rsq:
			if (selections[9] == 0) {
				HouseConfigurationActivity_rsq2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_rsq, 0, 0, 0);
				HouseConfigurationActivity_rsq2.setTextColor(getResources().getColor(
						R.color.black));
				selections[9] = 1;
			} else {
				HouseConfigurationActivity_rsq2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dsb_rsq2, 0, 0, 0);
				HouseConfigurationActivity_rsq2.setTextColor(getResources().getColor(
						R.color.dsb_hs));
				selections[9] = 0;
			}
			break;
		}

	}
}
