/*
 * Implements ParkLockRecordStore by delegating each call to the greenDAO ParkLockRecordDao passed
 * to the constructor.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.ParkLockRecord;
import com.torsano.greendao.ParkLockRecordDao;
import com.torsano.jalrevio.prefs.ParkLockRecordStore;

import java.util.ArrayList;
import java.util.List;

public class ParkLockRecordStoreImpl implements ParkLockRecordStore {

    private ParkLockRecordDao dao;

    public ParkLockRecordStoreImpl(ParkLockRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public List<ParkLockRecord> getAll() {
        // Copying into a fresh ArrayList guarantees a non-null, modifiable result, empty when the
        // table has no records.
        List<ParkLockRecord> recordList = new ArrayList<>();
        List<ParkLockRecord> records = dao.queryBuilder().build().list();
        if(records!=null && !records.isEmpty()){
            recordList.addAll(records);
        }
        return recordList;
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }

    @Override
    public void insert(ParkLockRecord record) {
        // Uses plain insert, so a record carrying a key that already exists is rejected instead of
        // replacing the stored one.
        dao.insert(record);
    }

    @Override
    public void insertAll(List<ParkLockRecord> recordList) {
        dao.insertInTx(recordList);
    }
}
