/*
 * Adds the gap above every item except the first, so rows are separated with no extra space at the
 * top of the list.
 */
package com.zx.wzdsb.tools;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts space (px) between a RecyclerView's rows. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition is 0 for the first item and -1 (NO_POSITION) for a view being
        // removed, so neither gets the offset.
        if (parent.getChildAdapterPosition(view) > 0)
            outRect.top = space;
    }
}
