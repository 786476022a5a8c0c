/*
 * Loads images for views: a bitmap already cached for the url is set at once; otherwise the stub
 * image goes up and a pool thread downloads the bitmap, caches it and posts it back to the UI
 * thread. The cache and the pool are static, so every loader instance shares them.
 */
package com.brisarix.CAZ.galerias;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.brisarix.CAZ.R;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images fetched from their url. Callers set the url as the view's tag first; the fetched
 * bitmap is set only if the tag still holds that url, so a recycled row never shows another
 * row's image. Fetched bitmaps are kept for the whole process.
 */
public class ImageLoaderRaw {

	/**
	 * Guarded by synchronizing on itself because pool threads write while the UI thread reads;
	 * nothing is ever removed.
	 */
	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService descargas = Executors.newFixedThreadPool(3);

	/**
	 * The context is not used, so the loader may be built before its Activity has one.
	 */
	public ImageLoaderRaw(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap bitmap;
		synchronized (cache) {
			bitmap = url == null ? null : cache.get(url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.stub);
		// A null url only gets the stub and starts no download.
		if (url == null)
			return;
		descargas.execute(new Runnable() {
			public void run() {
				final Bitmap descargada = getBitmap(url);
				// A failed download caches nothing, so the next call for that url tries again.
				if (descargada == null)
					return;
				synchronized (cache) {
					cache.put(url, descargada);
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(descargada);
					}
				});
			}
		});
	}

	/**
	 * Returns null when the url, the download or the decoding fails.
	 */
	private Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("Cruz Azul", "ImageLoaderRaw " + url + ": " + e.getMessage());
			return null;
		}
	}
}
