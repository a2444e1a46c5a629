/*
 * Button subclass that adds no behaviour; both constructors only hand their arguments to Button.
 */
package com.jalneria.control.bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

	public BootstrapButton(Context context) {
		super(context);
	}

	public BootstrapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
