/*
 * Classifies info type codes so that PushNotificationManager knows which message lists to reload
 * when a push arrives.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushTypes {

    /**
     * Types listed here trigger a reload of the user message list; any other code, such as 16 or
     * 44, does not.
     */
    public static boolean isKnownInfoType(int infoType) {
        return infoType == 0
                || infoType == 1
                || infoType == 11   //倒计时定时器信息，html5
                || infoType == 12
                || infoType == 13
                || infoType == 14   //智能设备显示非位置相关的信息。
                // 直接显示到对应位置。但有特殊类型的，由各自类型处理。
                || infoType == 15   //智能设备显示非位置相关的信息。
                // 直接显示到对应位置。但有特殊类型的，由各自类型处理。
                || infoType == 17   //猫眼锁报警
                || infoType == 18   //Hub反锁(动态密码失败10次后已经反锁)
                || infoType == 19   //燃气报警
                || infoType == 22   //节能提醒(常开设备)
                || infoType == 25   //智能设备显示非位置相关的信息。
                // 直接显示到对应位置。但有特殊类型的，由各自类型处理。
                || infoType == 20   //智能设备显示非位置相关的信息。
                // 直接显示到对应位置。但有特殊类型的，由各自类型处理。
                || infoType == 30   //智能表计电量超过设定值
                || infoType == 39   //家庭门锁告警(里面没有钢舌锁到位)
                || infoType == 42  //水质提示
                || infoType == 43;  //清洗通知
    }

    /**
     * A narrower set, types 1, 12, 13 and 39, that also triggers a reload of the latest messages
     * for the family.
     */
    public static boolean isLatestMessageType(int infoType) {
        return infoType == 1
                || infoType == 12 || infoType == 13          //只响应房间推送消息
                || infoType == 39;                       //只响应房间推送消息
    }
}
