/*
 * Connects the local-service publish screen's views to its activity. The constructor looks up each
 * required view under the given root and stores the widgets the activity reads into its fields. It
 * also attaches debounced click listeners that forward to the activity's handlers: the three range
 * choices, type choice, add image, three close buttons, back and publish. Views that only carry a
 * click handler are kept in this object's own fields so unbind() can detach their listeners.
 * unbind() clears the activity's view fields and these listeners, and a second call throws.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.zx.wzdsb.R;

public class PublishLocalServiceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null by unbind(), which is how a repeated
     * unbind is detected.
     */
    private PublishLocalServiceActivity target;
    /**
     * One field per click-bound view, held only so unbind() can remove the listener and drop the
     * reference.
     */
    private View viewRange1;
    private View viewRange2;
    private View viewRange3;
    private View viewAdd;
    private View viewBack;
    private View viewType;
    private View viewClose1;
    private View viewClose2;
    private View viewClose3;
    private View viewPublish;

    /**
     * Binds against the window's decor view, so every id is searched in the whole window content;
     * the layout must already be set for the lookups to succeed.
     */
    @UiThread
    public PublishLocalServiceActivity_ViewBinding(PublishLocalServiceActivity publishLocalServiceActivity) {
        this(publishLocalServiceActivity, publishLocalServiceActivity.getWindow().getDecorView());
    }

    @UiThread
    public PublishLocalServiceActivity_ViewBinding(final PublishLocalServiceActivity publishLocalServiceActivity, View view) {
        this.target = publishLocalServiceActivity;
        // findRequiredView throws an IllegalStateException carrying this description when the id
        // is absent, so a layout without tv_range1 fails here rather than later through a null
        // field.
        View rangeView1 = Utils.findRequiredView(view, R.id.tv_range1, "field 'tvRange1' and method 'chooseRange1'");
        // castView throws if the found view is not a TextView; the same view object becomes both
        // the activity's field and the click source.
        publishLocalServiceActivity.tvRange1 = Utils.castView(rangeView1, R.id.tv_range1, "field 'tvRange1'", TextView.class);
        this.viewRange1 = rangeView1;
        // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
        // main thread has re-enabled clicks, so a fast double tap calls chooseRange1() once.
        rangeView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.chooseRange1();
            }
        });
        View rangeView2 = Utils.findRequiredView(view, R.id.tv_range2, "field 'tvRange2' and method 'chooseRange2'");
        publishLocalServiceActivity.tvRange2 = Utils.castView(rangeView2, R.id.tv_range2, "field 'tvRange2'", TextView.class);
        this.viewRange2 = rangeView2;
        rangeView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.chooseRange2();
            }
        });
        View rangeView3 = Utils.findRequiredView(view, R.id.tv_range3, "field 'tvRange3' and method 'chooseRange3'");
        publishLocalServiceActivity.tvRange3 = Utils.castView(rangeView3, R.id.tv_range3, "field 'tvRange3'", TextView.class);
        this.viewRange3 = rangeView3;
        rangeView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.chooseRange3();
            }
        });
        // tvType is only stored, not made clickable; taps for choosing a type go to the ll_type
        // container bound further down.
        publishLocalServiceActivity.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
        View addView = Utils.findRequiredView(view, R.id.iv_add, "field 'ivAdd' and method 'addImage'");
        publishLocalServiceActivity.ivAdd = Utils.castView(addView, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        this.viewAdd = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.addImage();
            }
        });
        // The banner and these input fields get no listeners, so unbind() only has to null them.
        publishLocalServiceActivity.mBanner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'mBanner'", Banner.class);
        publishLocalServiceActivity.etTitle = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'etTitle'", EditText.class);
        publishLocalServiceActivity.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
        publishLocalServiceActivity.etPhone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        publishLocalServiceActivity.etDetail = Utils.findRequiredViewAsType(view, R.id.et_detail, "field 'etDetail'", EditText.class);
        publishLocalServiceActivity.etAddress = Utils.findRequiredViewAsType(view, R.id.et_address, "field 'etAddress'", EditText.class);
        publishLocalServiceActivity.etTip = Utils.findRequiredViewAsType(view, R.id.et_tip, "field 'etTip'", EditText.class);
        publishLocalServiceActivity.tvAreaLimit = Utils.findRequiredViewAsType(view, R.id.tv_area_limit, "field 'tvAreaLimit'", TextView.class);
        publishLocalServiceActivity.rlArea = Utils.findRequiredViewAsType(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        // The back, type, close and publish views are never handed to the activity; only their
        // click handlers matter, so they live in this object alone.
        this.viewBack = Utils.findRequiredView(view, R.id.back, "method 'back'");
        this.viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.back();
            }
        });
        this.viewType = Utils.findRequiredView(view, R.id.ll_type, "method 'chooseType'");
        this.viewType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.chooseType();
            }
        });
        this.viewClose1 = Utils.findRequiredView(view, R.id.iv_close1, "method 'close1'");
        this.viewClose1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.close1();
            }
        });
        this.viewClose2 = Utils.findRequiredView(view, R.id.iv_close2, "method 'close2'");
        this.viewClose2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.close2();
            }
        });
        this.viewClose3 = Utils.findRequiredView(view, R.id.iv_close3, "method 'close3'");
        this.viewClose3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.close3();
            }
        });
        this.viewPublish = Utils.findRequiredView(view, R.id.btn_publish, "method 'publish'");
        this.viewPublish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                publishLocalServiceActivity.publish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then clearing it makes any second call hit the null check and throw.
        PublishLocalServiceActivity publishLocalServiceActivity = this.target;
        if (publishLocalServiceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields lets the views be released even while the activity object
        // itself is still referenced.
        publishLocalServiceActivity.tvRange1 = null;
        publishLocalServiceActivity.tvRange2 = null;
        publishLocalServiceActivity.tvRange3 = null;
        publishLocalServiceActivity.tvType = null;
        publishLocalServiceActivity.ivAdd = null;
        publishLocalServiceActivity.mBanner = null;
        publishLocalServiceActivity.etTitle = null;
        publishLocalServiceActivity.etName = null;
        publishLocalServiceActivity.etPhone = null;
        publishLocalServiceActivity.etDetail = null;
        publishLocalServiceActivity.etAddress = null;
        publishLocalServiceActivity.etTip = null;
        publishLocalServiceActivity.tvAreaLimit = null;
        publishLocalServiceActivity.rlArea = null;
        // Each listener is an anonymous class holding the activity, so it is removed before the
        // view is released. These fields are never null here, because the constructor throws if
        // any of these views is missing.
        this.viewRange1.setOnClickListener(null);
        this.viewRange1 = null;
        this.viewRange2.setOnClickListener(null);
        this.viewRange2 = null;
        this.viewRange3.setOnClickListener(null);
        this.viewRange3 = null;
        this.viewAdd.setOnClickListener(null);
        this.viewAdd = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewType.setOnClickListener(null);
        this.viewType = null;
        this.viewClose1.setOnClickListener(null);
        this.viewClose1 = null;
        this.viewClose2.setOnClickListener(null);
        this.viewClose2 = null;
        this.viewClose3.setOnClickListener(null);
        this.viewClose3 = null;
        this.viewPublish.setOnClickListener(null);
        this.viewPublish = null;
    }
}
