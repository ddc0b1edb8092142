/*
 * Turns Bluetooth advertising data into DeviceRecord objects, and records into outgoing packets
 * and access messages. parseCardData walks to the third advertising structure, checks its type
 * byte and trailing flag, and decodes fields backwards from the end according to that flag. The
 * flag is stored on the record as its rssi offset, which buildPacket later writes into the second
 * byte of a 20-byte packet. buildAccessRecord copies configuration values and the cached scan
 * record into a MessageBase.
 */
package com.torsano.accesscontrol.cnew.support;

import android.bluetooth.BluetoothDevice;
import android.nfc.FormatException;
import android.os.Build;
import android.text.TextUtils;

import com.torsano.accesscontrol.connection.core.ScanResultCache;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.lib.helper.CryptoUtils;

import java.util.Arrays;
import java.util.List;

public class CardPacketHelper {

   public static MessageBase buildAccessRecord(DeviceConfig deviceConfig,
                                               int index,
                                               ScanResultCache cache,
                                               List<Long> adAddresses,
                                               long id) {
       MessageBase messageBase = new MessageBase();
       messageBase.setPassword(deviceConfig.getPassword());
       // Level starts as the configured mode and is replaced by 3 when debug is on.
       messageBase.setLevel(deviceConfig.getMode());
       messageBase.setStateC(deviceConfig.getServerType());
       messageBase.setStateA(deviceConfig.getDeviceType());
       messageBase.setEnabled(deviceConfig.isEnabled());
       if (deviceConfig.isDebug()) {
           messageBase.setLevel(3);
       }
       // The title is each address followed by an underscore, then the current time in
       // milliseconds; for example, addresses 12 and 34 give "12_34_" followed by the millis.
       StringBuffer enroll = new StringBuffer();
       for (Long addess : adAddresses) {
           enroll.append(addess + "_");
       }
       enroll.append(System.currentTimeMillis());
       messageBase.setFlag(cache.getRssi());
       DeviceRecord record = cache.getRecord();
       // Type, priority and code are set only when the cache holds a record; an empty address
       // falls back to the configured default code.
       if (record != null) {
           messageBase.setType(record.getRssi());
           messageBase.setPriority(record.getIndex());
           String address = record.getAddress();
           messageBase.setCode(TextUtils.isEmpty(address) ? deviceConfig.getDefaultCode() : address);
       }
       messageBase.setId(id);
       messageBase.setTitle(enroll.toString());
       messageBase.setStateB(index);
       return messageBase;
    }


    public static DeviceRecord parseCardData(BluetoothDevice device, byte[] scanRecord, byte flag) throws FormatException {
        if (null == scanRecord || scanRecord.length == 0) {
            return null;
        }
        DeviceRecord record = null;
        // skip the first two advertising structures
        int len = scanRecord[0] & 0xFF, i = 3, pos = 0;
        // Runs twice, each time stepping pos past one structure (its length byte plus len bytes),
        // so pos ends on the third structure's length byte; for example, lengths 2 then 3 move pos
        // to 3 then 7. If either step reaches the end, null is returned.
        while (--i > 0) {
            if ((pos += len + 1) >= scanRecord.length) {
                return record;
            }
            len = scanRecord[pos] & 0xFF;
        }
        // Keeps the third structure's type byte and data; Arrays.copyOfRange pads with zeros if
        // the stated length runs past the array.
        scanRecord = Arrays.copyOfRange(scanRecord, pos + 1, pos + 1 + len);
        if (scanRecord.length == 0 || scanRecord[0] != 0x21) {
            return record;
        }
        //刷卡数据
        int index = scanRecord.length - 1;
        // The last byte must match the caller's flag, otherwise FormatException is thrown; this
        // check comes before the length guard, so a mismatch throws even for a one-byte payload.
        byte charCode = scanRecord[index];
        if (charCode != flag) {
            throw new FormatException("formatError");
        }
        if (index < 1) {
            return record;
        }
        --index;
        // Second-to-last byte; index then moves to the byte before it, from which each case reads
        // toward the front.
        int rssi = scanRecord[index] & 0xFF;
        --index;
        switch (charCode) {
            case 65:
                // Needs at least seven bytes before the rssi byte. For a 10-byte payload: index is
                // 7, bytes 4..7 form the id string, byte 3 is skipped, byte 2 is the channel
                // number and byte 1 the power.
                if (index < 6) {
                    break;
                }
                String mac = String.valueOf(CryptoUtils.bytesToLong(Arrays.copyOfRange(scanRecord,
                        index - 3,
                        index + 1)));
                index -= 4;
                --index; //channel
                int channelNumber = scanRecord[index] & 0xFF;
                --index; //power
                byte power = scanRecord[index];
                record = new DeviceRecord(device, channelNumber, -1, mac);
                record.setPowerLevel(power);
                break;
            case 66:
                // Needs at least nine bytes before the rssi byte. For a 12-byte payload: index is
                // 9, bytes 6..9 form the id string, byte 5 is read alone, bytes 3..4 form the
                // channel number, byte 2 replaces rssi and byte 1 is the power.
                if (index < 8) {
                    break;
                }
                String crc = String.valueOf(CryptoUtils.bytesToLong(Arrays.copyOfRange(scanRecord,
                        index - 3,
                        index + 1)));
                index -= 4;
                int meizu = scanRecord[index] & 0xFF;
                --index;
                channelNumber = (int) CryptoUtils.bytesToLong(Arrays.copyOfRange(scanRecord, index - 1, index + 1));
                index -= 2;
                rssi = scanRecord[index] & 0xFF;
                --index; //power
                power = scanRecord[index];
                record = new DeviceRecord(device, channelNumber, rssi, crc);
                record.setPowerLevel(power);
                break;
            case 67:
                // Any flag other than 65, 66 or 67 matches no case and leaves record null.
                record = new DeviceRecord(device, -1, -1, null);
                break;
        }
        if (null != record) {
            record.setRssiOffset(flag);
        }
        return record;
    }

    public static byte[] buildPacket(DeviceRecord record, byte[] bytes) {
        // Byte 0 depends on the device check, byte 1 carries the record's rssi offset, and the
        // payload starts at byte 2, so at most 18 bytes fit; unused bytes stay zero.
        byte[] tmpBytes = new byte[20];
        int i, len = bytes.length;
        if (isOppoOrMeizuPre23()) {
            tmpBytes[0] = (byte) 0xEE;
        } else {
            tmpBytes[0] = (byte) 0xAA;
        }
        tmpBytes[1] = record.getRssiOffset();
        for (i = 0; i < len; ++i) {
            tmpBytes[i + 2] = bytes[i];
        }
        return tmpBytes;
    }

    public static boolean isOppoOrMeizuPre23() {
        // True for any manufacturer string containing OPPO, or Meizu below Android 6.0 (API 23).
        String manufacturer = Build.MANUFACTURER;
        boolean isOppo = manufacturer.contains("OPPO");
        return isOppo || (manufacturer.contains("Meizu") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.contains("OPPO");
    }

}
