/*
 * Binds MeFragment's layout views into its fields and wires twenty-two clickable views to the
 * fragment's single onClick method, then undoes all of it in unbind. The constructor looks each id
 * up in the source view and casts it where a typed field is filled. For each clickable view it
 * keeps a private reference so unbind can later detach the listener. Every listener forwards the
 * clicked View, so MeFragment has to tell clicks apart by the view's id. The constructor must run
 * on the UI thread before unbind, and unbind works only once.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

/**
 * Implements Unbinder, whose unbind method reverses everything the constructor sets up on the
 * fragment and its views.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private MeFragment target;

    /**
     * Each of these holds the same View that received a click listener, even where the fragment
     * also keeps it in a field, so unbind can clear listeners without reading the fragment's
     * fields; five of them have no fragment field at all.
     */
    private View walletView;
    private View collectView;
    private View subscribeView;
    private View orderView;
    private View publishView;
    private View applyjobView;
    private View recruitView;
    private View commentView;
    private View rechargeView;
    private View memberView;
    private View setmealView;
    private View reportinforView;
    private View mydataView;
    private View settingImgView;
    private View headView;
    private View nickNameView;
    private View signinView;
    private View questionAndAnswerView;
    private View settingView;
    private View myDealView;
    private View yhxySettingView;
    private View ysxySettingView;

    /**
     * Fills the fragment's fields from source and attaches listeners in the order written. A
     * missing id, or a view of the wrong class, makes the ButterKnife Utils calls throw
     * IllegalStateException, and bindings made before that point stay in place. The target
     * parameter is final because every anonymous listener captures it.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the untyped lookup is kept here so the same object can
        // be cast into the fragment's field, stored for unbind and given a listener.
        View view;
        // Display-only view: a typed lookup with no listener and no private copy, so unbind only
        // nulls the fragment field.
        target.meImgIcon = Utils.findRequiredViewAsType(source, R.id.me_img_icon, "field 'meImgIcon'", ImageView.class);
        // The description string goes into the exception message if the id is absent, naming both
        // the field and the onClick method that depend on it.
        view = Utils.findRequiredView(source, R.id.me_ll_wallet, "field 'meLlWallet' and method 'onClick'");
        target.meLlWallet = Utils.castView(view, R.id.me_ll_wallet, "field 'meLlWallet'", LinearLayout.class);
        walletView = view;
        // A debounced listener that forwards to the fragment; the same pattern repeats for every
        // clickable view below, differing only in id, field and stored reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view itself, the only thing that tells one row from another
                // inside onClick.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_collect, "field 'meLlCollect' and method 'onClick'");
        target.meLlCollect = Utils.castView(view, R.id.me_ll_collect, "field 'meLlCollect'", LinearLayout.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_subscribe, "field 'meLlSubscribe' and method 'onClick'");
        target.meLlSubscribe = Utils.castView(view, R.id.me_ll_subscribe, "field 'meLlSubscribe'", LinearLayout.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_order, "field 'meLlOrder' and method 'onClick'");
        target.meLlOrder = Utils.castView(view, R.id.me_ll_order, "field 'meLlOrder'", LinearLayout.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_publish, "field 'meLlPublish' and method 'onClick'");
        target.meLlPublish = Utils.castView(view, R.id.me_ll_publish, "field 'meLlPublish'", LinearLayout.class);
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_applyjob, "field 'meLlApplyjob' and method 'onClick'");
        target.meLlApplyjob = Utils.castView(view, R.id.me_ll_applyjob, "field 'meLlApplyjob'", LinearLayout.class);
        applyjobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_recruit, "field 'meLlRecruit' and method 'onClick'");
        target.meLlRecruit = Utils.castView(view, R.id.me_ll_recruit, "field 'meLlRecruit'", LinearLayout.class);
        recruitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_comment, "field 'meLlComment' and method 'onClick'");
        target.meLlComment = Utils.castView(view, R.id.me_ll_comment, "field 'meLlComment'", LinearLayout.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_recharge, "field 'meLlRecharge' and method 'onClick'");
        target.meLlRecharge = Utils.castView(view, R.id.me_ll_recharge, "field 'meLlRecharge'", LinearLayout.class);
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_member, "field 'meLlMember' and method 'onClick'");
        target.meLlMember = Utils.castView(view, R.id.me_ll_member, "field 'meLlMember'", LinearLayout.class);
        memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_setmeal, "field 'meLlSetmeal' and method 'onClick'");
        target.meLlSetmeal = Utils.castView(view, R.id.me_ll_setmeal, "field 'meLlSetmeal'", LinearLayout.class);
        setmealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_reportinfor, "field 'meLlReportinfor' and method 'onClick'");
        target.meLlReportinfor = Utils.castView(view, R.id.me_ll_reportinfor, "field 'meLlReportinfor'", LinearLayout.class);
        reportinforView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_ll_mydata, "field 'meLlMydata' and method 'onClick'");
        target.meLlMydata = Utils.castView(view, R.id.me_ll_mydata, "field 'meLlMydata'", LinearLayout.class);
        mydataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The settings icon is an ImageView, so the cast uses ImageView.class, unlike the
        // LinearLayout rows above.
        view = Utils.findRequiredView(source, R.id.me_img_setting, "field 'meImgSetting' and method 'onClick'");
        target.meImgSetting = Utils.castView(view, R.id.me_img_setting, "field 'meImgSetting'", ImageView.class);
        settingImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The name, credit and gold text views are bound for display only and get no click
        // handling.
        target.meTvName = Utils.findRequiredViewAsType(source, R.id.me_tv_name, "field 'meTvName'", TextView.class);
        target.meTvCredit = Utils.findRequiredViewAsType(source, R.id.me_tv_credit, "field 'meTvCredit'", TextView.class);
        target.meTvGold = Utils.findRequiredViewAsType(source, R.id.me_tv_gold, "field 'meTvGold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with id tv_nick_name fills the field tvName; a different id, me_tv_name, filled
        // meTvName above.
        view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tv_nick_name, "field 'tvName'", TextView.class);
        nickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_signin, "field 'llSignin' and method 'onClick'");
        target.llSignin = Utils.castView(view, R.id.ll_signin, "field 'llSignin'", LinearLayout.class);
        signinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.newSharedImg = Utils.findRequiredViewAsType(source, R.id.new_shared_img, "field 'newSharedImg'", ImageView.class);
        // From here on the views only carry a click listener: with no fragment field to fill there
        // is no cast, and the private reference is the only handle unbind has for them.
        view = Utils.findRequiredView(source, R.id.ll_question_and_answer, "method 'onClick'");
        questionAndAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_deal, "method 'onClick'");
        myDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yhxy_setting, "method 'onClick'");
        yhxySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ysxy_setting, "method 'onClick'");
        ysxySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases every binding once; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the null check above instead of clearing
        // again.
        this.target = null;

        // Nulling the fragment's view fields drops its references into the view tree once unbind
        // has run.
        target.meImgIcon = null;
        target.meLlWallet = null;
        target.meLlCollect = null;
        target.meLlSubscribe = null;
        target.meLlOrder = null;
        target.meLlPublish = null;
        target.meLlApplyjob = null;
        target.meLlRecruit = null;
        target.meLlComment = null;
        target.meLlRecharge = null;
        target.meLlMember = null;
        target.meLlSetmeal = null;
        target.meLlReportinfor = null;
        target.meLlMydata = null;
        target.meImgSetting = null;
        target.meTvName = null;
        target.meTvCredit = null;
        target.meTvGold = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvBalance = null;
        target.tvBonus = null;
        target.llSignin = null;
        target.newSharedImg = null;

        // Each listener is an anonymous class holding the fragment, so detaching it stops a
        // retained view from keeping the fragment reachable; the reference itself is then dropped
        // too.
        walletView.setOnClickListener(null);
        walletView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        publishView.setOnClickListener(null);
        publishView = null;
        applyjobView.setOnClickListener(null);
        applyjobView = null;
        recruitView.setOnClickListener(null);
        recruitView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        memberView.setOnClickListener(null);
        memberView = null;
        setmealView.setOnClickListener(null);
        setmealView = null;
        reportinforView.setOnClickListener(null);
        reportinforView = null;
        mydataView.setOnClickListener(null);
        mydataView = null;
        settingImgView.setOnClickListener(null);
        settingImgView = null;
        headView.setOnClickListener(null);
        headView = null;
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        signinView.setOnClickListener(null);
        signinView = null;
        // These five views have no fragment field, so this is the only place their listeners are
        // removed.
        questionAndAnswerView.setOnClickListener(null);
        questionAndAnswerView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        myDealView.setOnClickListener(null);
        myDealView = null;
        yhxySettingView.setOnClickListener(null);
        yhxySettingView = null;
        ysxySettingView.setOnClickListener(null);
        ysxySettingView = null;
    }
}
