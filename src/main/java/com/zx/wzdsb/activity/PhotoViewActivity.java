/*
 * Shows a swipeable, full-screen gallery of images given as URL strings. start packs the URL array
 * and a starting index into the intent, and initViews reads them back. It then builds an
 * ImagePagerAdapter over the array, jumps to that page and shows a "current/total" label. A
 * page-change listener keeps the label up to date. Each page is a PhotoView filled by Glide, and
 * tapping any page closes the activity.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity {
    PhotoViewActivity.ImagePagerAdapter adapter;
    /**
     * URLs read from the "data" extra, shared with the adapter, which receives the same array.
     */
    String[] images;
    /**
     * Zero-based page to open first, taken from the "index" extra.
     */
    int index;
    @BindView(R.id.tv_viewpager_index)
    TextView tv_viewpager_index;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_photoview);
        ButterKnife.bind(this);
        // Both extras are read without checks, so the activity expects to be opened with the
        // values start puts in.
        this.images = (String[]) getIntent().getExtras().get("data");
        this.index = ((Integer) getIntent().getExtras().get("index")).intValue();
        this.adapter = new PhotoViewActivity.ImagePagerAdapter(this.activity, this.images);
        this.viewpager.setAdapter(this.adapter);
        // The listener is added only after this jump, so the label for the starting page is set
        // directly on the next line, for example index 2 of 5 images shows "3/5".
        this.viewpager.setCurrentItem(this.index);
        this.tv_viewpager_index.setText((this.index + 1) + "/" + this.images.length);
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 of 4 shows "1/4".
                PhotoViewActivity.this.tv_viewpager_index.setText((position + 1) + "/" + PhotoViewActivity.this.images.length);
            }
        });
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

    /**
     * Passing an index outside the array's range is not checked here.
     */
    public static void start(Context context, String[] imageUrls, int index) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("data", imageUrls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Inner class, so its pages can finish the enclosing activity when tapped.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private String[] images;

        public ImagePagerAdapter(Context context, String[] images) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null array yields an empty pager instead of an exception.
            if (this.images != null) {
                return this.images.length;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view undoes the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = this.images[position];
            // A new PhotoView is made for every instantiation; views are not reused between pages.
            PhotoView imageView = new PhotoView(this.context);
            imageView.enable();
            // Glide shows pic_stub while loading and pic_error if the URL fails to load.
            Glide.with(this.context).load(url).placeholder(R.drawable.pic_stub).error(R.drawable.pic_error).into(imageView);
            container.addView(imageView);
            // Tapping the image closes the viewer
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.this.finish();
                }
            });
            return imageView;
        }

        // POSITION_NONE: pages are always recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}
