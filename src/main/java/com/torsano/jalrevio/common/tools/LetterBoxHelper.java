/*
 * Caches the list of mail boxes from the server and uploads the records of boxes being opened.
 * loadLetterBoxes fetches the boxes for the stored xid and unit, drops those without a machine
 * number, replaces the local LetterBoxStore contents on an IO thread and reports to a callback on
 * the main thread. A flag in PrefsManager marks a load as started and is cleared on failure, and
 * isNeedRefresh reads it back. Record uploads send one record or a batch, and most failed uploads
 * keep the records in LetterBoxRecordStore. hasSystemPermission checks the location permission and
 * location providers, and it may send the user to the system settings.
 */
package com.torsano.jalrevio.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.LetterBox;
import com.torsano.greendao.LetterBoxRecord;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.LetterBoxData;
import com.torsano.jalrevio.models.request.RecordListRequest;

import java.util.Iterator;
import java.util.List;

/**
 * The four dependency fields are package-visible so the generated injector can set them; the
 * constructor fills them.
 */
public class LetterBoxHelper {
    /**
     * Result of loadLetterBoxes on the main thread: the box list on success, which may be null, or
     * an error message.
     */
    public interface LetterBoxCallback {
        void onSuccess(List<LetterBox> data);

        void onFail(String msg);
    }

    /**
     * Result of a record upload on the main thread, with no data on success.
     */
    public interface UploadLetterBoxCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Local store whose whole contents are replaced by each successful box load.
     */
    LetterBoxStore mLetterBoxDao;

    /**
     * Local store for open records that failed to upload, so they can be sent later.
     */
    LetterBoxRecordStore mLetterBoxRecordDao;

    LetterBoxApi mLetterBoxService;

    PrefsManager mDataManager;

    public LetterBoxHelper() {
        App.getAppComponent().inject(this);
    }

