package com.zenlavex.homemate.core;

import android.content.Context;
import com.zenlavex.homemate.bo.AuthorityDeviceItem;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.login.LoginParam;
import java.util.List;
import org.json.JSONObject;

public class CommandBuilder {
    public static Command deleteDevice(Context context, String text, String text2, String text3, String text4) {
        return null;
    }

    public static Command deleteFloor(Context context, String text, String text2) {
        return null;
    }

    public static Command deleteGroup(Context context, String text, String text2, String text3) {
        return null;
    }

    public static Command deleteIrKey(Context context, String text, String text2, String text3, String text4, int value) {
        return null;
    }

    public static Command deleteLinkage(Context context, String text, String text2, String text3) {
        return null;
    }

    public static Command deleteScene(Context context, String text, String text2) {
        return null;
    }

    public static Command deleteTimingItem(Context context, String text, String text2, Timing timing) {
        return null;
    }

    public static Command getSceneInfo(Context context, String text, String text2, int value) {
        return null;
    }

    public static Command handleFamilyInvite(Context context, String text, int value) {
        return null;
    }

    public static Command handleFamilyJoin(String text, int value) {
        return null;
    }

    public static Command loadFamilyUpdates(Context context, String text, long time) {
        return null;
    }

    public static Command loadPage(Context context, String text, String text2, String text3, long time, int value, String text6) {
        return null;
    }

    public static Command loadTableRange(Context context, String text, String text2, int value, int value4, int value5) {
        return null;
    }

    public static Command login(Context context, LoginParam loginParam, RequestConfig requestConfig) {
        return null;
    }

    public static Command modifyAuthority(String text, String text1, List<AuthorityDeviceItem> list) {
        return null;
    }

    public static Command queryDeviceData(Context context, String text, String text2, String text3, int value) {
        return null;
    }

    public static Command queryDeviceRecords(Context context, String text) {
        return null;
    }

    public static Command queryDeviceTypes(Context context, String text) {
        return null;
    }

    public static Command queryFamilyById(String text) {
        return null;
    }

    public static Command queryFamilyInfo(Context context, String text) {
        return null;
    }

    public static Command queryFamilyMember(String text, String text1) {
        return null;
    }

    public static Command queryFamilyRoles(String text, String text1) {
        return null;
    }

    public static Command queryFamilyUser(String text) {
        return null;
    }

    public static Command queryFamilyUserInfo(String text, String text1) {
        return null;
    }

    public static Command queryFamilyUsers(String text, String text1) {
        return null;
    }

    public static Command queryRemoteUsers(Context context, List<String> list) {
        return null;
    }

    public static Command queryUserDevices(Context context, String text, String text2, int value) {
        return null;
    }

    public static Command queryUserInfo(String text) {
        return null;
    }

    public static Command reportStatus(Context context, int value, String text, long time, int value4) {
        return null;
    }

    public static Command requestEmailCode(Object obj, String text, int value) {
        return null;
    }

    public static Command requestServerInfo(Context context) {
        return null;
    }

    public static Command sendJsonCommand(Context context, JSONObject jSONObject, long time) {
        return null;
    }

    public static Command sendRawCommand(Context context, JSONObject jSONObject, int value, Object obj, Object obj4) {
        return null;
    }

    public static Command setFamilyAdmin(String text, String text1, int value) {
        return null;
    }

    public static Command setFamilyNickname(String text, String text1) {
        return null;
    }

    public static Command setPowerDelay(Object obj, String text, String text2, String text3, int value, boolean flag) {
        return null;
    }

    public static Command setRoomAuthorized(String text, String text1, String text2, int value) {
        return null;
    }

    public static Command syncTimeZone(Context context, String text, String text2) {
        return null;
    }

    public static Command updateFamilyName(Context context, String text, String text2, String text3) {
        return null;
    }

    public static Command updateFamilyName(String text, String text1, String text2) {
        return null;
    }
}
