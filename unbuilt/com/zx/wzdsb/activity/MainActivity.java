/*
 * Demo launcher screen: two buttons each open another activity for result with an empty extras
 * bundle, and a ProgressBarasyncTask is started with 10000 as soon as the layout is set.
 */
package com.zx.wzdsb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalneria.asynctask.ProgressBarasyncTask;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalActivity;

public class MainActivity extends FinalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);//执行父类方法再重载初始化View
		setContentView(R.layout.activity_main_jx);
		main();
	}
	public void main() {
		BootstrapButton btnOne = (BootstrapButton)findViewById(R.id.btnOne);
		btnOne.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainActivity.this,CustomPullToRefreshView.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				// Request code 0; the class defines no onActivityResult, so returned results are
				// not handled.
				startActivityForResult(it, 0);			
			}
		});
		BootstrapButton btnTwo = (BootstrapButton)findViewById(R.id.btnTwo);
		btnTwo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainActivity.this,com.jalneria.control.pinyin.MainActivity.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				startActivityForResult(it, 0);			
			}
		});
		//通用进度条提示框
		ProgressBarasyncTask asyncTask = new ProgressBarasyncTask(); 
		// Started on every onCreate, so recreating the activity starts another task.
		asyncTask.execute(10000);
	}
	
}
