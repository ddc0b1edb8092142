/*
 * Declares storage for AcRecord entries: read all, delete all, and insert one entry or a list.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.AcRecord;

import java.util.List;

public interface AcRecordStore {
    List<AcRecord> getAll();
    void clear();
    void insert(AcRecord record);
    void insertAll(List<AcRecord> recordList);
}
