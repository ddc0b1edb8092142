/*
 * Stores Permission rows together with their DoorValid rows through two greenDAO DAOs that are
 * always wiped together; every replace or clear ends by broadcasting the permission-change action
 * through ServiceUpdateReceiver, so listeners can reload.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.DaoSession;
import com.torsano.greendao.DoorValid;
import com.torsano.greendao.DoorValidDao;
import com.torsano.greendao.Permission;
import com.torsano.greendao.PermissionDao;
import com.torsano.jalrevio.prefs.PermissionStore;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;

import java.util.List;

public class PermissionStoreImpl implements PermissionStore {

    private PermissionDao permissionDao;
    private DoorValidDao doorValidDao;

    public PermissionStoreImpl(PermissionDao permissionDao, DoorValidDao doorValidDao) {
        this.permissionDao = permissionDao;
        this.doorValidDao = doorValidDao;
    }

    @Override
    public List<Permission> getAll() {
        return permissionDao.queryBuilder().list();
    }

    @Override
    public Permission findByUid(String uid) {
        return permissionDao.queryBuilder().where(PermissionDao.Properties.Uid.eq(uid)).unique();
    }

    @Override
    public void replaceAll(final List<Permission> permissions) {
        // Only a non-empty list runs the transaction; null or empty falls through to clear, which
        // also wipes both tables and broadcasts.
        if (null != permissions && !permissions.isEmpty()) {
            permissionDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The two wipes sit inside the same transaction as the inserts, so a failing
                    // insert rolls back to the previous permissions instead of leaving the tables
                    // empty.
                    permissionDao.deleteAll();
                    doorValidDao.deleteAll();
                    for (int i = 0; i < permissions.size(); i++) {
                        Permission permission = permissions.get(i);
                        permissionDao.insertOrReplaceInTx(permissions.get(i));
                        List<DoorValid> doorValidList = permission.getDoorValid();
                        // Each DoorValid is stamped with its permission's uid before being stored,
                        // so its rows carry the uid of the permission they came from.
                        for (DoorValid v : doorValidList) {
                            v.setUid(permission.getUid());
                        }
                        doorValidDao.insertOrReplaceInTx(doorValidList);
                    }
                    // The broadcast is sent from inside the transaction body, which runs before
                    // runInTx commits.
                    notifyPermissionChange();
                }
            });
        } else {
            clear();
        }
    }

    private void notifyPermissionChange(){
        ServiceUpdateReceiver.sendLocalBroadcast("com.torsano.jalrevio.permission.change");
    }

    @Override
    public void close() {
        ((DaoSession) permissionDao.getSession()).clear();
    }

    /**
     * The two deletes run one after the other without a shared transaction, and the broadcast
     * follows them.
     */
    @Override
    public void clear() {
        permissionDao.deleteAll();
        doorValidDao.deleteAll();
        notifyPermissionChange();
    }

}
