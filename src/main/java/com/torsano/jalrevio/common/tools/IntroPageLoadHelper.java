/*
 * Keeps the launch-page images for the user's current unit downloaded and in step with the server.
 * refreshStartPageInfo reads the unit from PrefsManager and posts a request to UserApi on an IO
 * thread. On the main thread it compares the old page's image URLs with the new ones and hands
 * each image to the system DownloadManager. Per-image download ids are stored in the StartPage, so
 * a later refresh can reuse finished downloads, re-enqueue lost or failed ones and remove
 * downloads that are no longer listed. Call refreshStartPageInfo only after injection has filled
 * mDataManager and mServie, which the constructor does.
 */
package com.torsano.jalrevio.common.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.StartPage;
import com.torsano.jalrevio.models.request.IntroPageRequest;
import com.torsano.router.model.bean.Unit;

import java.util.ArrayList;
import java.util.List;

public class IntroPageLoadHelper {

    /**
     * System download service, fetched once in the constructor and used for enqueue, remove and
     * both status queries.
     */
    private DownloadManager mDownloadManager;

    PrefsManager mDataManager;

    UserApi mServie;

    /**
     * Injection runs first, so mDataManager and mServie are set before any refresh.
     */
    public IntroPageLoadHelper(Context context) {
        App.getAppComponent().inject(this);
        mDownloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Does nothing without a stored unit or a network connection, and on a failed or thrown
     * response the stored start page is left as set here.
     */
    public void refreshStartPageInfo() {
        Unit unit = mDataManager.getUnit();
        if (unit != null && ScreenUtils.isNetworkAvailable(App.getContext())) {
            String provinceCode = unit.getProvinceCode();
            String cityCode = unit.getCityCode();
            String unitId = unit.getUnitId();
            IntroPageRequest request = new IntroPageRequest(provinceCode, cityCode, unitId);
            // The stored page is read before it may be cleared below. On a unit change the saved
            // page becomes null, but its old downloads still go to the temp slot, so the callback
            // can remove them.
            String xunitId = mDataManager.getString("startpage_unit");
            StartPage startPage = mDataManager.getStartPage();
            if (xunitId == null || !xunitId.equals(unitId)) {
                mDataManager.setStartPage(null);
                mDataManager.putString2("startpage_unit", unitId);
            }

            // The callback runs later, on the main thread, and reads the previous page from this
            // temp slot rather than from the start page itself.
            mDataManager.setTempStartPage(startPage);
            mServie.startPageInfo(ScreenUtils.toRequestBody(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<StartPage>>(App.getContext()) {
                        @Override
                        public void onSuccessedCall(BaseResponse<StartPage> response) {
                            // A missing old page or URL list becomes an empty array, so every new
                            // URL is then downloaded fresh.
                            StartPage oldStartPage = mDataManager.getTempStartPage();
                            String[] oldUrls = null;
                            if (oldStartPage != null) {
                                oldUrls = oldStartPage.getImageUrls();
                            }
                            if (oldUrls == null) {
                                oldUrls = new String[0];
                            }
                            StartPage startPage = response.getData();
                            // With no data the method returns before touching any download, so the
                            // stored page and its downloads stay as they were.
                            if (startPage == null) {
                                return;
                            }
                            String[] newUrls = startPage.getImageUrls();
                            if (newUrls == null) {
                                newUrls = new String[0];
                            }
                            // keep the download ids of images that are still listed, collect the rest for removal
                            List<Long> needDeleteItem = new ArrayList<>();
                            // Slots of new URLs not seen before stay 0. For example, old [a,b]
                            // with ids [11,12] and new [b,c] give downloadIds [12,0] and
                            // needDeleteItem [11].
                            long[] downloadIds = new long[newUrls.length];
                            for (int i = 0; i < oldUrls.length; i++) {
                                boolean mustDelete = true;
                                for (int j = 0; j < newUrls.length; j++) {
                                    if (oldUrls[i].equals(newUrls[j])) {
                                        mustDelete = false;
                                        // Old and new arrays are matched by index, which relies on
                                        // the old page's download id array being at least as long
                                        // as its URL array.
                                        downloadIds[j] = oldStartPage.getDownloadIds()[i];
                                    }
                                }
                                if(mustDelete) {
                                    needDeleteItem.add(oldStartPage.getDownloadIds()[i]);
                                }
                            }
                            // An id that DownloadManager still knows and has not failed is kept. An
                            // id it has lost or that failed is removed and enqueued again, and 0
                            // always enqueues.
                            for (int i = 0; i < newUrls.length; i++) {
                                // A slot of 0 skips the state check and goes straight to enqueue.
                                if(downloadIds[i] != 0L) {
                                    // queryState finds the id in any state, and isFailed narrows
                                    // it to the failed state. A running, paused or finished
                                    // download is kept with its id.
                                    if(queryState(mDownloadManager, downloadIds[i])
                                            && !isFailed(downloadIds[i])) {
                                        continue;
                                    }
                                    else {
                                        // A failed download is removed from the download service
                                        // before its URL is requested again, so no failed entry is
                                        // left behind.
                                        mDownloadManager.remove(downloadIds[i]);
                                    }
                                }

                                DownloadManager.Request request = new DownloadManager.Request(
                                        Uri.parse(newUrls[i]));
                                // Downloads are not allowed while roaming and run without a system
                                // notification.
                                request.setAllowedOverRoaming(false);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                // The new id replaces the slot value and is saved with the page
                                // below.
                                downloadIds[i] = mDownloadManager.enqueue(request);
                            }

                            // Downloads of URLs that are no longer listed are removed only after
                            // every new URL has been handled.
                            for (int i = 0; i < needDeleteItem.size(); i++) {
                                mDownloadManager.remove(needDeleteItem.get(i));
                            }

                            // The page is saved with its URLs and ids at matching indexes, which
                            // the next refresh relies on when it pairs them.
                            startPage.setDownloadIds(downloadIds);
                            startPage.setImageUrls(newUrls);
                            mDataManager.setStartPage(startPage);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<StartPage> response) {

                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network errors are only logged; nothing is retried and the saved
                            // page keeps whatever was written before the request.
                            Log.e("WelcomActivity", "throwable");
                        }
                    });
        }
    }

    /**
     * Returns true when the download service has any record of the id, whatever its status, and
     * closes the cursor before returning.
     */
    public boolean queryState(DownloadManager downloadManager, long downloadID) {
        boolean result = false;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadID);
        Cursor cursor = downloadManager.query(query);
        if (cursor.getCount() != 0) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * True only when the id exists and its status is STATUS_FAILED. Filtering by id and status
     * together makes an empty cursor mean not failed.
     */
    private boolean isFailed(long downloadID) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadID);
        query.setFilterByStatus(DownloadManager.STATUS_FAILED);
        Cursor cursor = mDownloadManager.query(query);
        boolean failed = cursor.getCount() != 0;
        cursor.close();
        return failed;
    }
}
