/*
 * Binds the photo viewer's pager and index label to the activity's fields. unbind clears them once
 * and throws if called again.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        // Uses the window's decor view as the search root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the ID is absent or the view is not a ViewPager.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tv_viewpager_index = Utils.findRequiredViewAsType(source, R.id.tv_viewpager_index, "field 'tv_viewpager_index'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) {
            // Repeated unbind is rejected because the target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewpager = null;
        target.tv_viewpager_index = null;
    }
}
