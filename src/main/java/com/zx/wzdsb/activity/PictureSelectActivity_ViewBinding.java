/*
 * Binds the picture-selection screen's grid to its field and wires the back and add buttons. The
 * constructor finds the RecyclerView and two clickable views and gives each button a debouncing
 * listener that calls back or addImage on the activity. unbind clears the field and both listeners
 * once, and a second call throws.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class PictureSelectActivity_ViewBinding implements Unbinder {
    private PictureSelectActivity target;
    private View viewBack;
    private View viewAddImage;

    @UiThread
    public PictureSelectActivity_ViewBinding(PictureSelectActivity target) {
        // The decor view is used as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureSelectActivity_ViewBinding(final PictureSelectActivity target, View source) {
        this.target = target;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // The back view is not stored on the activity; it is kept here only so its listener can be
        // removed on unbind.
        View view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_add_image, "method 'addImage'");
        this.viewAddImage = view2;
        // Debouncing keeps a rapid second tap from calling addImage twice, which would set the
        // result and finish again.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addImage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureSelectActivity target = this.target;
        if (target == null) {
            // Thrown on a second unbind because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvContent = null;
        // Listeners are cleared before dropping the views so they no longer hold the activity.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewAddImage.setOnClickListener(null);
        this.viewAddImage = null;
    }
}
