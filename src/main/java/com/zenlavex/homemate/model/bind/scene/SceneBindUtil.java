/*
 * Builds the data used to set up scene bindings for the current family. It lists the linkage types
 * available for the devices the family owns, the devices that can act as a trigger for a type, and
 * the room devices that can still be bound. It also builds the default linkage conditions for a
 * chosen device. Trigger devices are matched two ways: by their own device type through
 * getDeviceTypesByLinkType, and, for devices of type 93, by their sub device type through
 * getDeviceTypesByCondition. Every method is static and reads from the DAOs.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.db.DBTool;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.MyLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:场景绑定设备工具类.
 */
public class SceneBindUtil {


    //定义指定场景使用条件
    public static LinkageCondition createLinkageCondition(int linkageType, int condition, String deviceId,
                                                          int statusType, int value, String authorizedId) {
        // Copies the six arguments unchanged into a new condition; the uid and key fields are left
        // unset.
        LinkageCondition condition1 = new LinkageCondition();
        condition1.setLinkageType(linkageType);
        condition1.setCondition(condition);
        condition1.setDeviceId(deviceId);
        condition1.setStatusType(statusType);
        condition1.setValue(value);
        condition1.setAuthorizedId(authorizedId);

        return condition1;
    }


    /**
     * 根据当前家庭已有的设备获取可用的联动类型
     */
    public static List<Integer> getLinkageTypes() {
        // Each linkage type is added when a matching device type exists in the current family,
        // either as a device's own type or as the sub type of a type 93 device. For example, a
        // family with only a type 22 device gets [8].
        String familyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Integer> linkageTypes = new ArrayList<Integer>();
        List<Device> list = deviceDao.getDevicesByDeviceType(familyId, 93);
        // 设备类型为93的设备的子设备类型
        List<Integer> hubSun = new ArrayList<>();
        // hubSun collects the sub types of type 93 devices, which are checked alongside the
        // family's own device types below.
        if (!CollectionUtils.isEmpty(list)) {
            for (Device device : list) {
                hubSun.add(device.getSubDeviceType());
            }
        }
        boolean hasAlloneCamera = deviceDao.hasDevice(familyId, 21);
        boolean hasSocket = deviceDao.hasDevice(familyId, 46, 47, 48, 49);
        // Sockets count when they exist either as standalone devices of types 46 to 49 or as sub
        // types of a type 93 device; either way types 3 and 4 are added once.
        boolean hasSocket1 = hubSun.contains(46) || hubSun.contains(47)
                || hubSun.contains(48)
                || hubSun.contains(49);
        boolean hasTV = deviceDao.hasDevice(familyId, 26);

        // The order of these checks fixes the order of the returned list. Each type is added at
        // most once, because every check adds distinct codes.
        if (deviceDao.hasDevice(familyId, 30)) {
            linkageTypes.add(9);
        }

        if (deviceDao.hasDevice(familyId, 67)) {
            linkageTypes.add(28);
        }

        if (deviceDao.hasDevice(familyId, 65)) {
            linkageTypes.add(29);
        }

        if (deviceDao.hasDevice(familyId, 66)) {
            linkageTypes.add(30);
            linkageTypes.add(31);
        }

        if (hasAlloneCamera) {
            linkageTypes.add(1);
        }

        if (hasSocket || hasSocket1) {
            linkageTypes.add(3);
            linkageTypes.add(4);
        }

        if (hasTV || hubSun.contains(26)) {
            linkageTypes.add(5);
        }

        if (hubSun.contains(95)) {
            linkageTypes.add(21);
            linkageTypes.add(22);
        }

        if (deviceDao.hasDevice(familyId, 18)) {
            linkageTypes.add(19);
            linkageTypes.add(20);
        }

        if (deviceDao.hasDevice(familyId, 22)) {
            linkageTypes.add(8);
        }

        if (deviceDao.hasDevice(familyId, 23)) {
            linkageTypes.add(7);
        }

        if (deviceDao.hasDevice(familyId, 55)) {
            linkageTypes.add(10);
            linkageTypes.add(11);
        }

        if (deviceDao.hasDevice(familyId, 27)
                || hubSun.contains(27)) {
            linkageTypes.add(12);
            linkageTypes.add(13);
        }

        if (deviceDao.hasDevice(familyId, 25)
                || hubSun.contains(25)) {
            linkageTypes.add(14);
            linkageTypes.add(15);
        }

        if (deviceDao.hasDevice(familyId, 54)
                || hubSun.contains(54)) {
            linkageTypes.add(16);
            linkageTypes.add(17);
        }

        boolean hasIfrared = deviceDao.hasDevice(familyId, 56);

        // A sub type 56 gives both 18 and 23, while a standalone type 56 device alone gives only
        // 18; 23 is never offered without the hub sub type.
        if (hubSun.contains(56)) {
            linkageTypes.add(18);
            linkageTypes.add(23);
        } else if (hasIfrared) {
            linkageTypes.add(18);
        }

        if (hubSun.contains(96)) {
            linkageTypes.add(24);
            linkageTypes.add(25);
        }

        // Sub type -1 is matched like any other value here and in getDeviceTypesByCondition.
        if (hubSun.contains(-1)) {
            linkageTypes.add(26);
            linkageTypes.add(27);
        }

        return linkageTypes;
    }

