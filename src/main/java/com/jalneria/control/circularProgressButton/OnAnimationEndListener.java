/*
 * Package-private callback with one method, onAnimationEnd, taking no arguments and returning
 * nothing.
 */
package com.jalneria.control.circularProgressButton;

interface OnAnimationEndListener {

  void onAnimationEnd();
}
