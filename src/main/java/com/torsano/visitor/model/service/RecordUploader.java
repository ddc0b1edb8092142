/*
 * Sends visitor open-door records to the switch service. uploadRecord wraps one record in a list
 * and hands it to uploadRecords, which serializes the list with Gson into a single string field of
 * UploadRecordBody and posts it on the Rx io scheduler. The outcome reaches UploadListener on the
 * Android main thread as state 1 for success, or 0 for a failed response or stream error, with msg
 * always null.
 */
package com.torsano.visitor.model.service;

import android.content.Context;

import com.google.gson.Gson;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.UploadRecordBody;
import com.torsano.visitor.model.bean.VoipRoomVisitor;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordUploader {
    public interface UploadListener {
        void onResult(int state, String msg);
    }

    /**
     * A null context or record returns at once, and the listener is never called.
     */
    public static void uploadRecord(Context context, VoipRoomVisitor record, UploadListener listener) {
        if (context == null || record == null) {
            return;
        }
        List<VoipRoomVisitor> records = new ArrayList<>(1);
        records.add(record);
        uploadRecords(context, records, listener);
    }

    public static void uploadRecords(Context context, List<VoipRoomVisitor> records, final UploadListener listener) {
        // Null or empty input also returns without a callback.
        if (context == null || records == null || records.size() < 1) {
            return;
        }

        final UploadRecordBody uploadRecordBody = new UploadRecordBody();
        // The whole list becomes one JSON array text in recordListStr rather than a nested list.
        uploadRecordBody.setRecordListStr(new Gson().toJson(records));
        RetrofitProvider.getSwitchService().uploadRecord(uploadRecordBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<String>(context.getApplicationContext()) {
                    @Override
                    public void onSuccessedCall(String s) {
                        handleSuccess(s);
                    }

                    @Override
                    public void onCompletedCall(String s) {
                        handleCompleted(s);
                    }

                    @Override
                    public void onFailedCall(String s) {
                        handleFailure(s);
                    }

                    public void handleSuccess(String s) {
                        EasyLog.debug("uploadRecord onSuccessedCall response = " + s);
                        if (listener != null) {
                            listener.onResult(1, null);
                        }
                    }

                    // Only logs; the listener is not called.
                    public void handleCompleted(String s) {
                        EasyLog.debug("uploadRecord onSuccessedCall response = " + s);
                    }

                    public void handleFailure(String s) {
                        if (listener != null) {
                            listener.onResult(0, null);
                        }
                    }

                }, new ErrorToastHandler(context.getApplicationContext()){
                    // Stream errors report state 0, the same as a failed response.
                    @Override
                    public void showError(Throwable t) {
                        EasyLog.debug("uploadRecord onSuccessedCall throwable = " + t);
                        if (listener != null) {
                            listener.onResult(0, null);
                        }
                    }
                });
    }
}
