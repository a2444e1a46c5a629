// Stands for afinal's FinalActivity: after setContentView, binds each @ViewInject field to its view
// and wires its click to the named public void m(View) method.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(final Activity activity) {
		// Walks superclasses up to Activity; afinal reads only the activity class's own declared
		// fields.
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					View view = activity.findViewById(inject.id());
					field.setAccessible(true);
					field.set(activity, view);
					final String click = inject.click();
					if (view != null && click.length() > 0) {
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Method m;
								try {
									// Finds public methods only and rethrows their exceptions;
									// afinal uses getDeclaredMethod and prints exceptions instead.
									m = activity.getClass().getMethod(click, View.class);
								} catch (NoSuchMethodException e) {
									return; // a click naming no method does nothing
								}
								try {
									m.invoke(activity, v);
								} catch (InvocationTargetException e) {
									throw new RuntimeException(e.getCause());
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				} catch (IllegalAccessException e) {
					throw new RuntimeException("@ViewInject " + field, e);
				}
			}
		}
	}
}
