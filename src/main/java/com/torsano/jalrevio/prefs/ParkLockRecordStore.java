/*
 * Declares storage for ParkLockRecord entries: read all, delete all, and insert one record or a
 * list of records.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.ParkLockRecord;

import java.util.List;

/**
 * app本地的开锁记录
 *
 */
public interface ParkLockRecordStore {
    List<ParkLockRecord> getAll();
    void clear();
    void insert(ParkLockRecord record);
    void insertAll(List<ParkLockRecord> recordList);
}
