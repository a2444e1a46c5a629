/*
 * Connects WebActivity's back button, close button, WebView and title view to views found by id in
 * a source view, and links both buttons to onViewClicked. The back and close views are kept in
 * fields so unbind can remove their click listeners. Both click paths pass through
 * DebouncingOnClickListener. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class WebActivity_ViewBinding implements Unbinder {
	private WebActivity target;

	private View backView;

	private View closeView;

	@UiThread
	public WebActivity_ViewBinding(WebActivity target) {
		// Uses the activity's decor view as the source in which every id is looked up.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WebActivity_ViewBinding(final WebActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.web_ll_back, "field 'webLlBack' and method 'onViewClicked'");
		// castView checks that the view found for web_ll_back is a LinearLayout before storing it
		// in the field.
		target.webLlBack = Utils.castView(view, R.id.web_ll_back, "field 'webLlBack'", LinearLayout.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.web_tv_close, "field 'webTvClose' and method 'onViewClicked'");
		target.webTvClose = Utils.castView(view, R.id.web_tv_close, "field 'webTvClose'", TextView.class);
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.webWv = Utils.findRequiredViewAsType(source, R.id.web_wv, "field 'webWv'", WebView.class);
		target.webTvTitle = Utils.findRequiredViewAsType(source, R.id.web_tv_title, "field 'webTvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WebActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so a repeated unbind fails at the null check instead of
		// clearing them twice.
		this.target = null;

		target.webLlBack = null;
		target.webTvClose = null;
		target.webWv = null;
		target.webTvTitle = null;

		backView.setOnClickListener(null);
		backView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
