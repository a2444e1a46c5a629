/*
 * Opens three other screens from its controls, each through startActivityForResult with request
 * code 0 and an empty Bundle of extras. onCreate sets the layout, then main() wires the listeners
 * and starts a ProgressBarasyncTask.
 */
package com.jalneria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalneria.asynctask.ProgressBarasyncTask;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.bootstrap.FontAwesomeText;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.IndexActivity;

import net.tsz.afinal.FinalActivity;

public class MainActivity extends FinalActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_jx);
		main();
	}

	public void main()
	{

		BootstrapButton btnOne = (BootstrapButton) this.findViewById(R.id.btnOne);
		btnOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Opens the message list screen. The empty Bundle adds no extras, so the target
				// starts without parameters.
				Intent it = new Intent(MainActivity.this, CustomPullToRefreshView.class);
				Bundle bundle = new Bundle();

				// 将Bundle放入Intent
				it.putExtras(bundle);
				// 启动
				startActivityForResult(it, 0);
			}
		});

		BootstrapButton btnTwo = (BootstrapButton) this.findViewById(R.id.btnTwo);
		btnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The fully qualified name is needed because this class shares the simple name
				// MainActivity with its target.
				Intent it = new Intent(MainActivity.this, com.jalneria.control.pinyin.MainActivity.class);
				Bundle bundle = new Bundle();

				// 将Bundle放入Intent
				it.putExtras(bundle);
				// 启动
				startActivityForResult(it, 0);
			}
		});

		FontAwesomeText lblOne = (FontAwesomeText) this.findViewById(R.id.lblOne);
		lblOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(MainActivity.this, IndexActivity.class);
				Bundle bundle = new Bundle();

				// 将Bundle放入Intent
				it.putExtras(bundle);
				// 启动
				startActivityForResult(it, 0);
			}
		});

		// A new task starts each time main runs from onCreate, with 10000 as its single execute
		// argument.
		ProgressBarasyncTask asyncTask = new ProgressBarasyncTask();
		asyncTask.execute(10000);
	}
}
