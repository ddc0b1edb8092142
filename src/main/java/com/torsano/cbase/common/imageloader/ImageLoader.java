/*
 * Wraps Glide calls for loading remote URLs, local files and resources into ImageViews, and for
 * saving a remote image to disk. Most URL loaders set a fallback drawable directly for a null or
 * empty url and otherwise pass the url, usually rewritten by parseUrl, to Glide with placeholder
 * images. One private circleCrop routine serves both the transformation in loadCircleImage and the
 * cached placeholder from getPlaceholderDrawable. saveImage ends in writeFile, which writes the
 * bytes, shows a toast and requests a media scan.
 */
package com.torsano.cbase.common.imageloader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torsano.cbase.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * 图片加载工具类
 */

public class ImageLoader {

    /**
     * Holds the circle-cropped default image weakly so loadCircleImage calls share one drawable,
     * yet the garbage collector may reclaim it; getPlaceholderDrawable rebuilds it once cleared.
     */
    private static WeakReference<Drawable> cachedPlaceholder = null;

    public static void loadImage(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.default_head);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(imageView);
        }
    }

    /**
     * diameter is handed to RoundedCornersTransformation, which uses it as the corner radius in
     * dp. The empty-url branch shows default_head, while Glide's placeholder and error use
     * me_default_head.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int diameter) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.default_head);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .placeholder(R.mipmap.me_default_head)
                    .error(R.mipmap.me_default_head)
                    .bitmapTransform(new RoundedCornersTransformation(context,diameter))
                    .into(imageView);
        }
    }

    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .placeholder(R.mipmap.iv_default_image)
                    .error(R.mipmap.iv_default_image)
                    .into(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // getId returns the anonymous class name, identical for every instance, so Glide's cache
        // treats circles from separate calls as one transformation; outWidth and outHeight are
        // ignored and the output side is the source's shorter side.
        BitmapTransformation circle = new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return circleCrop(pool, toTransform);
            }

            @Override
            public String getId() {
                return getClass().toString();
            }
        };
        String mUrl;
        if (null == url || url.equals("")) {
            // The empty-url path uses the same circle-cropped placeholder as the request below, so
            // every case shows a round image.
            imageView.setImageDrawable(getPlaceholderDrawable(context));
        } else {
            mUrl = parseUrl(url);
            // The request decodes to a Bitmap for the circle transformation; the placeholder is
            // fetched twice but is the same cached object while the weak reference still holds it.
            Glide.with(context)
                    .load(mUrl)
                    .asBitmap()
                    .placeholder(getPlaceholderDrawable(context))
                    .error(getPlaceholderDrawable(context))
                    .transform(circle)
                    .into(imageView);
        }
    }

    private static Drawable getPlaceholderDrawable(Context context) {

        // Rebuilt when never created or when the garbage collector has cleared the referent.
        if (cachedPlaceholder == null || cachedPlaceholder.get() == null) {
            Resources resources = context.getResources();
            // The resource must be a BitmapDrawable or the cast throws ClassCastException; a null
            // pool makes circleCrop allocate a new bitmap.
            Bitmap result = circleCrop(null,
                    ((BitmapDrawable) resources.getDrawable(R.mipmap.iv_default_image)).getBitmap());
            BitmapDrawable drawable = new BitmapDrawable(resources, result);
            cachedPlaceholder = new WeakReference<Drawable>(drawable);
        }
        return cachedPlaceholder.get();
    }

    /**
     * Skips only the memory cache; Glide's disk cache still applies, so a changed image at the
     * same url may still come from disk.
     */
    public static void loadImageSkipMemory(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .skipMemoryCache(true)//跳过缓存
                    .placeholder(R.mipmap.iv_default_image)
                    .error(R.mipmap.iv_default_image)
                    .into(imageView);
        }
    }

    /**
     * 简单加载图片不特殊设置
     */
    public static void loadImageSimple(Context context, ImageView imageView, String url) {
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            // Passes the url unchanged, so a '#' suffix is not rewritten by parseUrl as in most
            // other loaders.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.iv_default_image)
                    .error(R.mipmap.iv_default_image)
                    .into(imageView);
        }
    }

    public static void loadImageSized(Context context, ImageView imageView, String url, int w, int h) {
        // override makes Glide decode at w by h pixels instead of the view's measured size, and
        // dontAnimate drops the default transition.
        Log.i("haha", "w:" + w + "  h:" + h);
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.iv_default_image)
                    .dontAnimate()
                    .error(R.mipmap.iv_default_image)
                    .override(w, h)
                    .into(imageView);
        }
    }

    public static void loadImageAllCache(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            // DiskCacheStrategy.ALL stores both the original download and the center-cropped
            // result on disk.
            Glide.with(context)
                    .load(mUrl)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.iv_default_image)
                    .error(R.mipmap.iv_default_image)
                    .into(imageView);
        }
    }

    /**
     * 加载本地的资源图.
     */

    public static void loadResourceImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadLocalFile(Context context, ImageView imageView, String uri) {
        // The uri is used as a plain file path; skipMemoryCache forces a fresh decode on every
        // call.
        File file = new File(uri);
        Glide.with(context)
                .load(file).skipMemoryCache(true).into(imageView);
    }

    public static void loadLocalFileSized(Context context, int width, int height, ImageView imageView, String uri) {
        File file = new File(uri);
        Glide.with(context)
                .load(file).override(width, height).skipMemoryCache(true).into(imageView);
    }

    /**
     * 加载图片，失败时不加载占位图
     */
    public static void loadImageNoPlaceholder(Context context, ImageView imageView, String url) {
        String mUrl;
        // A null or empty url does nothing, so the view keeps whatever it last showed.
        if (null == url || url.equals("")) {
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .into(imageView);
        }
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .placeholder(R.mipmap.iv_default_image)
                    .error(R.mipmap.iv_default_image)
                    .into(imageView);
        }
    }

    /**
     * drawableRes serves both the empty case and the placeholder; no separate error image is set.
     */
    public static void loadImageResource(Context context, ImageView imageView, String url,
                                         @DrawableRes int drawableRes) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(drawableRes);
        } else {
            mUrl = parseUrl(url);
            Glide.with(context)
                    .load(mUrl)
                    .placeholder(drawableRes)
                    .into(imageView);
        }
    }

    private static String parseUrl(String url) {
        String[] tArr = url.split("#");
        String mUrl;
        if (tArr.length == 1) {
            mUrl = tArr[0];
        } else {
            String[] tar = tArr[1].split(",");

            mUrl = tArr[0] + tar[0];
        }
        return mUrl;
    }

    /**
     * Takes the url as is, without parseUrl or an empty check, and delivers a center-cropped
     * Bitmap to the caller's target.
     */
    public static void loadBitmap(Context context, String url, com.bumptech.glide.request.target.SimpleTarget<Bitmap> target) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(target);
    }
    public static void saveImage(final Context context, final String fileName, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
        } else {
            mUrl = parseUrl(url);
            // The image is decoded to a Bitmap and re-encoded to bytes, so the saved file holds
            // Glide's encoding rather than the downloaded bytes.
            Glide.with(context)
                    .load(mUrl)
                    .asBitmap()
                    .toBytes()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<byte[]>() {

                        @Override
                        public void onResourceReady(byte[] resource, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
                            // Failures from writeFile are only printed, so no toast appears when
                            // saving fails.
                            try {
                                writeFile(context, fileName, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private static void writeFile(Context context, String fileName, byte[] bytes) throws Exception {
        File file = new File(fileName);
        // createNewFile throws IOException if the parent directory is missing; FileOutputStream
        // then overwrites any existing content.
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream outStream = new FileOutputStream(fileName);
        try {
            outStream.write(bytes);
        } finally {
            outStream.close();
        }
        // The toast and scan broadcast run only after the write and close finish without an
        // exception.
        Toast.makeText(context, "图片已成功保存到" + fileName, Toast.LENGTH_SHORT).show();
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasts the scan request so the media scanner indexes the file.
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Crops the centered square of the shorter side: a 300x200 source gives size 200, x = 50,
        // y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = null;
        // A pooled bitmap is reused when a pool is supplied; getPlaceholderDrawable passes null,
        // so it always allocates.
        if (pool != null) {
            result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        }
        if (result == null) {
            // ARGB_8888 keeps an alpha channel so the area outside the circle can stay
            // transparent.
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Drawing a circle of radius size/2 at the center with the shader paints only the disc of
        // the squared image, with anti-aliasing smoothing its edge.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
