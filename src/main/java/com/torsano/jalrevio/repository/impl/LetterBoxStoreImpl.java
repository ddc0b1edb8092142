/*
 * Reads and replaces LetterBox rows through the greenDAO LetterBoxDao, with a private query that
 * filters on the Uid and Status columns and a replaceAll that wipes the table before reinserting.
 */
package com.torsano.jalrevio.repository.impl;

import android.text.TextUtils;

import com.torsano.greendao.LetterBox;
import com.torsano.greendao.LetterBoxDao;
import com.torsano.jalrevio.prefs.LetterBoxStore;

import java.util.ArrayList;
import java.util.List;

public class LetterBoxStoreImpl implements LetterBoxStore {

    private LetterBoxDao dao;

    public LetterBoxStoreImpl(LetterBoxDao dao) {
        this.dao = dao;
    }



    private List<LetterBox> queryLetterBoxes(String communityId, boolean showAll){
        // A null id becomes an empty string, so both null and "" skip the Uid filter.
        if (null == communityId) {
            communityId = "";
        }
        // without showAll only letter boxes with status 5 are returned
        List<LetterBox> list;
        // Each combination is covered: no id with showAll returns all rows, an id such as "b1"
        // keeps only rows whose Uid is "b1", and without showAll Status must also equal 5.
        if(TextUtils.isEmpty(communityId)){
            if(showAll){
                list = dao.queryBuilder().build().list();
            }else {
                list = dao.queryBuilder().where(LetterBoxDao.Properties.Status.eq(5)).build().list();
            }
        }else {
            if(showAll){
                list = dao.queryBuilder().where(LetterBoxDao.Properties.Uid.eq(communityId)).build().list();
            }else {
                list = dao.queryBuilder().where(LetterBoxDao.Properties.Uid.eq(communityId),LetterBoxDao.Properties.Status.eq(5)).build().list();
            }
        }
        return list == null ? new ArrayList<LetterBox>() : list;
    }

    @Override
    public List<LetterBox> findLetterBoxes( boolean showAll) {
        return queryLetterBoxes(null,showAll);
    }

    @Override
    public void replaceAll(final List<LetterBox> list) {
        // Deleting happens before, and apart from, the insert transaction, so a null or empty
        // list, or a failed insert, leaves the table empty.
        dao.deleteAll();
        if (null!=list && !list.isEmpty()) {
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        LetterBox letterBox = list.get(i);
                        dao.insertOrReplace(letterBox);
                    }
                }
            });
        }
    }


}
