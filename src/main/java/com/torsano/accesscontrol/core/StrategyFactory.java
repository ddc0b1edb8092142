/*
 * Maps a DeviceConfig to the concrete strategy each task phase needs, choosing by config mode and
 * device type. createConnectStrategy serves ScanTask's repeating pass, while createStrategy,
 * createReadStrategy and createOperateStrategy serve MainTask's actions 0, 1 and 4. Most choices
 * hinge on whether the mode is 1 or 2, with device type choosing among classes. Several branches
 * cast the config to a subtype, so the config passed in must be an instance of the class its
 * device type expects.
 */
package com.torsano.accesscontrol.core;

import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.accesscontrol.strategy.connect.BluetoothConnectStrategy;
import com.torsano.accesscontrol.strategy.connect.BluetoothReconnectStrategy;
import com.torsano.accesscontrol.strategy.connect.WifiConnectStrategy;
import com.torsano.accesscontrol.strategy.operate.BleConfigStrategy;
import com.torsano.accesscontrol.strategy.operate.BleDbokStrategy;
import com.torsano.accesscontrol.strategy.operate.BleEpenStrategy;
import com.torsano.accesscontrol.strategy.operate.BleOpenDoorStrategy;
import com.torsano.accesscontrol.strategy.operate.BleSecondOpenDoorStrategy;
import com.torsano.accesscontrol.strategy.operate.BleVerifyStrategy;
import com.torsano.accesscontrol.strategy.operate.ParkLockBleOperate;
import com.torsano.accesscontrol.strategy.operate.PlateUploadStrategy;
import com.torsano.accesscontrol.strategy.operate.UdpDoorStrategy;
import com.torsano.accesscontrol.strategy.operate.WifiOpenDoorStrategy;
import com.torsano.accesscontrol.strategy.operate.UdpSecureStrategy;
import com.torsano.accesscontrol.strategy.scan.BleAdvertStrategy;
import com.torsano.accesscontrol.strategy.scan.CarLockAdvertStrategy;
import com.torsano.accesscontrol.strategy.scan.LeScanStrategy;
import com.torsano.accesscontrol.strategy.scan.NearbyScanStrategy;
import com.torsano.accesscontrol.strategy.scan.WifiRetryScanStrategy;
import com.torsano.accesscontrol.strategy.scan.WifiDeviceScanStrategy;

public class StrategyFactory {
    public static ConnectStrategy createConnectStrategy(DeviceConfig model, Object payload, TaskHost device) {
        if (model.getMode() == 1) {
            return new WifiDeviceScanStrategy(model);
        } else {
            return new LeScanStrategy(model);
        }
    }

    /**
     * force reaches only the mode 1 class; outside mode 1, device type 4 gets its own class and
     * all other types share one.
     */
    public static ScanStrategy createReadStrategy(DeviceConfig model, Object payload, TaskHost device, boolean force) {
        if (model.getMode() == 1) {
            return new WifiConnectStrategy(model, force);
        } else if (model.getDeviceType() == 4) {
            return new BluetoothReconnectStrategy(model);
        } else {
            return new BluetoothConnectStrategy(model);
        }
    }

    /**
     * Returns null when the device type is not 1, 2, 3, 4 or 6, and for type 4 outside mode 2.
     */
    public static OperateStrategy createOperateStrategy(DeviceConfig model, Object payload, TaskHost host) {
        OperateStrategy strategy = null;
        switch (model.getDeviceType()) {
            case 1:
                if (model.getMode() == 1) {
                    strategy = new WifiOpenDoorStrategy((LabeledDeviceConfig) model);
                } else if ((host.getManager().getCallback().getFlag() == null || !host.getManager().getCallback().hasFlag())) {
                    strategy = new BleVerifyStrategy((LabeledDeviceConfig) model);
                } else {
                    strategy = new BleOpenDoorStrategy((LabeledDeviceConfig) model);
                }
                break;
            case 2:
                if (model.getMode() == 1) {
                    strategy = new PlateUploadStrategy((TextCommand) model);
                } else if (host.getManager().getCallback().getFlag() == null) {
                    strategy = new BleConfigStrategy((TextCommand) model);
                } else {
                    strategy = new BleSecondOpenDoorStrategy((TextCommand) model);
                }
                break;
            case 3:
                // Types 3 and 6 branch on mode 2 rather than mode 1, so every mode other than 2
                // takes the second class.
                if (model.getMode() == 2) {
                    strategy = new BleDbokStrategy((ListCommand) model);
                } else {
                    strategy = new UdpSecureStrategy((ListCommand) model);
                }
                break;
            case 6:
                if (model.getMode() == 2) {
                    strategy = new BleEpenStrategy((RemoteOpenCommand) model);
                } else {
                    strategy = new UdpDoorStrategy((RemoteOpenCommand) model);
                }
                break;
            case 4:
                if (model.getMode() == 2) {
                    strategy = new ParkLockBleOperate((SettingCommand) model);
                }
                break;
        }
        return strategy;
    }

    /**
     * In mode 2, device types 3 and 8 get dedicated classes and all other types share one that
     * takes force; every other mode falls through to a class that also takes force.
     */
    public static ConnectStrategy createStrategy(DeviceConfig model, Object payload, boolean force, TaskHost device) {
        if (model.getMode() == 2) {
            if (model.getDeviceType() == 3) {
                return new BleAdvertStrategy((ListCommand) model);
            } else if (model.getDeviceType() == 8) {
                return new CarLockAdvertStrategy((SettingCommand) model);
            } else {
                return new NearbyScanStrategy(model, force);
            }
        }
        return new WifiRetryScanStrategy(model, force);
    }
}
