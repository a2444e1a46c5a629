/*
 * Shows the user's avatar in a circular thumbnail. onActivityCreated downloads the image whose URL
 * is cached under Logo to a fixed file on external storage, then decodes that file and sets it on
 * the thumbnail. The default drawable dsb_yh is used when decoding yields no bitmap.
 */
package com.zx.wzdsb.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.SharedPreferencesCache;
import com.jalneria.control.bootstrap.BootstrapCircleThumbnail;
import com.zx.wzdsb.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PersonAvatarFragment extends Fragment {
		
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater
				.inflate(R.layout.dsb_personavatarfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
						
		// As in the issue screen, the download is skipped only when the saved state has isConflict
		// set to true.
		if (savedInstanceState == null
				|| !savedInstanceState.getBoolean("isConflict", false)) {

			// Declared final because the download callback uses it. It is looked up through the
			// activity, so the id must be findable in the activity's view hierarchy.
			final BootstrapCircleThumbnail bct = (BootstrapCircleThumbnail) getActivity()
					.findViewById(R.id.dsb_PersonAvatarFragment_logo);
			// 显示头像
			FinalHttp fh = new FinalHttp();
			fh.download(SharedPreferencesCache.cacheGet("Logo", "",
							getActivity()), "/mnt/sdcard/logo.jpg",
					new AjaxCallBack<File>() {
						public void onSuccess(File t) {
							FileInputStream fis;
							try {
								fis = new FileInputStream(t);
								Bitmap bitmap = BitmapFactory.decodeStream(fis);
								// decodeStream returns null for content it cannot decode, and that
								// case selects the default avatar drawable.
								if (bitmap != null) {
									bct.setImage(bitmap);
								} else {
									bct.setImage(R.drawable.dsb_yh);
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					});

		}
	}
}
