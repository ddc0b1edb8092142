/*
 * Implements PushRecordStore over the greenDAO PushRecordDao, saving by insert-or-replace and
 * deleting a given list in one transaction.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.PushRecord;
import com.torsano.greendao.PushRecordDao;
import com.torsano.jalrevio.prefs.PushRecordStore;

import java.util.List;

public class PushRecordStoreImpl implements PushRecordStore {

    private PushRecordDao pushRecordDao;

    public PushRecordStoreImpl(PushRecordDao pushRecordDao) {
        this.pushRecordDao = pushRecordDao;
    }

    @Override
    public void save(PushRecord record) {
        // Insert-or-replace: a record whose key already exists overwrites the stored one instead
        // of failing.
        pushRecordDao.insertOrReplace(record);
    }

    @Override
    public List<PushRecord> getAll() {
        return pushRecordDao.queryBuilder().list();
    }

    @Override
    public long count() {
        return pushRecordDao.count();
    }

    @Override
    public void removeAll(List<PushRecord> removeList) {
        // Deletes only the listed entities, matched by key, within a single transaction.
        pushRecordDao.deleteInTx(removeList);
    }

}
