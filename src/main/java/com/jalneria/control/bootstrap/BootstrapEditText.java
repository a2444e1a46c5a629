/*
 * EditText subclass that adds no behaviour; both constructors only hand their arguments to
 * EditText.
 */
package com.jalneria.control.bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BootstrapEditText extends EditText {

	public BootstrapEditText(Context context) {
		super(context);
	}

	public BootstrapEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
