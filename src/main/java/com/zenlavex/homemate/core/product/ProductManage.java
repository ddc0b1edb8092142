/*
 * Classifies smart-home devices and gateways for the rest of the app, mostly by comparing a
 * device's model string, device type code or app device id with fixed values. Stateless static
 * predicates sit beside instance methods that are reached through a lazily created singleton.
 * Gateway answers use a lookup chain. getModel resolves a uid's model from an in-process map, then
 * a preferences cache, then the gateway table. getWifiFlagByModel turns that model into a flag (3,
 * 2 or 1 by prefix, otherwise a value from the device description table, or -1 when empty), and
 * isHub, isVicenter300, isWifiDeviceByUid and the isWifiDevice overloads decide from that flag.
 * The static maps are shared by every caller in the process, so saveModel and saveDeviceType
 * change later lookups for all of them, and several checks read DeviceDao or CameraInfoDao rather
 * than only inspecting their argument.
 */
package com.zenlavex.homemate.core.product;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.sharedPreferences.GatewayModelCache;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用区分设备的类， 里面会过滤不同种类的设备，根据设备类型或者根据设备型号。
 */
public class ProductManage {
    private static final String LOCK = "ProductManageLock";
    /**
     * Gateway model per uid, written by saveModel and read first by getModel; being static, it is
     * shared by all callers. ConcurrentHashMap rejects null keys and values, and the non-empty
     * checks in saveModel keep those out.
     */
    private static ConcurrentHashMap<String, String> sModelMap = new ConcurrentHashMap<String, String>();
    /**
     * Device type per uid with first-write-wins semantics via saveDeviceType; getDeviceType reads
     * it before asking DeviceDao, and types found through DeviceDao are not stored here.
     */
    private static ConcurrentHashMap<String, Integer> sDeviceTypeMap = new ConcurrentHashMap<String, Integer>();
    /**
     * When a uid has an entry here, getWifiFlag returns it and skips deriving the flag from the
     * uid's model.
     */
    private static ConcurrentHashMap<String, Integer> sWifiFlags = new ConcurrentHashMap<>();
    private CameraInfoDao mCameraInfoDao;
    private DeviceDao mDeviceDao;
    private DeviceDescDao mDeviceDescDao;

    /**
     * Private so the holder's instance is the only one; the DAOs built here therefore exist once,
     * with DeviceDao taken from its own singleton and the other two created fresh.
     */
    private ProductManage() {
        mCameraInfoDao = new CameraInfoDao();
        mDeviceDao = DeviceDao.getInstance();
        mDeviceDescDao = new DeviceDescDao();
    }

    /**
     * ProductManageHolder is initialized by the JVM on the first call here, and class
     * initialization is thread-safe, so every caller gets the same instance without locking.
     */
    public static final ProductManage getInstance() {
        return ProductManageHolder.INSTANCE;
    }

    /****************************************
     *isXxxx:判断
     *getXxxx:获取
     *saveXxxx:保存
     * *************************************
     */


