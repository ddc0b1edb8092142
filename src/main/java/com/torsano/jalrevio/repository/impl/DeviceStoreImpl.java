/*
 * Keeps one SolrinorDevices row per device id through the greenDAO SolrinorDevicesDao, creating or
 * refreshing the row when a JSON record is saved and updating its default gateway only when the
 * row already exists.
 */
package com.torsano.jalrevio.repository.impl;

import com.torsano.greendao.SolrinorDevices;
import com.torsano.greendao.SolrinorDevicesDao;
import com.torsano.jalrevio.prefs.DeviceStore;

public class DeviceStoreImpl implements DeviceStore {

    private SolrinorDevicesDao dao;

    public DeviceStoreImpl(SolrinorDevicesDao dao) {
        this.dao = dao;
    }

    @Override
    public SolrinorDevices findByUid(String uid) {
        return dao.queryBuilder().where(SolrinorDevicesDao.Properties.Uid.eq(uid)).unique();
    }

    @Override
    public void saveRecord(String deviceId, String JSONRecord) {
        // Holding this instance's lock over both the lookup and the write stops two concurrent
        // saves for one id from both finding no row and both building one.
        synchronized (this) {
            SolrinorDevices record = findByUid(deviceId);
            if (record == null) {
                // A new row needs an id containing an underscore: "a_b" yields the parts "a" and
                // "b"; without an underscore, split[1] throws.
                String[] split = deviceId.split("_");
                record = new SolrinorDevices(deviceId, split[0], split[1], System.currentTimeMillis(), "", JSONRecord);
            } else {
                record.setModifyTime(System.currentTimeMillis());
            }
            record.setJSONRecord(JSONRecord);
            // Insert-or-replace covers both branches, adding a new row or overwriting the existing
            // one by key.
            dao.insertOrReplaceInTx(record);
        }
    }

    @Override
    public void setDefaultGateway(String deviceId, String defaultGatewayId) {
        synchronized (this) {
            SolrinorDevices devices = findByUid(deviceId);
            if (null != devices) {
                devices.setDefaultGatewayId(defaultGatewayId);
                dao.update(devices);
            }
        }
    }

}
