/*
 * Screen with a back button and a RecyclerView laid out as a vertical list; the BaseActivity hooks
 * only inflate the layout, set the layout manager and wire the back button, and no adapter is ever
 * attached.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;

/**
 * 谁下载了我的简历. The app has no endpoint for these records, so the list stays empty.
 */
public class WhoDownLoadActivity extends BaseActivity {
    private RecyclerView rvContent;

    /**
     * Builds an explicit intent with no extras, since this screen reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WhoDownLoadActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_who_download);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        // LinearLayoutManager lays rows out vertically unless told otherwise.
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.who_download_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }
}
