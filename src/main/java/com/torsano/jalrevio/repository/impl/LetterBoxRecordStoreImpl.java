/*
 * Implements LetterBoxRecordStore by handing each call to the greenDAO LetterBoxRecordDao passed
 * in at construction.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.LetterBoxRecord;
import com.torsano.greendao.LetterBoxRecordDao;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;

import java.util.ArrayList;
import java.util.List;

public class LetterBoxRecordStoreImpl implements LetterBoxRecordStore {
    private LetterBoxRecordDao dao;

    public LetterBoxRecordStoreImpl(LetterBoxRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public List<LetterBoxRecord> getAll() {
        // Copying into a new ArrayList means the caller always receives a non-null, modifiable
        // list, empty when no records are stored.
        List<LetterBoxRecord> recordList = new ArrayList<>();
        List<LetterBoxRecord> records = dao.queryBuilder().build().list();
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
    public void insert(LetterBoxRecord record) {
        dao.insert(record);
    }

    @Override
    public void insertAll(List<LetterBoxRecord> recordList) {
        // Inserts the whole list in one transaction, so either every record is stored or, on
        // failure, none is.
        dao.insertInTx(recordList);
    }
}
