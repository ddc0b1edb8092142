/*
 * Answers lookups on locally stored rooms, floors, devices, gateways, linkages, scenes and timers
 * by handing each call to the matching DAO and returning its result unchanged. RoomDao, FloorDao,
 * DeviceDao, DeviceStatusDao and GatewayDao are reached through getInstance, while the linkage,
 * scene, scene bind and timing DAOs are built new on every call. Only getDevicesByFamily combines
 * data, joining the family's hub uids from FamilyManager with each hub's devices.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hub SDK facade for the data loaded into the local database. The hub's IR keys (DeviceIr) and security have no local
 * table in this SDK build, so those lookups give empty results.
 */
public class LocalDataApi {

    public static List<Linkage> getAllLinkages(String familyId) {
        return new LinkageDao().selAllLinkageByFamilyId(familyId);
    }

    public static List<Room> getAllRooms(String familyId) {
        return RoomDao.getInstance().selAllRooms(familyId);
    }

    public static List<Floor> getFloorsByFamily(String familyId) {
        return FloorDao.getInstance().selAllFloors(familyId);
    }

    public static Device getDeviceById(String deviceId) {
        return DeviceDao.getInstance().getDevice(deviceId);
    }

    public static List<Device> getDeviceByExtAddr(String uid, String extAddr) {
        return DeviceDao.getInstance().getDevicesByExtAddr(uid, extAddr);
    }

    public static List<Device> getDevicesByRoom(String familyId, String roomId) {
        return DeviceDao.getInstance().getDevicesByRoom(familyId, roomId);
    }

    /** The devices of every hub of the family. */
    public static List<Device> getDevicesByFamily(String familyId) {
        List<Device> devices = new ArrayList<>();
        // Null uid lists and null per-hub lists are skipped, so the result is never null, only
        // empty, and a uid listed twice adds its devices twice.
        List<String> uids = FamilyManager.getFamilyHubUids(familyId);
        if (uids != null) {
            for (String uid : uids) {
                List<Device> hubDevices = DeviceDao.getInstance().getAllDevices(uid);
                if (hubDevices != null) {
                    devices.addAll(hubDevices);
                }
            }
        }
        return devices;
    }

    public static DeviceStatus getDeviceStatus(String uid, String deviceId) {
        // The uid argument is unused, and the status is found by deviceId alone.
        return DeviceStatusDao.getInstance().selDeviceStatus(deviceId);
    }

    public static Gateway getGatewayByUid(String uid) {
        return GatewayDao.getInstance().selGatewayByUid(uid);
    }

    /** The infrared device (the hub's IR emitter) a device is learned on. */
    public static Device getIRDeviceByDeviceId(String uid, String deviceId) {
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        // The device's extAddr links it to the IR device on the same hub, and an unknown deviceId
        // returns null before the second lookup.
        return device == null ? null : DeviceDao.getInstance().getIRDeviceByExtAddr(uid, device.getExtAddr());
    }

    public static List<LinkageCondition> getLinkageConditionsByLinkageId(String linkageId) {
        return new LinkageConditionDao().selLinkageConditionsByLinkageId(linkageId);
    }

    public static List<LinkageCondition> getLinkageConditionsByDeviceId(String deviceId) {
        return new LinkageConditionDao().selLinkageConditionsByDeviceId(deviceId);
    }

    public static List<LinkageOutput> getLinkageOutputsByDeviceId(String deviceId) {
        return new LinkageOutputDao().selLinkageOutputsByDeviceId(deviceId);
    }

    public static List<SceneBind> getSceneBindsByScene(String sceneNo) {
        return new SceneBindDao().selSceneBindsByScene(sceneNo);
    }

    public static List<Scene> getAllScenes(String familyId) {
        return new SceneDao().selAllScenes(familyId);
    }

    public static DeviceIr getDeviceIr(String uid, String deviceId, String keyName) {
        // Gives null for every argument, the same as an unknown key.
        return null;
    }

    public static List<DeviceIr> getDeviceIrs(String uid, String deviceId) {
        // A new mutable empty list is returned on each call, so callers may add to it.
        return new ArrayList<>();
    }

    public static Security getSecurity(String familyId, int type) {
        // Gives null for every family and type.
        return null;
    }

    public static List<Timing> getSecuriytTimings(String familyId) {
        // Collections.emptyList is immutable, so adding to this result throws
        // UnsupportedOperationException, unlike the list from getDeviceIrs.
        return Collections.emptyList();
    }

    public static List<Timing> getTimingsByDevice(String uid, String deviceId) {
        // Unlike getDeviceStatus, this passes both uid and deviceId to the DAO.
        return new TimingDao().selTimingsByDevice(uid, deviceId);
    }
}
