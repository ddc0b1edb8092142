/*
 * Declares lookup of a SolrinorDevices row by uid, saving a JSON record for a device, and setting
 * its default gateway.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.SolrinorDevices;

public interface DeviceStore {
    SolrinorDevices findByUid(String uid);

    void saveRecord(String airConditionerId, String JSONRecord);

    void setDefaultGateway(String airConditionerId, String gatewayId);
}
