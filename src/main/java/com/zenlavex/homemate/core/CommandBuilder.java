/*
 * Builds Command objects for the hub protocol from a command number, an optional target uid and
 * alternating key/value arguments. All public methods except sendJsonCommand and sendRawCommand go
 * through build. build writes "cmd" and, when it is non-null, "uid" into a JSONObject, converts
 * each value with toJsonValue, and wraps the result in a Command addressed to that uid or to
 * "server". Each built command takes a fresh serial from the shared SERIAL counter and starts with
 * the remote-only request config, which only login lets a caller replace. sendJsonCommand and
 * sendRawCommand wrap a caller's JSON directly.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.bo.AuthorityDeviceItem;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the JSON commands of the hub protocol: each has its command number, a new serial, the target uid
 * ("server" for the cloud; a hub's or, for a table load, a family's uid is also a field) and the arguments as fields.
 */
public class CommandBuilder {
    /**
     * Seeded with the current epoch time in seconds. Because incrementAndGet is used, the seed
     * itself is never handed out: a seed of 1000 gives 1001 first.
     */
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis() / 1000L);

    /** A new request serial. */
    public static long nextSerial() {
        // Atomic, so concurrent builders each get a distinct, increasing value.
        return SERIAL.incrementAndGet();
    }

    /**
     * keyValues alternate a String key and its value. A trailing key with no value is dropped, so
     * ("a", 1, "b") writes only "a":1. A non-String key throws ClassCastException.
     */
    private static Command build(int cmd, String uid, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // putOpt writes "uid" only when uid is non-null, so commands bound for the server
            // carry no uid field.
            json.put("cmd", cmd).putOpt("uid", uid);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // If a key appears twice, the later value overwrites the earlier one in the JSON.
                json.put((String) keyValues[i], toJsonValue(keyValues[i + 1]));
            }
        } catch (JSONException e) {
            // JSON errors surface as an unchecked IllegalArgumentException instead of a checked
            // exception; one example is a non-finite double value.
            throw new IllegalArgumentException(e);
        }
        // A null uid makes the Command's target "server"; an empty uid string is kept as it is.
        Command command = new Command(cmd, 0L, uid == null ? "server" : uid, json);
        command.setSerial(nextSerial());
        // Every built command starts remote-only. Callers that need another config replace it
        // afterwards, as login does.
        command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        return command;
    }

    /**
     * Turns an argument into a value JSONObject accepts, recursing into lists.
     */
    private static Object toJsonValue(Object value) {
        if (value == null) {
            // Returns JSONObject.NULL rather than null, because putting a plain null removes the
            // key. This way a null argument still appears as an explicit JSON null.
            return JSONObject.NULL;
        }
        if (value instanceof List) {
            // Each element is converted on its own. A list of beans therefore becomes an array of
            // objects, and a null element becomes a JSON null.
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) value) {
                array.put(toJsonValue(o));
            }
            return array;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof JSONObject) {
            return value;
        }
        try {
            // Any other object goes through Gson and must serialize to a JSON object. Anything
            // that doesn't, such as a Character that Gson writes as a string, falls back to
            // String.valueOf.
            return new JSONObject(new com.google.gson.Gson().toJson(value));
        } catch (JSONException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The command methods below differ only in number, target and field names. A null uid
     * addresses "server", and null field values become JSON nulls.
     */
    public static Command deleteDevice(Context context, String uid, String userName, String deviceId, String extAddr) {
        return build(18, uid, "userName", userName, "deviceId", deviceId, "extAddr", extAddr);
    }

    public static Command deleteFloor(Context context, String uid, String floorId) {
        return build(12, uid, "floorId", floorId);
    }

    public static Command deleteGroup(Context context, String uid, String familyId, String groupId) {
        return build(182, uid, "familyId", familyId, "groupId", groupId);
    }

    public static Command deleteIrKey(Context context, String uid, String userName, String deviceIrId, String kkIrId, int type) {
        return build(65, uid, "userName", userName, "deviceIrId", deviceIrId, "kkIrId", kkIrId, "type", type);
    }

    public static Command deleteLinkage(Context context, String uid, String userName, String linkageId) {
        return build(166, uid, "userName", userName, "linkageId", linkageId);
    }

    public static Command deleteScene(Context context, String uid, String sceneNo) {
        return build(197, uid, "sceneNo", sceneNo);
    }

    public static Command deleteTimingItem(Context context, String uid, String homeId, Timing timing) {
        // timing passes through toJsonValue, so its Gson form is nested as an object under
        // "timing".
        return build(25, uid, "homeId", homeId, "timing", timing);
    }

    public static Command getSceneInfo(Context context, String homeId, String sceneNo, int type) {
        // Bound for the server: there is no uid field, and the target is "server".
        return build(193, null, "homeId", homeId, "sceneNo", sceneNo, "type", type);
    }

    public static Command handleFamilyInvite(Context context, String uid, int responseType) {
        return build(178, uid, "responseType", responseType);
    }

    public static Command handleFamilyJoin(String familyJoinId, int operation) {
        return build(227, null, "familyJoinId", familyJoinId, "operation", operation);
    }

    public static Command loadFamilyUpdates(Context context, String userId, long version) {
        return build(171, null, "userId", userId, "version", version);
    }

    public static Command loadPage(Context context, String userId, String uid, String deviceId, long time, int count, String order) {
        return build(147, uid, "userId", userId, "deviceId", deviceId, "time", time, "count", count, "order", order);
    }

    public static Command loadTable(Context context, String uid, String tableName, int pageIndex, long updateTime) {
        // The target uid may be a hub's uid or a family's uid.
        return build(3, uid, "tableName", tableName, "pageIndex", pageIndex, "updateTime", updateTime);
    }

    public static Command loadTableRange(Context context, String userId, String macAddress, int sequenceNo, int minSequenceNo, int recordCount) {
        return build(172, null, "userId", userId, "macAddress", macAddress, "sequenceNo", sequenceNo, "minSequenceNo", minSequenceNo, "recordCount", recordCount);
    }

    public static Command login(Context context, LoginParam loginParam, RequestConfig requestConfig) {
        // loadParam must be non-null because its fields are read directly. Its hubUid is the
        // target, so a null hubUid sends the login to "server".
        Command command = build(2, loginParam.hubUid, "userName", loginParam.userName, "password", loginParam.md5Password,
                "familyId", loginParam.familyId, "type", loginParam.loginType);
        // A non-null requestConfig replaces the remote-only default; a null one keeps the default.
        if (requestConfig != null) {
            command.setRequestConfig(requestConfig);
        }
        return command;
    }

    public static Command modifyAuthority(String familyId, String familyUserId, List<AuthorityDeviceItem> authorityDeviceItemList) {
        // Each AuthorityDeviceItem becomes a JSON object through Gson, so the field is a JSON
        // array of objects.
        return build(237, null, "familyId", familyId, "familyUserId", familyUserId, "authorityDeviceItemList", authorityDeviceItemList);
    }

    public static Command queryDeviceData(Context context, String deviceId, String userId, String sensorId, int type) {
        return build(163, null, "deviceId", deviceId, "userId", userId, "sensorId", sensorId, "type", type);
    }

    public static Command queryDeviceRecords(Context context, String uid) {
        // There are no arguments: the JSON holds only "cmd" and, if uid is non-null, "uid".
        return build(228, uid);
    }

    public static Command queryDeviceTypes(Context context, String productType) {
        return build(66, null, "productType", productType);
    }

    public static Command queryFamilyById(String familyId) {
        return build(241, null, "familyId", familyId);
    }

    public static Command queryFamilyInfo(Context context, String familyId) {
        return build(239, null, "familyId", familyId);
    }

    public static Command queryFamilyMember(String familyId, String userId) {
        return build(235, null, "familyId", familyId, "userId", userId);
    }

    public static Command queryFamilyRoles(String userId, String familyId) {
        return build(179, null, "userId", userId, "familyId", familyId);
    }

    public static Command queryFamilyUser(String adminUserId) {
        return build(240, null, "adminUserId", adminUserId);
    }

    public static Command queryFamilyUserInfo(String familyId, String userId) {
        return build(234, null, "familyId", familyId, "userId", userId);
    }

    public static Command queryFamilyUsers(String userId, String familyId) {
        return build(203, null, "userId", userId, "familyId", familyId);
    }

    public static Command queryRemoteUsers(Context context, List<String> uids) {
        // uids becomes a JSON array of strings; a null list is sent as a JSON null.
        return build(233, null, "uids", uids);
    }

    public static Command queryUserDevices(Context context, String userId, String familyId, int flag) {
        return build(56, null, "userId", userId, "familyId", familyId, "flag", flag);
    }

    public static Command queryUserInfo(String uid) {
        return build(201, uid);
    }

    public static Command reportStatus(Context context, int cmd, String messageId, long timestamp, int lostPackFlag) {
        // The number of the command being acknowledged goes in "ackCmd"; this command's own number
        // is always 42.
        return build(42, null, "ackCmd", cmd, "messageId", messageId, "timestamp", timestamp, "lostPackFlag", lostPackFlag);
    }

    public static Command requestEmailCode(Context context, String email, int type) {
        return build(68, null, "email", email, "type", type);
    }

    public static Command requestServerInfo(Context context) {
        return build(132, null);
    }

    public static Command setFamilyAdmin(String familyId, String familyUserId, int familyAdminAuthority) {
        return build(231, null, "familyId", familyId, "familyUserId", familyUserId, "familyAdminAuthority", familyAdminAuthority);
    }

    public static Command setFamilyNickname(String familyUserId, String nickNameInFamily) {
        return build(207, null, "familyUserId", familyUserId, "nickNameInFamily", nickNameInFamily);
    }

    public static Command setPowerDelay(Context context, String userName, String userId, String deviceId, int offDelayTime, boolean enable) {
        return build(119, null, "userName", userName, "userId", userId, "deviceId", deviceId, "offDelayTime", offDelayTime, "enable", enable);
    }

    public static Command setRoomAuthorized(String familyId, String familyUserId, String roomId, int authority) {
        return build(236, null, "familyId", familyId, "familyUserId", familyUserId, "roomId", roomId, "authority", authority);
    }

    public static Command syncTimeZone(Context context, String uid, String familyId) {
        return build(215, uid, "familyId", familyId);
    }

    /**
     * This overload goes to uid as number 5 with a string type. The overload below goes to the
     * server as number 174 with user and family ids.
     */
    public static Command updateFamilyName(Context context, String uid, String familyName, String type) {
        return build(5, uid, "familyName", familyName, "type", type);
    }

    public static Command updateFamilyName(String userId, String familyId, String familyName) {
        return build(174, null, "userId", userId, "familyId", familyId, "familyName", familyName);
    }

    /** A command of the facade APIs: number, target (null for the server) and argument fields. */
    public static Command command(int cmd, String uid, Object... keyValues) {
        // keyValues follow build's rule of alternating String keys and values.
        return build(cmd, uid, keyValues);
    }

    /** Heartbeat to a hub (uid) or, with uid null, to the server. */
    public static Command heartbeat(Context context, String uid) {
        // The user name is read from UserCache each time a heartbeat is built, so it follows the
        // current login.
        return build(32, uid, "userName", UserCache.getCurrentUserName(context));
    }

    /** Sends the JSON as it is, as command 0 unless it names one. */
    public static Command sendJsonCommand(Context context, JSONObject json, long serial) {
        // The JSON is wrapped unchanged and always targets "server". optInt gives 0 when "cmd" is
        // missing or not numeric, the same as for a null json.
        Command command = new Command(json == null ? 0 : json.optInt("cmd"), 0L, "server", json);
        // A serial of 0 or below is replaced by a fresh one: 0 becomes nextSerial(), while 57 is
        // kept.
        command.setSerial(serial > 0 ? serial : nextSerial());
        command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        return command;
    }

    /** Sends a command again: its JSON, number and serial are kept; uid null means the server. */
    public static Command sendRawCommand(Context context, JSONObject json, int cmd, long serial, String uid) {
        // Unlike sendJsonCommand, the given serial is kept even when it is 0 or negative, and cmd
        // comes from the argument, not from the JSON.
        Command command = new Command(cmd, 0L, uid == null ? "server" : uid, json);
        command.setSerial(serial);
        command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        return command;
    }
}
