/*
 * Optional callbacks for a tab's content view; every one defaults to doing nothing.
 */
package com.zx.wzdsb.view.expandtabview;

/**
 * A view that ExpandTabView shows under one of its tabs.
 */
public interface ExpandableChild {
    default void onShow() {
    }

    default void onHide() {
    }

    default void onLoadStart() {
    }

    default void showDialog() {
    }
}
