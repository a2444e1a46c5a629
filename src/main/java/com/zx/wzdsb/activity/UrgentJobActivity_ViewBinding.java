/*
 * Connects UrgentJobActivity's annotated view fields and its back-button click to views found by
 * id in a source view, and unbind undoes that connection. The one-argument constructor uses the
 * activity's decor view as the source. unbind can run only once: a second call finds target
 * already null and throws IllegalStateException.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class UrgentJobActivity_ViewBinding implements Unbinder {
	private UrgentJobActivity target;

	/**
	 * Kept so unbind can remove the click listener it sets.
	 */
	private View backView;

	@UiThread
	public UrgentJobActivity_ViewBinding(UrgentJobActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UrgentJobActivity_ViewBinding(final UrgentJobActivity target, View source) {
		this.target = target;

		View view;
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
		target.urgentExpandtab = Utils.findRequiredViewAsType(source, R.id.urgentExpandtab, "field 'urgentExpandtab'", ExpandTabView.class);
		view = Utils.findRequiredView(source, R.id.recruit_list_ll_back, "method 'onClick'");
		backView = view;
		// Clicks pass through DebouncingOnClickListener before they reach the activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		UrgentJobActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first, so any later unbind call hits the null check above.
		this.target = null;

		target.rvContent = null;
		target.mRefreshLayout = null;
		target.urgentExpandtab = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
