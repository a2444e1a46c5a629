/*
 * Launch screen that goes straight to MainActivity when MyApplication already records privacy
 * consent; otherwise it shows a dialog where agreeing stores the consent and continues, and
 * declining closes this screen.
 */
package com.zx.wzdsb.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.tools.SharedPrefs;

/**
 * 启动页：首次启动先征得隐私协议同意
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        if (MyApplication.isPrivacyAgreed()) {
            enter();
            return;
        }
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Consent is stored in shared preferences under "ysxy_ok" and also through
                        // MyApplication.setPrivacyAgreed before entering.
                        SharedPrefs.put(activity, "ysxy_ok", true);
                        MyApplication.setPrivacyAgreed(true);
                        enter();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void initTitle() {
    }

    private void enter() {
        // Finishing after starting MainActivity takes this screen off the back stack, so back from
        // the main screen does not return here.
        MainActivity.start(activity);
        finish();
    }
}
