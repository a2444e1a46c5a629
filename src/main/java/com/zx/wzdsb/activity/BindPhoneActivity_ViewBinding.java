/*
 * Connects a BindPhoneActivity to its layout. Each annotated field is looked up by id under a root
 * view and cast to its declared widget type. The back row and the three tappable text views get
 * debouncing click listeners that all forward to the activity's onViewClicked(View). Those four
 * clickable views are also held in this object so unbind can detach their listeners. unbind may be
 * called once, after which both the activity's widget fields and these references are null.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View backView;
    private View oldSendView;
    private View newSendView;
    private View confirmView;

    /**
     * Uses the window's decor view as the search root, so every id must already be in the
     * activity's content view; bind only after setContentView.
     */
    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        // Each findRequiredView fails at bind time if the id is missing from the layout, and the
        // message names both the field and the click method tied to it; castView then checks the
        // widget class.
        View view;
        view = Utils.findRequiredView(source, R.id.bindphone_ll_back, "field 'bindphoneLlBack' and method 'onViewClicked'");
        target.bindphoneLlBack = Utils.castView(view, R.id.bindphone_ll_back, "field 'bindphoneLlBack'", LinearLayout.class);
        backView = view;
        // One handler receives all four clicks, so onViewClicked has to tell them apart by
        // v.getId(). The debouncing wrapper drops repeated clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bindphoneTvOldphone = Utils.findRequiredViewAsType(source, R.id.bindphone_tv_oldphone, "field 'bindphoneTvOldphone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bindphone_tv_oldsend, "field 'bindphoneTvOldsend' and method 'onViewClicked'");
        target.bindphoneTvOldsend = Utils.castView(view, R.id.bindphone_tv_oldsend, "field 'bindphoneTvOldsend'", TextView.class);
        oldSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bindphoneEtNewphone = Utils.findRequiredViewAsType(source, R.id.bindphone_et_newphone, "field 'bindphoneEtNewphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bindphone_tv_newsend, "field 'bindphoneTvNewsend' and method 'onViewClicked'");
        target.bindphoneTvNewsend = Utils.castView(view, R.id.bindphone_tv_newsend, "field 'bindphoneTvNewsend'", TextView.class);
        newSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindphone_tv_confirm, "field 'bindphoneTvConfirm' and method 'onViewClicked'");
        target.bindphoneTvConfirm = Utils.castView(view, R.id.bindphone_tv_confirm, "field 'bindphoneTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bindphoneEtOldver = Utils.findRequiredViewAsType(source, R.id.bindphone_et_oldver, "field 'bindphoneEtOldver'", EditText.class);
        target.bindphoneEtNewver = Utils.findRequiredViewAsType(source, R.id.bindphone_et_newver, "field 'bindphoneEtNewver'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindphoneLlBack = null;
        target.bindphoneTvOldphone = null;
        target.bindphoneTvOldsend = null;
        target.bindphoneEtNewphone = null;
        target.bindphoneTvNewsend = null;
        target.bindphoneTvConfirm = null;
        target.bindphoneEtOldver = null;
        target.bindphoneEtNewver = null;

        // The anonymous listeners hold the activity, so removing them from the retained views
        // drops that reference along with the views.
        backView.setOnClickListener(null);
        backView = null;
        oldSendView.setOnClickListener(null);
        oldSendView = null;
        newSendView.setOnClickListener(null);
        newSendView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
