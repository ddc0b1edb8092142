/*
 * Implements AcRecordStore as a thin wrapper over the greenDAO AcRecordDao given to the
 * constructor, which every method delegates to.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.AcRecord;
import com.torsano.greendao.AcRecordDao;
import com.torsano.jalrevio.prefs.AcRecordStore;

import java.util.ArrayList;
import java.util.List;

public class AcRecordStoreImpl implements AcRecordStore {

    private AcRecordDao dao;

    public AcRecordStoreImpl(AcRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public List<AcRecord> getAll() {
        // The query result is copied into a new list, so callers always get a non-null, modifiable
        // list, empty when the table has no rows.
        List<AcRecord> recordList = new ArrayList<>();
        List<AcRecord> records = dao.queryBuilder().build().list();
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
    public void insert(AcRecord record) {
        // Uses plain insert rather than insert-or-replace, so a record carrying a key that already
        // exists is rejected by SQLite.
        dao.insert(record);
    }

    @Override
    public void insertAll(List<AcRecord> recordList) {
        dao.insertInTx(recordList);
    }
}
