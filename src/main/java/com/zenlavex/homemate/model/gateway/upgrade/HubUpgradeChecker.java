/*
 * Requests gateway upgrade state for a whole family or for one gateway uid, and reports it through
 * onHubUpgradeStatus, which subclasses override. Each check records the code of the command it
 * sent in checkUpgradeCmd. onEventMainThread accepts a HubUpgradeEvent only when its serial is
 * being processed and its cmd matches that code. Async exceptions are posted as a HubUpgradeEvent
 * carrying that code, so failures follow the same path. Starting another check overwrites
 * checkUpgradeCmd, and replies whose cmd no longer matches are logged and dropped.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HubUpgradeChecker extends BaseRequest {

    /**
     * 检查Gateway升级命令
     */
    private int checkUpgradeCmd = -1;

    public HubUpgradeChecker(Context context) {
        this.mContext = context;
    }

    /**
     * 检查网关状态
     *
     * @param familyId 家庭id
     */
    public void checkFamilyHubUpgrade(String familyId) {
        MyLogger.kLog().d("familyId:" + familyId);
        Command command = CommandBuilder.queryFamilyInfo(mContext, familyId);
        // The filter in onEventMainThread follows the command of the last check started.
        checkUpgradeCmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    /**
     * 检查Gateway是否需要升级
     *
     * @param uid Gateway的uid
     */
    public void checkUpgrade(String uid) {
        Command command = CommandBuilder.queryDeviceRecords(mContext, uid);
        checkUpgradeCmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected void onAsyncException(String exception, long serial, int count) {
        // Stamping checkUpgradeCmd on the event lets the failure pass the cmd filter in
        // onEventMainThread.
        HubUpgradeEvent upgradeEvent = new HubUpgradeEvent(exception, serial, count, -1);
        upgradeEvent.setCmd(checkUpgradeCmd);
        EventBus.getDefault().post(upgradeEvent);
    }

    public final void onEventMainThread(HubUpgradeEvent upgradeEvent) {
        long reSerial = upgradeEvent.getSerial();
        int cmd = upgradeEvent.getCmd();
        if (needProcess(upgradeEvent.getSerial())
                && checkUpgradeCmd == cmd) {
            // The checker unregisters before handling, so later events are not delivered here
            // unless it is registered again.
            unregisterEvent(this);
            // When isUpdateData returns true, neither stopRequest nor the callback runs for this
            // event.
            boolean notUpdateData = isUpdateData(reSerial, upgradeEvent.getResult());
            if (!notUpdateData) {
                stopRequest(reSerial);
                MyLogger.kLog().d(upgradeEvent);
                List<HubUpgradeState> hubUpgradeStates = new ArrayList<>();
                // With result 0, a non-empty state list is used as is. An empty list with uid "A"
                // yields one state for "A" carrying the event's upgradeStatus. With neither, the
                // list is empty. A nonzero result always gives an empty list along with that
                // result.
                if (upgradeEvent.getResult() == 0) {
                    if (upgradeEvent.getHubUpgradeStates() == null ||
                            upgradeEvent.getHubUpgradeStates().isEmpty()) {
                        String uid = upgradeEvent.getUid();
                        if (!TextUtils.isEmpty(uid)) {
                            HubUpgradeState hubUpgradeState = new HubUpgradeState();
                            hubUpgradeState.uid = uid;
                            hubUpgradeState.upgradeStatus = upgradeEvent.getUpgradeStatus();
                            hubUpgradeStates.add(hubUpgradeState);
                        }
                    } else {
                        hubUpgradeStates = upgradeEvent.getHubUpgradeStates();
                    }
                }
                onHubUpgradeStatus(hubUpgradeStates, upgradeEvent.getResult());
            }
        } else {
            MyLogger.commLog().e(upgradeEvent + ",checkUpgradeCmd:" + checkUpgradeCmd);
        }
    }

    /**
     * 更新网关升级状态
     *
     * @param hubUpgradeStates 网关升级状态
     * @param result           结果
     */
    protected void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStates,
                                      int result) {
        // By default only logs; subclasses override this to act on the states.
        MyLogger.kLog().d("result:" + result + ",hubUpgradeStates:" +
                hubUpgradeStates);
    }

    /**
     * 停止检查更新操作
     */
    public void stopCheckUpgrade() {
        // Unregisters from the bus and stops the outstanding request, so no pending reply reaches
        // onHubUpgradeStatus.
        unregisterEvent(this);
        stopRequest();
    }
}
