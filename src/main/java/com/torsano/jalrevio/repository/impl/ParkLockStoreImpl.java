/*
 * Reads ParkLock rows by xid and deletes or replaces them through the greenDAO ParkLockDao;
 * replaceAll wipes the table before reinserting the given list in one transaction.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.ParkLock;
import com.torsano.greendao.ParkLockDao;
import com.torsano.jalrevio.prefs.ParkLockStore;

import java.util.ArrayList;
import java.util.List;

public class ParkLockStoreImpl implements ParkLockStore {

    private ParkLockDao dao;

    public ParkLockStoreImpl(ParkLockDao dao) {
        this.dao = dao;
    }

    @Override
    public List<ParkLock> findByXid(String xid) {
        // A null xid is swapped for an empty string, so the eq condition never receives null.
        if (null == xid) {
            xid = "";
        }
        List<ParkLock> parkLocks = dao.queryBuilder().where(ParkLockDao.Properties.Xid.eq(xid)).build().list();
        // Never returns null; a null query result becomes an empty list.
        return parkLocks == null ? new ArrayList<ParkLock>() : parkLocks;
    }

    @Override
    public void delete(ParkLock parkLock) {
        dao.delete(parkLock);
    }

    @Override
    public void replaceAll(final List<ParkLock> list) {
        // The delete runs outside the insert transaction, so a null or empty list, or a failed
        // insert, leaves the table empty.
        dao.deleteAll();
        if (null != list && !list.isEmpty()) {
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        ParkLock parkLock = list.get(i);
                        dao.insertOrReplace(parkLock);
                    }
                }
            });
        }
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }
}
