/*
 * Wraps one image given as a file path or a Bitmap and lazily derives a Bitmap and a base64 string
 * from it, caching each in a field.
 */
package com.torsano.commerce.models;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.torsano.lib.helper.BitmapUtils;

@Keep
public class ImageItemInfo {
    String path;           //本地文件路径
    Bitmap bitmap;
    String base64Str;         //待上传的图片base64格式
    String upload_url;        //图片上传地址
    Object tag;
    public ImageItemInfo(String path) {
        this.path = path;
    }
    public ImageItemInfo(Bitmap bigBitmap) {
        this.bitmap = bigBitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        if(bitmap == null && path != null && !path.startsWith("http://")){
            bitmap = BitmapUtils.loadBitmap(path, 1);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBase64Str() {
        // The string is cached, so later setPath or setBitmap calls leave it unchanged; a local
        // path wins over a held bitmap, and the bitmap read from it is not stored.
        if(base64Str == null) {
            Bitmap bmp = this.bitmap;
            if(path != null && !path.startsWith("http://") && !path.startsWith("https://"))
                bmp = BitmapUtils.loadBitmap(path, 1);
            if(bmp != null)
                base64Str = BitmapUtils.bitmapToBase64(bmp);
        }
        return base64Str;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
