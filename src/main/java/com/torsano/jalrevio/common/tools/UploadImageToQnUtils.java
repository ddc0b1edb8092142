package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.QiniuTokenApi;
import com.torsano.jalrevio.models.QiNiuResponse;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads pictures to Qiniu cloud storage: fetches an upload token from the server, then puts the
 * files one after another. The listener, which may be set after the upload has been started,
 * hears once on the main thread: with the stored keys, the local paths and the download domain,
 * or with a failure.
 */
public class UploadImageToQnUtils {

    public interface QiniuTokenListener {
        /**
         * @param keys       the keys the files were stored under, in the order of the files
         * @param localPaths the local paths of the uploaded files, in the same order
         * @param domain     the download domain to put in front of a key; empty when unknown
         */
        void onSuccessedcallBack(List<String> keys, List<String> localPaths, String domain);

        void onFailedcallBack();
    }

    QiniuTokenApi mQiNiuService;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QiniuTokenListener listener;

    /**
     * The outcome when it came before a listener was set: null while pending, then a Runnable
     * that reports it.
     */
    private Runnable pendingResult;

    public UploadImageToQnUtils(Context context) {
        App.getAppComponent().inject(this);
    }

    public void setPicCallback(QiniuTokenListener listener) {
        this.listener = listener;
        if (pendingResult != null && listener != null) {
            Runnable result = pendingResult;
            pendingResult = null;
            mainHandler.post(result);
        }
    }

    /**
     * Uploads the files with a token for the business type, user, privacy flag and bucket.
     */
    public void uploadImage(final String biz, final List<File> files, String xid, String isPrivate,
                            String bucket) {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", biz);
        if (!TextUtils.isEmpty(xid)) {
            params.put("xid", xid);
        }
        params.put("isPrivate", isPrivate);
        params.put("bucket", bucket);
        mQiNiuService.getUploadTokenWithDomain(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<QiNiuResponse>>() {
                    @Override
                    public void call(BaseResponse<QiNiuResponse> response) {
                        QiNiuResponse data = response == null ? null : response.getData();
                        if (data == null || TextUtils.isEmpty(data.getToken())) {
                            finishFailed();
                        } else {
                            putFiles(biz, files, data.getToken(), data.getDomain(), null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        finishFailed();
                    }
                });
    }

    /**
     * Uploads one file; the JSON text travels with it to the storage callback as "x:params".
     */
    public void uploadImage(final String biz, final File file, final String json) {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", biz);
        mQiNiuService.getUploadTokenNoXid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                        String token = response == null ? null : response.getData();
                        if (TextUtils.isEmpty(token)) {
                            finishFailed();
                        } else {
                            List<File> files = new ArrayList<>();
                            files.add(file);
                            Map<String, String> extra = new HashMap<>();
                            if (json != null) {
                                extra.put("x:params", json);
                            }
                            putFiles(biz, files, token, "", extra);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        finishFailed();
                    }
                });
    }

    private void putFiles(final String biz, final List<File> files, final String token, final String domain,
                          final Map<String, String> extra) {
        if (files == null || files.isEmpty()) {
            finishFailed();
            return;
        }
        final UploadManager uploadManager = uploadManager();
        final List<String> keys = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        final UploadOptions options = extra == null ? null : new UploadOptions(extra, null, false, null, null);
        putNext(uploadManager, biz, files, 0, token, domain == null ? "" : domain, options, keys, paths);
    }

    /**
     * The SDK's upload manager: on its default upload hosts, or on the one host named by the system
     * property qiniu.upload.host (host[:port], plain http).
     */
    public static UploadManager uploadManager() {
        String host = System.getProperty("qiniu.upload.host");
        return TextUtils.isEmpty(host) ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    private void putNext(final UploadManager uploadManager, final String biz, final List<File> files,
                         final int index, final String token, final String domain,
                         final UploadOptions options, final List<String> keys, final List<String> paths) {
        if (index >= files.size()) {
            finish(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccessedcallBack(keys, paths, domain);
                    }
                }
            });
            return;
        }
        final File file = files.get(index);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String key = biz + "/" + UUID.randomUUID().toString().replace("-", "")
                + (dot >= 0 ? name.substring(dot) : "");
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String storedKey, ResponseInfo info, JSONObject response) {
                if (info != null && info.isOK()) {
                    keys.add(storedKey);
                    paths.add(file.getAbsolutePath());
                    putNext(uploadManager, biz, files, index + 1, token, domain, options, keys, paths);
                } else {
                    finishFailed();
                }
            }
        }, options);
    }

    private void finishFailed() {
        finish(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedcallBack();
                }
            }
        });
    }

    private void finish(final Runnable result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    result.run();
                } else {
                    pendingResult = result;
                }
            }
        });
    }
}