    /**
     * 获取场景绑定支持触发设备列表
     */
    public static List<Device> getDevicesForType(int triggerType) {
        // Merges two queries: devices whose own type is mapped by getDeviceTypesByLinkType, then
        // type 93 devices whose sub type is mapped by getDeviceTypesByCondition. For example,
        // trigger 18 returns type 56 devices plus hub devices with sub type 56, while trigger 23
        // can match only the hub devices.
        String familyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Device> devices = deviceDao.getDevicesByDeviceTypes(familyId,
                DBTool.getINSql(getDeviceTypesByLinkType(triggerType)), "");
        List<Device> hostDeviceList = deviceDao.getDevicesByDeviceType(familyId,
                93);
        List<Integer> triggerTypes = getDeviceTypesByCondition(triggerType);
        // Hub devices are appended after the direct matches, so direct matches come first in the
        // result.
        for (Device device : hostDeviceList) {
            if (triggerTypes.contains(device.getSubDeviceType())) {
                devices.add(device);
            }
        }
        return devices;
    }

    public static List<Device> getSceneBindDevices(int linkageType, String roomId, List<Device> alreadyDevices) {
        // Loads the room's devices of the scene bind types in the order given by DeviceUtil. When
        // both lists are non-empty, it removes duplicate ids and devices already bound, then
        // applies getDebugDeviceList. If either list is empty the room list skips the duplicate
        // check but is still filtered.
        List<Device> list = DeviceDao.getInstance().getDevicesByRoom(FamilyManager.getCurrentFamilyId(), roomId, DeviceUtil.getSceneBindDeviceTypes(), DeviceUtil.getOrderBySQL(), true);

        List<Device> devices;
        // The device ids from alreadyDevices are collected once without repeats, so each later
        // check is a plain contains.
        if (!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(alreadyDevices)) {
            List<String> alreadyDeviceId = new ArrayList<>();
            for (Device device : alreadyDevices) {
                if (!alreadyDeviceId.contains(device.getDeviceId())) {
                    alreadyDeviceId.add(device.getDeviceId());
                }
            }
            devices = new ArrayList<>();
            Set<String> repeatSet = new HashSet<>();

            // repeatSet records only devices that were kept. For example, with linkageType 1 a
            // device already in alreadyDevices is dropped unless it falls in one of the excepted
            // groups, whereas with linkageType 3 it is kept and only a second copy of its id is
            // dropped.
            for (Device device : list) {
                String deviceId = device.getDeviceId();
                boolean repeat = repeatSet.contains(deviceId);
                if (!repeat) {//没有重复
                    if (linkageType == 3) {//全部添加，只过滤重复项
                        devices.add(device);
                        repeatSet.add(deviceId);
                    } else if (!alreadyDeviceId.contains(deviceId)) {//只筛选出没有添加过的设备
                        devices.add(device);
                        repeatSet.add(deviceId);
                    } else if ((BindTool.isSecurity(device)
                            || DeviceUtil.isIrOrWifiAC(device)
                            || ProductManage.isAlloneOrRfHubSunDevice(device)
                            || device.getDeviceType() == 29
                            || device.getDeviceType() == 43
                            || ProductManage.isWifiCurtain(device.getModel()))
                            && !ProductManage.isVrvAc(device)) {
                        //已添加过的安防、空调、allone/RF、类型29或43的设备及wifi窗帘仍可添加，VRV空调除外
                        devices.add(device);
                        repeatSet.add(deviceId);
                    }
                }
            }

        } else {
            // This may be null if the DAO returned null; getDebugDeviceList then returns an empty
            // list.
            devices = list;
        }

        // The final type, endpoint and learn-state filtering applies to both branches.
        return getDebugDeviceList(devices);
    }

    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int triggerType) {
        //设置联动条件
        int value = getConditionValue(triggerType);
        // The value comes from getConditionValue. For trigger 7 the device condition gets value
        // 90, while an unmapped trigger passes -1, which getDefaultLinkageCondition replaces only
        // for device types 22, 23 and 18.
        return getLinkageConditions(device, value, triggerType);
    }

    public static List<LinkageCondition> getLinkageConditions(Device device, int value, int triggerType) {
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        // Passing -1 as the condition type lets getDefaultLinkageCondition pick the condition for
        // the device type.
        LinkageCondition linkageCondition = getDefaultLinkageCondition(device, value, -1);
        linkageConditions.add(linkageCondition);
        // The device condition is always followed by these three fixed conditions, so the list has
        // four entries, or five for trigger 20.
        linkageConditions.add(createLinkageCondition(1, 3, "", 0, 0, ""));
        linkageConditions.add(createLinkageCondition(1, 4, "", 0, 0, ""));
        linkageConditions.add(createLinkageCondition(2, 0, "", 0, 255, ""));
        if (triggerType == 20) {
            //人体光感联动需要添加条件
            MyLogger.wlog().i("人体光感联动，需要添加第5条联动条件");
            // The extra condition points at the type 26 device that shares the trigger device's
            // uid and extAddr. If there is none, it is still added with an empty device id.
            Device extDevice = DeviceDao.getInstance().getDeviceByExtAddrAndDeviceType(device.getUid(), device.getExtAddr(), 26);
            LinkageCondition extCondition = SceneBindUtil.createLinkageCondition(0, 0, extDevice == null ? "" : extDevice.getDeviceId(), 1, 1, "");
            extCondition.setUid(device.getUid());
            linkageConditions.add(extCondition);
        }
        return linkageConditions;
    }

    private static List<Device> getDebugDeviceList(List<Device> list) {
        // Works on a copy and loops over the original list by index, so removing from the copy
        // never disturbs the loop; a null or empty input gives a new empty list.
        List<Device> filterList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            filterList.addAll(list);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Device device = list.get(i);
                if (device.getDeviceType() == 64) {
                    // Type 64 devices are kept only when the endpoint is above 1. Endpoint 0 or 1
                    // is always removed.
                    if (device.getEndpoint() < 1) {
                        filterList.remove(device);
                    } else if (device.getEndpoint() > 1) {
                        String extAddr = device.getExtAddr();
                        // A type 64 device is kept only if DistributionBoxDao lists its id among
                        // the enabled ids of devices with the same extAddr. It must also not have
                        // an enabled enable_shutdown setting.
                        List<Device> brotherDevices = DeviceDao.getInstance().getDevicesByExtAddr(device.getUid(), extAddr, true);
                        List<String> brotherIds = DistributionBoxDao.getInstance().getEableDeviceId(brotherDevices);
                        if (!brotherIds.contains(device.getDeviceId())) {
                            filterList.remove(device);
                            MyLogger.hlog().i("电压为0的设备：" + device);
                        } else {
                            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(device.getDeviceId(), "enable_shutdown");
                            if (deviceSetting != null && deviceSetting.isEnable()) {
                                //设置了禁止手机端关闭电源
                                filterList.remove(device);
                                MyLogger.hlog().i("设置了禁止手机端关闭电源:" + device);
                            }
                        }
                    } else if (device.getEndpoint() == 1) {
                        filterList.remove(device);
                    }
                } else if (ProductManage.isAlloneSunDevice(device)) {
                    //判断allone是否已经学习过了
                    boolean isAlloneLearn = ProductManage.isAlloneLearnDevice(device);
                    if (isAlloneLearn) {
                        //是learn型allone
                        boolean isLearned = KKIrDao.getInstance().sunDeviceIsLearned(device.getDeviceId());
                        if (!isLearned) {
                            filterList.remove(device);
                        }
                    }
                } else if (device.getDeviceType() == 36 && !ProductManage.isVrvAc(device)) {
                    //类型36的设备只保留VRV空调
                    filterList.remove(device);
                } else if (device.getDeviceType() == 52 && !ProductManage.isRFSonExcludeRemote(device)) {
                    filterList.remove(device);
                }
            }
        }
        return filterList;
    }

    public static int getConditionValue(int triggerType) {
        int value;
        // Maps a trigger type to the default value for the device's condition, for example 7 to
        // 90, 8 to 30, and 19 or 20 to 3.
        switch (triggerType) {
            case 1:
            case 4:
            case 11:
            case 13:
            case 15:
            case 17:
            case 22:
            case 23:
            case 25:
            case 26:
            case 31:
                value = 0;
                break;
            case 3:
            case 5:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 21:
            case 24:
            case 27:
            case 29:
            case 30:
                value = 1;
                break;
            case 7:
                value = 90;
                break;
            case 8:
                value = 30;
                break;
            case 19:
            case 20:
                value = 3;
                break;
            // -1 tells getDefaultLinkageCondition to use its own default for the device type.
            default:
                value = -1;
                break;
        }
        return value;
    }

    public static LinkageCondition getDefaultLinkageCondition(Device device, int value, int conditionType) {
        // The linkage type starts at 0. For a null device nothing else is set, and the condition
        // returns with only that field after an error log.
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(0);
        if (device != null) {
            int statusType;
            int deviceType = device.getDeviceType();
            MyLogger.wlog().i("联动设备类型 = " + deviceType);
            MyLogger.wlog().i("联动设备ID = " + device.getDeviceId());
            // For types 22, 23 and 18, a value or condition type of -1 is replaced by a default.
            // For example, type 22 with both at -1 gives status type 1, value 30 and condition 3.
            if (deviceType == 22) {
                statusType = 1;
                if (value == -1) {
                    value = 30;
                }
                if (conditionType == -1) {
                    conditionType = 3;
                }
            } else if (deviceType == 23) {
                statusType = 2;
                if (value == -1) {
                    value = 90;
                }
                if (conditionType == -1) {
                    conditionType = 3;
                }
            } else if (deviceType == 30 || deviceType == 67) {
                // Types 30 and 67 ignore the passed value and condition and get fixed key fields
                // with linkage type 3.
                statusType = 0;
                conditionType = 0;
                value = 0;
                linkageCondition.setKeyNo(1);
                linkageCondition.setUid(device.getUid());
                linkageCondition.setKeyAction(0);
                linkageCondition.setLinkageType(3);
                linkageCondition.setAuthorizedId("");
            } else if (deviceType == 18) {
                statusType = 1;
                if (value == -1) {
                    value = 3;
                }
                if (conditionType == -1) {
                    conditionType = 4;
                }
            } else {
                // Every other type forces condition 0 but keeps the passed value as it is, which
                // can still be -1.
                statusType = 1;
                conditionType = 0;
            }
            linkageCondition.setCondition(conditionType);
            linkageCondition.setDeviceId(device.getDeviceId());
            linkageCondition.setStatusType(statusType);
            linkageCondition.setValue(value);
            linkageCondition.setUid(device.getUid());
            // Only type 30 keeps the empty authorized id. Type 67 shares the branch above, yet its
            // empty id is replaced by "-1,-2" here.
            if (deviceType != 30) {
                linkageCondition.setAuthorizedId("-1,-2");
            }
        } else {
            MyLogger.commLog().e("getDefaultLinkageCondition1()-device is null.");
        }
        return linkageCondition;
    }

    public static List<Integer> getDeviceTypesByLinkType(int triggerType) {
        // Matches trigger devices by their own device type. Triggers 19 and 20 both map to 18, and
        // triggers with no branch, such as 21 to 27, return an empty list.
        List<Integer> deviceTypes = new ArrayList<>();
        if (triggerType == 1) {
            deviceTypes.add(21);
        } else if (triggerType == 3
                || triggerType == 4) {
            deviceTypes.add(46);
            deviceTypes.add(47);
            deviceTypes.add(48);
            deviceTypes.add(49);
        } else if (triggerType == 5) {
            deviceTypes.add(26);
        } else if (triggerType == 19) {
            deviceTypes.add(18);
        } else if (triggerType == 20) {
            deviceTypes.add(18);
        } else if (triggerType == 8) {
            deviceTypes.add(22);
        } else if (triggerType == 7) {
            deviceTypes.add(23);
        } else if (triggerType == 9) {
            deviceTypes.add(30);
        } else if (triggerType == 10 || triggerType == 11) {
            deviceTypes.add(55);
        } else if (triggerType == 12 || triggerType == 13) {
            deviceTypes.add(27);
        } else if (triggerType == 14 || triggerType == 15) {
            deviceTypes.add(25);
        } else if (triggerType == 16 || triggerType == 17) {
            deviceTypes.add(54);
        } else if (triggerType == 18) {
            deviceTypes.add(56);
        } else if (triggerType == 28) {
            deviceTypes.add(67);
        } else if (triggerType == 29) {
            deviceTypes.add(65);
        } else if (triggerType == 30 || triggerType == 31) {
            deviceTypes.add(66);
        }
        return deviceTypes;
    }

    public static List<Integer> getDeviceTypesByCondition(int triggerType) {
        // Matches type 93 devices by sub type, so it covers triggers 21 to 27 that
        // getDeviceTypesByLinkType leaves empty. It does not cover 1, 7 to 11, 19, 20 or 28 to 31.
        List<Integer> deviceTypes = new ArrayList<>();
        if (triggerType == 3
                || triggerType == 4) {
            deviceTypes.add(46);
            deviceTypes.add(47);
            deviceTypes.add(48);
            deviceTypes.add(49);
        } else if (triggerType == 5) {
            deviceTypes.add(26);
        } else if (triggerType == 12
                || triggerType == 13) {
            deviceTypes.add(27);
        } else if (triggerType == 14 || triggerType == 15) {
            deviceTypes.add(25);
        } else if (triggerType == 16 || triggerType == 17) {
            deviceTypes.add(54);
        } else if (triggerType == 18 || triggerType == 23) {
            deviceTypes.add(56);
        } else if (triggerType == 21 || triggerType == 22) {
            deviceTypes.add(95);
        } else if (triggerType == 24 || triggerType == 25) {
            deviceTypes.add(96);
        } else if (triggerType == 26 || triggerType == 27) {
            deviceTypes.add(-1);
        }
        return deviceTypes;
    }
}
