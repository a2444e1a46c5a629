/*
 * Uses the progress value to set the button's text and enabled state. The first setProgress call
 * remembers the current label as the idle text.
 */
package com.jalneria.control.circularProgressButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that carries a progress: 0 idle, 1-99 working (disabled), 100 done, -1 error.
 */
public class CircularProgressButton extends Button {
	private int progress;
	private boolean indeterminate;
	private CharSequence idleText;

	public CircularProgressButton(Context context) {
		super(context);
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndeterminateProgressMode(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public void enableIndeterminateMode() {
		setIndeterminateProgressMode(true);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Captured only once, so a label set later is replaced by this first one whenever progress
		// leaves the working range.
		if (idleText == null) {
			idleText = getText();
		}
		this.progress = progress;
		// 1 to 99 disables the button and shows e.g. "45%", or three dots in indeterminate mode;
		// 0, 100, -1 or any other value re-enables it and restores the idle text.
		boolean working = progress > 0 && progress < 100;
		setEnabled(!working);
		setText(working ? (indeterminate ? "..." : progress + "%") : idleText);
	}
}
