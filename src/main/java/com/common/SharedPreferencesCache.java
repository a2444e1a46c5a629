/*
 * Stores and reads string values by key in the one private SharedPreferences file
 * "wzdsb_preloader", which each static method opens afresh from the given Context. Writes use
 * commit(), so the value is on disk when the call returns.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesCache
{
	/**
	 * Every entry in this class shares the one "wzdsb_preloader" file in private mode;
	 * commit() writes before returning.
	 */
	public static void cacheSave(String CacheKey, String dataReceive, Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("wzdsb_preloader", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString(CacheKey, dataReceive);
		mEditor.commit();
	}

	public static String cacheGet(String CacheKey, String defValue, Context context)
	{
		// Stays "" if opening or reading the preferences throws, so in that case the caller gets
		// "" rather than defValue.
		String tag = "";
		try
		{
			SharedPreferences sp = context.getSharedPreferences("wzdsb_preloader", Context.MODE_PRIVATE);
			tag = sp.getString(CacheKey, defValue);
		}
		catch (Exception e)
		{
		}
		return tag;
	}

	/**
	 * @param CacheKey
	 * @description 清除特定缓存
	 */
	public static void clearCache(String CacheKey, Context context)
	{
		try
		{
			SharedPreferences sp = context.getSharedPreferences("wzdsb_preloader", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = sp.edit();
			// Stores an empty string instead of removing the key, so a later cacheGet returns ""
			// and not its defValue.
			mEditor.putString(CacheKey, "");
			mEditor.commit();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * @description 清除所有缓存
	 */
	public static void clearCache(Context context)
	{
		try
		{
			SharedPreferences sp = context.getSharedPreferences("wzdsb_preloader", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
		}
		catch (Exception e)
		{
		}

	}

}