    /**
     * Fails at once through the callback when there is no data manager or no xid, without calling
     * the server.
     */
    public void loadLetterBoxes(final Context context, final LetterBoxCallback callback) {
        if(mDataManager == null || TextUtils.isEmpty(mDataManager.getXid())) {
            if(null != callback) {
                callback.onFail(context.getString(R.string.msg_service_error));
            }
            return;
        }
        // The flag is set before the request and reset to false only on a failed response or an
        // error, so after a success it stays true.
        mDataManager.setLoadLetterBox(true);
        mLetterBoxService
                .getMailBoxes(mDataManager.getXid(), mDataManager.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new rx.functions.Action1<BaseResponse<LetterBoxData>>() {
                    @Override
                    public void call(BaseResponse<LetterBoxData> response) {
                        if(response.isSuccess()) {
                            LetterBoxData letterBoxData = response.getData();
                            if(letterBoxData != null) {
                                // drop boxes without a machine number before caching
                                List<LetterBox> boxes = letterBoxData.getRooms();
                                if(null != boxes) {
                                    // The iterator's remove edits the list in place, so a null
                                    // entry or one with an empty machine number never reaches the
                                    // store.
                                    Iterator<LetterBox> it = boxes.iterator();
                                    while(it.hasNext()) {
                                        LetterBox box = it.next();
                                        if(null == box || TextUtils.isEmpty(box.getMachineNo())) {
                                            it.remove();
                                        }
                                    }
                                }
                                // A successful response with null data skips the write and leaves
                                // the previous cache in place.
                                mLetterBoxDao.replaceAll(response.getData().getRooms());
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LetterBoxData>>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse<LetterBoxData> response) {
                        if (null != callback) {
                            // Passes null to onSuccess when the response has no data.
                            callback.onSuccess(response.getData() == null ? null : response.
                                    getData().getRooms());
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<LetterBoxData> response) {
                        if (null != callback) {
                            callback.onFail(response.getDesc());
                        }
                        mDataManager.setLoadLetterBox(false);
                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        if (null != callback) {
                            callback.onFail(getErrorMsg(throwable));
                        }
                        mDataManager.setLoadLetterBox(false);
                    }
                });
    }

    /**
     * True from the start of a load until a load fails. It is not reset by a success.
     */
    public boolean isNeedRefresh() {
        return mDataManager.isLoadLetterBox();
    }

    /**
     * Sends one record with no local fallback: on a failure or an error the record is lost and
     * only the callback is told. A null record does nothing, and the callback is never called.
     */
    public void uploadLetterBoxRecord(final LetterBoxRecord letterBoxRecord,
                                      final UploadLetterBoxCallback callback) {
        if (null != letterBoxRecord) {
            mLetterBoxService.saveOpenRecord(letterBoxRecord)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(App.getContext()) {
                        @Override
                        public void onSuccessedCall(BaseResponse baseResponse) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse baseResponse) {
                            if (null != callback) {
                                callback.onFail(baseResponse.getDesc());
                            }
                        }
                    }, new ThrowableAction(App.getContext()) {
                        @Override
                        public void onError(Throwable throwable) {
                            // The base error handling runs first, and the callback then gets a
                            // generic service-error message rather than the throwable's text.
                            super.onError(throwable);
                            if (null != callback) {
                                callback.onFail(App.getContext().getString(R.string.msg_service_error));
                            }
                        }
                    });
        }
    }

    /**
     * Same request as uploadLetterBoxRecord, but the record is saved locally on a failed response
     * other than code 403 and on every thrown error, so it can be retried.
     */
    public void uploadLetterBoxRecords(final LetterBoxRecord record, final
    UploadLetterBoxCallback callback) {
        if (null != record) {
            mLetterBoxService.saveOpenRecord(record)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(App.getContext()) {
                        @Override
                        public void onSuccessedCall(BaseResponse baseResponse) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse baseResponse) {
                            // keep the record locally unless the failure is a 403
                            if (!baseResponse.getCode().equals("403")) {
                                mLetterBoxRecordDao.insert(record);
                            } else {
                                // For a 403 the record is dropped and the base subscriber's
                                // failure handling runs instead.
                                super.onFailedCall(baseResponse);
                            }

                            if (null != callback) {
                                callback.onFail(baseResponse.getDesc());
                            }
                        }
                    }, new ThrowableAction(App.getContext()) {
                        @Override
                        public void onError(Throwable throwable) {
                            if (null != callback) {
                                callback.onFail(App.getContext().getString(R.string.msg_service_error));
                            }
                            mLetterBoxRecordDao.insert(record);
                        }
                    });
        }
    }

    /**
     * Uploads a batch as one JSON string tied to the stored xid. The same list is written back to
     * the local store on a non-403 failure or on an error.
     */
    public void uploadLetterBoxRecords(final List<LetterBoxRecord> letterBoxRecords,
                                       final UploadLetterBoxCallback callback) {
        if (null != letterBoxRecords) {
            // Every id is cleared before serialising, so the JSON carries no local ids, and any
            // records saved back later also have a null id.
            for (LetterBoxRecord record : letterBoxRecords) {
                record.setId(null);
            }
            String recordJson = ScreenUtils.toJson(letterBoxRecords);
            mLetterBoxService.saveOpenRecords(new RecordListRequest(mDataManager.getXid(), recordJson))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(App.getContext()) {
                        @Override
                        public void onSuccessedCall(BaseResponse baseResponse) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse baseResponse) {
                            if (!baseResponse.getCode().equals("403")) {
                                mLetterBoxRecordDao.insertAll(letterBoxRecords);
                            } else {
                                super.onFailedCall(baseResponse);
                            }

                            if (null != callback) {
                                callback.onFail(baseResponse.getDesc());
                            }
                        }
                    }, new ThrowableAction(App.getContext()) {
                        @Override
                        public void onError(Throwable throwable) {
                            if (null != callback) {
                                callback.onFail(App.getContext().getString(R.string.msg_service_error));
                            }
                            mLetterBoxRecordDao.insertAll(letterBoxRecords);
                        }
                    });
        }
    }

    /**
     * Returns true only when fine location is granted and, on Android 6.0 and above, the network
     * or GPS provider is on. Each false path has already shown a toast.
     */
    public static boolean hasSystemPermission(Activity context) {
        if (!ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Asks for the permission with request code 1 and returns false at once. The caller
            // must check again after the user answers.
            ScreenUtils.requestPermissions(context, 1, Manifest.permission.ACCESS_FINE_LOCATION);
            ScreenUtils.showToast(context, R.string.msg_no_system_permission_letter_box);
            return false;
        }

        //未开启位置服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                    !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ScreenUtils.showToast(context, R.string.msg_no_network_location);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // If the location settings screen cannot be opened, the general settings
                    // screen is tried. If that fails too the error is ignored, and the method
                    // still returns false.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                        ;
                    }
                }
                return false;
            }
        }

        return true;
    }
}
