/*
 * Crops a bitmap to its centred square and shows it through a circular RoundedBitmapDrawable.
 * setImage(int) decodes the resource first and, when no bitmap comes back, shows the resource
 * plainly instead.
 */
package com.jalneria.control.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cropped to a circle.
 */
public class BootstrapCircleThumbnail extends ImageView {

	public BootstrapCircleThumbnail(Context context) {
		super(context);
	}

	public BootstrapCircleThumbnail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		// A null bitmap means the resource couldn't be decoded as a bitmap, as with shape
		// drawables; it is then shown uncropped.
		if (bitmap == null) {
			setImageResource(resId);
		} else {
			setImage(bitmap);
		}
	}

	public void setImage(Bitmap bitmap) {
		// Largest centred square: a 400x300 bitmap gives size 300 with offsets 50 and 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), square);
		// Circular mode clips the square to its inscribed circle.
		drawable.setCircular(true);
		setImageDrawable(drawable);
	}
}
