/*
 * Shared helpers for the screens built on it: a styled, centred SuperToast, plain short and long
 * toasts, starting another activity with optional extras, and a back handler that closes the
 * screen.
 */
package com.jalneria.control.Final;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jalneria.control.supertoasts.SuperToast;

import net.tsz.afinal.FinalActivity;

/**
 * Base of the older screens: afinal view injection on setContentView, toasts and screen opening.
 */
public class FinalBaseActivity extends FinalActivity {

	public void ShowToast(String info, String type) {
		// 2750 ms is over SuperToast's 2000 ms cut-off, so this is a long toast. The calls below
		// make it blue with a popup, white 16 sp text, centred on screen.
		SuperToast st = SuperToast.create(this, info, 2750);
		st.setBackground(SuperToast.Background.BLUE);
		st.setAnimations(SuperToast.Animations.POPUP);
		st.setTextColor(getResources().getColor(android.R.color.white));
		st.setTextSize(16);
		st.setGravity(Gravity.CENTER, 0, 0);
		st.show();
	}

	/**
	 * showMessage and showToast both simply call showShortToast.
	 */
	public void showMessage(String msg) {
		showShortToast(msg);
	}

	public void showToast(String msg) {
		showShortToast(msg);
	}

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// Null extras start the activity with no extras at all.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/**
	 * The View parameter gives it the signature that a layout's onClick attribute needs.
	 */
	public void back(View v) {
		finish();
	}
}
