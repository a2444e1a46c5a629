/*
 * Wraps a system Toast whose view is a padded TextView with a rounded background. The constructor
 * builds that view, applies the default blue background and hands it to the toast. The setters
 * restyle the view or the toast, and show runs the optional popup animation before showing. The
 * duration in milliseconds is reduced to one of the two system lengths.
 */
package com.jalneria.control.supertoasts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A styled toast: rounded coloured background, text colour and size, gravity and duration.
 */
public class SuperToast {

	public interface OnClickListener {
		void onClick(View view, Parcelable token);
	}

	public static class Background {
		public static final int BLUE = 0xFF1E88E5;
	}

	public enum Animations {
		POPUP
	}

	private final Toast toast;
	private final TextView textView;
	private Animations animations;

	private SuperToast(Context context, String text, int duration) {
		// Anything over 2000 ms becomes LENGTH_LONG and anything else LENGTH_SHORT; e.g. 2750 is
		// long and 1500 is short.
		toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		textView = new TextView(context);
		textView.setText(text);
		// 12 dp in pixels, e.g. 24 px at density 2; the horizontal padding is twice that.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		textView.setPadding(pad * 2, pad, pad * 2, pad);
		textView.setTextColor(Color.WHITE);
		// Must come after the padding is set, because the corner radius is read from the top
		// padding.
		setBackground(Background.BLUE);
		// With its own view, the toast shows this styled TextView.
		toast.setView(textView);
	}

	public static SuperToast create(Context context, String text, int duration) {
		return new SuperToast(context, text, duration);
	}

	public void setBackground(int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		// Radius equals the top padding, e.g. 24 px, which rounds the ends of a single line.
		bg.setCornerRadius(textView.getPaddingTop());
		textView.setBackground(bg);
	}

	public void setAnimations(Animations animations) {
		this.animations = animations;
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextSize(int sp) {
		// Scaled pixels, so the size follows the user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		// POPUP starts the text at 80% scale and grows it to full size over 200 ms.
		if (animations == Animations.POPUP) {
			textView.setScaleX(0.8f);
			textView.setScaleY(0.8f);
			textView.animate().scaleX(1f).scaleY(1f).setDuration(200);
		}
		toast.show();
	}
}
