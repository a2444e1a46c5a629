/*
 * Builds a normal-type alert whose content is a single EditText; the public field lets callers
 * read or set the typed text, and setHint returns the dialog for chaining.
 */
package com.zx.wzdsb.widget;

import android.content.Context;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** A SweetAlertDialog with a text box as its content. */
public class InputAlertDialog extends SweetAlertDialog {

	public EditText editText;

	public InputAlertDialog(Context context) {
		super(context, NORMAL_TYPE);
		editText = new EditText(context);
		setCustomView(editText);
	}

	public InputAlertDialog setHint(String hint) {
		editText.setHint(hint);
		return this;
	}
}
