/*
 * Receives raw info-push events, acknowledges each new message id to the server, applies the
 * push's side effects to local storage, and passes a typed message object to one registered
 * OnInfoPushListener. getInstance lazily builds a single instance, and registerListener subscribes
 * it to events through registerEvent and stores the listener. onEventMainThread does all its work
 * under the instance lock. It drops repeated message ids and picks a branch by info type. Each
 * typed wrapper parses the raw message with setPushMsg and then processData. The branch updates
 * timing, countdown, device-status or push-setting records through the DAOs, and types not handled
 * here fall back to InfoPushMsgFactory.
 */
package com.zenlavex.homemate.model.push;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.InfoPushCountdownInfo;
import com.zenlavex.homemate.bo.InfoPushDeviceOnlineInfo;
import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.InfoPushSensorSetInfo;
import com.zenlavex.homemate.bo.InfoPushTimerInfo;
import com.zenlavex.homemate.bo.InfoPushTimerSetInfo;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.InfoPushEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * infoPush communication. 处理显示类消息推送.
 *
 */
public class InfoPushManager extends BaseAppToGatewayOrServer {
    /**
     * Volatile so that the null check in ensureInstance, which runs outside the lock, sees a fully
     * built instance once createInstance publishes it.
     */
    private static volatile InfoPushManager instance;
    private MessageDao messageDao;
    private MessagePushDao messagePushDao;
    private DeviceStatusDao deviceStatusDao;
    private TimingDao timingDao;
    private CountdownDao countdownDao;
    private OnInfoPushListener listener;
    /**
     * Ids already seen by onEventMainThread. Nothing in this class removes entries, so a repeated
     * id is dropped for the life of this instance.
     */
    private ConcurrentHashSet<String> handledMessageIds = new ConcurrentHashSet<>();

    /**
     * Needs a context, either passed here or already held in the inherited mContext; a non-null
     * argument replaces the one held. Throws NullPointerException when neither exists. Only the
     * first creation can hit this, because later getInstance calls return the cached instance.
     */
    private InfoPushManager(Context context) {
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null." +
                    "Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        messageDao = new MessageDao();
        messagePushDao = new MessagePushDao();
        deviceStatusDao = DeviceStatusDao.getInstance();
        timingDao = new TimingDao();
        countdownDao = new CountdownDao();
    }

    public static InfoPushManager getInstance(Context context) {
        return ensureInstance(context);
    }

