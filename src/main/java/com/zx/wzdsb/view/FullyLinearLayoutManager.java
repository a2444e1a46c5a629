/*
 * Sizes a RecyclerView to the total size of its items, which suits a list placed inside another
 * scrolling container. onMeasure fetches each item from the recycler, measures it through
 * measureScrapChild and adds up its size along the orientation. It then gives the view that size
 * unless the parent asks for an exact size. The shared mMeasuredDimension array carries each
 * item's size from measureScrapChild back to the loop.
 */
package com.zx.wzdsb.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private final static String TAG = FullyLinearLayoutManager.class.getSimpleName();
    /**
     * Holds {width, height} including margins. measureScrapChild overwrites it for each item, and
     * the loop reads it right after, so it is only valid straight after that call.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * Measures the items so that the list takes the size of its content
     * unless an exact size is requested.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // When getOrientation() equals HORIZONTAL, item widths add up and the height comes from item 0 alone.
        // Otherwise heights add up and the width comes from item 0. Each item's size includes its
        // margins.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);

            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the content size. The empty AT_MOST and UNSPECIFIED cases keep the
        // summed size, so an AT_MOST limit from the parent is not applied here.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items both sums stay 0, so the view is 0x0 unless a mode is EXACTLY. Example: a
        // vertical list of three items, each 100px tall with 10px of vertical margin, gets height
        // 330.
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
            int heightSpec, int[] measuredDimension) {
 try{
        try {
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Each child spec is derived from the given spec, minus this manager's padding,
                // and from the item's own LayoutParams width or height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Returns the measured view to the recycler so the layout pass can reuse it
                // instead of leaving a detached view.
                recycler.recycleView(view);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

 } catch(Throwable e){
     throw e;
 }
    }

}
