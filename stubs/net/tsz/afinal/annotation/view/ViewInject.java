// Stands for afinal's @ViewInject: a field bound to the view with this id, optionally with a click method.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	/**
	 * Only click here; afinal also has longClick, itemClick and select.
	 */
	String click() default "";
}
