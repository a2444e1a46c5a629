/*
 * Binds BountyToBalanceActivity's four widget fields by id under a root view. Clicks on the back
 * row and the exchange button go to the activity's single onClick(View), which switches on the id.
 * The two clickable views are kept so unbind can remove their listeners. unbind may run once: it
 * clears the fields and throws on a repeat call.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class BountyToBalanceActivity_ViewBinding implements Unbinder {
    private BountyToBalanceActivity target;

    private View backView;
    private View toBtnView;

    /**
     * The one-argument form searches the decor view, so the content view must already be set, as
     * initViews does by calling setContentView first.
     */
    @UiThread
    public BountyToBalanceActivity_ViewBinding(BountyToBalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BountyToBalanceActivity_ViewBinding(final BountyToBalanceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        backView = view;
        // Both listeners pass the clicked view through, so onClick receives either
        // R.id.back_layout or R.id.to_btn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.goldEdit = Utils.findRequiredViewAsType(source, R.id.gold_edit, "field 'goldEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.to_btn, "field 'toBtn' and method 'onClick'");
        target.toBtn = Utils.castView(view, R.id.to_btn, "field 'toBtn'", Button.class);
        toBtnView = view;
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
        BountyToBalanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw.
        this.target = null;

        target.backLayout = null;
        target.titleText = null;
        target.goldEdit = null;
        target.toBtn = null;

        backView.setOnClickListener(null);
        backView = null;
        toBtnView.setOnClickListener(null);
        toBtnView = null;
    }
}
