/*
 * Caches per-device distribution box readings (mains current, power, power factor, mains voltage,
 * alarm mask, overload values) in the distributionBoxData table, one row per deviceId, behind one
 * shared instance. updateData creates a row filled with DEFAULT_VALUE when none exists and then
 * sets one column. updateVoltageData zeroes mainsVoltage for the other devices on an extAddr.
 * isDataEable treats a device as usable only when its row has mainsVoltage above 0 and the same
 * extAddr, and getEableDeviceId applies that test to devices with endpoint above 1. The class
 * extends AbstractBaseDao without a type argument, so rows come back as BaseBo and are cast.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;

import java.util.ArrayList;
import java.util.List;

/**
 * 配电箱缓存数据
 */
public class DistributionBoxDao extends AbstractBaseDao {
    //主电流，设备有功功率，功率因素默认值
    public static final int DEFAULT_VALUE = -10000;
    /**
     * Built eagerly; the synchronized methods lock on this one instance.
     */
    private static DistributionBoxDao ourInstance = new DistributionBoxDao();

    private DistributionBoxDao() {
        tableName = "distributionBoxData";
    }

    public static DistributionBoxDao getInstance() {
        return ourInstance;
    }


    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // Objects of any other type get only the base columns.
        ContentValues values = getBaseContentValues(baseBo);
        if (baseBo instanceof DistributionBoxCacheData) {
            DistributionBoxCacheData data = (DistributionBoxCacheData) baseBo;
            values.put("uid", data.getUid());
            values.put("deviceId", data.getDeviceId());
            values.put("mainsCurrent", data.getMainsCurrent());
            values.put("power", data.getPower());
            values.put("powerFactor", data.getPowerFactor());
            values.put("mainsVoltage", data.getMainsVoltage());
            values.put("extAddr", data.getExtAddr());
            values.put("mainsAlarmMask", data.getMainsAlarmMask());
            values.put("currentOverload", data.getCurrentOverload());
            values.put("voltageOverload", data.getVoltageOverload());
        }
        return values;
    }

    /**
     * 获取配电箱缓存数据
     *
     * @param deviceId
     * @return
     */
    public DistributionBoxCacheData getDistributionBoxCacheData(String deviceId) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = new String[]{deviceId};
        // The cast holds because getSingleData only builds DistributionBoxCacheData; isDataEable
        // relies on this returning null when no row matches.
        return (DistributionBoxCacheData) super.getData(selection, selectionArgs);
    }

    /**
     * 获取数据可用的deviceId,过滤掉endpoint不大于1的设备
     *
     * @param deviceList
     * @return
     */
    public List<String> getEableDeviceId(List<Device> deviceList) {
        List<String> deviceIdList = new ArrayList<>();
        // Runs one isDataEable query per device. Endpoints 1, 2 and 3 query only the last two, and
        // a null or empty list returns an empty list.
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                String extAddr = device.getExtAddr();
                int endPoint = device.getEndpoint();
                if (endPoint > 1) {
                    if (isDataEable(device.getDeviceId(), extAddr)) {
                        deviceIdList.add(device.getDeviceId());
                    }
                }
            }
        }
        return deviceIdList;
    }


    @Override
    public BaseBo getSingleData(Cursor cursor) {
        DistributionBoxCacheData data = new DistributionBoxCacheData();
        // Common fields are filled first, then the box-specific columns by name.
        setCommonEnd(cursor, data);
        data.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        data.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        data.setMainsCurrent(cursor.getInt(cursor.getColumnIndex("mainsCurrent")));
        data.setPower(cursor.getInt(cursor.getColumnIndex("power")));
        data.setPowerFactor(cursor.getInt(cursor.getColumnIndex("powerFactor")));
        data.setMainsAlarmMask(cursor.getInt(cursor.getColumnIndex("mainsAlarmMask")));
        data.setMainsVoltage(cursor.getInt(cursor.getColumnIndex("mainsVoltage")));
        data.setExtAddr(cursor.getString(cursor.getColumnIndex("extAddr")));
        data.setCurrentOverload(cursor.getInt(cursor.getColumnIndex("currentOverload")));
        data.setVoltageOverload(cursor.getInt(cursor.getColumnIndex("voltageOverload")));
        return data;
    }


    @Override
    public void insertData(BaseBo baseBo) {
        // Other object types are dropped without any write; the base insertData receives the row
        // together with a deviceId match.
        if (baseBo instanceof DistributionBoxCacheData) {
            DistributionBoxCacheData data = (DistributionBoxCacheData) baseBo;
            String whereClause = String.format("%s=? ", "deviceId");
            String[] whereArgs = new String[]{data.getDeviceId()};
            super.insertData(baseBo, whereClause, whereArgs);
        }
    }

    /**
     * 判断该设备的提供的数据是否可用
     * mainsVoltage大于0且extAddr一致的deviceId
     *
     * @param deviceId
     * @param extAddr
     * @return
     */
    public boolean isDataEable(String deviceId, String extAddr) {
        String selection = String.format("%s=? and %s > ? and %s = ?"
                , "deviceId"
                , "mainsVoltage"
                , "extAddr");
        // Binds deviceId, 0 and extAddr in that order. A row with a different extAddr, or one
        // whose voltage updateVoltageData set to 0, fails the test.
        String[] selectionArgs = new String[]{deviceId, String.valueOf(0), extAddr};
        DistributionBoxCacheData data = (DistributionBoxCacheData) super.getData(selection, selectionArgs);
        return data != null;
    }


    /**
     * 更新配电箱表的值
     *
     * @param deviceId
     * @param column
     * @param value
     */
    synchronized public void updateData(String deviceId, String column, int value) {
        // Synchronized with updateVoltageData on the same instance, so neither call can run
        // between this check, insert and update. A missing row is first inserted with power,
        // powerFactor and mainsCurrent at DEFAULT_VALUE, and with extAddr taken from the device
        // when one is known, so the update below has a row to change.
        DistributionBoxCacheData data = getDistributionBoxCacheData(deviceId);
        if (data == null) {
            Device device = DeviceDao.getInstance().getDevice(deviceId);
            DistributionBoxCacheData boxCacheData = new DistributionBoxCacheData();
            boxCacheData.setDeviceId(deviceId);
            if (device != null) {
                boxCacheData.setExtAddr(device.getExtAddr());
            }
            boxCacheData.setPower(DEFAULT_VALUE);
            boxCacheData.setPowerFactor(DEFAULT_VALUE);
            boxCacheData.setMainsCurrent(DEFAULT_VALUE);
            DistributionBoxDao.getInstance().insertData(boxCacheData);
        }
        // column is placed into the SQL text rather than bound, so it must be an existing column
        // name; value is bound as a string.
        String format = String.format("update %s set %s = ? where %s = ?", tableName, column, "deviceId");
        String[] bindArgs = new String[]{String.valueOf(value), deviceId};
        super.executeSql(format, bindArgs);
    }

    /**
     * 更新主报警状态
     *
     * @param deviceId
     * @param mainsAlarmMask
     * @param updateTime
     */
    public void updateMainsAlarmMask(String deviceId, int mainsAlarmMask, long updateTime) {
        // A null deviceId does nothing; a missing row is not created, so the update then changes
        // nothing.
        if (deviceId != null) {
            String format = String.format("update %s set %s = ?, %s = ? where %s = ? ", tableName
                    , "mainsAlarmMask"
                    , "updateTime"
                    , "deviceId");
            String[] bindArgs = new String[]{String.valueOf(mainsAlarmMask), String.valueOf(updateTime), deviceId};
            super.executeSql(format, bindArgs);
        }
    }

    /**
     * 将同一个extAddr下除了stopDeviceId外的设备的mainsVoltage置为0
     *
     * @param extAddr
     * @param stopDeviceId
     */
    synchronized public void updateVoltageData(String extAddr, String stopDeviceId) {
        // Nothing runs unless both arguments are non-null. Example: devices A, B and C share
        // extAddr X and stopDeviceId is B, so A and C get mainsVoltage 0 and only B can still pass
        // isDataEable for X.
        if (extAddr != null && stopDeviceId != null) {
            String format = String.format("update %s set %s = ? where %s = ? and %s != ?", tableName
                    , "mainsVoltage"
                    , "extAddr"
                    , "deviceId");
            String[] bindArgs = new String[]{String.valueOf(0), extAddr, stopDeviceId};
            super.executeSql(format, bindArgs);
        }
    }


}
