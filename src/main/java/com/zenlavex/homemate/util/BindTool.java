/*
 * Builds the default Action used when a device is bound into a linkage, and tells whether an id
 * stands for the current family's security target. The one-argument getDefaultAction picks a fixed
 * command and values from the device type alone. The three-argument form starts from a
 * DeviceStatus and chooses a command by comparing its value1 with each type's current state,
 * inverting that choice for many types when the key type is an opposite action. Both forms first
 * check isSecurity, which compares the id with FamilyManager's current family id, and return an
 * empty-command Action for a match. ByteUtil reads the on/off bit for Acpanel status.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Acpanel;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.data.BindActionType;
import com.zenlavex.homemate.model.family.FamilyManager;

/**
 * 联动工具
 */
public class BindTool {
    private static final String TAG = BindTool.class.getSimpleName();

    /**
     * Returns a fixed Action chosen from the device type, and for some types the model or the
     * RF-child check, or null when the type has no case or the model does not match. Values start
     * at 0 and only the ones a case sets differ. The device must be non-null, since getDeviceId is
     * called before any check.
     */
    public static Action getDefaultAction(Device device) {
        Action action = null;
        String deviceId = device.getDeviceId();
        // An id equal to the current family id skips the type switch and gets a blank security
        // action.
        if (isSecurity(deviceId)) {
            action = getDefaultSecurityAction(deviceId);
        } else {
            String command = null;
            int value1 = 0;
            int value2 = 0;
            int value3 = 0;
            int value4 = 0;
            int deviceType = device.getDeviceType();
            String model = device.getModel();
            switch (deviceType) {
                case 0:
                    command = "move to level";
                    value2 = 255;
                    break;
                case 1:
                case 2:
                case 10:
                case 64:
                case 102:
                    command = "on";
                    break;
                case 34:
                    // An RF child of type 34 gets rf control with value3 380000 and breaks here.
                    // Any other type-34 device has no break, falls into the open case below and
                    // gets value3 100.
                    if (ProductManage.isRFSonDevice(device)) {
                        command = "rf control";
                        value3 = 380000;
                        break;
                    }
                    // 非RF子设备时按下面的打开处理
                case 3:
                case 8:
                case 35:
                case 37:
                    command = "open";
                    value3 = 100;
                    break;
                case 5:
                    // Type 5 yields a command only for this exact model string; any other model
                    // leaves command null, so the method returns null.
                    if (!StringUtil.isEmpty(model) && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                        command = "ac control";
                    }
                    break;
                case 19:
                    command = "color control";
                    value1 = 255;
                    value2 = 255;
                    value3 = 0;
                    value4 = 255;
                    break;
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                    command = "alarm";
                    break;
                case 38:
                    command = "color temperature";
                    value1 = 154;
                    value2 = 255;
                    value3 = 0;
                    break;
                case 57:
                    command = "hope play";
                    break;
                case 77:
                    command = "rf control";
                    break;
                case 78:
                    command = "rf control";
                    value3 = 2;
                    break;
                default:
                    break;
            }
            // A null command means the type has no default, and action stays null.
            if (command != null) {
                // Type 57 actions are addressed to the device's IR device id instead of its own
                // id.
                if (deviceType == 57) {
                    deviceId = device.getIrDeviceId();
                }
                // The locals are passed in the order value3, value2, value1, value4, so type 0
                // passes 0, 255, 0, 0 and type 19 passes 0, 255, 255, 255.
                action = new Action(deviceId, command, value3, value2, value1, value4, null);
            }
        }
        return action;
    }

