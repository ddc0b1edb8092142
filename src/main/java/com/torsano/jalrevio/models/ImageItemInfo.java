/*
 * Wraps one image given either as a file path or a Bitmap, and loads a bitmap or Base64 text from
 * a local path on demand.
 */
package com.torsano.jalrevio.models;

import android.graphics.Bitmap;

import com.torsano.jalrevio.common.tools.ImageTool;

public class ImageItemInfo {
	String base64Str;

	Bitmap bitmap;

	String path;

	Object tag;

	String upload_url;

	public ImageItemInfo(String path) {
		this.path = path;
	}

	public ImageItemInfo(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		// Only non-http paths are decoded, and the result is kept, so later calls skip the load.
		if(bitmap == null && path != null && !path.startsWith("http://") && !path.startsWith("https://")){
			bitmap = ImageTool.getDefaultBitmap(path, 1);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getBase64Str() {
		// Computed once and then cached. A local path is decoded afresh and takes priority over
		// the held bitmap, which is not updated. If the result is null, the next call tries again.
		if (base64Str == null) {
			Bitmap bm = bitmap;
			if(path != null && !path.startsWith("http://") && !path.startsWith("https://")){
				bm = ImageTool.getDefaultBitmap(path, 1);
			}
			if(bm != null){
				base64Str = ImageTool.Bitmap2Base64(bm);
			}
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
