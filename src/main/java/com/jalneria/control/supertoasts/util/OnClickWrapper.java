/*
 * Wraps a SuperToast.OnClickListener with a fixed tag and a replaceable Parcelable token. Each
 * click is sent to the wrapped listener with the token last given to setToken, or null if none was
 * set.
 */
package com.jalneria.control.supertoasts.util;

import android.os.Parcelable;
import android.view.View;

import com.jalneria.control.supertoasts.SuperToast;

@SuppressWarnings("serial")
public class OnClickWrapper implements SuperToast.OnClickListener {

    private final String mTag;
    private Parcelable mToken;
    private final SuperToast.OnClickListener mOnClickListener;

    public OnClickWrapper(final String tag, final SuperToast.OnClickListener onClickListener) {
        mTag = tag;
        mOnClickListener = onClickListener;
    }

    public String getTag() {
        return mTag;
    }

    public void setToken(final Parcelable token) {
        this.mToken = token;
    }

    public void onClick(final View view, final Parcelable token) {
        mOnClickListener.onClick(view, mToken);
    }
}