    /**
     * 9113 智能门锁
     */
    public static boolean is9113Lock(Device device) {
        // The model tested here also appears in isBLLock's list, so any device this accepts is
        // also accepted by isBLLock and isSmartLock.
        if (device != null) {
            if ("444d25f1e5824f0e949339e2bb8b9da0".equals(device.getModel())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllonDevice (Device device) {
        // Evaluates as (non-null and type 30) or isAlloneSunDevice; the second part does its own
        // null check, so a null device gives false. It accepts the hub of type 30 as well as every
        // device isAlloneSunDevice accepts.
        return device != null && device.getDeviceType() == 30 ||isAlloneSunDevice(device);
    }

    public static boolean isAllonOrRfHubDevice (Device device) {
        // Union of the two families, covering both hubs and all of their sub-devices.
        return isAllonDevice(device)||isRFDevice(device);
    }

    public static boolean isAlloneLearnDevice (Device device) {
        // Requires an isAlloneSunDevice device whose company equals "-1" ignoring case; a null
        // company gives false because equalsIgnoreCase(null) is false.
        return device != null && isAlloneSunDevice(device) && "-1".equalsIgnoreCase(device.getCompany());
    }

    public static boolean isAlloneOrRfHubInfraredSunDevice (Device device) {
        // Parses as (non-null, isRFSonDevice and not isRFSonExcludeRemote) or isAlloneSunDevice.
        // isRFSonExcludeRemote is true for RF sub-devices outside types 32, 5, 6, 58, 59, 7 and
        // 60, so an RF sub-device qualifies only with one of those seven types. For example, type
        // 5 passes and type 52 fails, while any isAlloneSunDevice device passes whatever its type.
        return device != null&&isRFSonDevice(device)&& !isRFSonExcludeRemote(device) || isAlloneSunDevice(device);
    }

    public static boolean isAlloneOrRfHubSunDevice (Device device) {
        // Any RF or isAlloneSunDevice sub-device, without the type filter used just above.
        return device != null&&isRFSonDevice(device)||isAlloneSunDevice(device);
    }

    public static boolean isAlloneSunDevice (Device device) {
        // Model compared ignoring case, app device id fixed at 65533, and type 30 excluded, so the
        // hub that isAllonDevice recognizes by that type is not counted as its own child.
        return device != null &&device.getModel() != null&&
                device.getModel().equalsIgnoreCase("ffd65d82eae248a8a8bc08a2cb688a2b")&&
                device.getAppDeviceId() == 65533 && device.getDeviceType() != 30;
    }

    /**
     * 智能门锁
     */
    public static boolean isBLLock(Device device) {
        if (device != null) {
            // Exact, case-sensitive match against six models; a null model gives false because
            // equals(null) is false.
            if ("9f1b8a92e78d49b4ab8742a30b04e2c3".equals(device.getModel())
                    || "87f2c4c4623149b6a96cdbed54445596".equals(device.getModel())
                    || "447f09f2bcf04b5d8d5696c56ae5dc95".equals(device.getModel())
                    || "cf31218e11c547179c9c9ade6a492799".equals(device.getModel())
                    || "6e2f218bd0684a75886b2f9b543186b0".equals(device.getModel())
                    || "444d25f1e5824f0e949339e2bb8b9da0".equals(device.getModel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 卡座IPC，SC20-PT所有二级模型的区分
     */
    public static boolean isCradleCamera(String model) {
        // Matches the whole name ignoring case, unlike isXiaoOuCamera's prefix test, so "SC20-PT2"
        // is rejected.
        if (model != null && (model.equalsIgnoreCase("SC20-PT") || model.equalsIgnoreCase("SC20Test"))) {
            return true;
        }
        return false;
    }

    /**
     * 窗帘 百分比控制
     */
    public static boolean isCurtainPercent(int deviceType) {
        return deviceType == 34
                || deviceType == 35
                || deviceType == 4;
    }

    /**
     * IPC
     *
     * @param device
     * @return
     */
    public static boolean isDriftCamera(Device device) {
        if (device != null) {
            // Both helpers return false for a null model, so a device without a model is not a
            // camera here.
            if (isXiaoOuCamera(device.getModel()) || isCradleCamera(device.getModel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 智能门锁
     */
    public static boolean isHTLLock(Device device) {
        if (device != null) {
            // Case-sensitive match against three models; isSmartLock combines this list with
            // isBLLock's.
            if ("9fbf0f1fc370403aae30886c2fcc6cf1".equals(device.getModel())
                    || "569a0cf195154c4f8282ef931265d33c".equals(device.getModel())
                    || "120cbaca18a54675ab501a696d469805".equals(device.getModel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断传感器类型
     */
    public static boolean isHeimanSensor(Device device) {
        boolean isHeiman = false;
        if (device != null && device.getModel() != null) {
            String model = device.getModel();
            // Compared with equals, so case must match exactly, unlike most model checks in this
            // class, which ignore case.
            if (model.equals("1ccaa94c49a84abaa9e38687913947ba") ||
                    model.equals("d0e857bfd54f4a12816295db3945a421") ||
                    model.equals("987b1869e4944218aa0034750d4ac585") ||
                    model.equals("b467083cfc864f5e826459e5d8ea6079") ||
                    model.equals("b5db59bfd81e4f1f95dc57fdbba17931") ||
                    model.equals("2f077707a13f4120846e0775df7e2efe")) {
                isHeiman = true;
            }
        }
        return isHeiman;
    }

    /**
     * 磁吸式开合在功能上分成4中类型
     *
     * @param deviceType
     * @return
     */
    public static boolean isMagnetic(int deviceType) {
        return deviceType == 46
                || deviceType == 48
                || deviceType == 47
                || deviceType == 49;
    }

    public static boolean isMultipleMainDevice(Device device, boolean gatewaySupport) {
        boolean multipleMainDevice = false;
        if (device != null) {
            // Any non-null device starts as a main device and is narrowed only in the two cases
            // below.
            multipleMainDevice = true;
            //多色灯输出
            if (isSkyRGBW(device) && device.getDeviceType() != 19) {
                multipleMainDevice = false;
            } else if (device.getDeviceType() == 64) {
                // Type 64 without gateway support keeps only endpoint 1: endpoint 2 with
                // gatewaySupport false gives false, while with gatewaySupport true every endpoint
                // stays true.
                if (!gatewaySupport) {
                    multipleMainDevice = device.getEndpoint() == 1;
                }
            }
            return multipleMainDevice;
        }
        return false;
    }

    /**
     * 一氧化碳传感器
     */
    public static boolean isZenlavexCoSensor(Device device) {
        // Same model id that isCo accepts, but here compared case-sensitively and without the
        // alternate name isCo also takes.
        return device != null? "33abb25852a6470d81143696b4ed9294".equals(device.getModel()): false;
    }

    /**
     * 甲醛传感器
     */
    public static boolean isZenlavexFormalinSensor(Device device) {
        return device != null? "740ea51b9b014df68850f61843f8818b".equals(device.getModel()): false;
    }

    public static boolean isRFDevice (Device device) {
        // Mirror of isAllonDevice for type 67: the RF hub itself or any isRFSonDevice device; a
        // null device falls through to isRFSonDevice, which returns false.
        return device != null &&device.getDeviceType() == 67 || isRFSonDevice(device);
    }

    //RF主机下的子设备
    public static boolean isRFSonDevice (Device device) {
        // Same shape as isAlloneSunDevice, with the RF model and type 67 excluded so the hub is
        // not its own child.
        return device != null &&device.getModel() != null&&
                device.getModel().equalsIgnoreCase("32bede904a0f4b7a90f3d034e26fefb3")&&
                device.getAppDeviceId() == 65533 && device.getDeviceType() != 67;
    }

    public static boolean isRFSonExcludeDeviceType(Device device) {
        if (device != null) {
            int deviceType = device.getDeviceType();
            // Accepts an RF sub-device whose type is outside 52, 58, 7, 5, 6, 59, 32 and 60. It
            // differs from isRFSonExcludeRemote only by also excluding 52, so an RF sub-device of
            // type 52 passes that method but fails this one.
            if (isRFSonDevice(device) && deviceType != 52 &&
                    deviceType != 58 && deviceType != 7 &&
                    deviceType != 5 && deviceType != 6&&
                    deviceType != 59 && deviceType != 32&&
                    deviceType != 60) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRFSonExcludeRemote (Device device) {
        if (device != null) {
            int deviceType = device.getDeviceType();
            // Repeats the isRFSonDevice tests inline, including the type 67 exclusion, and then
            // rejects seven further types.
            if (device.getModel() != null&&
                    device.getModel().equalsIgnoreCase("32bede904a0f4b7a90f3d034e26fefb3")&&
                    device.getAppDeviceId() == 65533 && deviceType != 67 &&
                    deviceType != 32 && deviceType != 5 &&
                    deviceType != 6 &&deviceType != 58 &&
                    deviceType != 59&&deviceType != 7&&deviceType != 60) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameAlloneOrAlloneProSunDevice (String deviceId,String anotherDeviceId,String model) {
        boolean sameAlloneSunDevice = false;
        // Both devices are loaded by id from DeviceDao, so the answer reflects stored records
        // rather than any objects the caller holds.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        Device anotherDevice = DeviceDao.getInstance().getDevice(anotherDeviceId);
        if (device != null&&anotherDevice!= null) {
            String UID = device.getUid();
            String anotherUID = anotherDevice.getUid();
            int deviceType = device.getDeviceType();
            int anotherDeviceType = anotherDevice.getDeviceType();
            String deviceModel = device.getModel();
            String anotherDeviceModel = anotherDevice.getModel();

           // Hub type to exclude: 30 by default, or 67 when model is the RF sub-device model
           // string also tested by isRFSonDevice.
           int alloneOrRfDeviceType = 30;
           if ("32bede904a0f4b7a90f3d034e26fefb3".equals(model)) {
               alloneOrRfDeviceType = 67;
           }
           // An empty uid or model on either device leaves the result false.
           if (!StringUtil.isEmpty(UID)&&!StringUtil.isEmpty(anotherUID)&&
                   !StringUtil.isEmpty(deviceModel)&&!StringUtil.isEmpty(anotherDeviceModel)) {
               // Both devices must share a uid, carry exactly the passed model (compared
               // case-sensitively), and neither may have the hub type. Example: two RF sub-devices
               // with the same uid and types 5 and 6 give true, but if either has type 67 the
               // result is false.
               sameAlloneSunDevice = UID.equals(anotherUID)&&deviceModel.equals(anotherDeviceModel)&&deviceModel.equals(model)&&anotherDeviceModel.equals(model)&&
                       deviceType != alloneOrRfDeviceType&&anotherDeviceType != alloneOrRfDeviceType;
           }
        }else {
            // Reached when either id is unknown; the result stays false.
            MyLogger.kLog().e("Could not found device by " + deviceId + " and " + anotherDeviceId);
        }
        return sameAlloneSunDevice;
    }

    public static boolean isSameAlloneProSunDevice (LinkageOutput output,LinkageOutput anotherOutput) {
        // A null output on either side returns false before any lookup.
        if (output != null && anotherOutput != null) {
            // The ...ProSun overloads pass the RF sub-device model and the ...AlloneSun overloads
            // pass the other, which also selects 67 or 30 as the excluded hub type.
            return isSameAlloneOrAlloneProSunDevice(output.getDeviceId(),anotherOutput.getDeviceId(),"32bede904a0f4b7a90f3d034e26fefb3");
        }
        return false;
    }

    public static boolean isSameAlloneProSunDevice (SceneBind sceneBind,SceneBind anotherSceneBind) {
        if (sceneBind != null &&anotherSceneBind!= null) {
            return isSameAlloneOrAlloneProSunDevice(sceneBind.getDeviceId(),anotherSceneBind.getDeviceId(),"32bede904a0f4b7a90f3d034e26fefb3");
        }
        return false;
    }

    public static boolean isSameAlloneSunDevice (LinkageOutput output,LinkageOutput anotherOutput) {
        if (output != null && anotherOutput != null) {
            return isSameAlloneOrAlloneProSunDevice(output.getDeviceId(),anotherOutput.getDeviceId(),"ffd65d82eae248a8a8bc08a2cb688a2b");
        }
        return false;
    }

    public static boolean isSameAlloneSunDevice (SceneBind sceneBind,SceneBind anotherSceneBind) {
        if (sceneBind != null &&anotherSceneBind!= null) {
            return isSameAlloneOrAlloneProSunDevice(sceneBind.getDeviceId(),anotherSceneBind.getDeviceId(),"ffd65d82eae248a8a8bc08a2cb688a2b");
        }
        return false;
    }

    /**
     * 如果 true 代表 使用共享权限需要向服务器请求
     * @param device
     * @return
     */
    public static boolean isServerAuthorizedUnlock(Device device){
        // A null device and the one listed model give false; any other non-null device gives true,
        // whatever its model, including devices accepted by isHTLLock.
        if(device!=null) {
            if ("87f2c4c4623149b6a96cdbed54445596".equals(device.getModel())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * sky机器型号
     */
    public static boolean isSkyRGBW(Device device) {
        return device != null &&device.getModel() != null&&
                device.getModel().equalsIgnoreCase("e1b7b3a1a82b4beda41481a3943d941d");
    }

    public static boolean isSkyRGBW(String deviceId) {
        // Looks the device up in DeviceDao; an unknown id yields null, and the null check in
        // isSkyRGBW(Device) then returns false.
        Device device =DeviceDao.getInstance().getDevice(deviceId);
        return isSkyRGBW(device);
    }

    public static boolean isSkyRGBWByModelId(String modelId) {
        return "e1b7b3a1a82b4beda41481a3943d941d".equalsIgnoreCase(modelId);
    }

    public static boolean isSkyRGBW_WDevice(Device device) {
        // isSkyRGBW returns false for null first, so getDeviceType is reached only for a non-null
        // device.
        return isSkyRGBW(device)&&device.getDeviceType() != 19;
    }

    public static boolean isSkyRGBW_WDevice(String modelId,int deviceType) {
        // Same rule for callers holding only a model id and type; the model is compared ignoring
        // case.
        return isSkyRGBWByModelId(modelId)&&deviceType != 19;
    }

    /**
     * 单色灯机器型号
     */
    public static boolean isSkySingleLight(Device device) {
        // Four models compared ignoring case; a null model gives false before any comparison.
        return device != null && device.getModel() != null &&(
                device.getModel().equalsIgnoreCase("cdf36cb86b964b47855f0c188d79dbdf")||
                device.getModel().equalsIgnoreCase("1f7c51362dee4578bca9bd53d64a06fd")||
                device.getModel().equalsIgnoreCase("a9259fc37aad447ea6633a23f07bec7b")||
                device.getModel().equalsIgnoreCase("68c8441256624539bb71c10e0b8a0402"));
    }

    /**
     * 智能门锁
     */

    public static boolean isSmartLock(Device device) {
        return isHTLLock(device) || isBLLock(device);
    }

    /**
     * 带功率插座
     */
    public static boolean isSocketWithPower(Device device) {
        // Static, but routed through the singleton's instance checks: isS31 compares
        // case-sensitively, while isS30 and isSockeUsMeasure ignore case.
        return getInstance().isS31(device) || getInstance().isS30(device) || getInstance().isSockeUsMeasure(device);
    }

    /**
     * 卡座，蟹卡，针孔IPC
     *
     * @param model
     * @return
     */
    public static boolean isStickers(String model) {
        // Full match ignoring case against three models; null gives false.
        if (model != null && (model.equalsIgnoreCase("3c4e4fc81ed442efaf69353effcdfc5f")
                || model.equalsIgnoreCase("51725b7bcba945c8a595b325127461e9")
                || model.equalsIgnoreCase("ff79f9de706240269103bb6314eb2e7e"))) {
            return true;
        }
        return false;
    }

    /**
     * 灯的型号判断
     *
     * @param model
     * @return
     */
    public static boolean isTuoBangLight(String model) {
        // Null or empty models are rejected before comparing; the eight models are matched
        // ignoring case.
        if (!StringUtil.isEmpty(model)) {
            if (model.equalsIgnoreCase("8bfb12adf2384c56b3d666d681d7091f") ||
                    model.equalsIgnoreCase("8c49c8abbef348b195de4cfd2f0c0a1d") ||
                    model.equalsIgnoreCase("96537c9bdd57433c8659109b65981f77") ||
                    model.equalsIgnoreCase("21a3ec6de9b54fa59a4ff834d882a130") ||
                    model.equalsIgnoreCase("85d0b6cd5cbc45cfb315ac9795a8f666") ||
                    model.equalsIgnoreCase("3f13b0229b684c7bb30a265c9b4d54be") ||
                    model.equalsIgnoreCase("19fde4d22caf4c6f9ca4b85123695a28") ||
                    model.equalsIgnoreCase("cdec734fd8694ea8875876ddcc3b3f0f")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网关型号以HUB1或VIH1开头的都是UmberHub
     * @param context
     * @param uid
     * @return
     */
    public static boolean isUmberHub(Context context,String uid) {
        // The model comes from the getModel chain. Both the model and the uid must be non-empty,
        // and the context is not read.
        String model = ProductManage.getInstance().getModel(uid);
        if(!TextUtils.isEmpty(model) && !TextUtils.isEmpty(uid)) {
            model=model.toUpperCase();
            // Upper-cases the model and then tests the prefix, so "hub1-a" becomes "HUB1-A" and
            // passes, while "HUB2" fails. This is narrower than getWifiFlagByModel, which takes
            // any HUB or VIH prefix.
            if (model.indexOf("HUB1".toUpperCase()) == 0 || model.indexOf("VIH1".toUpperCase()) == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVrvAc(Device device){
        if (device == null)
            return false;
        // Null is handled here; isVrvAcByModol then rejects empty models and compares
        // case-sensitively.
        return isVrvAcByModol(device.getModel());
    }

    public static boolean isVrvAcByModol(String model){
        if (model != null) {
            if (StringUtil.isEmpty(model)) {
                return false;
            }else {
                return model.equals("bf571aa9578d4e2d8519096ecd24085e");
            }
        }
        return false;
    }

    public static boolean isWaterP3 (Device device) {
        // A device with a null model gives false, since equalsIgnoreCase(null) is false.
        return device != null&& "847d7a23c3234e978e57e446d7bf917d".equalsIgnoreCase(device.getModel());
    }

    public static boolean isWaterQ7 (Device device) {
        return device != null&& "fd3da8115bc3465aa6282e1f3f220b1c".equalsIgnoreCase(device.getModel());
    }

    /**
     * 新Wifi窗帘
     *
     * @param model wifi模式窗帘
     * @return
     */
    public static boolean isWifiCurtain(String model) {
        // Same five models as isWifiCurtain(Device), compared case-sensitively; null and empty are
        // rejected first.
        return !StringUtil.isEmpty(model) && (model.equals("cbf2ad4b5fd24f568ecabec7f07b0531")
                || model.equals("41654594ee0a44838e94c1818d3f564b")
                || model.equals("5ada958e51094db480eb2fa52964cdd0")
                || model.equals("7bf71c67d8494a78977d659043284a52")
                || model.equals("5f92953cb8414fc59de51d269443d0a9"));

    }

    private boolean isWifiDevice(String uid, int deviceType) {
        boolean isWifiDevice = true;
        // Every branch assigns the result, so the initial true never survives. Type 14 is always
        // false, and the nine listed types are always true without any lookup. Any other type is
        // true only if getWifiFlag(uid) is exactly 1, so flags -1, 2 or 3 give false.
        switch (deviceType) {
            case 43:
            case 52:
            case 29:
            case 31:
            case 30:
            case 67:
                isWifiDevice = true;
                break;
            case 14:
                isWifiDevice = false;
                break;
            case 57:
            case 66:
            case 65:
                isWifiDevice = true;
                break;
            default:
                boolean isWifi = getWifiFlag(uid) == 1;
                isWifiDevice = isWifi;
                break;
        }
        return isWifiDevice;
    }

    /**
     * 摄像机型号（SC10、SN10）
     *
     * @param model
     * @return
     */
    public static boolean isXiaoOuCamera(String model) {
        if (model != null) {
            // startsWith is case-sensitive, and equalsIgnoreCase only adds the bare names in other
            // cases: "SC10W" and "sc10" pass, but "sc10w" fails.
            if (model.startsWith("SC10") || model.equalsIgnoreCase("SC10")
                    || model.startsWith("SN10") || model.equalsIgnoreCase("SN10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 该设备是否支持布防、自动撤防功能
     */
    public boolean canWarning(int deviceType, int subType) {
        // Type 93 is judged by subType against 25, 27, 54, 56 and 95; other types by their own
        // type against 25, 27, 54, 55 and 56. For example, type 93 with subType 55 gives false,
        // while type 55 gives true.
        switch (deviceType) {
            case 93:
                switch (subType) {
                    case 25:
                    case 27:
                    case 54:
                    case 56:
                    case 95:
                        return true;
                    default:
                        return false;
                }
            case 25:
            case 27:
            case 54:
            case 55:
            case 56:
                return true;
        }
        return false;
    }

    /**
     * Returns -1 for an empty uid or when neither the cache nor DeviceDao's Wi-Fi device lookup
     * finds one; a type found through the DAO is not cached.
     */
    public int getDeviceType(String uid) {
        int type = -1;
        if (!StringUtil.isEmpty(uid)) {
            boolean isNeedGet = true;
            // A present, non-null cached value wins and suppresses the DAO query.
            if (sDeviceTypeMap.containsKey(uid)) {
                Integer temp = sDeviceTypeMap.get(uid);
                if (temp != null) {
                    type = temp;
                    isNeedGet = false;
                }
            }
            if (isNeedGet) {
                Device device = mDeviceDao.getWifiDeviceByUid(uid);
                if (device != null) {
                    type = device.getDeviceType();
                }
            }
        }
        return type;
    }

    /**
     * 获取网关Model
     * 1：从内存中获取
     * 2：从sharePref中获取
     * 3：从数据库保存的网关表中获取
     */
    public String getModel(String uid) {
        // An empty uid returns null. A model found in preferences or the gateway table is returned
        // without being put into sModelMap, so that uid is looked up in storage again on each call
        // until saveModel stores it.
        String gatewayModel = null;
        if (!TextUtils.isEmpty(uid)) {
            gatewayModel = sModelMap.get(uid);
            if (TextUtils.isEmpty(gatewayModel)) {
                gatewayModel = GatewayModelCache.getGatewayModel(uid);
                if (TextUtils.isEmpty(gatewayModel)) {
                    gatewayModel = GatewayDao.getInstance().selModel(uid);
                }
            }
        }
        return gatewayModel;
    }

    /**
     * 从网关表获取版本号
     */
    public String getSoftWareVersion(String uid) {
        String softwareVersion = null;
        if (!TextUtils.isEmpty(uid)) {
            // Reads the gateway table on every call; there is no in-memory layer for versions.
            softwareVersion = GatewayDao.getInstance().selSoftwareVersion(uid);
        }
        return softwareVersion;
    }

    public int getWifiFlag(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        // Uses the cached flag when the uid has one; otherwise derives the flag from
        // getModel(uid), which yields -1 when no model is known.
        return sWifiFlags.containsKey(uid) ? sWifiFlags.get(uid) : getWifiFlagByModel(getModel(uid));
    }

    public int getWifiFlag(String uid, String model) {
        // The caller's model is used only when the uid alone yields -1, for example for an empty
        // uid or a uid with no resolvable model.
        int wifiFlag = getWifiFlag(uid);
        if (wifiFlag == -1) {
            wifiFlag = getWifiFlagByModel(model);
        }
        return wifiFlag;
    }

    public int getWifiFlagByModel(String model) {
        int wifiFlag = -1;
        // TextUtils.isEmpty covers both null and "", and the warning log shows the rejected value.
        if (TextUtils.isEmpty(model)) {
            wifiFlag = -1;
            MyLogger.commLog().w("Could not get wifiFlag by " + model);
        } else {
            String upperModel = model.toUpperCase();
            // Prefixes are compared on the upper-cased model, so "hub1" gives 3, "vih1" gives 2,
            // and "e10x", "soc001" or "clh1" give 1.
            if (upperModel.indexOf("Hub".toUpperCase()) == 0) {
                wifiFlag = 3;
            } else if (upperModel.indexOf("VIH".toUpperCase()) == 0) {
                wifiFlag = 2;
            } else if (upperModel.indexOf("E10".toUpperCase()) == 0 ||
                    upperModel.indexOf("SOC".toUpperCase()) == 0 ||
                    upperModel.indexOf("CLH".toUpperCase()) == 0) {
                wifiFlag = 1;
            } else if (mDeviceDescDao != null) {
                wifiFlag = mDeviceDescDao.selWifiFlag(model);
            }
        }

        return wifiFlag;
    }

    public boolean isAllone2(String model) {
        if (model != null) {
            // Accepts either the model id or the name "CT10", both compared ignoring case.
            return model.equalsIgnoreCase("ffd65d82eae248a8a8bc08a2cb688a2b") || model.equalsIgnoreCase("CT10");
        }
        return false;
    }

    public boolean isAoKe(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("68bb3f1a74284e2189227bc0259d3363");
        }
        return false;
    }

    public boolean isBackMusic(Device device) {
        return device != null && device.getDeviceType() == 57;
    }

    public boolean isBackMusic(String uid) {
        // Recreates the DeviceDao reference if it is null before querying.
        if (mDeviceDao == null) {
            mDeviceDao = DeviceDao.getInstance();
        }
        // Queries by type 57 and this uid; any returned device counts as a match.
        Device device = mDeviceDao.getDeviceByTypeAndIr(57, uid);
        return device != null;
    }

    public boolean isBanghe(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("de55d589998440e98e86088b10a7f282");
        }
        return false;
    }

    public boolean isCLH(int type) {
        return type == 52;
    }

    public boolean isCOCO(int deviceType) {
        return deviceType == 43;
    }

    public boolean isCOCO(Device device) {
        return device != null ? isCOCO(device.getDeviceType()) : false;
    }

    public boolean isCamera530(Device device) {
        // A null device gives false; otherwise the device's uid and type go to the overload below.
        return device != null ? isCamera530(device.getUid(), device.getDeviceType()) : false;
    }

    public boolean isCamera530(String uid, int deviceType) {
        boolean isCamera530 = false;
        // Only type 14 consults the camera table; the uid is passed as the camera device id, and a
        // missing record or any type other than 0 gives false.
        if (deviceType == 14) {
            CameraInfo info = mCameraInfoDao.selCameraInfoByDeviceId(uid);
            isCamera530 = info != null && info.getType() == 0;
        }
        return isCamera530;
    }

    public boolean isCo(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("33abb25852a6470d81143696b4ed9294") || model.equalsIgnoreCase("SC10W");
        }
        return false;
    }

    public boolean isHub(String uid, String model) {
        // Only flag 3 counts. The log shows the uid, the model and the flag's text form.
        int wifiFlag = getWifiFlag(uid, model);
        MyLogger.commLog().d("uid:" + uid + ",model:" + model + ",wifiFlag" + WifiFlagText.getText(wifiFlag));
        return wifiFlag == 3;
    }

    /**
     * 判断是否是两把插座
     */
    public boolean isLiangBa(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("d4c7d528472e46edb694289300fa6fbb") || model.equalsIgnoreCase("SW50");
        }
        return false;
    }

    public boolean isLight(int type) {
        // Membership in a fixed set of type codes; every other code gives false.
        switch (type) {
            case 0:
            case 1:
            case 19:
            case 38:
            case 102:
                return true;
            default:
                return false;
        }
    }

    public boolean isMaiRun(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("6c1f4ae70bfa495c902204ab7b6dab0d") || model.equalsIgnoreCase("MR150");
        }
        return false;
    }

    public boolean isMethanal(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("740ea51b9b014df68850f61843f8818b") || model.equalsIgnoreCase("SH10W");
        }
        return false;
    }

    public boolean isZenlavexCOCO(Device device) {
        return device != null ? isZenlavexCOCO(device.getModel()) : false;
    }

    public boolean isZenlavexCOCO(String model) {
        if (model != null && !StringUtil.isEmpty(model)) {
            // Accepts one specific id or a case-sensitive "E10" prefix, whereas getWifiFlagByModel
            // matches "E10" ignoring case.
            if ("2a9131f335684966a86c54ca784520d7".equals(model)
                    || model.startsWith("E10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Hub的型号
     *
     * @param model hub的型号
     */
    public boolean isOuJia(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("5e9ccae98b1b47f6935072d8c6e36be3");
        }
        return false;
    }

    public boolean isP2pCamear(String uid) {
        // Case-sensitive "VIEW" prefix on the uid; null or empty gives false.
        return !TextUtils.isEmpty(uid) && uid.startsWith("VIEW");
    }

    public boolean isS20(int deviceType) {
        return deviceType == 29;
    }

    public boolean isS20(Device device) {
        return device != null ? isS20(device.getDeviceType()) : false;
    }

    public boolean isS20(String model) {
        if (!StringUtil.isEmpty(model)) {
            // A case-sensitive "SOC001" prefix or one exact id; the int overload uses type 29
            // instead.
            if (model.indexOf("SOC001") == 0
                    || model.equals("56d124ba95474fc98aafdb830e933789")) {
                return true;
            }
        }
        return false;
    }

    public boolean isS20orS25(Device device) {
        return device != null ? isS20orS25(device.getModel()) : false;
    }

    public boolean isS20orS25(String model) {
        if (model != null && !StringUtil.isEmpty(model)) {
            if (model.equals("56d124ba95474fc98aafdb830e933789")
                    || model.equals("f8b11bed724647e98bd07a66dca6d5b6")) {
                return true;
            }
        }
        return false;
    }

    public boolean isS30 (Device device) {
        // Compares the S30 model ignoring case; a null model gives false.
        return device != null&& device.getModel() != null &&
                        device.getModel().equalsIgnoreCase("62f1da0474434509923b2dc947a0f14c");
    }

    public boolean isS31(Device device) {
        return device != null ? isS31(device.getModel()) : false;
    }

    /**
     * Case-sensitive; isS31SmartSocket also accepts the name "S31" and ignores case.
     */
    public boolean isS31(String model) {
        if (model != null && !StringUtil.isEmpty(model)) {
            if (model.equals("e08553a4ac694effbee945307655d9dc")) {
                return true;
            }
        }
        return false;
    }

    public boolean isS31SmartSocket(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("S31") || model.equalsIgnoreCase("e08553a4ac694effbee945307655d9dc");
        }
        return false;
    }

    public boolean isSockeUsMeasure(Device device) {
        return device != null&& device.getModel() != null &&
                device.getModel().equalsIgnoreCase("b0032863607d4dac80809d39ce36261e");
    }

    public boolean isVicenter300(String uid) {
        boolean isVicenter300 = false;
        if (!TextUtils.isEmpty(uid)) {
            String model = getModel(uid);
            int wifiFlag = getWifiFlag(uid, model);
            // Flags 2 and 3 both count, so gateways whose model starts with VIH or HUB are
            // included, while flag -1 for an unknown model gives false.
            isVicenter300 = wifiFlag == 2 ||
                    wifiFlag == 3;
        }
        return isVicenter300;
    }

    public boolean isVicenter300(String uid, String model) {
        int wifiFlag = getWifiFlag(uid, model);
        // Same rule as the single-argument form, with the caller's model as the fallback after the
        // uid.
        return wifiFlag == 2 ||
                wifiFlag == 3;
    }

    public boolean isVicenter300ByDeviceType(int deviceType) {
        return deviceType == 44
                || deviceType == 45;
    }

    public boolean isVicenter300Hub(String uid, String model) {
        // Only flag 2 counts, so a HUB-prefixed gateway (flag 3) passes isVicenter300 but fails
        // here.
        return !TextUtils.isEmpty(uid) && getWifiFlag(uid, model) == 2;
    }

    public boolean isWifiCurtain(Device device) {
        if (device != null) {
            String model = device.getModel();
            // Compares case-sensitively against the same five models as the static version; a null
            // model gives false.
            if ("cbf2ad4b5fd24f568ecabec7f07b0531".equals(model)
                    ||"41654594ee0a44838e94c1818d3f564b".equals(model)
                    ||"5ada958e51094db480eb2fa52964cdd0".equals(model)
                    ||"7bf71c67d8494a78977d659043284a52".equals(model)
                    ||"5f92953cb8414fc59de51d269443d0a9".equals(model)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWifiDevice(Device device) {
        // Requires a uid. The family and curtain checks short-circuit before the type and flag
        // rules in isWifiDevice(String, int).
        if (device != null && device.getUid() != null) {
            return isAllonOrRfHubDevice(device) || isWifiCurtain(device) || isWifiDevice(device.getUid(), device.getDeviceType());
        }
        return false;
    }

    public boolean isWifiDevice(DeviceQueryUnbind device) {
        if (device != null) {
            String model = device.getModel();
            // The negation of isVicenter300, so any flag other than 2 or 3, including -1 when
            // nothing is known, counts as Wi-Fi.
            return !isVicenter300(device.getUid(), model);
        }
        return false;
    }

    public boolean isWifiDeviceByModel(String model) {
        // Only an explicit flag of 1 from the prefix rules or the description table counts.
        return getWifiFlagByModel(model) == 1;
    }

    public boolean isWifiDeviceByUid(String uid) {
        boolean isWifi = false;
        if (!StringUtil.isEmpty(uid)) {
            // Any flag other than -1 decides directly, and only 1 is true, so a HUB gateway's 3
            // gives false.
            int wifiFlag = getWifiFlag(uid);
            if (wifiFlag == -1) {
                // In this fallback, the default branch of isWifiDevice asks getWifiFlag(uid) again
                // and still gets -1. Only the listed types can therefore return true: type 43
                // gives true, and type 14 or an unlisted type gives false.
                int deviceType = getDeviceType(uid);
                if (deviceType != -1) {
                    isWifi = isWifiDevice(uid, deviceType);
                }
            } else {
                isWifi = wifiFlag == 1;
            }
        }
        return isWifi;
    }

    public boolean isWifiOnOffDevice(int deviceType) {
        return deviceType == 43
                || deviceType == 29;
    }

    public boolean isWifiOnOffDevice(Device device) {
        return device != null ? isWifiOnOffDevice(device.getDeviceType()) : false;
    }

    public boolean isXiaoESmartSocket(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("FD-12GKW") || model.equalsIgnoreCase("8ba8a22d4abd48c69fb4266ae1dcf146");
        }
        return false;
    }

    public boolean isYDSmartSocket(String model) {
        if (model != null) {
            // "SOC002" is compared case-sensitively, while the other two names ignore case.
            return model.equalsIgnoreCase("WFG-1") || model.equalsIgnoreCase("9cddfe4851ee47348e6e2df06fb9e945")||model.equals("SOC002");
        }
        return false;
    }

    public boolean isYDSmartSocket_S31(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("WFU-3") || model.equalsIgnoreCase("46e8c4e5595546268d2d7fed853bf085");
        }
        return false;
    }

    public void saveDeviceType(String uid, int type) {
        if (!StringUtil.isEmpty(uid)) {
            // First write wins: once a uid has a type, later calls leave it unchanged.
            if (!sDeviceTypeMap.containsKey(uid)) {
                sDeviceTypeMap.put(uid, type);
            }
        }
    }

    public void saveModel(String uid, String model) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model)) {
            // Overwrites any earlier model for the uid in both the map and preferences; an empty
            // uid or model is ignored.
            sModelMap.put(uid, model);
            //存入sharePref,并没有存到数据库
            GatewayModelCache.saveGatewayModel(uid, model);
        }
    }

    /**
     * Not loaded until getInstance first reads INSTANCE, which delays building the DAOs until
     * then.
     */
    private static class ProductManageHolder {
        private static final ProductManage INSTANCE = new ProductManage();
    }
}
