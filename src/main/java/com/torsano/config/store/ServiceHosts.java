/*
 * Maps each backend service to a host and a module path kept in PrefsStore, through one getter and
 * setter per value. ServiceConfig.applyItem calls the setters when a config item arrives, and the
 * URL builders in ServiceConfig call the getters. Host getters fall back to a HostManager value
 * and module path getters to a fixed literal, so a fresh install still yields full URLs. The
 * environment prefix is read on every call, so after an environment change the next call reads the
 * other set of keys.
 */
package com.torsano.config.store;

import com.torsano.host.HostManager;

/**
 * Every key is prefixed with HostManager.getEnvironment(), for example "<env>_app_host". Values
 * stored under one environment are not seen after switching to another, and getters return the
 * HostManager defaults until a setter stores a value. Changing any key suffix orphans values
 * already stored on devices.
 */
public class ServiceHosts {

    public static String getAppHost() {
        // getValue uses getString only because the default is a String; if
        // HostManager.getDefaultHost() returned null, getValue would return null even with a host
        // stored.
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_host",
                HostManager.getDefaultHost());
    }

    public static void setAppHost(String host) {
        // Written by a SERVICE_NAME_APP_API item; feeds every app URL in ServiceConfig as well as
        // getHostBaseUrl.
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_host", host);
    }

    /**
     * 获取物业服务器地址
     */
    public static String getPropertyHost() {
        // Shared by the switch, property and round-check URLs; SERVICE_NAME_SWITCH_API and
        // SERVICE_NAME_ECOMMUNITY_API items both overwrite it.
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_property_host",
                HostManager.getDefaultPropertyHost());
    }

    /**
     * 设置物业服务器地址
     */
    public static void setPropertyHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_property_host", host);
    }

    /**
     * dhome api host
     *
     * @return dhome host
     */
    public static String getDhomeHost() {
        // Falls back to the same default as the app host, so until a SERVICE_NAME_DHOME item
        // arrives both getters return the same value.
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_dhome_host",
                HostManager.getDefaultHost());
    }

    public static void setDhomeHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_dhome_host", host);
    }

    public static String getAppReportHost() {
        // Like the dhome and mapi hosts, defaults to HostManager.getDefaultHost().
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_report_host",
                HostManager.getDefaultHost());
    }

    public static void setAppReportHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_report_host", host);
    }

    public static String getAppMapiHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_mapi_host",
                HostManager.getDefaultHost());
    }

    public static void setAppMapiHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_mapi_host", host);
    }

    public static void setWeatherHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_weather_host", host);
    }

    public static String getIpInfoHost() {
        // Serves both getIpInnoAppUrl and getKernelUrl in ServiceConfig.
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_ip_info_host",
                HostManager.getIpInfoHost());
    }

    public static void setIpInfoHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_ip_info_host", host);
    }

    public static String getTalkbackVoipHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_talkback_voip_host",
                HostManager.getTalkbackVoipHost());
    }

    public static void setTalkbackVoipHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_talkback_voip_host", host);
    }

    public static void setTalkbackP2pHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_talkback_p2p_host", host);
    }

    public static String getStatisticHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_statistic_host",
                HostManager.getStatisticHost());
    }

    public static void setStatisticHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_statistic_host", host);
    }

    /**
     * Read directly by ServiceConfig.getDoorStatisticHost; a SERVICE_NAME_APP_OPEN_DOOR item sets
     * it together with the open-door module path.
     */
    public static String getDoorStatisticHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_door_statistic_host",
                HostManager.getDoorStatisticHost());
    }

    public static void setDoorStatisticHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_door_statistic_host", host);
    }

    /**
     * Set by SERVICE_NAME_APP_PAYMENT items, alongside the payment module path.
     */
    public static String getPayForClientHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_pay_for_client_host",
                HostManager.getPayForClientHost());
    }

    public static void setPayForClientHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_pay_for_client_host", host);
    }

    public static String getTalkbackPhoneHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_talkback_phone_host",
                HostManager.getTalkbackPhoneHost());
    }

    public static void setTalkbackPhoneHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_talkback_phone_host", host);
    }

    public static String getFaceRecognitionHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_face_recognition_host",
                HostManager.getFaceHost());
    }

    public static void setFaceRecognitionHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_face_recognition_host", host);
    }

    /**
     * Stored under "_zenlavex_host" with default HostManager.getZenlavexHost(); set by
     * SERVICE_NAME_ZENLAVEX items.
     */
    public static String getOrvibroHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_zenlavex_host",
                HostManager.getZenlavexHost());
    }

    public static void setOrvibroHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_zenlavex_host", host);
    }

    /**
     * The key has no "_host" suffix: it is "<env>_aiot".
     */
    public static String getAiotHost() {
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_aiot",
                HostManager.getAiotHost());
    }

    public static void setAiotHost(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_aiot", host);
    }

    //module path

    public static String getStatisticModulePath(){
        // Module path getters default to literal paths rather than HostManager values, and the
        // module path setters' parameter named host receives the entry's module path.
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_statistic_module_path",
                "yihao01-datastream-collector");
    }

    public static void setStatisticModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_statistic_module_path", host);
    }

    /**
     * Default "yihao01-app-api", the same literal as the IP-inno module path default.
     */
    public static String getAppApiModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_api_module_path",
                "yihao01-app-api");
    }

    public static void setAppApiModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_api_module_path", host);
    }

    /**
     * Reads the key that setPropertyModulePath writes, so the module path from a
     * SERVICE_NAME_SWITCH_API item shows up here and in getSwitchUrl.
     */
    public static String getSwitchApiModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_property_module_path",
                "yihao01-switch-api");
    }

    public static String getPropertyModulePath(){
     // Not "_property_module_path": setPropertyModulePath stores the switch API path there, which
     // getSwitchApiModulePath reads.
     return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_ecommunity_api_module_path",
             "yihao01-ecommunity-api");
 }

    public static void setPropertyModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_property_module_path", host);
    }

    /**
     * Set by SERVICE_NAME_ECOMMUNITY_API items; its default matches the default of
     * getPropertyModulePath.
     */
    public static String getRoundCheckModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_round_check_module_path",
                "yihao01-ecommunity-api");
    }

    public static void setRoundCheckModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_round_check_module_path", host);
    }

    public static String getDhomeModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_dhome_module_path",
                "dhome");
    }

    public static void setDhomeModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_dhome_module_path", host);
    }

    public static void setWeatherModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_weather_module_path", host);
    }

    public static String getAppReportModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_report_module_path",
                "yihao01-data-report");
    }

    public static void setAppReportModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_report_module_path", host);
    }

    public static String getMapiModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_mapi_module_path",
                "mapi");
    }

    public static void setMapiModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_mapi_module_path", host);
    }

    /**
     * The key uses "_app_open_door" though it pairs with the door statistic host; a
     * SERVICE_NAME_APP_OPEN_DOOR item sets both.
     */
    public static String getOpenDoorModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_open_door_module_path",
                "yihao01-opendoor");
    }

    public static void setOpenDoorModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_open_door_module_path", host);
    }

    public static String getPaymentModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_app_payment_module_path",
                "yihao01-park-payment");
    }

    public static void setPaymentModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_app_payment_module_path", host);
    }

    /**
     * Set by SERVICE_NAME_IP_INNO items; appended to the IP info host in getKernelUrl and
     * getIpInnoAppUrl.
     */
    public static String getIpInnoModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_ip_inno_module_path",
                "yihao01-app-api");
    }

    public static void setIpInnoModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_ip_inno_module_path", host);
    }

    public static void setFaceRecognitionModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_face_recognition_module_path", host);
    }

    /**
     * Default "api"; like its host, the key carries the "_zenlavex" name.
     */
    public static String getOrvibroModulePath(){
        return (String) PrefsStore.getValue(HostManager.getEnvironment() + "_zenlavex_module_path",
                "api");
    }

    public static void setOrvibroModulePath(String host) {
        PrefsStore.putValue(HostManager.getEnvironment() + "_zenlavex_module_path", host);
    }
}
