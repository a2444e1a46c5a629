/*
 * Finds the filter tab bar, list and refresh layout of SeniorMemberInfoFragment by id in the
 * inflated view, checking each type, and nulls the same three fields on unbind. Unbind may run
 * only once: a second call finds the target reference already cleared and throws.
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
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class SeniorMemberInfoFragment_ViewBinding implements Unbinder {
	private SeniorMemberInfoFragment target;

	@UiThread
	public SeniorMemberInfoFragment_ViewBinding(SeniorMemberInfoFragment target, View source) {
		this.target = target;

		target.expandtab = Utils.findRequiredViewAsType(source, R.id.expandtab, "field 'expandtab'", ExpandTabView.class);
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
		target.mRefreshLayout = Utils
				.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SeniorMemberInfoFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.expandtab = null;
		target.rvContent = null;
		target.mRefreshLayout = null;
	}
}
