/*
 * Inflates the fragment_wallet_reward layout and does nothing else. All of the base class's init
 * hooks are left empty, so no data is loaded and no views are bound or listened to.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseFragment;

public class WalletRewardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_reward, container, false);
    }



    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initTitle() {

    }
}
