/*
 * Binds QrPopWindowActivity's single ImageView field to the qrpop_img_code view found under the
 * given root, and clears it again in unbind(). The one-argument constructor uses the window's
 * decor view as that root. A missing or wrongly typed view throws during binding, and a second
 * unbind() call throws because target is nulled by the first.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class QrPopWindowActivity_ViewBinding implements Unbinder {
    private QrPopWindowActivity target;

    @UiThread
    public QrPopWindowActivity_ViewBinding(QrPopWindowActivity qrPopWindowActivity) {
        this(qrPopWindowActivity, qrPopWindowActivity.getWindow().getDecorView());
    }

    @UiThread
    public QrPopWindowActivity_ViewBinding(QrPopWindowActivity qrPopWindowActivity, View view) {
        this.target = qrPopWindowActivity;
        qrPopWindowActivity.qrpopImgCode = Utils.findRequiredViewAsType(view, R.id.qrpop_img_code, "field 'qrpopImgCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrPopWindowActivity qrPopWindowActivity = this.target;
        if (qrPopWindowActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        qrPopWindowActivity.qrpopImgCode = null;
    }
}
