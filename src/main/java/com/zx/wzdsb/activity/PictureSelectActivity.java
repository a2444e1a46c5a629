/*
 * Lets the user review up to five chosen images and mark one as the cover. initViews takes an
 * optional URL list and cover index from the intent and hands both to a PictureSelectAdapter in a
 * three-column grid. The adapter reports cover changes back through a listener, and removeImage
 * keeps the cover index in line when a picture is dropped. New picks arrive through
 * onActivityResult under the "select_result" key and are trimmed to five. addImage returns the
 * list and cover index to the caller with RESULT_OK.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.PictureSelectAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;

public class PictureSelectActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult to accept results from the image picker.
     */
    public static final int REQUEST_CODE = 0;
    private PictureSelectAdapter adapter;
    /**
     * Index into imageUrls of the cover picture, which is sent back under "coverstr".
     */
    private int coverPosition = 0;
    private ArrayList<String> imageUrls = new ArrayList<>();
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PictureSelectActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_picture_select);
        ButterKnife.bind(this);
        // Without a "urls" extra the list stays empty, so the grid starts with no pictures.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        if (urls != null) {
            this.imageUrls = urls;
        }
        this.coverPosition = getIntent().getIntExtra("coverstr", 0);
        this.rvContent.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.adapter = new PictureSelectAdapter(this, this.imageUrls);
        this.adapter.setCoverPosition(this.coverPosition);
        // Keeps the activity's copy of the cover index in step with taps inside the adapter.
        this.adapter.setOnCoverSelectListener(new PictureSelectAdapter.OnCoverSelectListener() {
            @Override
            public void onCoverSelected(int coverPosition) {
                PictureSelectActivity.this.coverPosition = coverPosition;
            }
        });
        this.rvContent.setAdapter(this.adapter);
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

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_add_image)
    public void addImage() {
        Intent intent = new Intent();
        // The current list and cover are returned to the caller under the same keys initViews
        // reads.
        intent.putExtra("urls", this.imageUrls);
        intent.putExtra("coverstr", this.coverPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply carrying data for REQUEST_CODE changes the list; super is called in
        // every case.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            this.imageUrls.addAll(data.getStringArrayListExtra("select_result"));
            int size = this.imageUrls.size();
            // At most five images are kept
            if (size > 5) {
                ToastUtil.show(this.activity, "最多只能选择五张");
                // Removing index 5 repeatedly drops the tail, for example size 7 runs twice,
                // removing the 6th and 7th entries to leave five.
                for (int j = 5; j < size; j++) {
                    this.imageUrls.remove(5);
                }
            }
            this.adapter.setData(this.imageUrls);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * position must be a valid index. The cover stays on its picture, or goes to the first when it
     * is the one removed; the adapter is then given the same list again.
     */
    public void removeImage(int position) {
        this.imageUrls.remove(position);
        // For example, with the cover at 3, removing index 1 shifts it to 2 so it still points at
        // the same picture.
        if (position < this.coverPosition)
            this.coverPosition--;
        else if (position == this.coverPosition)
            this.coverPosition = 0;
        this.adapter.setCoverPosition(this.coverPosition);
        this.adapter.setData(this.imageUrls);
    }
}
