/*
 * Maps Device objects to and from rows of the device table, and builds the selections the
 * inherited base DAO runs to find, count, update and delete devices by uid, extAddr, deviceId,
 * type, room or family. Family and room queries go through userGatewayBind, matched on uid, and
 * several of them pass through filterDuplicateDevices so each deviceId appears once. Removing a
 * device takes two steps: deleteData on the device table, then deleteDevice sets delFlag on the
 * matching rows of the related tables. One shared instance serves all callers, and some reads run
 * inside DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.AllOneCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 设备表
 */
public class DeviceDao extends AbstractBaseDao<Device> {

    //从设备，普通设备首页展示
    public static final int TYPE_DEVICE_HOME = 1;
    //从设备，普通设备电视首页展示
    public static final int TYPE_DEVICE_TV = 3;
    //电视支持的设备类型
    public static final String TV_DEVICE_TYPE = "0,1,2,3,5,8,9,10,14,19,21,26,29,33,34,36,37,38,39,42,43,46,47,48,49,52,56";

    /**
     * Private so callers must go through getInstance. It sets tableName, which the inherited
     * queries and the raw SQL built in this class both rely on.
     */
    private DeviceDao() {
        tableName = "device";
    }

    /**
     * 获取设备处理实例(单例模式)
     */
    public static DeviceDao getInstance() {
        // Returns the instance created when the class loads, so no locking or null check is needed
        // here.
        return ourInstance;
    }

    /**
     * Eager initialisation at class load means the single instance exists before the first
     * getInstance call.
     */
    private static DeviceDao ourInstance = new DeviceDao();

    /**
     * 删除设备
     *
     * @param uid
     * @param extAddr
     * @param deviceId
     */
    private void delete(String uid, String extAddr, String deviceId, int
            appDeviceId, int deviceType, String model) {
        // The default match is uid plus extAddr. It removes every row at that address under the
        // hub, whatever its endpoint or deviceId.
        String whereClause = String.format("%s= ? and %s= ?", "uid", "extAddr");
        String[] whereArgs = {uid, extAddr};
        // This temporary Device carries only the fields that the classifier checks below read. It
        // is never saved.
        Device device = new Device();
        device.setDeviceId(deviceId);
        device.setExtAddr(extAddr);
        device.setDeviceType(deviceType);
        device.setAppDeviceId(appDeviceId);
        device.setModel(model);
        // 红外设备、Allone/RF网关子设备、无extAddr的设备及VRV空调只按deviceId删除
        if (DeviceUtil.isIrDevice(device) || ProductManage.isAlloneOrRfHubSunDevice(device)
                || TextUtils.isEmpty(extAddr) || ProductManage.isVrvAc(device)) {
            // Only the Allone/RF hub child case clears the AllOneCache entry keyed by deviceId.
            // The other deviceId-only cases leave that cache alone.
            if (ProductManage.isAlloneOrRfHubSunDevice(device)) {
                AllOneCache.clearOneKey(deviceId);
            }
            // Narrowing to deviceId matters because an empty extAddr would otherwise match every
            // address-less row under the uid. IR children also share one extAddr with their
            // siblings, as getIRSunDeviceByExtAddr shows.
            whereClause = String.format("%s= ? ", "deviceId");
            whereArgs = new String[]{deviceId};
        }
        // Related tables are flagged only for the deviceId passed in. Other rows that the extAddr
        // match removed keep their related rows unflagged.
        super.deleteData(whereClause, whereArgs);
        //逻辑删除关联数据
        deleteDevice(deviceId, deviceType);
    }


    /**
     * 逻辑删除设备关联表中的数据
     *
     * @param deviceId
     */
    private void deleteDevice(String deviceId, int deviceType) {
        // Each of these tables is updated by deviceId, so the rows stay in place but get delFlag
        // 1.
        String[] cacheNames = new String[]{"deviceStatus", "timing", "sceneBind", "frequentlyMode"};
        // The same two arguments serve every statement below: the delFlag value "1" and the
        // deviceId.
        String[] whereArgs = new String[]{"1", deviceId};
        String format = "UPDATE %s SET %s= ? where %s =?";
        // Runs one UPDATE per table. For example, "UPDATE timing SET delFlag= ? where deviceId =?"
        // is run with {"1", deviceId}.
        for (int i = 0, length = cacheNames.length; i < length; i++) {
            String sql = String.format(format, cacheNames[i],
                    "delFlag", "deviceId");
            super.executeSql(sql, whereArgs);
        }
        //设备类型15、16按deviceId标记遥控绑定，其余按bindedDeviceId标记
        if (deviceType == 15 || deviceType == 16) {
            format = "UPDATE %s SET %s= ? where %s =?";
            String sql = String.format(format, "remoteBind",
                    "delFlag", "deviceId");
            super.executeSql(sql, whereArgs);
        } else {
            // For all other types, remoteBind rows that point at this device through
            // bindedDeviceId are flagged, instead of rows it owns.
            format = "UPDATE %s SET %s= ? where %s =? ";
            String sql = String.format(format, "remoteBind",
                    "delFlag",
                    "bindedDeviceId");
            super.executeSql(sql, whereArgs);
        }
    }

    /**
     * 根据设备Id删除设备
     *
     * @param origDeviceId
     */
    public void delDeviceById(String origDeviceId) {
        // Loads the full row first, because delete needs uid, extAddr, type, appDeviceId and model
        // to choose its match. An unknown deviceId does nothing.
        Device device = getDevice(origDeviceId);
        if (device != null) {
            delete(device.getUid(), device.getExtAddr(), origDeviceId, device.getAppDeviceId(),
                    device.getDeviceType(), device.getModel());
        }
    }


    /**
     * 根据uid删除设备
     *
     * @param uId
     */
    public void delDeviceByUid(String uId) {
        // Removes every device row of the hub uid in one statement. Unlike delete, it does not
        // flag status, timing, scene, frequent-mode or remote-binding rows.
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = {uId};
        super.deleteData(whereClause, whereArgs);
    }


    /**
     * 获取设备，deviceId是唯一的，因此此处可以唯一获取
     *
     * @param deviceId
     */
    public Device getDevice(String deviceId) {
        // There is no delFlag condition, so a row already flagged as deleted is still returned.
        // Callers here treat a null result as not found.
        String selection = String.format("%s= ? ", "deviceId");
        String[] selectionArgs = {deviceId};
        return getData(selection, selectionArgs);
    }


