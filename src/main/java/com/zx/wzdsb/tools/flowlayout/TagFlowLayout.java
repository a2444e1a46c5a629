/*
 * Fills the layout with one child view per item of a TagAdapter.
 */
package com.zx.wzdsb.tools.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/** A FlowLayout showing one view per item of its adapter. */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the old children first, so a second call replaces the tags instead of appending;
     * views are added in adapter order.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(this, i, adapter.getItem(i)));
    }
}
