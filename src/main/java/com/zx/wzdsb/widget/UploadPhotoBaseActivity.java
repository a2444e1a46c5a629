/*
 * Declares an empty class with no members.
 */
package com.zx.wzdsb.widget;

public class UploadPhotoBaseActivity {}
