/*
 * Maps an info type to a typed message class and fills that object from the raw message. Every
 * result gets the raw message through setPushMsg and is then parsed with processData, so callers
 * receive a ready object from one call.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;
import com.zenlavex.homemate.bo.infopush.InfoPushHubUpdateMsg;
import com.zenlavex.homemate.model.family.FamilyAuthorityChangedPushMsg;
import com.zenlavex.homemate.model.family.FamilyDeletedPushMsg;
import com.zenlavex.homemate.model.family.FamilyInvitePushMsg;
import com.zenlavex.homemate.model.family.FamilyInviteResponsePushMsg;

public class InfoPushMsgFactory {


    /**
     * 创建推送消息实体
     *
     * @param infoPushMsg 推送消息实体（未加工）
     * @return 推送消息子类实体
     */
    public static InfoPushMsg createPushMsg(InfoPushMsg infoPushMsg) {
        InfoPushMsg msg = null;
        // Several types share one class; for example, 31 and 35 both produce FamilyInvitePushMsg,
        // and 14, 15, 20, 25 and 30 all produce CommonInfoPushMsg.
        switch (infoPushMsg.getInfoType()) {
            case 14:
            case 15:
            case 20:
            case 25:
            case 30:
                msg = new CommonInfoPushMsg();
                break;

            case 16:        //hub升级
                msg = new InfoPushHubUpdateMsg();
                break;
            case 17:
                msg = new InfoPushCameraAlarm();
                break;
            case 19:
                msg = new InfoPushGasAlarm();
                break;
            case 24:
                msg = new InfoPushSecurityTiming();
                break;
            case 22:
                msg = new InfoPushEnergySavingRemind();
                break;
            case 31:
            case 35:
                msg = new FamilyInvitePushMsg();
                break;
            case 32:
            case 36:
                msg = new FamilyInviteResponsePushMsg();
                break;
            case 33:
            case 34:
                msg = new FamilyDeletedPushMsg();
                break;
            case 38:
                msg = new FamilyAuthorityChangedPushMsg();
                break;
            default:
                // An unlisted type returns the raw message itself, which is then handed to its own
                // setPushMsg and processData. Because every branch assigns an object, this switch
                // never yields null.
                msg = infoPushMsg;
                break;
        }
        if (msg != null) {
            msg.setPushMsg(infoPushMsg);
            msg.processData();
        }
        return msg;
    }
}
