/*
 * setMsgRead stores a timestamped PushRecord, then calls uploadRecords. uploadRecords sends the
 * whole backlog from the record store in one request on the IO scheduler. The context argument is
 * accepted but not kept.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.PushRecord;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.prefs.PushRecordStore;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reports read push messages: each id is stored first, then every stored record is uploaded and
 * removed once the server has taken it, so records survive a failed upload.
 */
public class PushUpdateHelper {

    private final MessageApi messageApi;

    private final PushRecordStore recordStore;

    public PushUpdateHelper(Context context, MessageApi messageApi, PushRecordStore recordStore) {
        this.messageApi = messageApi;
        this.recordStore = recordStore;
    }

    /**
     * The record is saved before uploading, so the new id is part of this batch. If setMsgRead is
     * called again before the first response arrives, each call sends all the records stored so
     * far.
     */
    public void setMsgRead(String msgId) {
        PushRecord record = new PushRecord();
        record.setMsgId(msgId);
        record.setTime(System.currentTimeMillis());
        recordStore.save(record);
        uploadRecords();
    }

    private void uploadRecords() {
        // The list is final so the success callback removes exactly the records that were sent,
        // not any saved afterwards.
        final List<PushRecord> records = recordStore.getAll();
        if (records == null || records.isEmpty()) {
            return;
        }
        messageApi.uploadMsg(records)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse<Object>>() {
                    @Override
                    public void call(BaseResponse<Object> response) {
                        // A null or unsuccessful response leaves the records stored, and the next
                        // setMsgRead sends them again.
                        if (response != null && response.isSuccess()) {
                            recordStore.removeAll(records);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
