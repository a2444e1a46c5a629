/*
 * Binds SignInActivity's view fields to its layout and forwards taps on the back row and the
 * check-in button to the activity's onClick. The text views, recycler view and button layout are
 * only looked up. Construction needs the content view in place, because a missing id throws.
 * unbind clears the fields and listeners once and throws on a second call.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    private View backView;
    private View signInBtnView;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        backView = view;
        // The debouncing listener keeps a fast double tap on back from calling finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.signin_btn, "field 'signInBtn' and method 'onClick'");
        target.signInBtn = Utils.castView(view, R.id.signin_btn, "field 'signInBtn'", Button.class);
        signInBtnView = view;
        // On the check-in button, collapsing rapid repeat taps avoids sending two check-in
        // requests from one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.signInText = Utils.findRequiredViewAsType(source, R.id.signin_text, "field 'signInText'", TextView.class);
        target.signInSubText = Utils.findRequiredViewAsType(source, R.id.signin_sub_text, "field 'signInSubText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.signinBtnLayout = Utils.findRequiredViewAsType(source, R.id.signin_btn_layout, "field 'signinBtnLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        // Throwing here keeps a second unbind from running on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLayout = null;
        target.signInBtn = null;
        target.signInText = null;
        target.signInSubText = null;
        target.recyclerView = null;
        target.signinBtnLayout = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        signInBtnView.setOnClickListener(null);
        signInBtnView = null;
    }
}
