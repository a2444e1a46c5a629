/*
 * Binds SearchActivity's annotated fields to the views in a source view and connects two views'
 * clicks to SearchActivity.onClick. The constructor must run after the layout has been set. unbind
 * undoes both the field bindings and the click wiring, and can be called only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;
import com.zx.wzdsb.tools.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View conformView;

    private View backView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.searchSpDropdown = Utils.findRequiredViewAsType(source, R.id.search_sp_dropdown, "field 'searchSpDropdown'", Spinner.class);
        target.searchEtKey = Utils.findRequiredViewAsType(source, R.id.search_et_key, "field 'searchEtKey'", EditText.class);
        // The description string is used only in the exception that is thrown if the view is
        // missing. This view is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.search_tv_conform, "field 'searchTvConform' and method 'onClick'");
        target.searchTvConform = Utils.castView(view, R.id.search_tv_conform, "field 'searchTvConform'", TextView.class);
        conformView = view;
        // Clicks are debounced before they are forwarded to the activity's onClick, which then
        // tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.hotTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_tagflowlayout, "field 'hotTagFlowLayout'", TagFlowLayout.class);
        target.searchRecycleView = Utils.findRequiredViewAsType(source, R.id.search_rv_lskey, "field 'searchRecycleView'", RecyclerView.class);
        target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hotLayout'", LinearLayout.class);
        target.lsLayout = Utils.findRequiredViewAsType(source, R.id.ls_layout, "field 'lsLayout'", LinearLayout.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", Button.class);
        // The back view has no field and is bound only for its click. It is kept in backView so
        // that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.search_ll_back, "method 'onClick'");
        backView = view;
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
        SearchActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchSpDropdown = null;
        target.searchEtKey = null;
        target.searchTvConform = null;
        target.hotTagFlowLayout = null;
        target.searchRecycleView = null;
        target.hotLayout = null;
        target.lsLayout = null;
        target.clearBtn = null;

        // The click listeners are removed so that the views no longer hold a reference to the
        // activity.
        conformView.setOnClickListener(null);
        conformView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