    /**
     * sqlTypes is spliced straight into the IN list, so it must be a comma-separated list that SQL
     * accepts, such as "1,19". Only rows with delFlag 0 are returned, ordered by deviceType.
     */
    public List<Device> getDevice(String uid, String sqlTypes) {
        String selection = String.format("%s= ? and %s= ? and %s IN " +
                "(%s) order by %s", "uid", "delFlag",
                "deviceType", sqlTypes, "deviceType");
        String[] selectionArgs = {uid, String.valueOf(0)};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * Works like the two-argument form, with an added roomId match and no ordering.
     */
    public List<Device> getDevice(String uid, String roomId, String sqlTypes) {
        String selection = String.format("%s= ? and %s= ? and %s= ? and %s IN (%s) ",
                "uid", "delFlag", "roomId", "deviceType", sqlTypes);
        String[] selectionArgs = {uid, String.valueOf(0), roomId};
        return super.getListData(selection, selectionArgs);
    }


    /**
     * 根据extAddr及DeviceType获取设备
     *
     * @param extAddr    红外ID/secDeviceId
     * @param deviceType 设备类型
     */
    public Device getDevice(String extAddr, int deviceType) {
        // Any uid matches here. If several hubs hold the same extAddr and type, getData decides
        // which single row comes back. Only rows with delFlag 0 qualify.
        String selection = String.format("%s= ? and %s= ? and %s= ?",
                "extAddr", "deviceType", "delFlag");
        String[] selectionArgs = {extAddr, String.valueOf(deviceType), String.valueOf(0)};
        return getData(selection, selectionArgs);
    }


    /**
     * 判断家庭下是否没有设备
     *
     * @param familyId
     */
    public boolean isFamilyEmptyDevice(String familyId) {
        // An empty familyId returns true without running a query, so it reads as a family with no
        // devices.
        boolean result = true;
        if (!StringUtil.isEmpty(familyId)) {
            // The inner join keeps only devices whose hub is bound to the family, with both rows
            // unflagged. Finding any such row means the family has devices.
            String sql = "select * from " + tableName + " inner join " + "userGatewayBind" + " on device.uid = " +
                    "userGatewayBind" + ".uid where " + "userGatewayBind" + ".familyId = ? and "
                    + "userGatewayBind" + ".delFlag = 0 and device.delFlag = 0";
            List<Device> deviceList = super.getListDataByOriginalSql(sql, new String[]{familyId});
            if (deviceList == null || deviceList.size() <= 0) {
                // 表中的数据为空
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }


    /**
     * 判断设备是否存在
     *
     * @param uid
     */
    public boolean isEmptyDevice(String uid) {
        // Returns true when uid is empty or no row with that uid exists. delFlag is not checked,
        // so flagged rows still count as existing devices.
        if (StringUtil.isEmpty(uid) || !super.isDataExist(String.format("%s= ? ", "uid"), new String[]{uid})) {
            return true;
        }
        return false;
    }

    /**
     * 将某房间的设备移到指定房间
     *
     * @param oldRoomId
     * @param newRoomId
     */
    public void updateDeviceRoomToDefault(String oldRoomId, String newRoomId) {
        // Matches on roomId alone, across all hubs and families, so every device in oldRoomId
        // moves. No other column changes.
        String where = String.format("%s= ?", "roomId");
        String[] whereArgs = {oldRoomId};
        ContentValues values = new ContentValues();
        values.put("roomId", newRoomId);
        super.updateColumn(values, where, whereArgs);
    }


    /**
     * 获取Device表的ContentValues对象
     *
     * @param device
     */
    @Override
    public ContentValues getContentValues(Device device) {
        // getBaseContentValues supplies the shared columns, and the puts below add the
        // device-specific ones. getSingleData must read back the same column names.
        ContentValues values = getBaseContentValues(device);
        values.put("deviceId", device.getDeviceId());
        values.put("extAddr", device.getExtAddr());
        values.put("endpoint", device.getEndpoint());
        values.put("profileID", device.getProfileID());
        values.put("deviceName", device.getDeviceName());
        values.put("appDeviceId", device.getAppDeviceId());
        values.put("deviceType", device.getDeviceType());
        values.put("zoneId", device.getZoneId());
        values.put("roomId", device.getRoomId());
        values.put("irDeviceId", device.getIrDeviceId());
        values.put("company", device.getCompany());
        values.put("model", device.getModel());
        values.put("sequence", device.getSequence());
        values.put("subDeviceType", device.getSubDeviceType());
        values.put("version", device.getVersion());
        return values;
    }

    public void deleteNewDevice(Device device) {
        MyLogger.kLog().w("Delete device:" + device);
        // uid, extAddr and a non-negative endpoint are all required, or nothing is deleted. A null
        // device is only logged by the line above.
        if (device != null && !TextUtils.isEmpty(device.getUid()) && !TextUtils.isEmpty(device.getExtAddr()) && device.getEndpoint() >= 0) {
            // Adding endpoint narrows the delete to one endpoint of the address. delete, by
            // contrast, matches every row with the uid and extAddr.
            String whereClause = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "endpoint");
            String[] whereArgs = {device.getUid(), device.getExtAddr(), device.getEndpoint() + ""};
            super.deleteData(whereClause, whereArgs);
            // Related rows are flagged by this device's own deviceId and type, as in delete.
            deleteDevice(device.getDeviceId(), device.getDeviceType());
        }
    }

    /**
     * 从游标读取设备
     */
    @Override
    public Device getSingleData(Cursor cursor) {
        Device device = new Device();
        // setCommonEnd fills the shared base columns. The reads below mirror getContentValues
        // column by column.
        setCommonEnd(cursor, device);
        // Every name read here must exist in the queried result, because getColumnIndex gives -1
        // for a column it cannot find.
        device.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        device.setEndpoint(cursor.getInt(cursor.getColumnIndex("endpoint")));
        device.setProfileID(cursor.getInt(cursor.getColumnIndex("profileID")));
        device.setAppDeviceId(cursor.getInt(cursor.getColumnIndex("appDeviceId")));
        device.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        device.setZoneId(cursor.getInt(cursor.getColumnIndex("zoneId")));
        device.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        device.setIrDeviceId(cursor.getString(cursor.getColumnIndex("irDeviceId")));
        device.setExtAddr(cursor.getString(cursor.getColumnIndex("extAddr")));
        device.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        device.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        device.setModel(cursor.getString(cursor.getColumnIndex("model")));
        device.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        device.setSubDeviceType(cursor.getInt(cursor.getColumnIndex("subDeviceType")));
        device.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        return device;
    }

    /**
     * 将设备信息加入到数据库中
     *
     * @param device
     */
    @Override
    public void insertData(Device device) {
        // userName is always overwritten with the current cached user before writing, whatever the
        // caller set.
        device.setUserName(UserCache.getCurrentUserName(context));
        // Looks up any existing row with the same deviceId so that its sequence can be kept.
        Device oldDevice = getDevice(device.getDeviceId());
        if (oldDevice != null) {
            // A sequence of 0 counts as unset. For example, with a stored sequence of 5, an
            // incoming 0 stores 5, while an incoming 3 stores 3.
            if (device.getSequence() == 0) {
                // 保留原有的sequence
                device.setSequence(oldDevice.getSequence());
            }
        }
        MyLogger.kLog().d(device);
        // Writes through replaceData using the full ContentValues from getContentValues.
        super.replaceData(device);
    }

    /**
     * 更新设备信息
     *
     * @param device
     */
    public void updateDevice(Device device) {
        // A null device is ignored. The row must match both uid and deviceId, so a same-id row
        // under another uid is not touched.
        if (device != null) {
            String whereClause = String.format("%s= ? and %s = ? ", "uid", "deviceId");
            String[] whereArgs = {device.getUid(), device.getDeviceId()};
            // Every column from getContentValues is written, not only the changed ones.
            super.updateColumn(getContentValues(device), whereClause,
                    whereArgs);
        }
    }

    /**
     * 根据设备id获取设备类型
     *
     * @param deviceId
     * @return 找不到为-1
     */
    public int getDeviceType(String deviceId) {
        // Returns -1 when getDevice finds no row.
        int deviceType = -1;
        Device device = getDevice(deviceId);
        if (device != null) {
            deviceType = device.getDeviceType();
        }
        return deviceType;
    }


    /**
     * 获取设备列表
     */
    public List<Device> getAllDevices(String uid) {
        // There is no delFlag condition, so flagged rows are included.
        return getListData(String.format("%s= ? ", "uid"), new String[]{uid});
    }

    /**
     * 获取设备列表，按设备类型排序
     *
     * @param uid
     */
    public List<Device> getAllDevicesOrderDeviceType(String uid) {
        // Same match as getAllDevices, with ascending deviceType order appended to the selection.
        String sql = String.format("%s= ? order by %s ASC", "uid", "deviceType");
        return getListData(sql, new String[]{uid});
    }

    /**
     * 获取设备列表，不包含指定类型的网关
     */
    public List<Device> getAlloneOrRfChildDeviceByUid(String uid, int gatewayDeviceType) {
        // Returns every device of the uid except those whose deviceType equals gatewayDeviceType.
        // For example, passing 30 leaves out all rows of type 30.
        return getListData(String.format("%s= ? and %s != ?", "uid", "deviceType"),
                new String[]{uid, gatewayDeviceType + ""});
    }

    /**
     * 获取Allone或RF网关子设备的数量
     *
     * @param userName
     */
    public int getAlloneOrRfHubSonCount(int deviceType, String userName, String model) {
        // Counts rows with appDeviceId 65533 plus the given type, model and userName. uid is not
        // part of the match.
        return super.getDataCount(String.format("%s= ? and %s= ? and %s = ? and %s = ?",
                "deviceType", "appDeviceId", "model", "userName"),
                new String[]{deviceType + "", "65533", model, userName});
    }

    /**
     * 根据deviceType获取设备(相当于某用户的电视列表)
     */
    public List<Device> getAlloneTvDevices(Device device, int deviceType) {
        String model;
        // One of two fixed model strings is matched, chosen by ProductManage.isRFDevice on the
        // passed device.
        if (ProductManage.isRFDevice(device)) {
            model = "32bede904a0f4b7a90f3d034e26fefb3";
        } else {
            model = "ffd65d82eae248a8a8bc08a2cb688a2b";
        }
        // The ordering text from getOrderBySQL is appended after the last condition of the
        // selection.
        String selection = String.format("%s= ? and %s= ? and %s = ? %s",
                "uid", "deviceType", "model", DeviceUtil.getOrderBySQL());
        String[] selectionArgs = {device.getUid(), deviceType + "", model};
        return getListData(selection, selectionArgs);
    }

    /**
     * 根据型号、设备类型和uid获取设备
     */
    public Device getBelongDevice(String model, int deviceType, String uid) {
        // Returns a single row even when several rows match.
        String whereClause = String.format("%s= ? and %s = ? and %s = ?", "model", "deviceType", "uid");
        String[] whereArgs = {model, deviceType + "", uid};
        return super.getData(whereClause, whereArgs);
    }

    /**
     * 获取某用户在该uid下的摄像头设备
     */
    public List<Device> getCameraInfos(String uid, String userName) {
        // deviceType is fixed at 14, and the rows must also match the caller's userName and uid.
        String whereClause = String.format("%s= ? and %s= ? and %s= ? ", "userName", "deviceType", "uid");
        String[] whereArgs = {userName, "14", uid};
        return super.getListData(whereClause, whereArgs);
    }

    /**
     * 获取所属于某一个中控设备的子设备列表，按设备类型分组排列
     *
     * @param device
     */
    //TODO 后续添加新的，则该处需要重新添加
    public List<Device> getAlloneSunDevice(Device device) {
        // The whole query and grouping run while holding DBHelper.LOCK, the same lock other blocks
        // in this class take.
        synchronized (DBHelper.LOCK) {
            List<Device> alloneSunDevices = new ArrayList<>();
            List<Device> irDevice = new ArrayList<>();
            List<Device> rfSunDevice = new ArrayList<>();
            List<Device> curtainDevice = new ArrayList<>();
            List<Device> fresh_airDevice = new ArrayList<>();
            List<Device> cmd_BaseDevice = new ArrayList<>();
            List<Device> cmdDevices = new ArrayList<>();
            List<Device> transitDevices = new ArrayList<>();
            List<Device> panelDevice = new ArrayList<>();
            // Children must share the parent's appDeviceId, model and uid. Rows of type 30 are
            // excluded.
            String whereClause = String.format("%s= ? and %s = ? and %s =? and %s <> ?", "appDeviceId", "model", "uid",
                    "deviceType");
            String[] whereArgs = {device.getAppDeviceId() + "", device.getModel(), device.getUid(), "30"};
            List<Device> list = getListData(whereClause, whereArgs);
            // Rows are sorted into buckets by type. Types missing from the switch fall into
            // default and are dropped from the result.
            for (Device curDevice : list) {
                switch (curDevice.getDeviceType()) {
                    case 5:
                        irDevice.add(curDevice);
                        break;
                    case 32:
                        rfSunDevice.add(curDevice);
                        break;
                    case 6:
                        curtainDevice.add(curDevice);
                        break;
                    case 59:
                        fresh_airDevice.add(curDevice);
                        break;
                    case 33:
                        cmd_BaseDevice.add(curDevice);
                        break;
                    case 60:
                        transitDevices.add(curDevice);
                        break;
                    case 7:
                        cmdDevices.add(curDevice);
                        break;
                    case 58:
                        panelDevice.add(curDevice);
                        break;
                    default:
                        break;
                }
            }
            // Buckets are joined in a fixed order (5, 58, 7, 32, 6, 59, 60, 33), which differs
            // from the switch order. Within each bucket the query order is kept. For example, rows
            // of types 6, 5 and 7 come back as 5, 7, 6.
            alloneSunDevices.addAll(irDevice);
            alloneSunDevices.addAll(panelDevice);
            alloneSunDevices.addAll(cmdDevices);
            alloneSunDevices.addAll(rfSunDevice);
            alloneSunDevices.addAll(curtainDevice);
            alloneSunDevices.addAll(fresh_airDevice);
            alloneSunDevices.addAll(transitDevices);
            alloneSunDevices.addAll(cmd_BaseDevice);

            return alloneSunDevices;
        }
    }


    /**
     * 根据extAddr获取设备列表
     *
     * @param uid
     * @param extAddr
     * @param isNeedENdPoint 传入时按Endpoint排序
     */
    public List<Device> getDevicesByExtAddr(String uid, String extAddr, boolean... isNeedENdPoint) {
        List<Device> devices;
        // An empty extAddr returns an empty list without a query, so address-less devices are
        // never grouped together.
        if (TextUtils.isEmpty(extAddr)) {
            devices = new ArrayList<>();
        } else {
            String whereClause = String.format("%s = ? and %s = ?", "uid", "extAddr");
            String[] strings = new String[]{uid, extAddr};
            // Any vararg value, even false, turns on endpoint ordering. Only whether the argument
            // is present matters.
            if (isNeedENdPoint != null && isNeedENdPoint.length > 0) {
                whereClause = String.format("%s = ? and %s = ? order by %s asc", "uid",
                        "extAddr", "endpoint");
            }
            devices = getListData(whereClause, strings);
        }
        return devices;
    }

    /**
     * 获取房间的设备
     *
     * @param familyId
     * @param roomId
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId) {
        String selection = null;
        String[] selectionArgs = new String[]{familyId};
        // A null roomId selects the whole family. An empty roomId or a default room expands to the
        // family's SQL list of default room ids.
        if (roomId != null) {
            String locationIds;
            if (TextUtils.isEmpty(roomId) || FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
                locationIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
            } else {
                // A real room is bound as the second argument, after familyId.
                locationIds = "?";
                selectionArgs = new String[]{familyId, roomId};
            }
            selection = String.format("%s = ? AND %s IN (%s)",
                    "familyId", "roomId", locationIds);
        } else {
            selection = String.format("%s = ?", "familyId");
        }
        // Joined with userGatewayBind on uid, so familyId can filter the devices. No deduplication
        // happens here, unlike the overloads that end in filterDuplicateDevices.
        return getListDataByMultiTable("userGatewayBind", "uid",
                "uid", selection,
                selectionArgs);

    }

    /**
     * sqlLocationCollect is inserted raw into the IN list, so it must be valid SQL inside IN
     * (...). Only familyId is bound.
     */
    public int getCurrentFamilyRoomsDevice(String currentFamilyId, String sqlLocationCollect) {
        List<Device> currentFamilyRoomsDeviceList = new ArrayList<>();
        List<Device> rawCurrentFamilyRoomsDeviceList = getListDataByMultiTable("userGatewayBind", "uid",
                "uid", String.format("%s = ? AND %s IN (%s)", "familyId", "roomId",
                        sqlLocationCollect), new String[]{currentFamilyId});
        List<String> newDeviceIdList = new ArrayList<>();
        for (Device device : rawCurrentFamilyRoomsDeviceList) {
            // Only rows that ProductManage accepts as main devices are counted.
            if (!ProductManage.isMultipleMainDevice(device, false)) {
                continue;
            }
            // Each deviceId is counted once, and type -1 is skipped. For example, ids A, A, B
            // count as 2.
            if (!newDeviceIdList.contains(device.getDeviceId()) && device.getDeviceType() != -1) {
                currentFamilyRoomsDeviceList.add(device);
                newDeviceIdList.add(device.getDeviceId());
            }
        }
        // The list exists only to be counted, so callers receive its size.
        return currentFamilyRoomsDeviceList.size();
    }

    /**
     * 判断是否拥有安防设备
     *
     * @param familyId
     */
    public boolean hasSecuritySensorDevices(String familyId) {
        // familyId is inserted as SQL text into uid in (...), and no arguments are bound. It must
        // therefore be something an IN list accepts, such as quoted uid values.
        String selection = String.format("%s in (%s) and %s in (%s)",
                "uid", familyId, "deviceType", "46,47,48,49,26,55,27,25,54,56");
        return super.isDataExist(selection, null);
    }

    /**
     * 获取默认房间中默认布防的设备
     *
     * @param familyId
     */
    public List<Device> getDefaultRoomControlDevices(String familyId) {
        // Collects the family's hub uids, turns them into an IN list with getStringSql, and
        // filters by the home device type list with no ordering.
        List<String> uids = FamilyManager.getFamilyHubUids(familyId);
        String sqlUids = DeviceUtil.getStringSql(uids);
        String selection = DeviceUtil.getHomeDeviceTypeSQL();
        return getDevicesByUidsAndTypes(sqlUids, selection, null);
    }

    /**
     * 获取隶属于某个房间RoomId下的设备(主设备)
     *
     * @param familyId 家庭Id
     * @param roomId   房间id是可能为空的（allroom与默认房间）
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId, int deviceTypeOfPanel) {
        String homeDeviceTypeSQL = null;
        String orderBy = null;
        // The panel type chooses both the type filter and the ordering. Any other value leaves
        // both null when they are passed on.
        switch (deviceTypeOfPanel) {
            case TYPE_DEVICE_HOME:
                // 获取设备类型
                homeDeviceTypeSQL = DeviceUtil.getHomeDeviceTypeSQL();
                orderBy = DeviceUtil.getOrderBySQL();
                break;
            case TYPE_DEVICE_TV:
                homeDeviceTypeSQL = TV_DEVICE_TYPE;
                orderBy = String.format("order by %s", "deviceType");
                break;
            default:
                break;
        }
        // isMainSun false is passed through to filterDuplicateDevices.
        return getDevicesByRoom(familyId, roomId, homeDeviceTypeSQL, orderBy, false);
    }

    /**
     * 获取隶属于某个房间RoomId下，并对应deviceTypes的设备(主设备)
     *
     * @param familyId
     * @param roomId    房间id是可能为空的（allroom与默认房间）
     * @param orderBy   排序语句
     * @param isMainSun 是否过滤子设备
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId, String deviceTypes, String orderBy, boolean isMainSun) {
        String locationIds;
        boolean isRoomIdArg = false;
        // An empty roomId or a default room expands to the family's default room id list. Any
        // other id becomes a bound "?" placeholder.
        if (TextUtils.isEmpty(roomId) || FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            locationIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        } else {
            locationIds = "?";
            isRoomIdArg = true;
        }
        // This full form applies when deviceTypes is set and roomId names a room. The branches
        // below rebuild the selection for the other cases.
        String selection = String.format("%s = ? AND %s IN (%s) AND %s IN (%s) %s",
                "familyId", "roomId", locationIds,
                "deviceType", deviceTypes, orderBy);
        if (TextUtils.isEmpty(deviceTypes)) {
            // With no type filter, "allRoom" drops the room condition entirely, while any other
            // room keeps it.
            if ("allRoom".equals(roomId)) {
                selection = String.format("%s = ? %s", "familyId", orderBy);
            } else {
                selection = String.format("%s = ? AND %s IN (%s) %s", "familyId", "roomId", locationIds, orderBy);
            }
        } else {
            // With a type filter, "allRoom" keeps the type condition and drops the room condition.
            if ("allRoom".equals(roomId)) {
                selection = String.format("%s = ? AND %s IN (%s) %s", "familyId", "deviceType", deviceTypes, orderBy);
            }
        }
        // The "allRoom" check keeps the arguments in step with the selection. For "allRoom" the
        // room placeholder was removed above, so binding roomId as well would leave an extra
        // argument.
        String[] selectionArgs = isRoomIdArg && !"allRoom".equals(roomId)
                ? new String[]{familyId, roomId} : new String[]{familyId};
        List<Device> rawDeviceList = getListDataByMultiTable("userGatewayBind", "uid",
                "uid", selection, selectionArgs);
        // filterDuplicateDevices keeps the first row of each deviceId that passes the main device
        // check, and preserves the query order.
        return filterDuplicateDevices(rawDeviceList, isMainSun);
    }

    /**
     * 查出房间内的其他设备：类型为11的设备，以及subDeviceType为14的类型93设备
     *
     * @param familyId
     * @param roomId
     */
    public List<Device> getOtherDevicesByRoom(String familyId, String roomId) {
        String locationIds;
        String[] selectionArgs = new String[]{familyId};
        if (TextUtils.isEmpty(roomId) || FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            // Uses the same room rule as the other room queries: empty or default rooms expand to
            // the default id list, and any other room is bound.
            locationIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        } else {
            locationIds = "?";
            selectionArgs = new String[]{familyId, roomId};
        }
        // The OR is wrapped in parentheses so the family and room conditions apply to both
        // alternatives. Without them, type 93 rows outside the family and room would also match.
        String selection = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s" +
                        " = %s and %s IN (%s)))",
                "familyId", "roomId", locationIds,
                "deviceType", DeviceUtil.getTypeSQL(11),
                "deviceType", 93, "subDeviceType", DeviceUtil.getTypeSQL(14))
                + String.format(" order by %s asc, %s asc, %s asc", "deviceType", "model", "createTime");
        List<Device> rawDeviceList = getListDataByMultiTable("userGatewayBind", "uid",
                "uid", selection,
                selectionArgs);
        // isMainSun true is passed here, unlike in the panel overload.
        return filterDuplicateDevices(rawDeviceList, true);
    }

    public List<Device> getDevicesByDeviceType(String familyId, int... deviceTypesSources) {
        List<Device> controlDeviceList = new ArrayList<>();
        // A null or empty types array returns an empty list without a query.
        if (deviceTypesSources != null && deviceTypesSources.length > 0) {
            int length = deviceTypesSources.length;
            StringBuffer deviceTypesSource = new StringBuffer();
            // Joins the ints with commas. For example, {1, 19} becomes "1,19".
            for (int j = 0; j < length; j++) {
                if (j == length - 1) {
                    deviceTypesSource.append(deviceTypesSources[j]);
                } else {
                    deviceTypesSource.append(deviceTypesSources[j] + ",");
                }
            }
            String orderBy = DeviceUtil.getOrderBySQL();
            for (Device device : getDevicesByDeviceTypes(familyId, deviceTypesSource.toString(), orderBy)) {
                // getDevicesByDeviceTypes has already run the same contains check, so this loop
                // copies its list in order.
                if (!controlDeviceList.contains(device)) {
                    controlDeviceList.add(device);
                }
            }
        }
        return controlDeviceList;
    }

    public List<Device> getDevicesByDeviceTypes(String familyId, String deviceTypes, String orderBy) {
        List<Device> devices = new ArrayList<>();
        // Returns an empty list without a query when either the family or the type list is empty.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(deviceTypes)) {
            return devices;
        }
        // Table-qualified names keep familyId and deviceType unambiguous across the join.
        // deviceTypes is spliced in, and only familyId is bound.
        String selection = String.format("%s.%s = ? AND %s.%s IN (%s) ", "userGatewayBind", "familyId",
                tableName, "deviceType", deviceTypes);
        if (!TextUtils.isEmpty(orderBy)) {
            // orderBy is appended raw, so it must carry its own "order by" text. For example,
            // selAllTVDevices passes "order by deviceType".
            selection = selection + orderBy;
        }

        List<Device> rawDeviceList = super.getListDataByMultiTable("userGatewayBind", "uid",
                "uid", selection, new String[]{familyId});
        for (Device device : rawDeviceList) {
            // Device.equals matches only the same object, so every joined row is kept (a family binds
            // a hub once). Order follows the query and orderBy.
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * 根据uid集合和设备类型获取对应的数据
     *
     * @param sqlUids
     * @param deviceTypes
     * @param orderBy
     */
    public List<Device> getDevicesByUidsAndTypes(String sqlUids, String deviceTypes, String orderBy) {
        List<Device> devices = new ArrayList<>();
        // Returns an empty list without a query when either list is empty.
        if (TextUtils.isEmpty(sqlUids) || TextUtils.isEmpty(deviceTypes)) {
            return devices;
        }
        // Both lists are spliced into the SQL and no arguments are bound. sqlUids must therefore
        // already be quoted, as isHubHasDevice does with sqlEscapeString.
        String selection = String.format("%s in (%s) and %s in (%s) ", "uid",
                sqlUids, "deviceType", deviceTypes);
        if (!TextUtils.isEmpty(orderBy)) {
            selection = selection + orderBy;
        }

        return super.getListData(selection, null);
    }

    /**
     * 根据设备id获取同一红外设备下的子设备
     */
    public List<Device> getIRDeviceByDeviceId(String deviceId) {
        List<Device> devices = new ArrayList<>();
        // Resolves the device first, then lists the non-type-11 rows on the same uid and extAddr.
        // The result includes the device itself unless its own type is 11, and an unknown id gives
        // an empty list.
        Device device = getDevice(deviceId);
        if (device != null) {
            devices = getIRSunDeviceByExtAddr(device.getUid(), device.getExtAddr());
        }
        return devices;
    }

    /**
     * 根据extAddr获取类型为11的红外设备
     */
    public Device getIRDeviceByExtAddr(String uid, String extAddr) {
        String whereClause = String.format("%s = ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        String[] whereArgs = {uid, extAddr, "11"};
        return super.getData(whereClause, whereArgs);
    }

    /**
     * 根据extAddr获取类型不为11的子设备
     */
    public List<Device> getIRSunDeviceByExtAddr(String uid, String extAddr) {
        // An empty extAddr returns an empty list, so rows without an address are never grouped
        // together.
        if (TextUtils.isEmpty(extAddr)) {
            return new ArrayList<>();
        }
        String whereClause = String.format("%s= ? and %s = ? and %s <> ?", "uid", "extAddr", "deviceType");
        String[] whereArgs = {uid, extAddr, "11"};
        return super.getListData(whereClause, whereArgs);
    }

    /**
     * 根据extAddr获取类型为1的设备id
     */
    public List<String> getLampDeviceIdByExtAddr(String uid, String extAddr) {
        String whereClause = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        String[] whereArgs = {uid, extAddr, "1"};
        // Reads only the deviceId column, giving one string per matching row.
        return super.getArrayListData("deviceId", whereClause, whereArgs);
    }

    public Device getDeviceByTypeAndIr(int deviceType, String irDeviceId) {
        // Matches by irDeviceId and type across all hubs, returning a single row.
        String whereClause = String.format("%s= ? and %s= ?", "deviceType", "irDeviceId");
        String[] whereArgs = {deviceType + "", irDeviceId};
        return getData(whereClause, whereArgs);
    }

    public String getRgbwMainDeviceId(String deviceId) {
        // Falls back to the given id when the device is not a SkyRGBW, is itself type 19, or has
        // no type 19 sibling.
        String mainDeviceId = deviceId;
        Device currentDevice = getDevice(deviceId);
        Device device = null;
        if (ProductManage.isSkyRGBW(currentDevice) && (currentDevice.getDeviceType() != 19)) {
            // Looks for the type 19 row with the same uid and extAddr. That row's deviceId becomes
            // the result.
            device = getDeviceByExtAddrAndDeviceType(currentDevice.getUid(), currentDevice.getExtAddr(), 19);
        }
        if (device != null) {
            mainDeviceId = device.getDeviceId();
        }
        return mainDeviceId;
    }

    private List<Device> filterDuplicateDevices(List<Device> rawDeviceList, boolean isMainSun) {
        List<Device> deviceList = new ArrayList<Device>();
        List<String> deviceIds = new ArrayList<String>();
        for (Device device : rawDeviceList) {
            // Keeps the first row of each deviceId that ProductManage accepts as a main device,
            // passing isMainSun through. For example, ids A, B, A give A, B.
            if (ProductManage.isMultipleMainDevice(device, isMainSun) && !deviceIds.contains(device.getDeviceId())) {
                deviceList.add(device);
                deviceIds.add(device.getDeviceId());
            }
        }
        return deviceList;
    }

    public Device getDeviceByExtAddrAndDeviceType(String familyId, String extAddr, int deviceType) {
        // The first argument is matched against the uid column.
        String whereClause = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        String[] whereArgs = new String[]{familyId, extAddr, deviceType + ""};
        return super.getData(whereClause, whereArgs);
    }

    public int getDeviceCount(String uid, String extAddr, int deviceType) {
        // Counts matching rows instead of loading them, using the same uid, extAddr and type
        // match.
        String whereClause = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        String[] whereArgs = new String[]{uid, extAddr, deviceType + ""};
        return super.getDataCount(whereClause, whereArgs);
    }

    /**
     * 获取默认房间中默认布防的设备的总数
     *
     * @param familyId
     */
    public int getDefaultRoomSecurityDeviceCount(String familyId) {
        // The type list from getTypeSQL(10) is spliced into the SQL, and familyId is bound against
        // uid.
        String whereClause = String.format("%s= ? and %s in (%s) ", "uid", "deviceType", DeviceUtil.getTypeSQL(10));
        String[] whereArgs = new String[]{familyId};
        return super.getDataCount(whereClause, whereArgs);
    }

    /**
     * 判断设备是否可以绑定
     *
     * @param device
     */
    public static boolean isDevicecanBind(Device device) {
        // A null device counts as bindable. Otherwise only the one fixed model string makes a
        // device unbindable.
        return device == null || !"81dc0561b6dc496781b6cf69971a96c8".equals(device.getModel());
    }

    public Device getWifiDeviceByUid(String uid, int... appDefineTypes) {
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = {uid};
        // Without a type, any device of the uid is returned. With types, only the first one is
        // used, and appDeviceId must be 65533.
        if (appDefineTypes != null && appDefineTypes.length > 0) {
            int appDefineType = appDefineTypes[0];
            whereClause = String.format("%s= ? and %s = ? and %s = ?", "uid", "deviceType", "appDeviceId");
            whereArgs = new String[]{uid, appDefineType + "", "65533"};
        }
        return getData(whereClause, whereArgs);
    }


    public List<Device> getWifiDevicesByFamilyId(String familyId, int... appDefineTypes) {
        List<Device> addList = new ArrayList<Device>();
        // The hub uid list comes from FamilyManager. familyId is only logged and never enters a
        // query.
        List wifiDevices = FamilyManager.getFamilyHubWifiDeviceList();
        MyLogger.commLog().d("wifiDevices:" + wifiDevices + ",familyId:" + familyId);
        if (!wifiDevices.isEmpty()) {
            // The raw list is cast to List<String>. Each element is queried as a uid, and the
            // results are appended in list order.
            for (String uid : (List<String>) wifiDevices) {
                String whereClause = String.format("%s=? and %s= ? order by %s asc", "uid", "deviceType", "createTime");
                String[] whereArgs = {uid, ""};
                // Only the first type is used. Without types, the deviceType condition is dropped,
                // so every device of the uid comes back, oldest first.
                if (appDefineTypes != null && appDefineTypes.length > 0) {
                    int appDefineType = appDefineTypes[0];
                    whereArgs = new String[]{uid, appDefineType + ""};
                } else {
                    whereClause = String.format("%s=? order by %s asc", "uid", "createTime");
                    whereArgs = new String[]{uid};
                }
                List<Device> wifiList = super.getListData(whereClause, whereArgs);
                addList.addAll(wifiList);
            }

        }
        return addList;
    }

    /**
     * 获取支持定时消息设置的设备
     *
     * @param familyId
     */
    public List<Device> getTimingMessageSettingDevicesByUserId(String familyId) {
        // Joins device with userGatewayBind for the family and keeps a device if any of these
        // holds: its model starts with E10; it has one of three models and a type from
        // getSupportTimingSettingAlloneDeviceType; it has type 43, 29 or 101; or it has one of
        // five more models. Both delFlags must be 0, and group by deviceId leaves one row per
        // device.
        String sql = "select * from " + tableName + ",userGatewayBind where userGatewayBind.familyId = ? and "
                + tableName + ".uid = userGatewayBind.uid and (" + tableName + ".model like 'E10%' or ((" + tableName
                + ".model = ? or " + tableName + ".model = ? or " + tableName + ".model = ? ) and " + tableName
                + ".deviceType in (" + DeviceUtil.getSupportTimingSettingAlloneDeviceType() + ")) or " + tableName
                + ".deviceType in (43, 29, 101) or " + tableName + ".model = ? or " + tableName + ".model = ? or "
                + tableName + ".model = ? or " + tableName + ".model = ? or " + tableName + ".model = ? ) and "
                + tableName + ".delFlag = 0 and userGatewayBind.delFlag = 0 group by deviceId"
                + DeviceUtil.getOrderBySQL();
        MyLogger.wlog().i(sql);
        // Arguments bind in placeholder order: familyId first, then the three models of the typed
        // group, then the five standalone models.
        return getListDataByOriginalSql(sql,
                new String[]{familyId, "ffd65d82eae248a8a8bc08a2cb688a2b", "32bede904a0f4b7a90f3d034e26fefb3",
                        "cbf2ad4b5fd24f568ecabec7f07b0531", "cbf2ad4b5fd24f568ecabec7f07b0531",
                        "41654594ee0a44838e94c1818d3f564b", "5ada958e51094db480eb2fa52964cdd0",
                        "7bf71c67d8494a78977d659043284a52", "5f92953cb8414fc59de51d269443d0a9"});
    }

    /**
     * 获取uid下的主设备，排除挂在类型11设备下的红外子设备
     *
     * @param uid
     */
    public List<Device> getZigbeeDevices(String uid) {
        List<Device> devices = new ArrayList<>();
        List<Device> allDevices = getListData(String.format("%s = ?", "uid"), new String[]{uid});
        if (CollectionUtils.isNotEmpty(allDevices)) {
            // Rows of type 11 supply the set of extAddr values that IR children hang off.
            List<Device> irDevices = getListData(String.format("%s= ? and %s = ?", "uid", "deviceType"),
                    new String[]{uid, "11"});
            HashSet<String> irExtAddrs = new HashSet<>();
            if (CollectionUtils.isNotEmpty(irDevices)) {
                for (Device device : irDevices) {
                    irExtAddrs.add(device.getExtAddr());
                }
            }
            for (Device device : allDevices) {
                // && binds tighter than ||, so either case alone skips a device. The first case is
                // an IR type sitting at a type 11 extAddr; the second is a device that
                // ProductManage does not accept as a main device.
                if (irExtAddrs.contains(device.getExtAddr()) && DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())
                        || !ProductManage.isMultipleMainDevice(device, false)) {
                    continue;
                }
                devices.add(device);
            }
            // Clearing the working collections only drops references. The returned list is a
            // separate object.
            irExtAddrs.clear();
            allDevices.clear();
        }
        return devices;
    }

    public boolean hasDevice(String familyId, int... deviceTypes) {
        // An empty familyId or null types answers false without a query. An empty types array also
        // answers false, because the lookup then returns an empty list.
        return !StringUtil.isEmpty(familyId) && deviceTypes != null
                && !getDevicesByFamilyIdWidthType(familyId, deviceTypes).isEmpty();
    }

    /**
     * 判断楼层下是否有设备
     *
     * @param floor
     */
    public boolean hasDevices(Floor floor) {
        // A null floor or an empty floorId answers false.
        if (floor == null || TextUtils.isEmpty(floor.getFloorId())) {
            return false;
        }
        // Joins device to room by roomId and checks only the room's delFlag, so flagged device
        // rows still count.
        List<Device> devices = super.getListDataByOriginalSql("select * from device,room where device.roomId = room.roomId and room.floorId = ? and room.delFlag = 0",
                new String[]{floor.getFloorId()});
        return devices != null && devices.size() > 0;
    }

    /**
     * 判断两个设备是否属于同一个红外转发器(extAddr相同)
     */
    public boolean isEqualIrRepeater(String deviceId, String otherDeviceId) {
        synchronized (DBHelper.LOCK) {
            // Each deviceId must have type 6, 5, 32 or 33 to yield an extAddr. If either lookup
            // yields nothing, the answer is false.
            String selection = String.format("%s = ? and %s in (%s)", "deviceId", "deviceType", "6,5,32,33");
            String extAddr = super.getArraySingleData("extAddr", selection, new String[]{deviceId});
            String otherExtAddr = super.getArraySingleData("extAddr", selection, new String[]{otherDeviceId});
            return !StringUtil.isEmpty(extAddr) && !StringUtil.isEmpty(otherExtAddr) && extAddr.equals(otherExtAddr);
        }
    }

    /**
     * 判断网关下是否有指定类型的设备
     */
    public boolean isHubHasDevice(String uid, int... deviceTypes) {
        boolean result = false;
        // An empty uid or null types returns false.
        if (!StringUtil.isEmpty(uid) && deviceTypes != null) {
            int length = deviceTypes.length;
            StringBuffer deviceTypesSource = new StringBuffer();
            for (int j = 0; j < length; j++) {
                if (j == length - 1) {
                    deviceTypesSource.append(deviceTypes[j]);
                } else {
                    deviceTypesSource.append(deviceTypes[j] + ",");
                }
            }
            // The uid is quoted with sqlEscapeString because getDevicesByUidsAndTypes splices it
            // into the SQL. An empty types array produces an empty string, which that method
            // answers with no rows.
            if (!getDevicesByUidsAndTypes(DatabaseUtils.sqlEscapeString(uid), deviceTypesSource.toString(), "").isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断设备所在的extAddr下是否存在appDeviceId为10的设备
     */
    public boolean isIrDevice(String deviceId) {
        // The subquery takes the extAddr of deviceId if that device is not type 11. The outer
        // query then looks for any row at that extAddr with appDeviceId 10. A type 11 or unknown
        // device gives no subquery value, so the answer is false.
        String selection = String.format("%s= ? and %s = (SELECT %s FROM %s WHERE %s=? and %s != ? )",
                "appDeviceId", "extAddr", "extAddr", "device", "deviceId", "deviceType");
        return super.isDataExist(selection, new String[]{"10", deviceId, "11"});
    }

    public List<Device> selZigbeeLampsDevices(String familyId) {
        List<Device> devices = new ArrayList<>();
        String supportZigbeeArray = DeviceUtil.getZigbeeLampsSQL();
        // The type list and ordering are spliced into the selection, and only familyId is bound.
        String selection = String.format("%s.%s = ? AND %s.%s IN(%s)" + DeviceUtil.getOrderBySQL(), "userGatewayBind", "familyId",
                "device", "deviceType", supportZigbeeArray);
        List<Device> rawDeviceList = super.getListDataByMultiTable("userGatewayBind", "uid",
                "uid", selection, new String[]{familyId});
        List<String> deviceIds = new ArrayList<>();
        for (Device device : rawDeviceList) {
            // Applies the same rule as filterDuplicateDevices with isMainSun false: main devices
            // only, first row per deviceId.
            if (!ProductManage.isMultipleMainDevice(device, false)) {
                continue;
            }
            if (!deviceIds.contains(device.getDeviceId())) {
                devices.add(device);
                deviceIds.add(device.getDeviceId());
            }
        }
        return devices;
    }

    /**
     * 获取家庭下类型为0、1、19、38的设备
     *
     * @param familyId
     */
    public List<Device> selZigbeeLamsDeviceByFamilyId(String familyId) {
        return getDevicesByFamilyIdWidthType(familyId, 0, 1, 19, 38);
    }


    public List<Device> getDevicesByFamilyIdWidthType(String familyId, int... deviceTypes) {
        List<Device> addList = new ArrayList<Device>();
        if (deviceTypes != null && deviceTypes.length > 0) {
            {
                // Builds the same comma list as getDevicesByDeviceType and orders it with
                // getOrderBySQL. A null or empty array gives an empty list.
                int length = deviceTypes.length;
                StringBuffer deviceTypesSource = new StringBuffer();
                for (int j = 0; j < length; j++) {
                    if (j == length - 1) {
                        deviceTypesSource.append(deviceTypes[j]);
                    } else {
                        deviceTypesSource.append(deviceTypes[j] + ",");
                    }
                }
                String orderBy = DeviceUtil.getOrderBySQL();
                addList = getDevicesByDeviceTypes(familyId, deviceTypesSource.toString(), orderBy);

            }
        }
        return addList;
    }

    public List<String> getDeviceIdByFamilyId(String familyId) {
        String whereClause = String.format("%s = ?", "familyId");
        // Collects each deviceId once, in join order, with no main device or type filter.
        List<Device> deviceList = getListDataByMultiTable("userGatewayBind", "uid",
                "uid", whereClause, new String[]{familyId});
        List<String> newDeviceIdList = new ArrayList<>();
        for (Device device : deviceList) {
            if (!newDeviceIdList.contains(device.getDeviceId())) {
                newDeviceIdList.add(device.getDeviceId());
            }
        }
        return newDeviceIdList;

    }


    public Device selInfraredSensorDeviceId(Device currentDevice) {
        Device device = null;
        if (currentDevice != null) {
            synchronized (DBHelper.LOCK) {
                // Looks for type 26 at the same extAddr, in any uid, with delFlag 0. A null
                // current device returns null.
                device = getDevice(currentDevice.getExtAddr(), 26);
            }
        }
        return device;
    }

    /**
     * 查询同一extAddr下类型为18的设备
     *
     * @param currentDevice
     */
    public Device selLuminanceSensorDeviceid(Device currentDevice) {
        Device device = null;
        if (currentDevice != null) {
            synchronized (DBHelper.LOCK) {
                // Same lookup as selInfraredSensorDeviceId, but with type 18.
                device = getDevice(currentDevice.getExtAddr(), 18);
            }
        }
        return device;
    }

    /**
     * 查询家庭中类型为30、且未被其他联动条件使用的设备
     *
     * @param familyId
     * @param linkageId 当前联动id
     */
    public List<Device> selUnBindAlloneDeviceCount(String familyId, String linkageId) {
        List<Device> list = new ArrayList<>();
        // A null linkageId becomes empty so it can be bound. The subquery then excludes conditions
        // of every linkage whose id is not empty.
        if (linkageId == null) {
            linkageId = "";
        }
        // The outer query selects type 30 devices of the family. The subquery removes type 30
        // deviceIds of the same family that appear in an unflagged linkageCondition of another
        // linkage, with unflagged device and bind rows. The outer query itself has no delFlag
        // check.
        String sql = String.format("select %s from %s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = ? and %s.%s not in (select %s.%s from %s,%s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = ? and %s.%s = ? and %s.%s = ? and %s.%s = ? and %s.%s = %s.%s and %s.%s <> ?)",
                tableName + ".*",
                tableName,
                "userGatewayBind",
                "userGatewayBind",
                "familyId",
                tableName,
                "uid",
                "userGatewayBind",
                "uid",
                tableName,
                "deviceType",
                tableName,
                "deviceId",
                tableName,
                "deviceId",
                tableName,
                "userGatewayBind",
                "linkageCondition",
                "userGatewayBind",
                "familyId",
                tableName,
                "uid",
                "userGatewayBind",
                "uid",
                tableName,
                "deviceType",
                tableName,
                "delFlag",
                "userGatewayBind",
                "delFlag",
                "linkageCondition",
                "delFlag",
                tableName,
                "deviceId",
                "linkageCondition",
                "deviceId",
                "linkageCondition",
                "linkageId"
        );

        // Arguments in placeholder order: family and type for the outer query; family, type and
        // three delFlag zeros for the subquery; then the linkage to skip.
        String[] args = {familyId, "30", familyId, "30", "0", "0", "0", linkageId};
        MyLogger.wlog().i("查询可添加的小方：" + sql);
        List<Device> rawRoomHasDevice = super.getListDataByOriginalSql(sql, args);
        for (Device device : rawRoomHasDevice) {
            // Device.equals matches only the same object, so every row is kept.
            if (!list.contains(device)) {
                list.add(device);
            }
        }
        return list;
    }

    public int selZigbeeLampCount(String familyId) {
        // Returns the size of the deduplicated list from selZigbeeLampsDevices, or 0 when it is
        // empty.
        List<Device> list = selZigbeeLampsDevices(familyId);
        int deviceCount = 0;
        if (!list.isEmpty()) {
            deviceCount = list.size();
        }
        return deviceCount;
    }

    public int selZigbeeLampCountByFamilyId(String familyId) {
        List<Device> list = selZigbeeLamsDeviceByFamilyId(familyId);
        int deviceCount = 0;
        if (!list.isEmpty()) {
            deviceCount = list.size();
        }
        return deviceCount;
    }

    public List<Device> selTuoBangLight(String familyId, String deviceType) {
        List<Device> devices = new ArrayList<>();
        if (!StringUtil.isEmpty(familyId)) {
            synchronized (DBHelper.LOCK) {
                // Calls the uid overload with familyId as the uid and deviceType as the raw IN
                // list. It then keeps rows whose model ProductManage.isTuoBangLight accepts.
                List<Device> rawDevices = getDevice(familyId, deviceType);
                if (rawDevices != null && rawDevices.size() > 0) {
                    for (int i = 0; i < rawDevices.size(); i++) {
                        Device device = rawDevices.get(i);
                        if ((device != null) && ProductManage.isTuoBangLight(device.getModel())) {
                            devices.add(device);
                        }
                    }
                }
            }
        }
        return devices;
    }

    public List<Device> selTuoBangLightByRoom(String familyId, String roomId, String deviceType) {
        List<Device> devices = new ArrayList<>();
        if (!StringUtil.isEmpty(familyId)) {
            synchronized (DBHelper.LOCK) {
                // Room variant: the same model filter on top of getDevice with a roomId match and
                // no ordering.
                List<Device> rawDevices = getDevice(familyId, roomId, deviceType);
                if (rawDevices != null && rawDevices.size() > 0) {
                    for (int i = 0; i < rawDevices.size(); i++) {
                        Device device = rawDevices.get(i);
                        if ((device != null) && ProductManage.isTuoBangLight(device.getModel())) {
                            devices.add(device);
                        }
                    }
                }
            }
        }
        return devices;
    }


    /**
     * 获取所有电视设备
     *
     * @param familyId 当前家庭ID
     * @return 所有电视设备
     */
    public List<Device> selAllTVDevices(String familyId) {
        // Returns all TV_DEVICE_TYPE devices of the family, ordered by deviceType.
        String orderBy = String.format("order by %s", "deviceType");
        String deviceTypes = TV_DEVICE_TYPE;
        return getDevicesByDeviceTypes(familyId, deviceTypes, orderBy);
    }

    /**
     * 获取某房间下所有电视设备
     *
     * @param familyId 当前家庭
     * @param roomId   房间Id
     * @return 某房间下所有电视设备
     */
    public List<Device> selTVDevicesByRoom(String familyId, String roomId) {
        // Delegates to the panel overload with TYPE_DEVICE_TV, which uses the same type list and
        // ordering and adds the room rules.
        return getDevicesByRoom(familyId, roomId, TYPE_DEVICE_TV);
    }
}
