/*
 * Stores and reads talkback call settings as strings in the private "settings" preferences file.
 * getSetting, getSettingOrDefault and putSetting do all access to that file, and each named getter
 * and setter binds one fixed key. A few values come from ServiceHosts rather than storage, and the
 * Linphone address falls back to one of those when no IP is stored. getMacAddress builds a device
 * identifier by trying, in order, a stored value, the eth0 and wlan0 hardware addresses, and the
 * Android id. It saves an interface address it finds, so later calls read that address straight
 * from storage.
 */
package com.talleno.talkback.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.config.store.ServiceHosts;

import java.net.NetworkInterface;
import java.net.SocketException;

public class SettingsUtils {

    private final static String TAG = "SettingsUtils";
    /**
     * Keys for the current call id, call image and qiniu domain, shared by the matching getters
     * and setters further down.
     */
    public static String curCallIdKey = "cur_call_id";
    public static String curCallImageKey = "cur_call_image";
    public static String qiniuDomainKey = "qiniu_domain";


    /**
     * Ignores both the context and the stored settings; the value comes only from ServiceHosts.
     */
    public static String getRemoteSetting(Context context){
        return ServiceHosts.getDhomeHost();
    }

    public static String getLinphoneAddress(Context context){
        String ip = getSetting(context, "linphone_ip");
        if(!TextUtils.isEmpty(ip)){
            String port = getSetting(context, "linphone_port");
            return ip + ":" + port;
        }
        return getDefaultMac(context);
    }

    public static void setLinphoneIp(Context context, String ip){
        putSetting(context, "linphone_ip", ip);
    }


    public static void setLinphonePort(Context context, String port){
        putSetting(context, "linphone_port", port);
    }

    public static void setRegistTime(Context context, String expire){
        putSetting(context, "pref_regist_time", expire);
    }

    public static String getRegistTime(Context context){
        // The default "120" is used only when the key was never written; a stored empty string
        // comes back as is.
        return getSettingOrDefault(context, "pref_regist_time", "120");
    }
    /**
     * Returns the talkback VoIP host from ServiceHosts; it reads no hardware address.
     */
    public static String getDefaultMac(Context context){
        return ServiceHosts.getTalkbackVoipHost();
    }

    public static String getDefaultId(Context context){
        return ServiceHosts.getTalkbackPhoneHost();
    }

    public static void setLinphoneProtocol(Context context, String expire){
        putSetting(context, "linphone_protype", expire);
    }

    public static String getLinphoneProtocol(Context context){
        String protocol = getSetting(context, "linphone_protype");
        // Unlike getRegistTime, a stored empty string is also replaced here by the default "0".
        return TextUtils.isEmpty(protocol) ? "0" : protocol;
    }

    public static String getPhoneNumber(Context context){
        return getSetting(context, "phonenumber");
    }

    public static void setPhoneNumber(Context context, String phoneNumber){
        putSetting(context, "phonenumber", phoneNumber);
    }

    public static void setVoipUnit(Context context, String unit){
        putSetting(context, "pref_voip_unit", unit);
    }

    public static String getVoipUnit(Context context){
        return getSetting(context, "pref_voip_unit");
    }


    /**
     * A missing key yields an empty string rather than null, which is why callers test the result
     * with TextUtils.isEmpty.
     */
    public static String getSetting(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String targetId = sp.getString(key, "");

        return targetId;
    }
    public static String getSettingOrDefault(Context context, String key, String defaultValue){
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String targetId = sp.getString(key, defaultValue);

        return targetId;
    }

    /**
     * commit writes synchronously on the calling thread before returning, so a following get sees
     * the value; the method returns true whatever commit reports.
     */
    public static boolean putSetting(Context context, String key, String value){
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, value);
        spe.commit();

