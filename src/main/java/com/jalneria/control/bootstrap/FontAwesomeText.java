/*
 * TextView subclass that adds no behaviour; both constructors only hand their arguments to
 * TextView.
 */
package com.jalneria.control.bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {

	public FontAwesomeText(Context context) {
		super(context);
	}

	public FontAwesomeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
