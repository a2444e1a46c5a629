/*
 * Binds the personnel authentication screen's views to its fields and routes their clicks. The
 * constructor looks up two text views and three clickable layouts by ID and stores them on the
 * activity. Each of the back, personal and agent layouts gets a debouncing listener that calls the
 * activity's onViewClicked with the pressed view. unbind undoes this once, clearing the activity's
 * fields and the listeners. A second call to unbind throws.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class PersonnelAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PersonnelAuthenticationActivity target;
    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewBack;
    private View viewPersonal;
    private View viewAgent;

    @UiThread
    public PersonnelAuthenticationActivity_ViewBinding(PersonnelAuthenticationActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonnelAuthenticationActivity_ViewBinding(final PersonnelAuthenticationActivity target, View source) {
        this.target = target;
        // findRequiredView throws with this description if the layout lacks the ID, so a missing
        // view fails at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.personanel_authentication_ll_back, "field 'personanelAuthenticationLlBack' and method 'onViewClicked'");
        target.personanelAuthenticationLlBack = Utils.castView(view, R.id.personanel_authentication_ll_back, "field 'personanelAuthenticationLlBack'", LinearLayout.class);
        this.viewBack = view;
        // All three layouts share one handler, and the pressed view is passed through so
        // onViewClicked receives which one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text views are only bound to fields and get no listener.
        target.personanelAuthenticationTvPersonal = Utils.findRequiredViewAsType(source, R.id.personanel_authentication_tv_personal, "field 'personanelAuthenticationTvPersonal'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.personanel_authentication_ll_personal, "field 'personanelAuthenticationLlPersonal' and method 'onViewClicked'");
        target.personanelAuthenticationLlPersonal = Utils.castView(view2, R.id.personanel_authentication_ll_personal, "field 'personanelAuthenticationLlPersonal'", LinearLayout.class);
        this.viewPersonal = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.personanelAuthenticationTvAgent = Utils.findRequiredViewAsType(source, R.id.personanel_authentication_tv_agent, "field 'personanelAuthenticationTvAgent'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.personanel_authentication_ll_agent, "field 'personanelAuthenticationLlAgent' and method 'onViewClicked'");
        target.personanelAuthenticationLlAgent = Utils.castView(view3, R.id.personanel_authentication_ll_agent, "field 'personanelAuthenticationLlAgent'", LinearLayout.class);
        this.viewAgent = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonnelAuthenticationActivity target = this.target;
        if (target == null) {
            // Guards against unbinding twice, since the fields below would already be null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.personanelAuthenticationLlBack = null;
        target.personanelAuthenticationTvPersonal = null;
        target.personanelAuthenticationLlPersonal = null;
        target.personanelAuthenticationTvAgent = null;
        target.personanelAuthenticationLlAgent = null;
        // Detaching the listener drops its reference to the activity before this binding lets go
        // of the view.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewPersonal.setOnClickListener(null);
        this.viewPersonal = null;
        this.viewAgent.setOnClickListener(null);
        this.viewAgent = null;
    }
}