    /**
     * Double-checked creation. The unsynchronized check keeps the common path lock-free, and
     * createInstance checks again under the class lock so that two racing callers build only one
     * instance. The context argument matters only on the call that creates the instance.
     */
    private static InfoPushManager ensureInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new InfoPushManager(context);
        }
    }

    /**
     * Reports a message was received to server.
     */
    protected void sendAckRequest(int cmd, String messageId, long timestamp, int lostPackFlag) {
        // Builds a status-report command carrying the cmd code, message id and timestamp, marks
        // its request config type as 1 and hands it to doRequestAsync without waiting for a reply.
        Command command = CommandBuilder.reportStatus(mContext, cmd, messageId, timestamp,
                lostPackFlag);
        command.getRequestConfig().type = 1;
        doRequestAsync(command);
    }

    /**
     * 注册消息推送。
     */
    public void registerListener(OnInfoPushListener listener) {
        MyLogger.commLog().d("registerInfoPush()-listener:" + listener);
        // Only one listener is held, so a second call replaces the first; the event subscription
        // is made here, before the listener is stored.
        registerEvent(this);
        this.listener = listener;
    }

    public final void onEventMainThread(InfoPushEvent event) {
        // The whole handler holds the instance lock, so two events with the same id cannot both
        // pass the duplicate check.
        synchronized (this) {
            InfoPushMsg infoPushMsg = event.getMsg();
            MyLogger.commLog().d("infoPushMsg = " + infoPushMsg);

            String messageId = infoPushMsg.getMessageId();
            // Messages without an id skip both the duplicate check and the acknowledgement, so
            // they are processed every time they arrive.
            if (!StringUtil.isEmpty(messageId)) {
                if (handledMessageIds.contains(messageId)) {
                    MyLogger.kLog().w("This message already handled." +
                            "infoPushMsg:" + infoPushMsg);
                    return;
                }
                // The id is recorded and acknowledged before any processing. If a later branch
                // returns early, for example a timer push with an empty order, a repeat of this id
                // is still dropped.
                handledMessageIds.add(messageId);
                //回复指令
                sendAckRequest(82, infoPushMsg.getMessageId(), (int) infoPushMsg.getSerial(), 0);
            }
            // msg starts as the raw message and branches replace it with a typed wrapper. A branch
            // skipped because the message is already stored leaves the raw message to be
            // delivered.
            InfoPushMsg msg = infoPushMsg;
            String userId = UserCache.getCurrentUserId(mContext);
            String familyId = infoPushMsg.getFamilyId();
            // Falls back to the currently selected family when the push carries none; familyId is
            // used only by the push-setting branches for types 4 and 8.
            if (TextUtils.isEmpty(familyId)) {
                familyId = FamilyCache.getCurrentFamilyId();
            }

            // Checks the persisted message table, which is separate from the in-memory id set.
            // Types 0, 1, 3, 10, 11, 12, 13 and 39 skip parsing and record updates when the
            // message exists. Types 4, 5, 8, 42, 43, 44 and the factory path always run.
            boolean messageExist = messageDao.isMessageExist(messageId);

            if (infoPushMsg.getInfoType() == 12 || infoPushMsg.getInfoType() == 13) {
                if (!messageExist) {
                    // Types 12 and 13 are only parsed into InfoPushDoorLockNormal; no local
                    // records change.
                    InfoPushDoorLockNormal doorLockNormal = new InfoPushDoorLockNormal();
                    doorLockNormal.setPushMsg(infoPushMsg);
                    doorLockNormal.processData();
                    msg = doorLockNormal;
                }

            } else if (infoPushMsg.getInfoType() == 39) {
                // 家庭门锁报警（锁钢舌报警）
                if (!messageExist) {
                    InfoPushDoorLockAlarm doorLockAlarm = new InfoPushDoorLockAlarm();
                    doorLockAlarm.setPushMsg(infoPushMsg);
                    doorLockAlarm.processData();
                    msg = doorLockAlarm;
                }
            } else if (infoPushMsg.getInfoType() == 1) {// 传感器上传属性消息
                if (!messageExist) {
                    InfoPushPropertyReportInfo propertyReportInfo = new InfoPushPropertyReportInfo();
                    propertyReportInfo.setPushMsg(infoPushMsg);
                    propertyReportInfo.processData();
                    msg = propertyReportInfo;
                }
            } else if (infoPushMsg.getInfoType() == 0) {
                // 定时任务结束/修改新增等消息
                if (!messageExist) {
                    InfoPushTimerInfo infoPushTimerInfo = new InfoPushTimerInfo();
                    infoPushTimerInfo.setPushMsg(infoPushMsg);
                    infoPushTimerInfo.processData();
                    if (StringUtil.isEmpty(infoPushTimerInfo.getOrder())) {//order字段为空则不处理
                        // Returning here also skips the listener, even though the id has already
                        // been acknowledged and recorded.
                        return;
                    }
                    String infoPushTimeId = infoPushTimerInfo.getTimingId();
                    // Looks up the stored timing by the id the push names; a missing record only
                    // skips the update.
                    Timing timing = timingDao.selTiming(infoPushTimeId);
                    if (timing != null && timing.getWeek() == 0) {//单次定时，更新定时的暂停变量
                        timing.setIsPause(0);
                        timingDao.updTiming(timing);
                    }
                    msg = infoPushTimerInfo;
                }
            } else if (infoPushMsg.getInfoType() == 3) {
                // 定时任务暂停状态
                if (!messageExist) {
                    InfoPushTimerInfo infoPushTimerInfo = new InfoPushTimerInfo();
                    infoPushTimerInfo.setPushMsg(infoPushMsg);
                    infoPushTimerInfo.processData();
                    String infoPushTimeId = infoPushTimerInfo.getTimingId();
                    // The parsed status is copied straight into the timing's pause flag, so a
                    // status of 1 stores isPause 1.
                    int isPause = infoPushTimerInfo.getStatus();
                    Timing timing = timingDao.selTiming(infoPushTimeId);
                    if (timing != null) {
                        timing.setIsPause(isPause);
                        new TimingDao().updTiming(timing);
                    }
                    msg = infoPushTimerInfo;
                }
            } else if (infoPushMsg.getInfoType() == 4) {
                // 定时任务设置
                InfoPushTimerSetInfo infoPushTimerSetInfo = new InfoPushTimerSetInfo();
                infoPushTimerSetInfo.setPushMsg(infoPushMsg);
                infoPushTimerSetInfo.processData();
                // An empty device id selects the parent record of type 0, which covers all
                // devices; otherwise the per-device record of type 1 is used. An existing record
                // is loaded so that its other fields are kept, and a new MessagePush is created
                // only when none is found.
                String taskId = infoPushTimerSetInfo.getDeviceId();
                int isPush = infoPushTimerSetInfo.getStatus();
                MessagePush messagePush;
                if (StringUtil.isEmpty(taskId)) {
                    messagePush = messagePushDao.getParentsMessagePushByType(userId, familyId,
                            0);
                    if (messagePush == null) {
                        messagePush = new MessagePush();
                    }
                    messagePush.setType(0);
                } else {
                    messagePush = messagePushDao.getMessagePushByDeviceId(userId, familyId, taskId);
                    if (messagePush == null) {
                        messagePush = new MessagePush();
                    }
                    messagePush.setType(1);
                }
                messagePush.setUserId(userId);
                messagePush.setTaskId(taskId);
                messagePush.setIsPush(isPush);
                messagePush.setDelFlag(0);
                messagePushDao.insertData(messagePush);
                if (StringUtil.isEmpty(taskId)) {//主任务需要修改全部设备的推送开关
                    // When the parent setting changes, every per-device record of type 1 for this
                    // user and family takes the same isPush value, so switching the parent to 0
                    // turns off every device record.
                    messagePushDao = new MessagePushDao();
                    List<MessagePush> messagePushList = messagePushDao.getUserMessagePushesByType(
                            userId, familyId, 1);
                    for (MessagePush temp : messagePushList) {
                        temp.setIsPush(isPush);
                    }
                    messagePushDao.updateListData(messagePushList);
                } else {
                    // Turning one device off also turns its parent record off. Turning a device on
                    // leaves the parent unchanged.
                    if (isPush == 0) {
                        messagePushDao = new MessagePushDao();
                        MessagePush temp = messagePushDao.getParentsMessagePushByType(userId, familyId,
                                0);
                        if (temp != null) {
                            temp.setIsPush(isPush);
                            messagePushDao.insertData(temp);
                        }
                    }
                }
                msg = infoPushTimerSetInfo;
            } else if (infoPushMsg.getInfoType() == 8) {
                // 传感器设置
                InfoPushSensorSetInfo infoPushSensorSetInfo = new InfoPushSensorSetInfo();
                // Follows the type 4 flow with type 2 as the parent and type 3 per device. Unlike
                // type 4, it always builds a new MessagePush without looking up an existing one,
                // and it also stores the start time, end time and week mask.
                infoPushSensorSetInfo.setPushMsg(infoPushMsg);
                infoPushSensorSetInfo.processData();
                String taskId = infoPushSensorSetInfo.getDeviceId();
                int isPush = infoPushSensorSetInfo.getStatus();
                String startTime = infoPushSensorSetInfo.getStartTime();
                String endTime = infoPushSensorSetInfo.getEndTime();
                int week = infoPushSensorSetInfo.getWeek();
                if (week == 0) {
                    week = 255;//二进制：11111111，表示星期日，一，二，三，四，五，六都勾选上
                }
                MessagePush messagePush = new MessagePush();
                messagePush.setUserId(userId);
                if (StringUtil.isEmpty(taskId)) {
                    messagePush.setType(2);
                } else {
                    messagePush.setType(3);
                }
                messagePush.setTaskId(taskId);
                messagePush.setIsPush(isPush);
                messagePush.setStartTime(startTime);
                messagePush.setEndTime(endTime);
                messagePush.setWeek(week);
                messagePush.setDelFlag(0);
                messagePushDao.insertData(messagePush);
                if (StringUtil.isEmpty(taskId)) {//主任务需要修改全部设备的推送开关
                    messagePushDao = new MessagePushDao();
                    List<MessagePush> messagePushList = messagePushDao.getUserMessagePushesByType(
                            userId, familyId, 3);
                    for (MessagePush temp : messagePushList) {
                        temp.setIsPush(isPush);
                    }
                    messagePushDao.updateListData(messagePushList);
                } else {
                    // Same rule as type 4: turning one sensor off also turns off the parent record
                    // of type 2.
                    if (isPush == 0) {
                        messagePushDao = new MessagePushDao();
                        MessagePush temp = messagePushDao.getParentsMessagePushByType(userId, familyId,
                                2);
                        if (temp != null) {
                            temp.setIsPush(isPush);
                            messagePushDao.insertData(temp);
                        }
                    }
                }
                msg = infoPushSensorSetInfo;
            } else if (infoPushMsg.getInfoType() == 5) {
                // 更新设备联网状态
                InfoPushDeviceOnlineInfo infoPushDeviceOnlineInfo = new InfoPushDeviceOnlineInfo();
                // The online state is written whenever a device id is present, even for a message
                // already stored, so a repeated push still refreshes the status.
                infoPushDeviceOnlineInfo.setPushMsg(infoPushMsg);
                infoPushDeviceOnlineInfo.processData();
                String deviceId = infoPushDeviceOnlineInfo.getDeviceId();
                int online = infoPushDeviceOnlineInfo.getOnline();
                if (!StringUtil.isEmpty(deviceId)) {
                    deviceStatusDao.updDeviceOnlineByDeviceId(deviceId, online);
                }
                msg = infoPushDeviceOnlineInfo;
            } else if (infoPushMsg.getInfoType() == 11) {
                //倒计时定时器信息，type == 11，html5
                if (!messageExist) {
                    // An empty text leaves the raw message as msg and skips the countdown update.
                    if (!StringUtil.isEmpty(infoPushMsg.getText())) {
                        InfoPushCountdownInfo infoPushCountdownInfo = new InfoPushCountdownInfo();
                        infoPushCountdownInfo.setPushMsg(infoPushMsg);
                        infoPushCountdownInfo.processData();
                        String infoPushCountdownId = infoPushCountdownInfo.getCountdownId();
                        Countdown countdown = countdownDao.selCountdown(infoPushCountdownId);
                        if (countdown != null) {
                            // A countdown push resets the stored countdown's pause flag to 0.
                            countdown.setIsPause(0);
                            countdownDao.updCountdown(countdown);
                        }
                        msg = infoPushCountdownInfo;
                    } else {
                        msg = infoPushMsg;
                    }
                }
            } else if (infoPushMsg.getInfoType() == 10) {
                //推送倒计时任务完成
                if (!messageExist) {
                    InfoPushCountdownInfo infoPushCountdownInfo = new InfoPushCountdownInfo();
                    infoPushCountdownInfo.setPushMsg(infoPushMsg);
                    infoPushCountdownInfo.processData();
                    String infoPushCountdownId = infoPushCountdownInfo.getCountdownId();
                    Countdown countdown = countdownDao.selCountdown(infoPushCountdownId);
                    if (countdown != null) {
                        int isPause = infoPushCountdownInfo.getStatus();
                        int startTime = infoPushCountdownInfo.getStartTime();
                        // The duration is (time - startTime) / 60 with integer division. For
                        // example, time 1800 and startTime 600 give 1200 / 60 = 20; the remainder
                        // is dropped, so time 1859 also gives 20.
                        int addTime = infoPushCountdownInfo.getTime() - infoPushCountdownInfo.getStartTime();
                        int time = addTime / 60;
                        countdown.setIsPause(isPause);
                        countdown.setStartTime(startTime);
                        countdown.setTime(time);
                        countdownDao.updCountdown(countdown);
                    }
                    msg = infoPushCountdownInfo;
                }
            } else if (infoPushMsg.getInfoType() == 44) {
                //饮水提醒提醒
                InfoPushDrinkWaterRemind infoPushDrinkWaterRemind = new InfoPushDrinkWaterRemind();
                // Types 44, 42 and 43 are only parsed into their wrappers, with no existence check
                // and no record changes.
                infoPushDrinkWaterRemind.setPushMsg(infoPushMsg);
                infoPushDrinkWaterRemind.processData();
                msg = infoPushDrinkWaterRemind;
            } else if (infoPushMsg.getInfoType() == 42
                    || infoPushMsg.getInfoType() == 43) {
                //水质净化器消息和更换完滤芯自动恢复
                InfoPushWaterPurification infoPushWaterPurification = new InfoPushWaterPurification();
                infoPushWaterPurification.setPushMsg(infoPushMsg);
                infoPushWaterPurification.processData();
                msg = infoPushWaterPurification;
            } else {
                // Any other type goes through InfoPushMsgFactory, which returns a parsed typed
                // wrapper or the parsed raw message itself.
                msg = InfoPushMsgFactory.createPushMsg(infoPushMsg);
                if (msg == null) {
                    return;
                }
            }
            // The listener receives the typed wrapper when one was built, otherwise the raw
            // message. With no listener set, the record updates above still take effect.
            if (listener != null) {
                listener.onInfoPush(msg);
            }
        }
    }

}
