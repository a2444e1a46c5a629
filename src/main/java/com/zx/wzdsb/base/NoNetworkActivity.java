/*
 * Screen that BaseActivity opens when it finds no network, reporting back through its result. The
 * refresh text rechecks connectivity and returns RESULT_OK once a network is active, while the
 * back area returns RESULT_CANCELED, which makes the calling screen finish.
 */
package com.zx.wzdsb.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.tools.ToastUtil;

public class NoNetworkActivity extends Activity {

    @BindView(R.id.no_network_ll_back)
    LinearLayout noNetworkLlBack;
    @BindView(R.id.no_network_tv_refresh)
    TextView noNetworkTvRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        // Runs after setContentView, so the bound ids exist when fields and click handlers are
        // attached.
        ButterKnife.bind(this);
    }

    /**
     * Same availability test as BaseActivity; with no network it only shows a toast and stays
     * open, so the user can try again.
     */
    protected boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = connectivityManager.getActiveNetworkInfo() != null
                ? connectivityManager.getActiveNetworkInfo().isAvailable()
                : false;
        if (!available) {//无网状态
            showNoNetworkToast();
        } else {//有网状态
            setResult(RESULT_OK);
            finish();
        }
        return available;
    }

    private void showNoNetworkToast() {
        ToastUtil.show(this, "请检查您的网络状况");
    }

    @OnClick({R.id.no_network_ll_back, R.id.no_network_tv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_network_ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.no_network_tv_refresh:
                checkNetwork();
                break;
        }
    }
}
