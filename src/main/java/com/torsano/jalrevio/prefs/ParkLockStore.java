/*
 * Declares ParkLock lookup by xid, deletion of one row or all rows, and whole-set replacement.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.ParkLock;

import java.util.List;

public interface ParkLockStore {
    List<ParkLock> findByXid(String xid);

    void clear();

    void delete(ParkLock parkLock);

    void replaceAll(List<ParkLock> list);
}