        return  true;
    }

    /**
     * Key for the cached device identifier, written by saveMacAddress and read first by
     * getMacAddress.
     */
    public static String macAddressKey = "mac_address";

    public static void setRoomNo(Context mContext, String roomNo){
        putSetting(mContext, "roomno", roomNo);
    }


    public static String getRoomNo(Context mContext){
        return getSetting(mContext, "roomno");
    }

    public static String getMacAddress(Context context) {
        Log.d(TAG,"getMac() enter.");
        String macAddress = null;
        // "02:00:00:00:00:00" is also the default passed here. A match therefore means either
        // nothing is cached or that exact value was stored, and in both cases the interface lookup
        // runs.
        if (!"02:00:00:00:00:00".equals(getSettingOrDefault(context, macAddressKey, "02:00:00:00:00:00"))) {
            macAddress = getSettingOrDefault(context, macAddressKey, "02:00:00:00:00:00");
        }else{
            try {
                Log.d(TAG,"getMac() enter try.");
                // eth0 is tried before wlan0; getByName returns null when no such interface
                // exists, and the code then moves on to the next one.
                NetworkInterface iF = NetworkInterface.getByName("eth0");
                StringBuffer buf = new StringBuffer();
                if (iF != null){
                    byte[] addr = iF.getHardwareAddress();
                    if ((addr != null) && (addr.length > 1)) {
                        // Each byte becomes two lowercase hex digits with no separators, giving a
                        // twelve-character string whose format differs from the colon-separated
                        // value compared above.
                        buf.append(toHexByte(addr[0])).append(toHexByte(addr[1])).append(toHexByte(addr[2])).append(toHexByte(addr[3])).append(toHexByte(addr[4])).append(toHexByte(addr[5]));
                        Log.e(TAG,"getMac() eth0. = " + buf.toString());
                        // An address equal to "020000000000" is neither cached nor returned, so
                        // the next source is tried.
                        if (!"020000000000".equals(buf.toString())) {
                            // Caching here lets later calls return this value from storage without
                            // touching the network interfaces.
                            saveMacAddress(context, buf.toString());
                            return buf.toString();
                        }
                    }
                }
                iF = NetworkInterface.getByName("wlan0");
                buf = new StringBuffer();
                if (iF != null) {
                    byte[] addr = iF.getHardwareAddress();
                    if ((addr != null) && (addr.length > 1)) {
                        buf.append(toHexByte(addr[0])).append(toHexByte(addr[1])).append(toHexByte(addr[2])).append(toHexByte(addr[3])).append(toHexByte(addr[4])).append(toHexByte(addr[5]));
                        Log.e(TAG,"getMac() wlan0. = " + buf.toString());
                        if (!"020000000000".equals(buf.toString())) {
                            saveMacAddress(context, buf.toString());
                            return buf.toString();
                        }
                    }
                }

                // no usable eth0 or wlan0 address: fall back to the Android id
                macAddress = getAndroidId(context);
                Log.d(TAG,"getMac() macAddress = " + macAddress);
                // The Android id is returned without being cached, so every call that reaches this
                // point repeats both interface lookups.
                return macAddress;
            } catch (SocketException e) {
                Log.e(TAG, "Get MacAddress has error, the msg is: " + e.toString());
            }
            // Reached only after a SocketException from an interface lookup; the method then
            // returns null.
            macAddress = null;
        }
        return macAddress;
    }

    public static void saveMacAddress(Context context, String macAddress) {
        putSetting(context, macAddressKey, macAddress);
    }

    /**
     * Reads the "android_id" key through Settings.System using the app's content resolver; the
     * result is null if that key has no value.
     */
    private static String getAndroidId(Context context){
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Prepends zeros and then keeps the last two hex digits, which handles both small and negative
     * bytes: 0x0A gives "00a" and then "0a", while -85 gives "ffffffab" and then "ab".
     */
    private static String toHexByte(byte octet){
        String hex = "00" + Integer.toHexString(octet);
        hex = hex.substring(hex.length() - 2);
        return hex;
    }

    public static void setIsCall(Context context, String isCall){
        putSetting(context, "iscall", isCall);
    }

    /**
     * The caller chooses the default returned when "iscall" was never written.
     */
    public static String getIsCallWithDefault(Context context, String defaultValue){
        return getSettingOrDefault(context, "iscall", defaultValue);
    }

    public static String getCurCallImage(Context context){
        return getSetting(context, curCallImageKey);
    }

    public static void setCurCallImage(Context context, String curCallImage){
        putSetting(context, curCallImageKey, curCallImage);
    }

    public static String getCurCallId(Context context){
        return getSetting(context, curCallIdKey);
    }

    public static void setCurCallId(Context context, String callId){
        putSetting(context, curCallIdKey, callId);
    }

    public static String getQiniuDomain(Context context){
        return getSetting(context, qiniuDomainKey);
    }

    public static void setQiniuDomain(Context context, String qiniuDomain){
        putSetting(context, qiniuDomainKey, qiniuDomain);
    }
}
