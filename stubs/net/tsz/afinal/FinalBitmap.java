// Stands for afinal's FinalBitmap: loads images from an http url (through ServerSetting.url) or a file
// path on a background thread and shows them in a view, with loading / failure images and a memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.zx.wzdsb.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	/**
	 * Memory cache only, 8 MB, shared by every instance; afinal also keeps a disk cache.
	 */
	static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	static final Map<View, String> PENDING = new WeakHashMap<View, String>();
	private final Context context;
	private int loadingImage, loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public Bitmap getBitmapFromMemoryCache(String key) {
		return key == null ? null : CACHE.get(key);
	}

	/**
	 * Empties only this memory cache; afinal's clearCache clears its disk cache too.
	 */
	public void clearCache() {
		CACHE.evictAll();
	}

	public void display(final View view, final String uri) {
		PENDING.put(view, uri);
		Bitmap cached = getBitmapFromMemoryCache(uri);
		if (cached != null || uri == null || uri.length() == 0) {
			show(view, cached, cached != null ? 0 : loadfailImage);
			return;
		}
		show(view, null, loadingImage);
		FinalHttp.EXECUTOR.execute(new Runnable() {
			public void run() {
				Bitmap bm = null;
				try {
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						InputStream in = new URL(ServerSetting.url(uri)).openStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						FinalHttp.copy(in, out);
						bm = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
					} else {
						bm = BitmapFactory.decodeFile(uri);
					}
				} catch (Exception e) {
					bm = null;
				}
				if (bm != null) {
					CACHE.put(uri, bm);
				}
				final Bitmap result = bm;
				FinalHttp.main().post(new Runnable() {
					public void run() {
						if (uri.equals(PENDING.get(view))) {
							PENDING.remove(view);
							show(view, result, loadfailImage);
						}
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bm, int resId) {
		if (bm == null && resId == 0) {
			return;
		}
		if (view instanceof ImageView) {
			if (bm != null) {
				((ImageView) view).setImageBitmap(bm);
			} else {
				((ImageView) view).setImageResource(resId);
			}
		} else if (bm != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), bm));
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
