/*
 * Reads the paths and pathdetail string lists from the intent and builds a black full-screen pager
 * with a caption over its bottom edge. Each page is an ImageView created on demand and filled by
 * afinal's FinalBitmap.display. The caption shows position/count and the detail at the same index,
 * and is updated whenever a page is selected. With no extras or no paths the pager has no pages
 * and the caption stays blank.
 */
package com.jalneria.control.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

/**
 * Full-screen pager over the pictures named in the "paths" extra (urls or files), captioned from "pathdetail".
 */
public class ViewPagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Missing extras leave both lists null instead of failing.
		final ArrayList<String> paths = extras == null ? null : extras.getStringArrayList("paths");
		final ArrayList<String> details = extras == null ? null : extras.getStringArrayList("pathdetail");
		// One FinalBitmap serves every page.
		final FinalBitmap fb = FinalBitmap.create(this);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(0xFF000000);
		ViewPager pager = new ViewPager(this);
		final TextView caption = new TextView(this);
		caption.setTextColor(0xFFFFFFFF);
		caption.setPadding(24, 24, 24, 24);
		root.addView(pager);
		// Added after the pager, so it draws on top, pinned to the bottom edge.
		root.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Taken once, so the page count never changes while the screen is open.
		final int count = paths == null ? 0 : paths.size();
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return count;
			}

			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its ImageView, so comparing identity is enough.
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ViewPagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				container.addView(image);
				// Loading starts after the view is attached; each entry of paths is a URL or a
				// file path.
				fb.display(image, paths.get(position));
				return image;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the page when the pager drops it from the pages it keeps around the
				// current one.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				// A missing or short detail list gives an empty detail; e.g. index 2 of 5 shows
				// "3/5" followed by details.get(2).
				String detail = details != null && position < details.size() ? details.get(position) : "";
				caption.setText((position + 1) + "/" + count + "  " + detail);
			}
		});
		// The first page doesn't trigger onPageSelected, so its caption is set here.
		if (count > 0) {
			caption.setText("1/" + count + "  " + (details != null && details.size() > 0 ? details.get(0) : ""));
		}
		setContentView(root);
	}
}
