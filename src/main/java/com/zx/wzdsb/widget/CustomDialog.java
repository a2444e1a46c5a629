/*
 * Builds a loading dialog with a spinning icon. Builder collects a title, message and content view
 * through chainable setters. create inflates dsb_custom_dialog, starts an endless rotation on its
 * image and sets that layout as the view of a new CustomDialog. create builds from the context and
 * that layout only, and it returns the dialog unshown, so the caller must call show.
 */
package com.zx.wzdsb.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zx.wzdsb.R;

public class CustomDialog extends AlertDialog{
		
	public CustomDialog(Context context) {
	    super(context);
	}

	@Override
	public void dismiss() {
	    // Only delegates to AlertDialog.
	    super.dismiss();
	}

	public CustomDialog(Context context, int theme) {
	    super(context, theme);
	}   
	
public static class Builder {
		
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;	
		
		
		private Context context;
		
		public Builder(Context context) {
		this.context = context;
		}
		
	
		/**
		* 设置提示内容
		* @param message 
		* @return
		*/
		public CustomDialog.Builder setMessage(String message) {
		this.message = message;
		return this;
		}
	
	
	
		/**
		* 设置提示内容
		* @param message 
		* @return
		*/
		public CustomDialog.Builder setMessage(int message) {
		// Resolves the resource id through the builder's context.
		this.message = (String) context.getText(message);
		return this;
		}
		
	
	
		/**
		* 设置弹出框Title
		* @param title 
		* @return
		*/
		public CustomDialog.Builder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
		}
		
		
		
		
		/**
		* 设置弹出框Title
		* @param title 
		* @return
		*/
		public CustomDialog.Builder setTitle(String title) {
		this.title = title;
		return this;
		}
	
		
	
		/**
		* 设置弹出框的中View
		* @param v 
		* @return
		*/
		public CustomDialog.Builder setContentView(View v) {
		this.contentView = v;
		return this;
		}
	
	
		/**
		* 创建带旋转加载图标的弹出框
		* @return
		*/
		
	public CustomDialog create() {
	
	
	LayoutInflater inflater = (LayoutInflater) context
	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	//设置Dialog的中View
	View layout = inflater.inflate(R.layout.dsb_custom_dialog, null);
	
	ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
	
	// Rotates 0 to 360 degrees about the image's centre (0.5 of its own width and height), so the
	// icon spins in place.
	RotateAnimation animation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);  
	LinearInterpolator lin = new LinearInterpolator();  
	animation.setInterpolator(lin);  
	animation.setFillAfter(true);  
	// With a linear interpolator and infinite repeat, this gives one even full turn every 500 ms
	// for as long as the view lives.
	animation.setDuration(500);  
	animation.setRepeatCount(Animation.INFINITE);
	// The animation is attached before the dialog exists; it runs once the layout is shown.
	ImageView_1.startAnimation(animation);  
	
	

	
	
	
	// 创建dialog
	final CustomDialog alertDialog = new CustomDialog(context);
	// setView must precede show for the custom layout to replace the default dialog body.
	alertDialog.setView(layout);
	
	
	return alertDialog;
	
	}
	
	
	}
	
}
