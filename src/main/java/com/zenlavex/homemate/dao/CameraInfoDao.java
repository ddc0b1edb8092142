/*
 * Maps camera connection details (url, port, type, camera uid, user, password) between CameraInfo
 * objects and the "cameraInfo" table. Inserts are keyed on cameraInfoId, and a single-record
 * lookup takes a device id. Each instance is created with new, while all instances share the
 * static database handle from BaseDao.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.CameraInfo;

public class CameraInfoDao extends AbstractBaseDao<CameraInfo> {

    /**
     * Not a singleton: each instance sets its own tableName but uses the same shared database.
     */
    public CameraInfoDao() {
        tableName = "cameraInfo";
    }

    @Override
    public ContentValues getContentValues(CameraInfo cameraInfo) {
        // The base columns come first, and the camera's own fields, including user and password,
        // are added as given.
        ContentValues values = getBaseContentValues(cameraInfo);
        values.put("cameraInfoId", cameraInfo.getCameraInfoId());
        values.put("deviceId", cameraInfo.getDeviceId());
        values.put("url", cameraInfo.getUrl());
        values.put("port", cameraInfo.getPort());
        values.put("type", cameraInfo.getType());
        values.put("cameraUid", cameraInfo.getCameraUid());
        values.put("user", cameraInfo.getUser());
        values.put("password", cameraInfo.getPassword());
        return values;
    }


    @Override
    public CameraInfo getSingleData(Cursor cursor) {
        CameraInfo cameraInfo = new CameraInfo();
        setCommonEnd(cursor, cameraInfo);
        // The common columns are already filled by setCommonEnd; the order of the reads here does
        // not matter.
        cameraInfo.setCameraInfoId(cursor.getString(cursor.getColumnIndex("cameraInfoId")));
        cameraInfo.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        cameraInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        cameraInfo.setPort(cursor.getInt(cursor.getColumnIndex("port")));
        cameraInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
        cameraInfo.setCameraUid(cursor.getString(cursor.getColumnIndex("cameraUid")));
        cameraInfo.setUser(cursor.getString(cursor.getColumnIndex("user")));
        cameraInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        return cameraInfo;
    }

    @Override
    public void insertData(CameraInfo cameraInfo) {
        // cameraInfo must be non-null, because its id is read before anything reaches the base
        // insert.
        String select = String.format("%s=? ", "cameraInfoId");
        String[] selectArg = new String[]{cameraInfo.getCameraInfoId()};
        super.insertData(cameraInfo, select, selectArg);
    }


    /**
     * 根据设备ID查询摄像机信息
     *
     * @param deviceId
     * @return
     */
    public CameraInfo selCameraInfoByDeviceId(String deviceId) {
        String select = String.format("%s=?", "uid");
        String[] selectArg = new String[]{deviceId};
        // Returns whatever single row getData yields for the selection built above.
        CameraInfo info = super.getData(select, selectArg);
        return info;
    }

}
