/*
 * Implements LiftRecordStore by passing every call straight through to the greenDAO LiftRecordDao
 * supplied in the constructor.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.LiftRecord;
import com.torsano.greendao.LiftRecordDao;
import com.torsano.jalrevio.prefs.LiftRecordStore;

import java.util.ArrayList;
import java.util.List;

public class LiftRecordStoreImpl implements LiftRecordStore {

    private LiftRecordDao dao;

    public LiftRecordStoreImpl(LiftRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public List<LiftRecord> getAll() {
        // Results are copied into a new list, so callers always get a non-null list they can
        // modify, empty when nothing is stored.
        List<LiftRecord> recordList = new ArrayList<>();
        List<LiftRecord> records = dao.queryBuilder().build().list();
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
    public void insert(LiftRecord record) {
        dao.insert(record);
    }

    @Override
    public void insertAll(List<LiftRecord> recordList) {
        // One transaction covers the whole list, so a failing record rolls back the entire batch.
        dao.insertInTx(recordList);
    }
}
