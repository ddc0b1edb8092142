/*
 * Decides from a gateway's model and firmware version whether scene and linkage operations may be
 * done remotely or locally. ProductManage supplies the model and software version for an id.
 * canRemoteControl uses the hub thresholds for a 300 hub, the mini-hub thresholds for other hubs,
 * and false for anything else. Every decision rests on isGreaterThanCritialVersion, which compares
 * dot-separated numeric parts from left to right and lets a version equal to its threshold pass.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.core.product.ProductManage;

public class SceneLinkageOperateTool {
    public static final String HUB_VERSION_CRITICAL_SCENE_VALUE = "1.6.6.2";//临界值
    public static final String HUB_VERSION_CRITICAL_LINKAGE_VALUE = "1.6.5.1";//临界值
    public static final String HUB_VERSION__SCENE_TIMING_VALUE = "1.6.5.8";//临界值
    public static final String MINIHUB_VERSION_SCENE_TIMING_VALUE = "1.3.9.8";//临界值
    public static final String MINIHUB_VERSION_CRITICAL_SCENE_VALUE = "1.3.10.2";//临界值
    public static final String MINIHUB_VERSION_CRITICAL_LINKAGE_VALUE = "1.3.9.1";//临界值

    //本地操作场景的固件版本
    public static final String HUB_VERSION_LOCAL_SCENE_OPERATE = "2.4.0.310";
    /**
     * Both gateway kinds use the same local-scene threshold, and isSupportLocalSceneOperate reads
     * HUB_VERSION_LOCAL_SCENE_OPERATE on both branches.
     */
    public static final String MINIHUB_VERSION_LOCAL_SCENE_OPERATE = "2.4.0.310";
    /**
     * 标记网关在此版本上比临界值高可以进行场景操作
     */
    public static final String CRITICAL_HOST_TYPE_SCENE = "scene";
    /**
     * 标记网关在此版本上比临界值高可以进行联动操作
     */
    public static final String CRITICAL_HOST_TYPE_LINKAGE = "linkage";

    public static boolean canRemoteControl(String deviceId, String type) {
        ProductManage p = ProductManage.getInstance();
        String model = p.getModel(deviceId);
        String softVersion = p.getSoftWareVersion(deviceId);
        // The 300-hub test runs first, so a device matching both tests gets the hub thresholds. A
        // type other than scene or linkage yields false on either branch.
        return p.isVicenter300Hub(deviceId, model) ? SceneLinkageOperateTool.hubGreaterThanCriticalValue(softVersion, type)
                : p.isHub(deviceId, model) ?
                SceneLinkageOperateTool.miniHubGreaterThanCriticalValue(softVersion, type)
                : false;
    }

    /**
     * 云端操作临界值
     *
     * @param softwareVersion 网关固件版本号
     * @param type            {@link #CRITICAL_HOST_TYPE_SCENE}和{@link #CRITICAL_HOST_TYPE_LINKAGE}
     * @return
     */
    public static boolean hubGreaterThanCriticalValue(String softwareVersion, String type) {
        boolean result = false;
        // A null or empty type leaves the result false without comparing versions.
        if (!TextUtils.isEmpty(type)) {
            if (CRITICAL_HOST_TYPE_SCENE.equals(type)) {
                result = isGreaterThanCritialVersion(softwareVersion, HUB_VERSION_CRITICAL_SCENE_VALUE);
            } else if (CRITICAL_HOST_TYPE_LINKAGE.equals(type)) {
                result = isGreaterThanCritialVersion(softwareVersion, HUB_VERSION_CRITICAL_LINKAGE_VALUE);
            }
        }
        return result;
    }

    public static boolean miniHubGreaterThanCriticalValue(String softwareVersion, String type) {
        boolean result = false;
        if (!TextUtils.isEmpty(type)) {
            if (CRITICAL_HOST_TYPE_SCENE.equals(type)) {
                result = isGreaterThanCritialVersion(softwareVersion, MINIHUB_VERSION_CRITICAL_SCENE_VALUE);
            } else if (CRITICAL_HOST_TYPE_LINKAGE.equals(type)) {
                result = isGreaterThanCritialVersion(softwareVersion, MINIHUB_VERSION_CRITICAL_LINKAGE_VALUE);
            }
        }
        return result;
    }

    /**
     * 版本号临界值对比，以v开头的版本号返回false
     *
     * @param version
     * @param CriticalVersion
     * @return
     */
    public static boolean isGreaterThanCritialVersion(String version, String CriticalVersion) {
        // An empty version or threshold, or a version starting with v, skips the comparison and
        // ends in false.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(CriticalVersion)) {
            if (!version.startsWith("v")) {
                String[] versions = version.split("\\.");
                String[] criticversions = CriticalVersion.split("\\.");
                int versionLen = versions.length;
                int CriteriaversionLen = criticversions.length;
                if (versionLen >= CriteriaversionLen) {
                    for (int i = 0; i < CriteriaversionLen; i++) {
                        // A non-numeric part, such as 2b, makes Integer.parseInt throw
                        // NumberFormatException, which propagates to the caller.
                        int ver = Integer.parseInt(versions[i]);
                        int cirver = Integer.parseInt(criticversions[i]);
                        if (ver > cirver) {
                            return true;
                        } else if (ver < cirver) {
                            return false;
                        }
                    }
                    //前面版本号都相等
                    return true;
                } else {
                    for (int i = 0; i < versionLen; i++) {
                        int ver = Integer.parseInt(versions[i]);
                        int cirver = Integer.parseInt(criticversions[i]);
                        if (ver > cirver) {
                            return true;
                        } else if (ver < cirver) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否支持（hub,300）版本进行本地场景操作
     *
     * @param context   上下文
     * @param sessionId 设备或者用户唯一标识
     * @return true||false
     */
    public static boolean isSupportLocalSceneOperate(Context context, String sessionId) {
        boolean result = false;
        ProductManage p = ProductManage.getInstance();
        String model = p.getModel(sessionId);
        String softVersion = p.getSoftWareVersion(sessionId);
        // The session id is passed to ProductManage as a device id; a gateway that is neither a
        // 300 hub nor a hub returns false.
        result = p.isVicenter300Hub(sessionId, model) ? SceneLinkageOperateTool.isGreaterThanCritialVersion(softVersion, HUB_VERSION_LOCAL_SCENE_OPERATE)
                : p.isHub(sessionId, model) ?
                SceneLinkageOperateTool.isGreaterThanCritialVersion(softVersion, HUB_VERSION_LOCAL_SCENE_OPERATE)
                : false;
        return result;
    }
}
