/*
 * Keeps House rows through the greenDAO HouseDao; all three queries go through queryHouses, which
 * filters on the Uid and Status columns, and replaceAll wipes the table before reinserting a list
 * in one transaction.
 */
package com.torsano.jalrevio.repository.impl;

import android.text.TextUtils;

import com.torsano.greendao.House;
import com.torsano.greendao.DaoSession;
import com.torsano.greendao.HouseDao;
import com.torsano.jalrevio.prefs.HouseStore;

import java.util.ArrayList;
import java.util.List;

public class HouseStoreImpl implements HouseStore {

    private HouseDao dao;

    public HouseStoreImpl(HouseDao dao) {
        this.dao = dao;
    }

    @Override
    public List<House> findHouses(String communityId, boolean showAll) {
        return queryHouses(communityId,showAll);
    }

    private List<House> queryHouses(String communityId, boolean showAll){
        // Null becomes an empty string, so null and "" both take the branch with no Uid filter.
        if (null == communityId) {
            communityId = "";
        }
        // without showAll only houses with status 5 are returned
        List<House> list;
        // There are four cases: with no id, showAll returns every row; with an id such as "c1",
        // only rows whose Uid equals "c1" come back; in each case, without showAll, Status must
        // also be 5.
        if(TextUtils.isEmpty(communityId)){
            if(showAll){
                list = dao.queryBuilder().build().list();
            }else {
                list = dao.queryBuilder().where(HouseDao.Properties.Status.eq(5)).build().list();
            }
        }else {
            if(showAll){
                list = dao.queryBuilder().where(HouseDao.Properties.Uid.eq(communityId)).build().list();
            }else {
                list = dao.queryBuilder().where(HouseDao.Properties.Uid.eq(communityId),HouseDao.Properties.Status.eq(5)).build().list();
            }
        }
        // Never returns null; a null result becomes an empty list.
        return list == null ? new ArrayList<House>() : list;
    }

    @Override
    public List<House> findAllHouses(boolean showAll) {
        return queryHouses(null,showAll);
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }

    @Override
    public void replaceAll(final List<House> houses) {
        // The delete runs outside the insert transaction, so a null or empty list leaves the table
        // empty, and so does an insert that fails and rolls back.
        dao.deleteAll();
        if (null!=houses && !houses.isEmpty()) {
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < houses.size(); i++) {
                        House house = houses.get(i);
                        dao.insertOrReplace(house);
                    }
                }
            });
        }
    }

    @Override
    public boolean isMissing(String communityId, boolean showAll) {
        List<House> houses = queryHouses(communityId, showAll);
        // True when the same query that findHouses would run returns no rows.
        return  houses == null || houses.size() == 0;
    }

    /**
     * Calls clear on the DaoSession that owns this DAO, a session-level call rather than one tied
     * to House rows.
     */
    @Override
    public void close() {
        ((DaoSession) dao.getSession()).clear();
    }

    @Override
    public void insert(House house) {
        dao.insertInTx(house);
    }
}
