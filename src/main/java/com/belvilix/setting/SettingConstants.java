/*
 * Keeps the settings broadcast action name in one shared place.
 */
package com.belvilix.setting;

/**
 * Name: 设置常量集合
 */

public class SettingConstants {

    public static String settingAction = "com.torsano.jalrevio.SETTING";//设置界面广播名

}
