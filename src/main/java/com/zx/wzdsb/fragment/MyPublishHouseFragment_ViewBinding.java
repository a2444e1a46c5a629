/*
 * Connects MyPublishHouseFragment's annotated view fields to views in the inflated layout and
 * clears them again on unbind. The constructor looks up each required id in the given root and
 * casts it. unbind nulls the fields and may be called only once.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class MyPublishHouseFragment_ViewBinding implements Unbinder {
	private MyPublishHouseFragment target;

	@UiThread
	public MyPublishHouseFragment_ViewBinding(MyPublishHouseFragment target, View source) {
		this.target = target;

		// Each lookup fails at bind time if the id is missing from the layout or the view has a
		// different type.
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
		target.exTabView = Utils.findRequiredViewAsType(source, R.id.expandtab, "field 'exTabView'", ExpandTabView.class);
		target.deletesBtn = Utils.findRequiredViewAsType(source, R.id.deletes_btn, "field 'deletesBtn'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyPublishHouseFragment target = this.target;
		// A second unbind throws, because the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvContent = null;
		target.mRefreshLayout = null;
		target.exTabView = null;
		target.deletesBtn = null;
	}
}
