/*
 * Uploads local files to Qiniu storage and reports the resulting file hashes and storage domain to
 * an UploadCallback on the main thread. upload picks how to get an upload token. Without an xid it
 * calls getUploadTokenNoXid. With an xid it posts a form for video or calls getUploadToken for
 * images. Every token path ends in uploadWithToken. On a pool thread, that method shrinks and
 * recompresses readable images into the visitor cache folder and then starts one Qiniu put per
 * prepared file. setCallback must come before upload, and callbackDone, reset by upload, keeps
 * most failure paths from reporting twice.
 */
package com.torsano.visitor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.store.ServiceHosts;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.model.api.QiniuApi;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.QiNiuResponseVisitor;
import com.torsano.visitor.model.bean.UploadRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ImageUploader {

    /**
     * This is the Retrofit service for the token requests, obtained once in the constructor.
     */
    QiniuApi apiService;

    /**
     * Holds the ordered hash list handed to onSuccess; it is replaced with a fresh list before
     * each batch of puts.
     */
    private List<String> hashes = new ArrayList<>();

    /**
     * Collects one hash per file index in ascending index order. If file 2 finishes before file 0,
     * values() still yields the hashes for 0, 1, 2.
     */
    private Map<Integer, String> hashesByIndex = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return lhs > rhs ? 1 : -1;
        }
    });

    /**
     * The storage domain returned with the token. The no-xid and image paths set it, but the video
     * path does not, so a video upload reports whatever an earlier call left, or null.
     */
    private String domain;


    private Context context;


    /**
     * Set once a failure has been reported so that later failures in the same upload are dropped;
     * upload clears it.
     */
    private boolean callbackDone = false;

    /**
     * Moves callback calls made on pool or upload threads onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageUploader(Context context) {
        this.context = context;
        apiService = RetrofitProvider.getQiniuService();
    }



    /**
     * Set through setCallback. While it is null, every result is dropped.
     */
    UploadCallback callback = null;

    public interface UploadCallback {
        void onSuccess(List<String> hashes, String domain);
        void onFailure();
    }


    /**
     * Wraps one file in a list and passes an empty xid and callback flag, so it always takes the
     * no-xid token path.
     */
    public void uploadFile(String biz, File file, String param) {
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(biz, files, "", param, "");
    }

    public void upload(final String biz, final List<File> files, final String xid, String param, String isCallBack) {
        // Cleared before branching so that a reused instance can report a failure again.
        callbackDone = false;
        if (TextUtils.isEmpty(xid)) {
            requestTokenWithoutXid(biz, files, param, isCallBack);
        } else {
            // biz is only compared when xid is non-empty; a null biz with an xid throws
            // NullPointerException here.
            if(biz.equals("video")){
                uploadVideo(biz, files, xid, param, isCallBack);
            } else {
                uploadImageWithXid(biz, files, xid, param, isCallBack);
            }
        }
    }

    private void uploadVideo(final String biz, final List<File> files, final String xid, String param, String isCallback){

        // The video token comes from a form post to this ServiceHosts-based URL rather than from
        // the Retrofit service used for images.
        final String url = ServiceHosts.getAppHost() + "/" + ServiceHosts.getAppApiModulePath() + "/app/qiniu/getImgUploadToken";

        final List<CryptoUtils.ParamPair> params = new ArrayList<>();
        params.add(new CryptoUtils.ParamPair("", biz));
        params.add(new CryptoUtils.ParamPair("json", param));
        params.add(new CryptoUtils.ParamPair("", xid));

        // The blocking form post runs on a pool thread, which is why each failure here is posted
        // to mainHandler.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String response = DeviceUtils.postForm(ReceiverManager.getContext(), url, params);
                    BaseResponse<String> bsRes = new Gson().fromJson(response, new TypeToken<BaseResponse<String>>(){}.getType());
                    // Only code "200" counts as success, and data is taken to be the token string
                    // itself. A null code throws inside the try and ends in the catch below as a
                    // failure.
                    if(bsRes != null && bsRes.getCode().equals("200")){
                        // This runs on the pool thread; uploadWithToken then starts its own pool
                        // task.
                        uploadWithToken(bsRes.getData(), files);
                    } else {
                        if (callback != null && !callbackDone) {
                            callbackDone = true;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure();
                                }
                            });
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if (callback != null && !callbackDone) {
                        callbackDone = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure();
                            }
                        });
                    }
                }
            }
        });
    }

    private void requestTokenWithoutXid(final String biz, final List<File> files, String param, String isCallBack) {
        UploadRequest request = new UploadRequest();
        request.biz = biz;
        // The callback flag is sent only when it is non-empty and not "0". The xid path below
        // sends any non-empty value, "0" included.
        if (!TextUtils.isEmpty(isCallBack) && !"0".equals(isCallBack)) {
            request.setIsCallBack(isCallBack);
        }
        apiService.getUploadTokenNoXid(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor(context) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<QiNiuResponseVisitor> entity) {
                        // The entity is turned back into JSON and re-read with org.json, so a
                        // missing data, domain or uploadToken field raises JSONException and ends
                        // in onFailure.
                        String response = entity.toJson();
                        EasyLog.info("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomainNoXid()  isSuccess");
                        try {
                            JSONObject object = new JSONObject(response).getJSONObject("data");
                            String domainStr = object.getString("domain");
                            String tokenStr = object.getString("uploadToken");

                            domain = domainStr;
                            // The domain is also stored through SettingsUtils.setQiniuDomain, in
                            // addition to the field.
                            SettingsUtils.setQiniuDomain(ImageUploader.this.context, domainStr);

                            EasyLog.info("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomainNoXid()  isSuccess domainStr:" +
                                    domainStr);
                            uploadWithToken(tokenStr, files);
                        } catch (JSONException e) {
                            EasyLog.errorWithTag("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomainNoXid()  JSONException occured.");
                            if (callback != null && !callbackDone) {
                                callbackDone = true;
                                // This runs on the main thread because of observeOn, so onFailure
                                // is called directly instead of posted.
                                callback.onFailure();
                            }
                        }
                    }

                    public void handleFailure(BaseResponse<QiNiuResponseVisitor> entity) {
                        EasyLog.errorWithTag("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomainNoXid()  onFailedCall response = " + entity);
                        if (callback != null && !callbackDone) {
                            callbackDone = true;
                            callback.onFailure();
                        }
                    }
                }, new ErrorToastHandler(context) {
                    @Override
                    public void showError(Throwable throwable) {
                        EasyLog.errorWithTag("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomainNoXid() onError enter.");
                        if (callback != null && !callbackDone) {
                            callbackDone = true;
                            callback.onFailure();
                        }
                    }
                });
    }

    private void uploadImageWithXid(final String biz, final List<File> files, final String xid, String param, String isCallBack) {
        UploadRequest request = new UploadRequest();
        request.biz = biz;
        // Unlike the no-xid path, param goes into the request's json field and the xid is set.
        request.json = param;
        request.setXid(xid);
        if (!TextUtils.isEmpty(isCallBack)) {
            request.setIsCallBack(isCallBack);
        }
        EasyLog.info("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomain biz = " + biz);
        apiService.getUploadToken(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor(context) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<QiNiuResponseVisitor> entity) {
                        EasyLog.info("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomain onSuccessedCall response = " + entity);
                        // A success response without data is treated as a failure.
                        if (entity.getData() != null) {
                            domain = entity.getData().getDomain();
                            uploadWithToken(entity.getData().getUploadToken(), files);
                        } else if (callback != null && !callbackDone) {
                            callbackDone = true;
                            callback.onFailure();
                        }
                    }

                    public void handleFailure(BaseResponse<QiNiuResponseVisitor> entity) {
                        EasyLog.errorWithTag("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomain onFailedCall response = " + entity);
                        if (callback != null && !callbackDone) {
                            callbackDone = true;
                            callback.onFailure();
                        }
                    }
                }, new ErrorToastHandler(context) {
                    @Override
                    public void showError(Throwable throwable) {
                        EasyLog.errorWithTag("UploadImageToQnUtilsVisitor", "getImgUploadTokenAndDomain onError.");
                        if (callback != null && !callbackDone) {
                            callbackDone = true;
                            callback.onFailure();
                        }
                    }
                });
    }

    private void uploadWithToken(final String uploadToken, final List<File> files) {
        EasyLog.debug("onSuccessedCall");
        // Decoding, compressing and starting the puts happen on a pool thread, while the token
        // callbacks above run on the main thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<File> compressFiles = new ArrayList<>();
                for (File orgFile : files) {
                    File compressedFile = null;
                    // A file whose header reports a width or height of 0 is sent unchanged,
                    // without scaling or compression.
                    if (isBrokenImage(orgFile.toString())) {
                        compressFiles.add(orgFile);
                        continue;
                    } else {
                        Bitmap bitmap = decodeScaledBitmap(orgFile.toString());
                        if (bitmap != null) {
                            compressedFile = compressToFile(bitmap);
                            compressFiles.add(compressedFile);
                        } else {
                            // When a readable image fails full decoding and a callback is set,
                            // onFailure is posted and the batch stops before any file is sent.
                            // This check ignores callbackDone. With no callback, the file is
                            // skipped and the loop goes on.
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure();
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
                // The shared results are reset per batch, so one instance should carry only one
                // upload at a time.
                hashesByIndex.clear();
                hashes = new ArrayList<>();
                for (int i = 0; i < compressFiles.size(); ++i) {
                    // Each call only starts a Qiniu put. Completions come back later and possibly
                    // out of order, and they are matched by index i against the total count.
                    uploadSingleFile(compressFiles.get(i), uploadToken, i, compressFiles.size());
                }
            }
        });
    }

    private boolean isBrokenImage(String file) {

        // Decodes only the header, without allocating pixels, to read the image size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        opts.inJustDecodeBounds = false;

        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;

        return outWidth == 0 || outHeight == 0;
    }

    private void uploadSingleFile(final File file, final String uploadToken, final int index, final int totalCount) {
        UploadManager uploadManager = UploadImageToQnUtils.uploadManager();
        // Starts the put with a null key and null options. The handler below gets the server's
        // JSON reply for this one file.
        uploadManager.put(file, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        // only the compressed copies made in the visitor folder go; a file sent as it is stays the caller's
                        if(file != null && file.exists() && new File(StorageUtil.getVisitorDirPath()).equals(file.getParentFile())){
                            file.delete();
                        }
                        // If parsing fails, the catch reports failure and sets callbackDone, so
                        // the empty-hash branch below adds nothing more.
                        String hash = "";
                        try {
                            // A null reply makes jsonObject.toString() throw NullPointerException,
                            // which the catch treats as a failure.
                            JSONObject json = (JSONObject) new JSONTokener(jsonObject.toString()).nextValue();
                            hash = json.getString("hash");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null && !callbackDone) {
                                callbackDone = true;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure();
                                    }
                                });
                            }
                        }
                        if (!TextUtils.isEmpty(hash)) {
                            hashesByIndex.put(index, hash);
                            // Success is reported once the count of stored hashes equals the count
                            // of files. For example, with three files it fires when the third hash
                            // arrives, whichever file that is.
                            if (hashesByIndex.size() == totalCount) {
                                if (callback != null) {
                                    // values() runs in ascending index order, so hashes follows
                                    // the order of the prepared files.
                                    for (String value : hashesByIndex.values()) {
                                        hashes.add(value);
                                    }
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(hashes, domain);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (callback != null && !callbackDone) {
                                callbackDone = true;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure();
                                    }
                                });
                            }
                        }
                    }
                }
                , null
        );
    }

    /**
     * Returns this so that it can be chained before upload.
     */
    public ImageUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Picks an integer sample size from the longer side against the screen size. For example, a
     * 4000x3000 photo on a 1080-wide screen gives scale (int)(4000 / 1080) = 3. Square images and
     * images that fit the screen keep scale 1. The decoder may round the size down to a power of
     * two.
     */
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        float maxWidth = ScreenUtils.getScreenWidth(context);
        float maxHeight = ScreenUtils.getScreenHeight(context);

        int scale = 1;
        boolean orgWIsBigger = outWidth > outHeight;
        if (orgWIsBigger && outWidth > maxWidth) {
            scale = (int) (options.outWidth / maxWidth);
        } else if (outWidth < outHeight && outHeight > maxHeight) {
            scale = (int) (options.outHeight / maxHeight);
        }

        options.inSampleSize = scale > 0 ? scale : 1;

        return BitmapFactory.decodeFile(path, options);
    }

    private File compressToFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = null;
        // The first pass uses quality 100, and the loop below runs only if that result is over 200
        // KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // lower the JPEG quality until the data is at most 200 KB
        int quality = 90;
        // Each pass recompresses from the bitmap. The qualities tried are 90, 80 and so on down to
        // 10, then 1 on every later pass. For example, 250,000 bytes is about 244 KB and causes
        // another pass.
        while (baos.toByteArray().length * 1.0 / 1024 > 200) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            quality = quality > 0 ? quality : 1;
        }

        String appDir = StorageUtil.getVisitorDirPath();
        try {
            File appDirFile = new File(appDir);
            // appDir already ends with a separator, so the time-based name is appended directly.
            // The bytes written are the JPEG data built above.
            String fileName = appDir + System.currentTimeMillis() + ".png";
            file = new File(fileName);
            if (!appDirFile.exists()) {
                appDirFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            bos.close();
            bos = null;
            fos.close();
            fos = null;
            baos.close();
            // Each stream is nulled after it closes so that the finally block does not close it
            // again. The finally block recycles the bitmap in every case, so the caller must not
            // reuse it.
            baos = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (baos != null) {
                    baos.close();
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


}
