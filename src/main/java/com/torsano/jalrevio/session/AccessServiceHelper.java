/*
 * Feeds the app's login state, stored preferences and cached permission records into the
 * access-control service, the push service and JPush. The init and start methods launch services
 * by intent and skip any that are already running. uploadPermissions runs on the thread pool. It
 * reads cached permissions and RSSI limits, then either sends a device configuration to
 * AccessControlManager or clears it. Each send method builds a one-shot CommandBuilder command for
 * a car, lift, setting, park-lock or letter-box target. Most methods pick mode 2 when Bluetooth LE
 * is in use and mode 1 otherwise.
 */
package com.torsano.jalrevio.session;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talleno.pushlib.OEPushService;
import com.talleno.pushlib.model.PushConfig;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.cnew.config.Channel;
import com.torsano.accesscontrol.model.CommandBuilder;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.greendao.DoorValid;
import com.torsano.greendao.LetterBox;
import com.torsano.greendao.ParkLock;
import com.torsano.greendao.Permission;
import com.torsano.greendao.RssiLimit;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.models.ParkInfo;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.services.LaunchService;
import com.torsano.router.model.bean.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccessServiceHelper {
    /**
     * 初始化服务
     *
     * @param context
     */
    public static void initServices(final Context context) {
        // Permissions are refreshed only when DeviceService is not running yet. The refresh runs
        // asynchronously on the thread pool, so initServices returns before any config is sent.
        if (!ScreenUtils.isServiceRunning(context, DeviceService.class)) {
            AccessServiceHelper.refreshPermissions(context);
        }
        // startPush sends nothing unless the user is logged in, so this step does nothing for a
        // logged-out user.
        if (!ScreenUtils.isServiceRunning(context, OEPushService.class)) {
            startPush();
        }
        // JPush is initialised on every call, whatever the two checks above decide.
        JPushInterface.init(context);
    }

    /**
     * 启动服务
     *
     * @param context
     */
    public static void startServices(final Context context) {
        //启动门禁访问服务
        if (!ScreenUtils.isServiceRunning(context, DeviceService.class)) {
            // The access service is reached through an implicit action with execute_type 0.
            // setPackage limits resolution to this app's own package, so only a service declared
            // here can match the action.
            Intent intentService = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
            intentService.putExtra("execute_type", 0);
            intentService.setPackage(context.getPackageName());
            context.startService(intentService);
        }
        //启动推送服务
        if (!ScreenUtils.isServiceRunning(context, OEPushService.class)) {
            // Started without a "request" extra, unlike startPush (request 1) and setPushEnabled
            // (request 2).
            Intent intentMessage = new Intent(context, OEPushService.class);
            intentMessage.setPackage(context.getPackageName());
            context.startService(intentMessage);
        }
        // the watchdog keeps a foreground notice while the app runs
        Intent intentWatch = new Intent("com.dycommuity.jalrevio.service_watch_on");
        intentWatch.setPackage(context.getPackageName());
        // Started on every call, even when both services above were already running.
        context.startService(intentWatch);
    }

    public static void disconnectAccess(Context context) {
        // Same effect as the branch in uploadPermissions that runs when function 1015 is not
        // permitted.
        AccessControlManager.getInstance(context).clearConfig();
    }

    /**
     * 刷新服务的门禁权限信息
     *
     * @param context
     */
    public static void refreshPermissions(final Context context) {
        // Form with no completion callback, used by initServices and restartAccessService.
        uploadPermissions(context, null);
    }

    /**
     * 刷新服务的门禁权限信息
     *
     * @param context
     * @param finish  刷新完成后的回调
     */
    public static void uploadPermissions(final Context context, final Runnable finish) {
        // All work runs on a ThreadPool worker, so the caller returns at once. Any Throwable
        // raised inside is caught and printed rather than passed back.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Defaults to 2 and drops to 1 only when the stored preference says Bluetooth LE
                // is off.
                int mode = 2;
                try {
                    // Without the runtime permissions nothing is sent or cleared, so the manager
                    // keeps whatever config it already holds.
                    if (ScreenUtils.checkPermissions(context, OEHelper.getAccessAppPermission())) {
                        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
                        AccessControlManager accessControlManager = AccessControlManager.getInstance(context);
                        // When function 1015 is not permitted, the existing config is cleared
                        // instead of a new one being sent.
                        if (!FunctionPermissionManager.isFunctionPermitted((short) 1015)) {
                            accessControlManager.clearConfig();
                        } else {
                            if (!prefsManager.isUseBle()) {
                                mode = 1;
                            }
                            // finish is not run in this logged-out branch, nor in the cleared
                            // branch above or when the permission check fails.
                            if (!prefsManager.isLogined()) {
                                //未登录时下发空配置
                                accessControlManager.sendInitData(CommandBuilder.create()
                                        .addFlags(4)
                                        .addFlags(2)
                                        .setMode(mode)
                                        .setAppId(null)
                                        .setToken(null)
                                        .buildBase());
                            } else {
                                List<Permission> cachePermissions = DaoModule.providePermissionDao(context).getAll();
                                // Copies the DAO result into a new ArrayList before it is passed
                                // on.
                                ArrayList<Permission> permissions = new ArrayList<>(cachePermissions);
                                // The stored unit id becomes the userId parameter, which
                                // buildDoorPermissions writes into the command's password field.
                                accessControlManager.sendInitData(buildDoorPermissions(prefsManager.getUnitId(), mode, permissions));
                                // finish runs on the pool thread, not the caller's, and only after
                                // sendInitData returned without throwing.
                                if (finish != null) {
                                    finish.run();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 构建门禁权限配置
     *
     * @param userId      用户标识
     * @param mode        访问模式
     * @param permissions 权限列表
     * @return 门禁配置
     */
    private static LabeledDeviceConfig buildDoorPermissions(String userId, int mode, List<Permission> permissions) {
        // Uses App's static context for the RSSI DAO and the User lookup, because no context is
        // passed in.
        Context context = App.getContext();
        List<DeviceSettings> devices = new ArrayList<>();
        // Builds one DeviceSettings per permission record. An empty list still produces a config
        // that carries the user's credentials and the mode, just with no devices.
        for (Permission permission : permissions) {
            // Keyed by door and holding that door's valid time. If two DoorValid entries share a
            // door, the later one overwrites the earlier.
            HashMap validTimes = new HashMap<>();
            List<DoorValid> doorValids = null;
            // If getDoorValid throws, the error is printed and treated as no valid times, and the
            // device is still added.
            try {
                doorValids = permission.getDoorValid();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (doorValids != null) {
                for (DoorValid doorValid : doorValids) {
                    validTimes.put(doorValid.getDoor(), doorValid.getValid_time());
                }
            }
            // Only the exact string "r1" maps to protocol type 1; any other value, such as "R1" or
            // "r2", maps to 2. A null hwver throws, which aborts the whole upload through the
            // caller's catch.
            int hardwareVersion = permission.getHwver().equals("r1") ? 1 : 2;
            //未配置功率时使用默认值
            int bluetoothPower = Integer.parseInt(permission.getBluetoothPower());
            // For example, a power of "0" becomes -99, while "-70" passes through as -70.
            int bluetoothLevel = bluetoothPower == 0 ? -99 : bluetoothPower;
            int wifiPower = Integer.parseInt(permission.getWifiPower());
            // Same rule for Wi-Fi: "0" becomes -78, and any other value passes through unchanged.
            int wifiLevel = wifiPower == 0 ? -78 : wifiPower;
            // RSSI limits are looked up by the permission's uid, and each limit becomes one
            // Channel.
            List<RssiLimit> rssiLimits = DaoModule.provideRssiLimitDao(context).findByUnitId(permission.getUid());
            ArrayList<Channel> thresholds = new ArrayList<>();
            if (rssiLimits != null) {
                for (RssiLimit limit : rssiLimits) {
                    Channel threshold = new Channel();
                    // Door number goes into ptzIndex, Bluetooth RSSI into channelId and Wi-Fi RSSI
                    // into streamIndex. Each intValue call throws if that column is null.
                    threshold.setPtzIndex(limit.getDoorNo().intValue());
                    threshold.setChannelId(limit.getBluetoothRssi().intValue());
                    threshold.setStreamIndex(limit.getWifiRssi().intValue());
                    thresholds.add(threshold);
                }
            }
            // Bluetooth level goes into channelNumber, Wi-Fi level into streamType, and the Wi-Fi
            // SSID and password into username and password. The port is parsed from text, so an
            // empty wport throws.
            devices.add((DeviceSettings) new DeviceSettings()
                    .setName(permission.getBname())
                    .setLastSeenTimes(validTimes)
                    .setSerialNumber(permission.getRight())
                    .setDeviceId(permission.getUid())
                    .setChannels(thresholds)
                    .setChannelNumber(bluetoothLevel)
                    .setUsername(permission.getWssid())
                    .setPassword(permission.getWpassword())
                    .setPort(Integer.parseInt(permission.getWport()))
                    .setStreamType(wifiLevel)
                    .setProtocolType(hardwareVersion));
        }
        // The User record supplies did as the app id and xid as the token.
        User user = User.getIns(context);
        // Carries one fixed service UUID alongside the device list built above.
        return CommandBuilder.create()
                .setPassword(userId)
                .setAppId(user.getDid())
                .setToken(user.getXid())
                .setMode(mode)
                .setArray(new String[]{"0000fb80-0000-1000-8000-00805f9b34fb"})
                .setDevices(devices)
                .buildBase();
    }

    /**
     * 设置门禁扫描模式
     *
     * @param context
     * @param mode
     */
    public static void setAccessMode(Context context, int mode) {
        // Passes mode straight through with no range check here.
        AccessControlManager.getInstance(context).modifySensitivity(mode);
    }

    public static void setAccessEnabled(Context context, boolean enabled) {
        // Thin pass-through of the enabled flag to the access manager.
        AccessControlManager.getInstance(context).sendScreenOpen(enabled);
    }

    /**
     * 启动推送服务
     */
    public static void startPush() {
        Context context = App.getContext();
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        // Does nothing when logged out; the push service is then only started bare by
        // startServices.
        if (prefsManager.isLogined()) {
            User user = User.getIns(context);
            Intent intentMessage = new Intent(context, OEPushService.class);
            intentMessage.putExtra("request", 1);
            // The push config takes the user's xid as the app id and the user's name as the
            // secret.
            intentMessage.putExtra("config", new PushConfig().setAppId(user.getXid()).setAppSecret(user.getName()));
            intentMessage.setPackage(context.getPackageName());
            context.startService(intentMessage);
        }
    }

    /**
     * 设置是否推送开关
     *
     * @param enabled
     */
    public static void setPushEnabled(boolean enabled) {
        Context context = App.getContext();
        Intent intentMessage = new Intent(context, OEPushService.class);
        // Request 2 reuses the "config" key for a boolean, where request 1 puts a PushConfig.
        intentMessage.putExtra("request", 2);
        intentMessage.putExtra("config", enabled);
        intentMessage.setPackage(context.getPackageName());
        context.startService(intentMessage);
    }

    /**
     * 重启门禁服务
     *
     * @param context
     */
    public static void restartAccessService(final Context context) {
        // Closes the access service through the CLOSE action, restricted to this package.
        Intent intentService = new Intent("com.torsano.accesscontrol.action.CLOSE");
        intentService.setPackage(App.getContext().getPackageName());
        context.startService(intentService);
        // The re-push is posted 200 ms later on the main looper, and refreshPermissions then hands
        // its work to the thread pool, so the restart finishes asynchronously.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新启动服务
                refreshPermissions(context);
            }
        }, 200);
    }

    /**
     * 发送一个车辆请求
     *
     * @param context
     */
    public static void sendCarAccess(Context context) {
        // Returns silently if the car runtime permissions are missing. It also returns without
        // sending if function 1025 is not permitted, the user is logged out, or there is no
        // current plate.
        if (!ScreenUtils.checkPermissions(context, OEHelper.getCarAppPermission())) {
            return;
        }
        AccessControlManager accessManager = AccessControlManager.getInstance(context);
        if (!FunctionPermissionManager.isFunctionPermitted((short) 1025)) {
            return;
        }
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        boolean isLogin = prefsManager.isLogined();
        String carPlate = prefsManager.getCurCarPlate();
        if (isLogin && !TextUtils.isEmpty(carPlate)) {
            Parks parks = prefsManager.getParks();
            // A null or empty park list returns without sending; otherwise only the first park is
            // used.
            if (parks == null || parks.getParks() == null || parks.getParks().isEmpty()) {
                return;
            }
            ParkInfo parkInfo = parks.getParks().get(0);
            boolean isUseBle = prefsManager.isUseBle();
            // Mode comes from the stored preference; for example, isUseBle false gives 1.
            int mode = isUseBle ? 2 : 1;
            String user_id = prefsManager.getUnitId();
            // Park fields are mapped into builder slots: gateway IP to server IP, SSID to device
            // name, port to timeout and password to port. The current plate becomes the text
            // payload.
            accessManager.sendDirectExecuteWithScanConfig(CommandBuilder.create()
                    .addFlags(1)
                    .setMode(mode)
                    .setPassword(user_id)
                    .setAppId(prefsManager.getDid())
                    .setToken(prefsManager.getXid())
                    .setServerIp(parkInfo.gateway_ip)
                    .setDeviceName(parkInfo.ssid)
                    .setTimeout(parkInfo.port)
                    .setPort(parkInfo.password)
                    .setLevel(-90)
                    .setRetryCount(1)
                    .setArray(new String[]{"0000fc80-0000-1000-8000-00805f9b34fb", "0000fb90-0000-1000-8000-00805f9b34fb"})
                    .setUserId(null)
                    .setSession(-110)
                    .buildText(carPlate)
            );
        }
    }

    /**
     * 发送一个电梯请求
     *
     * @param context
     */
    public static void sendLiftAccess(Context context, List<FloorPerResponse.LiftInfo> floorCodes, int currentFloor) {
        // Gated on the lift runtime permissions and function 1032. A null floorCodes list sends
        // nothing.
        if (!ScreenUtils.checkPermissions(context, OEHelper.getLiftAppPermission())) {
            return;
        }
        AccessControlManager accessManager = AccessControlManager.getInstance(context);
        if (!FunctionPermissionManager.isFunctionPermitted((short) 1032)) {
            return;
        }
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        boolean isLogin = prefsManager.isLogined();
        if (isLogin && floorCodes != null) {
            // Unlike the car path, Bluetooth LE here is decided by the device, not by a
            // preference. It needs API 21 or later, an adapter, and multiple-advertisement
            // support. The SDK check short-circuits first, because
            // isMultipleAdvertisementSupported needs API 21. For example, a device without
            // multiple advertisement gets mode 1.
            boolean isUseBle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ((BluetoothManager) context.getSystemService
                    (Context.BLUETOOTH_SERVICE)).getAdapter() != null && ((BluetoothManager) context.getSystemService(Context
                    .BLUETOOTH_SERVICE)).getAdapter().isMultipleAdvertisementSupported();
            int mode = isUseBle ? 2 : 1;
            // A single-element list holding only the current floor.
            List<Integer> build_floors = new ArrayList<Integer>();
            build_floors.add(currentFloor);
            String user_id = prefsManager.getUnitId();
            // toLiftModels and mapFloorsByCode both read the same floorCodes list, so the slots
            // and the floor map line up by code.
            accessManager.sendDirectExecuteWithConfig(CommandBuilder.create()
                    .addFlags(1)
                    .setMode(mode)
                    .setPassword(user_id)
                    .setAppId(prefsManager.getDid())
                    .setToken(prefsManager.getXid())
                    .setCards(toLiftModels(floorCodes))
                    .setArray(new String[]{"0000fb80-0000-1000-8000-00805f9b34fb"})
                    .setPort("")
                    .setLevel(-77)
                    .setDeviceName("TallenoLIFT")
                    .setSession(-99)
                    .setUserId("TallenoLIFT")
                    .buildList(mapFloorsByCode(floorCodes), build_floors)
            );
        }
    }

    /**
     * Only login is checked here, with no runtime or function-permission gate. The mode resolves
     * to 2 on every call.
     */
    public static void sendMessageAccess(Context context, String mac, int mac_flag, String mac_xname, String mac_cname, String switch_1) {
        AccessControlManager accessManager = AccessControlManager.getInstance(context);
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        boolean isLogin = prefsManager.isLogined();
        if (isLogin) {
            prefsManager.isUseBle();
            boolean isUseBle = true;
            int mode = isUseBle ? 2 : 1;
            String user_id = prefsManager.getUnitId();
            SettingCommand command = CommandBuilder.create()
                    .addFlags(1)
                    .setMode(mode)
                    .setPassword(user_id)
                    .setAppId(prefsManager.getDid())
                    .setToken(prefsManager.getXid())
                    .setArray(new String[]{"0000fbb0-0000-1000-8000-00805f9b34fb"})
                    .setPort("")
                    .setLevel(-78)
                    .setDeviceName("")
                    .setSession(-99)
                    .setUserId(null)
                    .buildSetting(mac, mac_xname, mac_flag, mac_cname, switch_1);
            // The phone number is read from the "tel" preference and set on the built command's
            // public field before sending.
            command.phone = prefsManager.getString("tel");
            accessManager.sendDirectExecuteWithDoorConfig(command);
        }
    }

    /**
     * Same flow as sendMessageAccess, except that buildSettingWithSecret also takes switch_2.
     */
    public static void sendMessageAccessExtended(Context context, String mac, int mac_flag, String mac_xname, String mac_cname, String switch_1, String switch_2) {
        AccessControlManager accessManager = AccessControlManager.getInstance(context);
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        boolean isLogin = prefsManager.isLogined();
        if (isLogin) {
            prefsManager.isUseBle();
            boolean isUseBle = true;
            int mode = isUseBle ? 2 : 1;
            String user_id = prefsManager.getUnitId();
            SettingCommand command = CommandBuilder.create()
                    .addFlags(1)
                    .setMode(mode)
                    .setPassword(user_id)
                    .setAppId(prefsManager.getDid())
                    .setToken(prefsManager.getXid())
                    .setArray(new String[]{"0000fbb0-0000-1000-8000-00805f9b34fb"})
                    .setPort("")
                    .setLevel(-78)
                    .setDeviceName("")
                    .setSession(-99)
                    .setUserId(null)
                    .buildSettingWithSecret(mac, mac_xname, mac_flag, mac_cname, switch_1, switch_2);
            command.phone = prefsManager.getString("tel");
            accessManager.sendDirectExecuteWithDoorConfig(command);
        }
    }


    /**
     * 地锁控制
     *
     * @param context   上下文
     * @param parkLock  地锁对象
     * @param cmd_type  控制命令类型
     * @param slot_type 车位类型
     */
    public static void sendParkLockCommand(Context context, ParkLock parkLock, String cmd_type, int slot_type) {
        // Same login-only gate and mode 2 as the message methods. The lock's MAC, flag and device
        // number go to buildSettingWithLabel along with the command type and slot type.
        AccessControlManager accessManager = AccessControlManager.getInstance(context);
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        boolean isLogin = prefsManager.isLogined();
        if (isLogin) {
            prefsManager.isUseBle();
            boolean isUseBle = true;
            int mode = isUseBle ? 2 : 1;
            String user_id = prefsManager.getUnitId();
            SettingCommand command = CommandBuilder.create()
                    .addFlags(1)
                    .setMode(mode)
                    .setPassword(user_id)
                    .setAppId(prefsManager.getDid())
                    .setToken(prefsManager.getXid())
                    .setArray(new String[]{"0000fbb0-0000-1000-8000-00805f9b34fb"})
                    .setPort("")
                    .setLevel(-78)
                    .setDeviceName("")
                    .setSession(-99)
                    .setUserId(null)
                    .buildSettingWithLabel(parkLock.getMacCode(), cmd_type, parkLock.getFlag(),
                            parkLock.getDeviceNumber(), slot_type);
            command.phone = prefsManager.getString("tel");
            accessManager.sendDirectExecuteWithDoorConfig(command);
        }
    }

    /**
     * 发送一个信箱请求
     *
     * @param context 上下文
     */
    public static void sendLetterBoxAccess(final Context context, final LetterBox letterBox) {
        // Runs on the thread pool without a login or permission check, and exceptions are not
        // caught inside the runnable.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
                AccessControlManager accessManager = AccessControlManager.getInstance(context);
                int mode;
                // Mode 2 when the stored preference enables Bluetooth LE, otherwise 1.
                if (prefsManager.isUseBle()) {
                    mode = 2;
                } else {
                    mode = 1;
                }
                CommandBuilder builder = CommandBuilder.create().setMode(mode);
                String user_id = prefsManager.getUnitId();
                builder.setPassword(user_id).setAppId(prefsManager.getDid()).setToken(prefsManager.getXid());
                // The chain sets the same app id, token and password values as the line above.
                // buildRemoteOpen receives null for its first two arguments, followed by the
                // letter box's fields.
                accessManager.sendDirectExecuteWithDeviceConfig(builder.setAppId(prefsManager.getDid())
                        .setToken(prefsManager.getXid())
                        .setPassword(user_id)
                        .addFlags(1).setUserId("TallenoMB")
                        .setSession(-99)
                        .setLevel(-78).setArray(new String[]{"0000eb80-0000-1000-8000-00805f9b34fb"})
                        .setDeviceName("TallenoMB").setPort("")
                        .buildRemoteOpen(null, null, letterBox.getAddress(), letterBox.getBid(), letterBox.getName(), letterBox.getRid(), letterBox.getType(),
                                letterBox.getUid(), letterBox.getRoom_name(), letterBox.getBuilding_name(), letterBox.getUnit_name(), letterBox.getMachineNo()
                        ));
            }
        });
    }

    /**
     * Groups child codes under each code, keeping input order and duplicates. For example, (3,1),
     * (3,2) and (5,1) give {3:[1,2], 5:[1]}. A null list throws.
     */
    public static Map<Integer, List<Integer>> mapFloorsByCode(List<FloorPerResponse.LiftInfo> floorCodes) {
        Map<Integer, List<Integer>> dct = new HashMap<>();
        for (FloorPerResponse.LiftInfo floorCode : floorCodes) {
            List<Integer> routes = dct.get(floorCode.getCode());
            if (routes == null) {
                routes = new ArrayList<>();
                dct.put(floorCode.getCode(), routes);
            }
            routes.add(floorCode.getChildCode());
        }
        return dct;
    }

    /**
     * One slot per entry, even when codes repeat: the code is the id, Wi-Fi power is the high
     * value and Android Bluetooth power is the low value.
     */
    private static ArrayList<DeviceConfig.Slot> toLiftModels(List<FloorPerResponse.LiftInfo> floorCodes) {
        ArrayList<DeviceConfig.Slot> slots;
        slots = new ArrayList<>();
        for (FloorPerResponse.LiftInfo floorCode : floorCodes) {
            DeviceConfig.Slot slot;
            slot = new DeviceConfig.Slot();
            slot.setHigh(floorCode.getWifiPower());
            slot.setId(floorCode.getCode());
            slot.setLow(floorCode.getAndroidBluetoothPower());
            slots.add(slot);
        }
        return slots;
    }

    /**
     * set unit tag
     */
    public static void setUnitTag(Context context) {
        Unit unit = ServiceModule2.getAppStorage(context).getUnit();
        Set<String> tags = new HashSet<>();
        // With no unit or an empty unit id the set stays empty, and JPush still receives it with
        // sequence 1.
        if (unit != null && !TextUtils.isEmpty(unit.getUnitId())) {
            tags.add(unit.getUnitId());
        }
        JPushInterface.setTags(context, 1, tags);
    }

    //启动LaunchService
    public static void startLaunchService(Context context) {
        // Explicit service intent, restricted to this app's package.
        Intent intent = new Intent(context, LaunchService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public static void setUserAlias(Context context) {
        // The alias is the xid stored in preferences.
        OEHelper.setAlias(context, ServiceModule2.getAppStorage(context).getXid());
    }

    public static void clearUserAlias(Context context) {
        OEHelper.cleanAlias(context);
    }
}
