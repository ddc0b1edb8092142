/*
 * Declares Permission storage: read all, look up one by uid, replace the whole set, clear, and
 * close.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.Permission;

import java.util.List;

public interface PermissionStore {
    List<Permission> getAll();

    Permission findByUid(String uid);

    void replaceAll(List<Permission> list);

    void clear();

    /**
     * 退出登录时释放缓存的权限对象
     */
    void close();
}
