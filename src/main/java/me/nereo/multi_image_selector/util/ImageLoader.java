/*
 * Loads image files as down-sampled bitmaps off the main thread and shows them in ImageViews. On a
 * cache miss a decode runs on a two-thread pool, the bitmap goes into an LRU cache keyed by path,
 * and a Handler posts it back so the view is set only if its tag still equals the path. clearCache
 * shuts the pool and drops the cache, so it must be the last call on an instance.
 */
package me.nereo.multi_image_selector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.torsano.cwidget.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private LruCache<String, Bitmap> memoryCache;
	private ExecutorService executor;
	private Context context = null;
	private Handler mainHandler;

	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	private int maxWidth;
	private int maxHeight;

	public ImageLoader(Context _context, int maxWidth, int maxHeight) {
		executor = Executors.newFixedThreadPool(2);
		// Handler() binds to the constructing thread's Looper, so the loader must be built on the
		// main thread for callbacks to touch views.
		mainHandler = new Handler();
		context = _context;
        this.maxWidth=maxWidth;
        this.maxHeight=maxHeight;

		long maxMemory = Runtime.getRuntime().maxMemory();
		// The budget is one-eighth of the heap limit in bytes, matching sizeOf below; e.g. a 256
		// MB limit gives a 32 MB cache.
		int cacheSize = (int) (maxMemory / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return sizeOfBitmap(key, bitmap);
			}

			protected int sizeOfBitmap(String key, Bitmap bitmap) {
				// Counts the bytes held by the pixels; e.g. a 1000x800 ARGB_8888 bitmap has 4000
				// row bytes, giving 3,200,000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void clearCache() {
		executor.shutdown();
		memoryCache.evictAll();
		memoryCache = null;
		System.gc();
	}

	private Bitmap loadBitmap(final int sampleSize, final String path, final BitmapCallback callback) {
		Bitmap bitmap = null;
		if (path != null) {
			// A hit is returned synchronously and no callback fires; a miss returns null right
			// away and the decode is queued.
			bitmap = memoryCache.get(path);
			if (bitmap == null) {
				executor.submit(new Runnable() {
					@Override
					public void run() {
						try {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // The first pass reads only the dimensions, without allocating pixels.
                            opts.inJustDecodeBounds = true;

                            BitmapFactory.decodeFile(path, opts);
                            int width = opts.outWidth;
                            int height = opts.outHeight;

                            // Unreadable files report zero size; the task ends with no callback,
                            // leaving the placeholder in place.
                            if (width == 0 || height == 0) {
                                return;
                            }
                            int scale;
                            opts.inSampleSize = sampleSize;

                            int origalSampleSize;
                            if (width < 200 && height < 200) {
                                opts.inSampleSize = 1;//当原图尺寸很小时不压缩
                            }

                            // Only the longer side is checked, and its integer quotient by the
                            // limit multiplies the sample size; e.g. 3000x2000 with maxWidth 720
                            // and sampleSize 2 gives scale 4 and inSampleSize 8.
                            if (width > height) {
                                if (width > maxWidth) {
                                    origalSampleSize = opts.inSampleSize;
                                    scale = width / maxWidth;
                                    opts.inSampleSize = origalSampleSize * scale;
                                }
                            } else {
                                if (height > maxHeight) {
                                    scale = height / maxHeight;
                                    opts.inSampleSize = opts.inSampleSize * scale;
                                }
                            }

                            opts.inJustDecodeBounds = false;
                            final Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                            // Only a decoded bitmap is cached and delivered; a failed decode
                            // leaves the view unchanged.
                            if (bitmap != null) {
                                memoryCache.put(path, bitmap);
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        callback.onBitmapLoaded(bitmap);
                                    }
                                });
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		return bitmap;
	}

	public void displayImage(final int sampleSize, final String path, final ImageView imageView) {
		Bitmap bitmap = loadBitmap(sampleSize, path, new BitmapCallback() {

			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				if (path != null && path.equals(imageView.getTag())) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.item_default_image);
					}
				}
			}
		});
		if (bitmap != null) {
			// Expects the caller to have set the view's tag to path before calling.
			if (imageView.getTag().equals(path)) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			try {
				imageView.setImageResource(R.drawable.item_default_image);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
	}
}
