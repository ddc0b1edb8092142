/*
 * Broadcasts that a gateway needs an upgrade. It wraps a HubUpgradeEvent in a MainEvent of type 4
 * and posts the MainEvent on the default EventBus, so the upgrade state travels inside that event.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * Gateway升级通知
 */
public class HubUpgradeNotifier {

    /**
     * 网关升级通知
     *
     * @param uid           gatewayUid
     * @param upgradeStatus 升级状态
     * @see HubConstant.Upgrade
     */
    public static void notifyNeedUpgrade(String uid, int upgradeStatus) {
        MyLogger.kLog().d("Notice " + uid + " need to upgrade,upgradeStatus:" + upgradeStatus);
        // The event is built locally with serial -1 and count 0, since no request serial exists
        // here.
        HubUpgradeEvent hubUpgradeEvent = new HubUpgradeEvent(uid, -1L, 0, upgradeStatus);
        MainEvent mainEvent = new MainEvent(4);
        mainEvent.setHubUpgradeEvent(hubUpgradeEvent);
        EventBus.getDefault().post(mainEvent);
    }
}
