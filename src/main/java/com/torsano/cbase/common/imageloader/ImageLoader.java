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

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.a.c_2;
import com.bumptech.glide.load.resource.bitmap.d_2;
import com.torsano.cbase.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * 图片加载工具类
 */

public class ImageLoader {

    /**
     * Held weakly, so the circular placeholder is rebuilt after the GC clears it rather than kept
     * for the app's lifetime.
     */
    private static WeakReference<Drawable> cachedPlaceholder = null;

    /**
     * A null or empty url skips Glide and sets the default image directly; the other url loaders
     * follow the same rule.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.default_head);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .b(R.mipmap.default_head)
                    .a(R.mipmap.default_head)
                    .a(imageView);
        }
    }

    /**
     * diameter is passed on as the corner radius in dp.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int diameter) {
        String mUrl;
        // An empty url shows default_head, while the Glide placeholder and error use
        // me_default_head.
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.default_head);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .b(R.mipmap.me_default_head)
                    .a(R.mipmap.me_default_head)
                    .a(new RoundedCornersTransformation(context,diameter))
                    .a(imageView);
        }
    }

    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .b(R.mipmap.iv_default_image)
                    .a(R.mipmap.iv_default_image)
                    .a(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // getId returns the same class name for every instance, so all circle loads share one
        // transformation id.
        d_2 circle = new d_2(context) {
            @Override
            protected Bitmap a(c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
                return circleCrop(pool, toTransform);
            }

            @Override
            public String getId() {
                return getClass().toString();
            }
        };
        String mUrl;
        if (null == url || url.equals("")) {
            // An empty url still gets the circular placeholder, matching the shape of loaded
            // images.
            imageView.setImageDrawable(getPlaceholderDrawable(context));
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .j()
                    .b(getPlaceholderDrawable(context))
                    .a(getPlaceholderDrawable(context))
                    .a(circle)
                    .a(imageView);
        }
    }

    /**
     * Crops the default image with no pool; it is rebuilt only when the weak reference is empty.
     */
    private static Drawable getPlaceholderDrawable(Context context) {

        if (cachedPlaceholder == null || cachedPlaceholder.get() == null) {
            Resources resources = context.getResources();
            Bitmap result = circleCrop(null,
                    ((BitmapDrawable) resources.getDrawable(R.mipmap.iv_default_image)).getBitmap());
            BitmapDrawable drawable = new BitmapDrawable(resources, result);
            cachedPlaceholder = new WeakReference<Drawable>(drawable);
        }
        return cachedPlaceholder.get();
    }

    public static void loadImageSkipMemory(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .a(true)//跳过缓存
                    .b(R.mipmap.iv_default_image)
                    .a(R.mipmap.iv_default_image)
                    .a(imageView);
        }
    }

    /**
     * 简单加载图片不特殊设置
     */
    public static void loadImageSimple(Context context, ImageView imageView, String url) {
        // Unlike most loaders here, this passes url to Glide without parseUrl, so any '#' suffix
        // is kept.
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            g_2.b(context)
                    .a(url)
                    .b(R.mipmap.iv_default_image)
                    .a(R.mipmap.iv_default_image)
                    .a(imageView);
        }
    }

    public static void loadImageSized(Context context, ImageView imageView, String url, int w, int h) {
        Log.i("haha", "w:" + w + "  h:" + h);
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            // Also skips parseUrl, so w and h apply to the raw url.
            g_2.b(context)
                    .a(url)
                    .b(R.mipmap.iv_default_image)
                    .d()
                    .a(R.mipmap.iv_default_image)
                    .a(w, h)
                    .a(imageView);
        }
    }

    public static void loadImageAllCache(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .a()
                    .a(com.bumptech.glide.load.b.b_2.ALL)
                    .b(R.mipmap.iv_default_image)
                    .a(R.mipmap.iv_default_image)
                    .a(imageView);
        }
    }

    /**
     * 加载本地的资源图.
     */

    public static void loadResourceImage(Context context, ImageView imageView, int resId) {
        g_2.b(context).a(resId).a(imageView);
    }

    public static void loadLocalFile(Context context, ImageView imageView, String uri) {
        File file = new File(uri);
        g_2.b(context)
                .a(file).a(true).a(imageView);
    }

    public static void loadLocalFileSized(Context context, int width, int height, ImageView imageView, String uri) {
        File file = new File(uri);
        g_2.b(context)
                .a(file).a(width, height).a(true).a(imageView);
    }

    /**
     * 加载图片，失败时不加载占位图
     */
    public static void loadImageNoPlaceholder(Context context, ImageView imageView, String url) {
        String mUrl;
        // A null or empty url leaves the view untouched, still showing what it had.
        if (null == url || url.equals("")) {
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .a(imageView);
        }
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(R.mipmap.iv_default_image);
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .b(R.mipmap.iv_default_image)
                    .a(R.mipmap.iv_default_image)
                    .a(imageView);
        }
    }

    public static void loadImageResource(Context context, ImageView imageView, String url,
                                         @DrawableRes int drawableRes) {
        String mUrl;
        if (null == url || url.equals("")) {
            imageView.setImageResource(drawableRes);
        } else {
            mUrl = parseUrl(url);
            // Only a placeholder is set; no error drawable is given.
            g_2.b(context)
                    .a(mUrl)
                    .b(drawableRes)
                    .a(imageView);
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
     * url goes to Glide as given, without parseUrl.
     */
    public static void loadBitmap(Context context, String url, com.bumptech.glide.g.b.g_2<Bitmap> target) {
        g_2.b(context)
                .a(url)
                .j()
                .a()
                .a(target);
    }
    public static void saveImage(final Context context, final String fileName, String url) {
        String mUrl;
        // A null or empty url does nothing and shows no message to the user.
        if (null == url || url.equals("")) {
        } else {
            mUrl = parseUrl(url);
            g_2.b(context)
                    .a(mUrl)
                    .j()
                    .i()
                    .a(new com.bumptech.glide.g.b.g_2<byte[]>() {

                        @Override
                        public void onResourceReady(byte[] resource, com.bumptech.glide.g.a.c_2<? super byte[]> animation) {
                            // A failed write is only printed as a stack trace; the success toast
                            // is not shown.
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
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileOutputStream truncates an existing file, so the new image replaces it.
        FileOutputStream outStream = new FileOutputStream(fileName);
        outStream.write(bytes);
        outStream.close();
        Toast.makeText(context, "图片已成功保存到" + fileName, Toast.LENGTH_SHORT).show();
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Restricts the scan intent to this app's own package.
        mediaScanIntent.setPackage(context.getPackageName());
        mediaScanIntent.setData(Uri.fromFile(file));
        context.startService(mediaScanIntent);
    }

    private static Bitmap circleCrop(c_2 pool, Bitmap source) {
        if (source == null) return null;

        // Takes the centered square; for example, 300x200 gives size 200, x 50, y 0 and a circle
        // radius of 100.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = null;
        // pool may be null, as it is when called from getPlaceholderDrawable; a new bitmap is
        // created then.
        if (pool != null) {
            result = pool.a(size, size, Bitmap.Config.ARGB_8888);
        }
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
