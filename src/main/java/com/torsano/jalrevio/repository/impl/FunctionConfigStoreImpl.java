/*
 * Reads and writes FunctionConfig rows through the greenDAO FunctionConfigDao; every write uses
 * insert-or-replace, so a row whose key already exists is overwritten, and reads filter by
 * function id or by navigation id and level.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.FunctionConfig;
import com.torsano.greendao.FunctionConfigDao;
import com.torsano.jalrevio.prefs.FunctionConfigStore;

import java.util.List;

public class FunctionConfigStoreImpl implements FunctionConfigStore {
    private FunctionConfigDao dao;

    public FunctionConfigStoreImpl(FunctionConfigDao dao) {
        this.dao = dao;
    }

    @Override
    public void replaceAll(List<FunctionConfig> list) {
        // The table is emptied before the null check, so a null list leaves it empty; the delete
        // and the insert run as separate transactions.
        clearAll();
        if (list != null) {
            dao.insertOrReplaceInTx(list);
        }
    }

    @Override
    public void saveAll(List<FunctionConfig> list) {
        if (list != null) {
            dao.insertOrReplaceInTx(list);
        }
    }

    @Override
    public void save(FunctionConfig fc) {
        dao.insertOrReplace(fc);
    }

    /**
     * Public but not part of FunctionConfigStore, so only callers holding this class can reach it.
     */
    public void clearAll() {
        dao.deleteAll();
    }

    @Override
    public List<FunctionConfig> findByNavigation(String navigationId, int level, boolean includeUnion) {
        List<FunctionConfig> fcs;
        // With includeUnion the IsTertiary column is not filtered; without it only rows with
        // IsTertiary 0 come back, so a level-2 row with IsTertiary 1 appears only when
        // includeUnion is true.
        if(includeUnion){
            fcs = dao.queryBuilder()
                    .where(FunctionConfigDao.Properties.NavigationId.eq(navigationId),FunctionConfigDao.Properties.Level.eq(level))
                    .build().list();
        }else{
            fcs = dao.queryBuilder()
                    .where(FunctionConfigDao.Properties.NavigationId.eq(navigationId),FunctionConfigDao.Properties.Level.eq(level),FunctionConfigDao.Properties.IsTertiary.eq(0))
                    .build().list();
        }
        return fcs;
    }

    @Override
    public List<FunctionConfig> findByFunctionId(String functionId) {
        return dao.queryBuilder().where(FunctionConfigDao.Properties.FunctionId.eq(functionId)).build().list();
    }

    @Override
    public List<FunctionConfig> findVisibleByNavigation(String navigationId,int level) {
        // Applies the same filter as findByNavigation with includeUnion false, plus IsShow equal
        // to 1.
        return dao.queryBuilder()
                .where(FunctionConfigDao.Properties.NavigationId.eq(navigationId),
                       FunctionConfigDao.Properties.IsShow.eq(1),
                       FunctionConfigDao.Properties.Level.eq(level),
                       FunctionConfigDao.Properties.IsTertiary.eq(0))
                .build().list();
    }

}
