/*
 * Fetches the day's visitor passwords for the logged-in user and hands them to a single listener.
 * loadVisitorCode can first replay the list cached in PrefsManager. It then queries DoorAccessApi
 * off the main thread, stores a successful result back in the cache and notifies the listener
 * again, so a listener may get onSuccess twice per load. Failed responses and thrown errors both
 * end in onFailed. isValidPwdCache judges whether a cached entry belongs to today.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VisitorHelper {

    private Context mContext;
    IVisitorListener mListener;
    DoorAccessApi mDoorService;
    PrefsManager mDataManager;


    public VisitorHelper(Context context) {
        this.mContext = context;
        App.getAppComponent().inject(this);
    }

    /**
     * Compares only month and day of month, in the default time zone. An entry dated 9 March 23:50
     * is stale at 10 March 00:05, while any entry from the same calendar day passes.
     */
    public boolean isValidPwdCache(VisitorInfo info) {
        Calendar cacheCalender = Calendar.getInstance(Locale.CHINA);
        cacheCalender.setTimeInMillis(info.getDate());
        int cacheMonth = cacheCalender.get(Calendar.MONTH);
        int cacheDay = cacheCalender.get(Calendar.DAY_OF_MONTH);

        Calendar current = Calendar.getInstance(Locale.CHINA);
        current.setTimeInMillis(System.currentTimeMillis());
        int curMonth = current.get(Calendar.MONTH);
        int curDay = current.get(Calendar.DAY_OF_MONTH);

        return cacheMonth == curMonth && cacheDay == curDay;
    }

    public void loadVisitorCode(boolean loadCache) {
        // Without a login nothing is loaded and the listener hears nothing, not even onFailed.
        if (!mDataManager.isLogined()) {
            return;
        }
        if (loadCache) {
            List<VisitorInfo> cacheList = mDataManager.getVisitorPass();
            // A null cache skips the early callback. The network request is sent either way.
            if (cacheList != null) {
                onLoadSuccess(cacheList);
            }
        }

        mDoorService
                .fetchAllDayVisitorPasswords(mDataManager.getXid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ArrayList<VisitorInfo>>>(mContext) {
                                @Override
                                public void onSuccessedCall(BaseResponse<ArrayList<VisitorInfo>> listBaseResponse) {
                                    // The cache is written before the listener runs, so
                                    // getVisitorCacheData already returns the fresh list inside
                                    // onSuccess.
                                    mDataManager.saveVisitorPass(listBaseResponse.getData());
                                    onLoadSuccess(listBaseResponse.getData());
                                }

                                @Override
                                public void onFailedCall(BaseResponse<ArrayList<VisitorInfo>> response) {
                                    onLoadFailed();
                                }
                            }, new ThrowableAction(mContext) {
                                @Override
                                public void onError(Throwable throwable) {
                                    onLoadFailed();
                                }
                            }
                );
    }

    public List<VisitorInfo> getVisitorCacheData() {
        if (!mDataManager.isLogined()) {
            return null;
        }
        return mDataManager.getVisitorPass();
    }


    /**
     * Without a listener, results are dropped.
     */
    public void onLoadSuccess(List<VisitorInfo> list) {
        if (mListener != null) {
            mListener.onSuccess(list);
        }
    }

    public void onLoadFailed() {
        if (mListener != null) {
            mListener.onFailed();
        }
    }


    public IVisitorListener getListener() {
        return mListener;
    }

    public void setListener(IVisitorListener mListener) {
        this.mListener = mListener;
    }

    public interface IVisitorListener {
        void onSuccess(List<VisitorInfo> data);

        void onFailed();
    }
}
