/*
 * Static helpers for a device-scanning client. postForm sends a signed form POST over OkHttp.
 * generateUuid hashes the telephony device id, a digit string built from Build fields and the
 * Wi-Fi MAC into an identifier. The format and fill methods turn TallenoDevice fields into
 * underscore-separated codes or a compact digit string, and split such digit strings back into
 * fields. The list helpers merge, deduplicate and expire scanned devices by unique id, using
 * timestamps that mergeDevices stamps and one window from getExpireTime; the class holds no state,
 * but mergeDevices also saves the matched current device through SpfUtils.
 */
package com.torsano.visitor.core;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.model.c.SpfUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceUtils {
    /**
     * post请求，附带 sign 签名参数
     */
    public static String postForm(Context context, String url, List<CryptoUtils.ParamPair> pairs)
            throws IllegalArgumentException,
            VisitorException, Exception {
        // An empty or null url is rejected before any client is built, so no network work starts
        // for it.
        if(url == null || url.length() == 0){
            Log.e("httpPost","httpPost, url is null");
            throw new IllegalArgumentException("httpPost, url is null!");
        }
        // A new client is made on each call, with an 8 second connect timeout and 5 second read
        // and write timeouts.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(8 * 1000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(5 * 1000, TimeUnit.MILLISECONDS);

        FormEncodingBuilder builder = new FormEncodingBuilder();
        // The signature is computed over every pair, with a null value replaced by an empty
        // string; the form below repeats the same substitution so the signed values match the
        // values actually sent.
        Map<String, Object> params = new HashMap<String, Object>();
        for(int i=0;i<pairs.size();i++){
            if (pairs.get(i).getValue() == null){
                params.put(pairs.get(i).getKey(), "");
            }else {
                params.put(pairs.get(i).getKey(), pairs.get(i).getValue());
            }
        }
        String sign = CryptoUtils.buildSignedQuery(params, 1);
        for(int i=0;i<pairs.size();i++){
            if (pairs.get(i).getValue() == null){
                builder.add(pairs.get(i).getKey(), "");
            }else{
                builder.add(pairs.get(i).getKey(), pairs.get(i).getValue());
            }
        }
        // The signature is appended as the last form field, after all caller pairs, and is not
        // itself part of the signed map.
        builder.add("sign", sign);
        RequestBody formBody = builder.build();
        Log.d("request", url);
        Request request = new Request.Builder().url(url).post(formBody).build();
        Response response = client.newCall(request).execute();

        // For a non-success status the body is closed before throwing so the connection is
        // released; on success the whole body is read and returned as a string.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        return response.body().string();
    }

    /**
     * Returns null if the device id, build code or MAC address is empty, so a caller without
     * READ_PHONE_STATE or ACCESS_WIFI_STATE gets null rather than a partial identifier.
     */
    public static String generateUuid(Context context){
        String uuid = null;
        String deviceID =  getDeviceId(context);
        if (TextUtils.isEmpty(deviceID)){
            return null;
        }

        String buildKey = getBuildCode(context);
        if (TextUtils.isEmpty(buildKey)){
            return null;
        }

        // When the telephony id is the all-zero string, the build code stands in for it, so the
        // hash input becomes the build code twice plus the MAC.
        if (deviceID.equals("000000000000000")) {
            deviceID = buildKey;
        }

        String macAddress = getMacAddress(context);
        if (TextUtils.isEmpty(macAddress)){
            return null;
        }

        String tempStr = deviceID + buildKey + macAddress;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(tempStr.getBytes(), 0, tempStr.length());
            byte[] m = messageDigest.digest();

            String str = new String();
            // Each digest byte becomes two lowercase hex digits, padded with a leading zero when
            // the value is 15 or less; for example byte 0x0A gives a=10, so "0" then "a" makes
            // "0a". The 16 MD5 bytes therefore give 32 characters, upper-cased below.
            for (int i = 0; i < m.length; i++) {
                int a = m[i] & 0xFF;
                if (a <= 0x0f) {
                    str += "0";
                }
                str += Integer.toHexString(a);
            }
            uuid = str.toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyLog.debug("generateUUID() => uuid = " + uuid);
        return uuid;
    }

    /**
     * Returns null without asking the TelephonyManager when READ_PHONE_STATE is not granted
     * according to ScreenUtils, and also when the lookup throws.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        boolean hasPermit = ScreenUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermit){
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * Returns null when ACCESS_WIFI_STATE is missing or the WifiManager lookup throws; otherwise
     * returns whatever the connection info reports.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        boolean hasPermit = ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        if (hasPermit){
            try {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                macAddress = wm.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    public static String getBuildCode(Context context) {
        String uniqueId = null;
        try {
            // Because % binds tighter than + and the left operand is the String "35", each term is
            // one digit (a field length mod 10) concatenated, not summed; for example a BRAND of
            // length 6 adds "6" and a BOARD of length 12 adds "2". The result is "35" plus 13
            // digits, 15 characters in all.
            uniqueId = "35" + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10 + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10 + Build.MODEL.length()
                    % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length()
                    % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        }catch (Exception e){
            e.printStackTrace();
        }
        return uniqueId;
    }

    /**
     * Builds six or seven underscore-separated segments: one or two from the extra string, then
     * serial, room number, two fixed "00" segments, then the extra int. For extra string
     * "A1B2C3D4", serial "5", room "12" and extra int 3 the result is "B2_C3_05_12_00_00_03".
     */
    public static String formatDeviceKey(TallenoDevice device){
        if (device == null){
            return null;
        }
        StringBuilder sb = new StringBuilder();

        String mac = device.getExtraString();
        if (!TextUtils.isEmpty(mac)){
            // An extra string containing "_" contributes one segment (characters 2 up to 7, or the
            // whole string when it is 5 characters or fewer); one without "_" contributes two:
            // characters 2-3 and 4-5 when longer than 5, otherwise the first two characters and
            // the remainder.
            if (mac.indexOf("_") > -1){
                if (mac.length() > 5) {
                    sb.append(mac.substring(2, Math.min(7, mac.length()))).append("_");
                }else {
                    sb.append(mac).append("_");
                }
            }else{
                if (mac.length() > 5) {
                    sb.append(mac.substring(2, 4)).append("_");
                    sb.append(mac.substring(4, 6)).append("_");
                }else {
                    sb.append(mac.substring(0, 2)).append("_");
                    sb.append(mac.substring(2)).append("_");
                }
            }
        }else{
            sb.append("00").append("_");
            sb.append("00").append("_");
        }

        String serial = device.getSerial();
        if (!TextUtils.isEmpty(serial)){
            // Single-character values are left-padded with "0"; longer values are appended
            // unchanged and are not cut to two characters.
            if (serial.length() < 2){
                serial = "0" + serial;
            }
            sb.append(serial).append("_");
        }else{
            sb.append("00").append("_");
        }

        String roomNo = device.getRoomNo();
        if (!TextUtils.isEmpty(roomNo)){
            if (roomNo.length() < 2){
                roomNo = "0" + roomNo;
            }
            sb.append(roomNo).append("_");
        }else{
            sb.append("00").append("_");
        }

        sb.append("00").append("_");
        sb.append("00").append("_");

        // The extra int is turned into a string here; a value such as 7 becomes "07", while -1 is
        // already two characters and stays "-1".
        String node = "" + device.getExtraInt();
        if (!TextUtils.isEmpty(node)){
            if (node.length() < 2){
                node = "0" + node;
            }
            sb.append(node);
        }else{
            sb.append("00");
        }

        return sb.toString();
    }

    /**
     * Uses the same layout as formatDeviceKey, and delegates to it for devices where
     * isValidPhone() is true. Otherwise the unit and building numbers take the two segments that
     * formatDeviceKey fills with "00".
     */
    public static String formatDeviceCode(TallenoDevice device){
        if (device == null){
            return null;
        }
        if (device.isValidPhone()){
            return formatDeviceKey(device);
        }
        StringBuilder sb = new StringBuilder();

        String mac = device.getExtraString();
        if (!TextUtils.isEmpty(mac)){
            if (mac.indexOf("_") > -1){
                if (mac.length() > 5) {
                    sb.append(mac.substring(2, Math.min(7, mac.length()))).append("_");
                }else {
                    sb.append(mac).append("_");
                }
            }else{
                if (mac.length() > 5) {
                    sb.append(mac.substring(2, 4)).append("_");
                    sb.append(mac.substring(4, 6)).append("_");
                }else {
                    sb.append(mac.substring(0, 2)).append("_");
                    sb.append(mac.substring(2)).append("_");
                }
            }
        }else{
            sb.append("00").append("_");
            sb.append("00").append("_");
        }

        String serial = device.getSerial();
        if (!TextUtils.isEmpty(serial)){
            if (serial.length() < 2){
                serial = "0" + serial;
            }
            sb.append(serial).append("_");
        }else{
            sb.append("00").append("_");
        }

        String roomNo = device.getRoomNo();
        if (!TextUtils.isEmpty(roomNo)){
            if (roomNo.length() < 2){
                roomNo = "0" + roomNo;
            }
            sb.append(roomNo).append("_");
        }else{
            sb.append("00").append("_");
        }

        String unitNo = device.getUnitNo();
        if (!TextUtils.isEmpty(unitNo)){
            if (unitNo.length() < 2){
                unitNo = "0" + unitNo;
            }
            sb.append(unitNo).append("_");
        }else{
            sb.append("00").append("_");
        }

        String buildNo = device.getBuildingNo();
        if (!TextUtils.isEmpty(buildNo)){
            if (buildNo.length() < 2){
                buildNo = "0" + buildNo;
            }
            sb.append(buildNo).append("_");
        }else{
            sb.append("00").append("_");
        }

        String node = "" + device.getExtraInt();
        if (!TextUtils.isEmpty(node)){
            if (node.length() < 2){
                node = "0" + node;
            }
            sb.append(node);
        }else{
            sb.append("00");
        }

        return sb.toString();
    }

    /**
     * Concatenates serial, room, unit and building number without separators, each padded to at
     * least two characters; for serial "5", room "12", no unit and building "3" the result is
     * "05120003". Devices where isValidPhone() is true get an empty string, and a null device gets
     * null.
     */
    public static String formatShortCode(TallenoDevice device){
        if (device == null){
            return null;
        }
        if (device.isValidPhone()){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String serial = device.getSerial();
        if (!TextUtils.isEmpty(serial)){
            if (serial.length() < 2){
                serial = "0" + serial;
            }
            sb.append(serial);
        }else{
            sb.append("00");
        }

        String roomNo = device.getRoomNo();
        if (!TextUtils.isEmpty(roomNo)){
            if (roomNo.length() < 2){
                roomNo = "0" + roomNo;
            }
            sb.append(roomNo);
        }else{
            sb.append("00");
        }

        String unitNo = device.getUnitNo();
        if (!TextUtils.isEmpty(unitNo)){
            if (unitNo.length() < 2){
                unitNo = "0" + unitNo;
            }
            sb.append(unitNo);
        }else{
            sb.append("00");
        }

        String buildNo = device.getBuildingNo();
        if (!TextUtils.isEmpty(buildNo)){
            if (buildNo.length() < 2){
                buildNo = "0" + buildNo;
            }
            sb.append(buildNo);
        }else{
            sb.append("00");
        }

        return sb.toString();
    }

    /**
     * Splits a digit string of the shape formatShortCode starts with into serial and room number:
     * "7" gives "07" and "00", "12" gives "12" and "00", "123" gives "12" and "03", and "1234" or
     * longer gives "12" and "34", with characters past the fourth ignored. An empty string or null
     * device leaves the device unchanged.
     */
    public static void fillDeviceCodeParts(String serialAndRoomNo, TallenoDevice device) {
        if (!TextUtils.isEmpty(serialAndRoomNo) && device != null) {
            String serial = null;
            String roomNo = null;
            int len = serialAndRoomNo.length();
            if (len < 2) {
                serial = "0" + serialAndRoomNo;
                roomNo = "00";
            } else if (len < 3) {
                serial = serialAndRoomNo;
                roomNo = "00";
            } else if (len < 4) {
                serial = serialAndRoomNo.substring(0, 2);
                roomNo = "0" + serialAndRoomNo.substring(2);
            } else {
                serial = serialAndRoomNo.substring(0, 2);
                roomNo = serialAndRoomNo.substring(2, 4);
            }
            device.setSerial(serial);
            device.setRoomNo(roomNo);
        }
    }

    /**
     * Only a string of exactly four characters is used, first two as unit and last two as building
     * number, so "0102" sets "01" and "02"; any other length leaves the device unchanged.
     */
    public static void fillDeviceFields(String unitAndBuildNo, TallenoDevice device) {
        if (!TextUtils.isEmpty(unitAndBuildNo) && device != null && unitAndBuildNo.length() == 4) {
            device.setUnitNo(unitAndBuildNo.substring(0, 2));
            device.setBuildingNo(unitAndBuildNo.substring(2));
        }
    }

    /**
     * When the old list is null or empty, the new list itself is returned after stamping each
     * entry with the current time. Otherwise the old list is modified in place and returned:
     * entries matching by unique id take the new name, RSSI, scan record and timestamp, and
     * unmatched new entries are stamped and appended.
     */
    public static List<TallenoDevice> mergeDevices(List<TallenoDevice> devices, List<TallenoDevice> newDevices, TallenoDevice currentDevice){
        int oldSize = devices == null ? 0 : devices.size();
        if (oldSize < 1) {
            if (newDevices != null) {
                for (TallenoDevice d : newDevices) {
                    d.setTimestamp(System.currentTimeMillis());
                }
            }
            devices = newDevices;
        }else{
            int newSize = newDevices == null ? 0 : newDevices.size();
            if (newSize >= 1) {
                boolean currentDeviceIsFound = false;

                //将新数据加入原数组
                for (TallenoDevice item1 : newDevices) {
                    boolean isDuplicate = false;
                    // The old list is scanned per new entry; a new entry that was appended earlier
                    // in this loop can also be matched by a later new entry with the same id.
                    for (TallenoDevice item2 : devices) {
                        try {
                            if (item1.getUniqueId().equals(item2.getUniqueId())){
                                item2.setName(item1.getName());
                                item2.setRssi(item1.getRssi());
                                item2.setTimestamp(System.currentTimeMillis());
                                item2.setScanRecord(item1.getScanRecord());
                                isDuplicate = true;
                                break;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    //更新当前采集器的信息
                    if (!currentDeviceIsFound ){
                        if (currentDevice != null){
                            if (currentDevice.getUniqueId().equals(item1.getUniqueId())){
                                currentDevice.setName(item1.getName());
                                currentDevice.setRssi(item1.getRssi());
                                currentDevice.setTimestamp(System.currentTimeMillis());
                                currentDevice.setScanRecord(item1.getScanRecord());
                                SpfUtils.saveBindedDevice(currentDevice);
                                currentDeviceIsFound = true;
                            }
                        }
                    }

                    if (!isDuplicate) {
                        item1.setTimestamp(System.currentTimeMillis());
                        devices.add(item1);
                    }
                }
            }
        }
        return devices;
    }

    /**
     * 删除距离当前时间10秒(android 7.0 及以上 15秒)前的数据
     */
    public static void removeExpired(List<TallenoDevice> tallenoDevices) {
        if (tallenoDevices != null) {
            Iterator<TallenoDevice> it = tallenoDevices.iterator();
            TallenoDevice od = null;
            while (it.hasNext()) {
                od = it.next();
                try {
                    // Age is measured against the expiry window; for example on SDK 23 an entry
                    // stamped 12,000 ms ago exceeds 10,000 and is removed.
                    if (System.currentTimeMillis() - od.getTimestamp() > getExpireTime()) {
                        it.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for a null newDevice. Otherwise it returns true when the first list entry with
     * the same unique id is within the expiry window; in every other case the result depends on
     * newDevice's own timestamp.
     */
    public static boolean isRecentDevice(final List<TallenoDevice> tallenoDevices, TallenoDevice newDevice){
        boolean result = false;
        if (newDevice != null){
            if (tallenoDevices != null && tallenoDevices.size() >= 1){
                for (TallenoDevice item : tallenoDevices){
                    if (item.getUniqueId().equals(newDevice.getUniqueId())){
                        final long timeSplit = System.currentTimeMillis() - item.getTimestamp();
                        EasyLog.debug("timesplit 111 = " + timeSplit);
                        if (System.currentTimeMillis() - item.getTimestamp() > getExpireTime()){
                            result = false;
                        }else{
                            result = true;
                        }
                        // Only the first entry with a matching id is checked; later duplicates in
                        // the list are not examined.
                        break;
                    }
                }
                // 列表中没有未过期的同一设备时，按新设备自身的时间判断
                if (!result) {
                    EasyLog.debug("timesplit 222 = " + (System.currentTimeMillis() - newDevice.getTimestamp()));

                    result = System.currentTimeMillis() - newDevice.getTimestamp() <= getExpireTime();
                }
            }else{
                EasyLog.debug("timesplit 000 = " + (System.currentTimeMillis() - newDevice.getTimestamp()));
                result = System.currentTimeMillis() - newDevice.getTimestamp() <= getExpireTime();
            }
        }
        return result;
    }

    public static int getExpireTime(){
        // SDK levels above 23 get a 15,000 ms window and all lower levels 10,000 ms; removeExpired
        // and isRecentDevice both compare ages against this value.
        return Build.VERSION.SDK_INT > 23 ? 15 * 1000 : 10 * 1000;
    }

    /**
     * Keeps the first occurrence of each unique id in list order and removes later ones through
     * the iterator; null entries are skipped and kept, and lists with fewer than two entries are
     * not touched. Since HashMap accepts a null key, a second device with a null id is removed as
     * well.
     */
    public static void removeDuplicates(List<TallenoDevice> tallenoDevices) {
        if (tallenoDevices != null && tallenoDevices.size() >= 2){
            Iterator<TallenoDevice> it = tallenoDevices.iterator();
            TallenoDevice od = null;
            Map<String, TallenoDevice> newMap = new HashMap<>(tallenoDevices.size());
            while (it.hasNext()){
                od = it.next();
                if (od != null) {
                    String key = od.getUniqueId();
                    if (newMap.get(key) != null) {
                        it.remove();
                    }else{
                        newMap.put(key, od);
                    }
                }
            }
            final int size = newMap.size();
            if (size > 0){
                newMap.clear();
            }
        }
    }

    /**
     * 将时间戳格式化为相对于当前时间的描述
     */
    public static String formatTimeAgo(long time) {
        String result = null;

        Integer ONE_SECOND = 1000;
        Integer ONE_MINUTE = 60 * ONE_SECOND;
        Integer ONE_HOUR = 60 * ONE_MINUTE;
        Integer ONE_DAY = 24 * ONE_HOUR;

        // Only the two-digit year is formatted here, and the two years are compared to choose
        // between the date patterns for timestamps seven or more days old.
        String formatter = "yy\u5e74";
        SimpleDateFormat format2 = new SimpleDateFormat(formatter);
        Date nowDate = new Date(System.currentTimeMillis());
        String nowYear = format2.format(nowDate);
        Date setDate = new Date(time);
        String setYear = format2.format(setDate);

        // Buckets from smallest: under one minute a fixed string, under an hour whole minutes,
        // under a day whole hours, under seven days whole days, each count followed by a fixed
        // suffix. For example a delta of 5,400,000 ms (90 minutes) gives toHours = 5400 s / 60 /
        // 60 = 1.
        long delta = System.currentTimeMillis() - time;
        if (delta > 0 && delta < 1 * ONE_MINUTE) {
            result = "\u521a\u521a";
        } else if (delta < 60 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            result = minutes + "\u5206\u949f\u524d";
        } else if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            result = hours + "\u5c0f\u65f6\u524d";
        } else if (delta < 7 * ONE_DAY) {
            long days = toDays(delta);
            result = days + "\u5929\u524d";
        }
        // From seven days on, the relative text is replaced by a date: "MM-dd" when the two-digit
        // years match, "yy-MM-dd" otherwise.
        if (delta >= 7 * ONE_DAY && setYear.equals(nowYear)) {
            SimpleDateFormat formatYear = new SimpleDateFormat("MM-dd");
            result = formatYear.format(time);
        }
        if (delta >= 7 * ONE_DAY && !setYear.equals(nowYear)) {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
            result = format.format(time);
        }

        return result;
    }

    /**
     * The conversion helpers chain integer divisions, so each truncates toward zero; 119,999 ms is
     * 119 seconds and so 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

}
