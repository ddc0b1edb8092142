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
import java.util.List;

public class LocalDataApi {
    public static List<Linkage> getAllLinkages(String text) {
        return null;
    }

    public static List<Room> getAllRooms(String text) {
        return null;
    }

    public static List<Scene> getAllScenes(String text) {
        return null;
    }

    public static List<Device> getDeviceByExtAddr(String text, String text1) {
        return null;
    }

    public static Device getDeviceById(String text) {
        return null;
    }

    public static DeviceIr getDeviceIr(String text, String text1, String text2) {
        return null;
    }

    public static List<DeviceIr> getDeviceIrs(String text, String text1) {
        return null;
    }

    public static DeviceStatus getDeviceStatus(String text, String text1) {
        return null;
    }

    public static List<Device> getDevicesByFamily(String text) {
        return null;
    }

    public static List<Device> getDevicesByRoom(String text, String text1) {
        return null;
    }

    public static List<Floor> getFloorsByFamily(String text) {
        return null;
    }

    public static Gateway getGatewayByUid(String text) {
        return null;
    }

    public static Object getIRDeviceByDeviceId(String text, String text1) {
        return null;
    }

    public static List<LinkageCondition> getLinkageConditionsByDeviceId(String text) {
        return null;
    }

    public static List<LinkageCondition> getLinkageConditionsByLinkageId(String text) {
        return null;
    }

    public static List<LinkageOutput> getLinkageOutputsByDeviceId(String text) {
        return null;
    }

    public static List<SceneBind> getSceneBindsByScene(String text) {
        return null;
    }

    public static Security getSecurity(String text, int value) {
        return null;
    }

    public static List<Timing> getSecuriytTimings(String text) {
        return null;
    }

    public static List<Timing> getTimingsByDevice(String text, String text1) {
        return null;
    }
}
