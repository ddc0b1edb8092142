/*
 * Declares replacing all RssiLimit rows and querying them by unit id.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.RssiLimit;

import java.util.List;

public interface RssiLimitStore {
    void replaceAll(List<RssiLimit> list);

    List<RssiLimit> findByUnitId(String unitId);
}