    /**
     * @param device       设备
     * @param deviceStatus 设备状态，为空时使用默认动作
     * @param keyType      键类型
     * @return Action
     */
    public static Action getDefaultAction(Device device, DeviceStatus deviceStatus, final int keyType) {
        // Returns null only for a null device. With a status, the Action comes from
        // Action.getAction and then gets the command and the four values chosen by the switch.
        // Without a status, the switch result is dropped and the one-argument default is returned.
        Action action = null;
        if (device != null) {
            String deviceId = device.getDeviceId();
            if (isSecurity(deviceId)) {
                action = getDefaultSecurityAction(deviceId);
            } else {
                String command = null;
                // The -1 start values matter only when deviceStatus is null, and then the switch
                // result is discarded, so they never reach the returned Action.
                int value1 = -1;
                int value2 = -1;
                int value3 = -1;
                int value4 = -1;
                int deviceType = device.getDeviceType();
                String model = device.getModel();
                if (deviceStatus != null) {
                    MyLogger.commLog().d("getDefaultAction()-deviceStatus:" + deviceStatus);
                    value1 = deviceStatus.getValue1();
                    value2 = deviceStatus.getValue2();
                    value3 = deviceStatus.getValue3();
                    value4 = deviceStatus.getValue4();
                } else {
                    MyLogger.commLog().e("getDefaultAction()-deviceStatus is null.");
                }
                switch (deviceType) {
                    case 0:
                        // Type 0 with value1 1: a normal key gives off. An opposite key gives move
                        // to level with value1 0 and lifts a value2 of 0 or less to 128, so value1
                        // 1 and value2 0 become move to level, 0, 128. Any other value1 gives move
                        // to level for a normal key and off with value1 1 for an opposite key.
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 1) {
                                value1 = 0;
                                command = "move to level";
                                if (value2 <= 0) {
                                    value2 = 128;
                                }
                            } else {
                                value1 = 1;
                                command = "off";
                            }
                        } else {
                            if (value1 == 1) {
                                value1 = 1;
                                command = "off";
                            } else {
                                value1 = 0;
                                command = "move to level";
                            }
                        }
                        break;
                    case 1:
                    case 2:
                    case 10:
                    case 29:
                    case 43:
                    case 64:
                    case 102:
                        // Here 0 pairs with on and 1 with off. A normal key keeps the pair for the
                        // current value: 0 gives on, anything else gives off with value1 1. An
                        // opposite key swaps it: 0 gives off with value1 1, anything else gives on
                        // with value1 0.
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 0) {
                                value1 = 1;
                                command = "off";
                            } else {
                                value1 = 0;
                                command = "on";
                            }
                        } else {
                            if (value1 == 0) {
                                value1 = 0;
                                command = "on";
                            } else {
                                value1 = 1;
                                command = "off";
                            }
                        }
                        break;
                    case 3:
                        // Type 3 compares with 100. A normal key keeps 100 as open and turns any
                        // other value into close at 0. The opposite key swaps, so 100 becomes
                        // close at 0 and 40 becomes open at 100.
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 100) {
                                value1 = 0;
                                command = "close";
                            } else {
                                value1 = 100;//percentage
                                command = "open";
                            }
                        } else {
                            if (value1 == 100) {
                                value1 = 100;
                                command = "open";
                            } else {
                                value1 = 0;//percentage
                                command = "close";
                            }
                        }
                        break;
                    case 34:
                        // An RF child of type 34 stops here with rf control. Unlike the
                        // one-argument overload, which puts 380000 in value3, this stores it in
                        // value1. Other type-34 devices fall through into the 4 and 35 handling.
                        if (ProductManage.isRFSonDevice(device)) {
                            command = "rf control";
                            value1 = 380000;
                            break;
                        }
                        // 非RF子设备时按4、35处理
                    case 4:
                    // With an opposite key both branches send open: value1 100 when the status was
                    // 0, and 0 otherwise.
                    case 35:
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 0) {
                                value1 = 100;
                                command = "open";
                            } else {
                                value1 = 0;
                                command = "open";
                            }
                        } else {
                            // With a normal key, 0 gives close and 100 gives open at 100. 255
                            // gives open with value1 reset to 0, and any other value, such as 60,
                            // gives open and keeps 60.
                            if (value1 == 0) {
                                value1 = 0;
                                command = "close";
                            } else if (value1 == 100) {
                                value1 = 100;
                                command = "open";
                            } else if (value1 == 255) {
                                value1 = 0;
                                command = "open";
                            } else {
                                command = "open";
                            }
                        }
                        break;
                    case 5:
                        if (!ProductManage.isRFSonDevice(device) && !StringUtil.isEmpty(model)
                                && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                            command = "ac control";
                        }
                        break;
                    case 8:
                    case 37:
                    case 39:
                    case 42:
                        // RF children of these types get rf control with value1 380000 whatever
                        // the key type. Otherwise value1 0 pairs with close and anything else with
                        // open at 100, and an opposite key swaps the two.
                        if (ProductManage.isRFSonDevice(device)) {
                            //rf重新设置
                            command = "rf control";
                            value1 = 380000;
                        } else if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 0) {
                                value1 = 100;
                                command = "open";
                            } else {
                                value1 = 0;
                                command = deviceType == 4 ? "open" : "close";
                            }
                        } else {
                            if (value1 == 0) {
                                value1 = 0;
                                command = "close";
                            } else {
                                value1 = 100;
                                command = "open";
                            }
                        }
                        break;
                    // Type 19 follows the type 0 pattern, with color control in place of move to
                    // level.
                    case 19:
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 1) {
                                value1 = 0;
                                command = "color control";
                                if (value2 <= 0) {
                                    value2 = 128;
                                }
                            } else {
                                value1 = 1;
                                command = "off";
                            }
                        } else {
                            if (value1 == 1) {
                                value1 = 1;
                                command = "off";
                            } else {
                                value1 = 0;
                                command = "color control";
                            }
                        }
                        break;
                    case 36:
                        // Only devices for which ProductManage.isVrvAc is false get a command; for
                        // the rest, command stays null.
                        if (!ProductManage.isVrvAc(device)) {
                            Acpanel acpanel = new Acpanel();
                            acpanel.setValue1(value1);
                            acpanel.setValue2(value2);
                            acpanel.setValue3(value3);
                            acpanel.setValue4(value4);
                            // stop is bit 3 of value1. A normal key maps 0 to off and 1 to on. The
                            // opposite key maps 0 to on with setOnoff(1) and 1 to off with
                            // setOnoff(0).
                            int stop = ByteUtil.fromValue1getOnOffStatus(value1);
                            if (BindActionType.isOppositeAction(keyType)) {
                                if (stop == 0) {
                                    acpanel.setOnoff(1);
                                    command = "on";
                                } else {
                                    acpanel.setOnoff(0);
                                    command = "off";
                                }
                                // Only the opposite branch takes value1 back from the Acpanel
                                // after setOnoff; the normal branch keeps the status value1.
                                value1 = acpanel.getValue1();
                            } else {
                                if (stop == 0) {
                                    command = "off";
                                } else {
                                    command = "on";
                                }
                            }
                        }
                        break;
                    case 38:
                        // Type 38 follows the type 0 pattern with color temperature as the on
                        // command. An opposite key also lifts a value3 of 0 or less to 154, so
                        // value1 1, value2 0, value3 0 become 0, 128, 154.
                        if (BindActionType.isOppositeAction(keyType)) {
                            if (value1 == 1) {
                                value1 = 0;
                                command = "color temperature";
                                if (value2 <= 0) {
                                    value2 = 128;
                                }
                                if (value3 <= 0) {
                                    value3 = 154;
                                }
                            } else {
                                value1 = 1;
                                command = "off";
                            }
                        } else {
                            if (value1 == 1) {
                                value1 = 1;
                                command = "off";
                            } else {
                                value1 = 0;
                                command = "color temperature";
                            }
                        }
                        break;
                    // Type 52 gets rf control with value1 381001 only for RF children; otherwise
                    // command stays null.
                    case 52:
                        if (ProductManage.isRFSonDevice(device)) {
                            command = "rf control";
                            value1 = 381001;
                        }
                        break;
                    // Types 57, 77 and 78 set their command whatever the key type and the current
                    // state.
                    case 57:
                        command = "hope play";
                        break;
                    case 77:
                        value1 = 0;
                        command = "rf control";
                        break;
                    case 78:
                        value1 = 2;
                        command = "rf control";
                        break;
                    default:
                        break;
                }
                // Without a status, the work of the switch above is discarded and the fixed
                // default from the one-argument overload is used.
                if (deviceStatus == null) {
                    MyLogger.commLog().e("getDefaultAction()-获取不到设备状态，使用默认状态" + device);
                    action = getDefaultAction(device);
                } else {
                    // The command, which stays null for types without a case, and all four values
                    // overwrite whatever Action.getAction produced.
                    action = Action.getAction(deviceStatus);
                    action.setCommand(command);
                    action.setValue1(value1);
                    action.setValue2(value2);
                    action.setValue3(value3);
                    action.setValue4(value4);
                }
            }
        }
        return action;
    }

    /**
     * A security target gets an empty command and all values 0.
     */
    private static Action getDefaultSecurityAction(String deviceId) {
        Action action;
        action = new Action(deviceId, "", 0, 0, 0, 0, "");
        return action;
    }

    /**
     * True only for device types 5, 6, 7, 32 and 33.
     */
    public static boolean isMulAction(int deviceType) {
        return (deviceType == 6 || deviceType == 5 || deviceType == 7 || deviceType == 32 || deviceType == 33);
    }

    public static boolean isSecurity(Device device) {
        if (device == null) {
            return false;
        }
        return isSecurity(device.getDeviceId());
    }

    public static boolean isSecurity(SceneBind bind) {
        if (bind == null) {
            return false;
        }
        return isSecurity(bind.getDeviceId());
    }

    /**
     * An id counts as security only when it equals the current family id. A null or empty id
     * returns false before FamilyManager is consulted.
     */
    public static boolean isSecurity(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return FamilyManager.getCurrentFamilyId().equals(deviceId);
    }
}
