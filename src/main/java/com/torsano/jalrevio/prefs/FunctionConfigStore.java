/*
 * Declares FunctionConfig queries by function id or by navigation id and level, with visibility
 * and flag filters, plus single, bulk and full-replacement saves.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.FunctionConfig;

import java.util.List;

public interface FunctionConfigStore {
    List<FunctionConfig> findByFunctionId(String functionId);

    List<FunctionConfig> findVisibleByNavigation(String navigationId, int level);

    List<FunctionConfig> findByNavigation(String navigationId, int level, boolean includeUnion);

    void save(FunctionConfig fc);

    void replaceAll(List<FunctionConfig> list);

    void saveAll(List<FunctionConfig> list);

}
