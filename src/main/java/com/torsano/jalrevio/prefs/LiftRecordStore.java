/*
 * Declares storage for LiftRecord entries: read all, delete all, and insert one entry or a list.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.LiftRecord;

import java.util.List;

public interface LiftRecordStore {
    List<LiftRecord> getAll();
    void clear();
    void insert(LiftRecord record);
    void insertAll(List<LiftRecord> recordList);
}
