/*
 * Replaces and queries RssiLimit rows through the greenDAO RssiLimitDao, wiping the table first
 * and then reinserting the given list in one transaction.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.RssiLimit;
import com.torsano.greendao.RssiLimitDao;
import com.torsano.jalrevio.prefs.RssiLimitStore;

import java.util.List;

public class RssiLimitStoreImpl implements RssiLimitStore {

    RssiLimitDao dao;

    public RssiLimitStoreImpl(RssiLimitDao dao) {
        this.dao = dao;
    }

    @Override
    public void replaceAll(final List<RssiLimit> list) {
        // The wipe is not part of the insert transaction, so a null or empty list, or a failed
        // insert, leaves no rows.
        dao.deleteAll();
        if(null!=list && !list.isEmpty()){
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for(int i=0;i<list.size();i++){
                        RssiLimit rssiLimit = list.get(i);
                        dao.insertOrReplace(rssiLimit);
                    }
                }
            });
        }
    }

    @Override
    public List<RssiLimit> findByUnitId(String unitId) {
        // Returns every row whose UnitId column equals the given id.
        return dao.queryBuilder().where(RssiLimitDao.Properties.UnitId.eq(unitId)).list();
    }
}
