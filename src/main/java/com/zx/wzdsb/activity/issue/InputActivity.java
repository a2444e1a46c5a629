/*
 * Shows one editable text field, titled and prefilled from the caller's extras, and returns the
 * edited text under "text". The result code is whatever the caller passed in "fhz", so one screen
 * can serve several fields of the caller.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class InputActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_InputActivity_qk)
	TextView InputActivity_qk;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView actionLabel;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_InputActivity_nr)
	EditText InputActivity_nr;

	/**
	 * Set once in onCreate from the "fhz" extra and used as the result code when the action is
	 * tapped.
	 */
	int resultCode=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_inputactivity);
		Bundle bundle=getIntent().getExtras();
		dsb_title1_bt.setText(bundle.getString("name"));
		// "fhz" must hold a decimal integer such as "12". A missing value or one that is not a
		// number makes Integer.parseInt throw, and onCreate stops here.
		resultCode=Integer.parseInt(bundle.getString("fhz"));
		actionLabel.setText("完成");
		InputActivity_nr.setText(bundle.getString("text"));
		dsb_title1_gn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("text", InputActivity_nr.getText().toString());
				// The text goes back even if it is empty or unchanged; the caller matches it by
				// resultCode.
				InputActivity.this.setResult(resultCode, intent);
				InputActivity.this.finish();
			}
		});
		
		
		// Clearing only empties the field; the screen stays open until the title action returns
		// the result.
		InputActivity_qk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputActivity_nr.setText("");
			}
		});
	}

}
