/*
 * Sends share requests to several social platforms through ShareSDK, and SMS or image sends
 * through Android intents. Each platform method fills a new Platform.ShareParams, looks the
 * platform up by its NAME constant, attaches the caller's PlatformActionListener and calls share,
 * so any result comes back only through that listener. The bitmap-based QQ and SMS paths first
 * write the bitmap to external storage through saveFile and stop without notice when that returns
 * null. smsShare(Context, Bitmap) then turns the saved file into a MediaStore content URI with
 * getImageContentUri. getScreenShot copies an activity's window into a bitmap.
 */
package com.torsano.jalrevio.common.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.common.Const;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThirdShareUtil {

    public static final String UPLOAD_DIR = Const.AppUserDir + "imgcache/";

    public static void initShare(Context context) {
    }

    /**
     * 分享到新浪
     *
     * @param text      内容
     * @param imageUrl  图片的网络地址
     * @param venueName 地点名称
     */
    public static void SinaShare(Context context, String text, String imageUrl, String venueName, PlatformActionListener platformActionListener) {
        // The text, the network image URL and the venue name go into the params before the
        // platform is looked up.
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setVenueName(venueName);
        Platform mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        mPlatform.setPlatformActionListener(platformActionListener);
        sp.setInstallUrl();
        mPlatform.share(sp);
    }

    /**
     * QQzone分享
     *
     * @param context
     * @param title    标题
     * @param titleUrl QQ的点击链接
     * @param text     描述
     * @param imageUrl 手机QQ的客户端的消息中显示的图片网络路径
     * @param siteUrl  myspace的点击链接
     */
    public static void QQZoneShare(Context context, String title, String titleUrl, String text, String imageUrl,
                                   PlatformActionListener platformActionListener, String siteUrl) {
        // For this platform titleUrl is the link attached to the title, and siteUrl is set as a
        // separate link.
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setSiteUrl(siteUrl);
        Platform plat = ShareSDK.getPlatform(QZone.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);

    }

    /**
     * 分享到QQ微博（未实现）
     */
    public static void QQWeiboShare(Context context, String title, String address, String imageUrl, PlatformActionListener platformActionListener) {
    }

    /**
     * 分享到QQ
     *
     * @param context
     * @param title
     * @param address
     * @param text
     * @param imageUrl
     * @param platformActionListener
     * @param type
     */
    public static void QQShare(Context context, String title, String address, String text, String imageUrl, PlatformActionListener platformActionListener, String type) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(address);
        if ("1".equals(type)) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImageUrl(imageUrl);
        }
        sp.setText(text);
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }

    public static void QQShare(Bitmap bitmap, PlatformActionListener platformActionListener) {
        // Always writes to the same file name, so each call replaces the previous image.
        // Nothing is shared when saveFile returns null.
        File imagefile = saveFile(bitmap, "qrcode.png");
        if (imagefile == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_IMAGE with a local file path, whereas the other QQShare overload passes a network
        // image URL.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagefile.getPath());
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }

    /**
     * 微信分享
     *
     * @param context
     * @param title
     * @param text
     * @param address
     * @param imageUrl               网络上的图片路径
     * @param platformActionListener
     * @param url
     * @param bitmap
     * @param type
     */
    public static void WechatShare(Context context, String title, String text, String address, String imageUrl,
                                   PlatformActionListener platformActionListener, String url, Bitmap bitmap, String type) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setTitleUrl(address);
        // Any type other than "1", including null, sends a webpage share with bitmap as image data
        // and url as the link. Type "1" switches to SHARE_TEXT, though the title, text, image URL
        // and title URL set above stay in the params.
        if (!"1".equals(type)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(bitmap);
            sp.setUrl(url);
        } else {
            sp.setShareType(Platform.SHARE_TEXT);
        }
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }


    /**
     * The bitmap is passed in memory as image data, so no file is written, unlike the QQ bitmap
     * overload.
     */
    public static void WechatShare(Bitmap bitmap, PlatformActionListener platformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }
    /**
     * 微信朋友圈分享
     *
     * @param title
     * @param address
     * @param platformActionListener
     */

    public static void WeChatMomentsShare(Context context, String title, String address, Bitmap bitmap,
                                          PlatformActionListener platformActionListener, String type, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        // The same type switch as WechatShare, but here address is the webpage link and no image
        // URL is set.
        if (!"1".equals(type)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(bitmap);
            sp.setUrl(address);
        } else {
            sp.setShareType(Platform.SHARE_TEXT);
        }

        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }

    /**
     * 第三方分发短信
     *
     * @param context
     * @param content
     */
    public static void SmsShare(Context context, String content) {
        // ACTION_SEND with text/plain lets any app that accepts plain text handle the content,
        // which goes in an "sms_body" extra. startActivity throws ActivityNotFoundException if no
        // app matches.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static void smsShare(Context context, String smsBody, String toNum) {
        // The recipient number and the message body travel in the "address" and "sms_body" extras.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("address", toNum);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    public static void smsShare(Context context, Bitmap bitmap) {
        // This uses the same fixed file name as the QQ bitmap share, so each call overwrites the
        // image the other wrote; nothing is started when saving fails.
        File imagefile = saveFile(bitmap, "qrcode.png");
        if (imagefile != null) {
            Uri imageUri = ThirdShareUtil.getImageContentUri(context, imagefile);
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_SEND);
            mIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The image goes out as an EXTRA_STREAM content URI with a generic image type, so any
            // app that accepts images can receive it.
            mIntent.setType("image/*");
            context.startActivity(mIntent);
        }

    }


    public static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning, so neither path leaks it.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Saves to <external storage>/OEAST_TEST/<fileName>. mkdir creates only that last directory
     * level. Exceptions are printed, not thrown, and null is returned then.
     */
    private static File saveFile(Bitmap bm, String fileName) {
        File myCaptureFile = null;
        BufferedOutputStream bos = null;
        try {
            String path = Environment.getExternalStorageDirectory() + "/OEAST_TEST/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The fixed name means any file already there is overwritten.
            myCaptureFile = new File(path + fileName);
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            // If an exception skips this close, the finally block closes the stream instead;
            // closing a stream that is already closed has no effect.
            bos.flush();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, even after the file was created, returns null, so callers skip sharing
            // although a partial file may stay on disk.
            myCaptureFile = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return myCaptureFile;
    }

    /**
     * Captures the whole decor view of the activity's window from its drawing cache and returns a
     * copy.
     */
    public static Bitmap getScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        //允许当前窗口保存缓存信息，这样才能执行下一步的获取截图申请，否则返回null哟~
        view.buildDrawingCache();
        // 获取状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity.getResources());
        //测量屏幕的宽和高
        Display display = activity.getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        //设置是否应在视图上绘制缓存
        view.setDrawingCacheEnabled(true);
        // createBitmap copies the cache bitmap, so the result stays valid after
        // destroyDrawingCache below frees the cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        //销毁视图中的绘制缓存
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

}
