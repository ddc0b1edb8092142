/*
 * Declares PushRecord storage: save one, read all, count rows, and delete a given list.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.PushRecord;

import java.util.List;

public interface PushRecordStore {
    void save(PushRecord record);

    List<PushRecord> getAll();

    long count();

    void removeAll(List<PushRecord> list);

}
