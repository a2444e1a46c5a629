/*
 * Binds the two views that SeniorMemberApplyFragment reads through its @BindView fields, finding
 * each by id in the inflated layout with a type check, and clears them again on unbind.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class SeniorMemberApplyFragment_ViewBinding implements Unbinder {
	private SeniorMemberApplyFragment target;

	@UiThread
	public SeniorMemberApplyFragment_ViewBinding(SeniorMemberApplyFragment target, View source) {
		this.target = target;

		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
		target.mRefreshLayout = Utils
				.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SeniorMemberApplyFragment target = this.target;
		// A second unbind throws because the first call already cleared the target reference.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvContent = null;
		target.mRefreshLayout = null;
	}
}
