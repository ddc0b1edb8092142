/*
 * Turns raw BLE advertisement bytes into ScanResult2 objects, builds a MessageBase record from a
 * device config and the scan manager's current result, and builds a 20-byte command packet.
 * parseDevice walks the length-prefixed advertising structures to the third one, checks its first
 * byte, and reads fields backwards from its last byte, which selects the layout and is stored on
 * the result as its level. buildCommand copies that level into byte 1 of the outgoing packet, so
 * the result it receives is expected to have its level set the way parseDevice sets it.
 * buildRecord reads scanManager.getCallback() for type, priority and code whenever a current
 * result exists.
 */
package com.torsano.accesscontrol.hardware;

import android.bluetooth.BluetoothDevice;
import android.nfc.FormatException;
import android.os.Build;
import android.text.TextUtils;

import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.lib.helper.CryptoUtils;

import java.util.Arrays;
import java.util.List;

public class BleAdvertParser {
    /**
     * Fills a MessageBase from the config, then takes type, priority and code from the scan
     * manager's current result. When there is none and the config's device type is 3, the config
     * is cast to ListCommand and the first key of its group map becomes the type, so that map must
     * be non-empty or next() throws. The title is the RSSI values joined by underscores followed
     * by the current time, e.g. [-60, -72] gives "-60_-72_" plus the millisecond clock.
     */
    public static MessageBase buildRecord(DeviceConfig config, int wave,ScanManager scanManager, List<Long> bestRssiList,long timestamp){
        MessageBase msg = new MessageBase();
        msg.setPassword(config.getPassword());
        msg.setLevel(config.getMode());
        msg.setStateC(config.getServerType());
        msg.setStateA(config.getDeviceType());
        msg.setEnabled(config.isEnabled());
        StringBuffer stringBuffer=new StringBuffer();
        for(Long rssi:bestRssiList){
            stringBuffer.append(rssi+"_");
        }
        stringBuffer.append(System.currentTimeMillis());
        msg.setFlag(scanManager.getLevel());
        ScanResult2 scanResult2=scanManager.getCallback();
        if(scanResult2!=null){
            msg.setType(scanResult2.getMajor());
            msg.setPriority(scanResult2.getMinor());
            String code=scanResult2.getPayload();
            // A null or empty payload falls back to the config's date code, so the message always
            // gets some code when a result exists.
            if(TextUtils.isEmpty(code)){
                code=config.getDateCode();
            }
            msg.setCode(code);
        }else if(config.getDeviceType()==3){
            // A device type of 3 is taken to mean the config object is a ListCommand; any other
            // class here throws ClassCastException.
            ListCommand command=(ListCommand)config;
            int group=command.getGroupMap().keySet().iterator().next();
            msg.setCode(command.getDateCode());
            msg.setType(group);
        }
        msg.setId(timestamp);
        msg.setTitle(stringBuffer.toString());
        msg.setStateB(wave);
        return msg;
    }

    /**
     * Returns null for a null or empty record, a negative length byte, structures that run past
     * the end, a wrong leading byte or an unknown last byte. It throws FormatException only when
     * the last byte differs from the expected flag. Each advertising structure is one length byte
     * followed by that many bytes.
     */
    public static ScanResult2 parseDevice(BluetoothDevice device,byte[] record,byte flag) throws FormatException{
        ScanResult2 scanResult = null;
        if (record == null || record.length == 0)
            return scanResult;
        int offset=0;
        int length = record[0];
        int field,i;
        // skip the first two advertising structures
        for(i=3; i>1; i--){
            // Length bytes are signed, so a value of 0x80 or more reads as negative and ends
            // parsing.
            if(length<0)
                return scanResult;
            field=length;
            offset=offset+field+1;
            if(offset>=record.length)
                return scanResult;
            length = record[offset];
        }
        if(length<0)
            return scanResult;
        int START=offset+1;
        // copyOfRange pads with zeros when START+length runs past the record end, so a truncated
        // third structure yields a zero-padded packet instead of an exception.
        byte[] packet = Arrays.copyOfRange(record, START, START+length);
        if (packet.length == 0 || packet[0] != 0x21)
            return scanResult;
        // pos starts at the last index and is decremented after each read, so every later field is
        // taken from the end toward the front.
        int pos=packet.length-1;
        byte flag_command = packet[pos--];
        if(flag_command!=flag)
            throw new FormatException("formatError");
        if (packet.length < 2)
            return scanResult;
        int b = packet[pos--] & 0xFF;
        switch (flag_command) {
            // Layout read backwards: command byte, one byte, four-byte sensor id, one byte, the
            // byte used as type, then the extra flag. That is nine bytes, so at exactly length 9
            // the extra flag is read from index 0, the leading byte.
            case 65: {
                if (packet.length < 9)
                    return scanResult;
                // The four bytes just before the second-to-last byte form the sensor id; its
                // decimal string becomes the result's payload.
                long sensorId = CryptoUtils.bytesToLong(Arrays.copyOfRange(packet, pos-3, pos+1));
                pos=pos-4;
                int randomByte = packet[pos--] & 0xFF;
                int r = packet[pos--] & 0xFF;
                byte extraFlag = packet[pos--];
                scanResult = new ScanResult2(device, r, -1, String.valueOf(sensorId));
                scanResult.setFlag(extraFlag);
                break;
            }
            // Layout read backwards: command, one byte, four-byte sensor id, one byte, two-byte
            // type, priority, extra flag; eleven bytes, matching the minimum length.
            case 66: {
                if (packet.length < 11)
                    return scanResult;
                long sensorId = CryptoUtils.bytesToLong(Arrays.copyOfRange(packet, pos-3, pos+1));
                pos=pos-4;
                int randomByte = packet[pos--] & 0xFF;
                int type = (int) CryptoUtils.bytesToLong(Arrays.copyOfRange(packet, pos-1, pos+1));
                pos=pos-2;
                int priority = packet[pos--] & 0xFF;
                byte extraFlag = packet[pos--];
                scanResult = new ScanResult2(device, type, priority, String.valueOf(sensorId));
                scanResult.setFlag(extraFlag);
                break;
            }
            // This command carries no fields; the result holds only the device, with -1 type and
            // priority and a null payload.
            case 67:
                scanResult = new ScanResult2(device, -1, -1, null);
                break;
            case 69: {
                if (packet.length < 9)
                    return scanResult;
                long sensorId = CryptoUtils.bytesToLong(Arrays.copyOfRange(packet, pos-3, pos+1));
                pos=pos-4;
                int randomByte = packet[pos--] & 0xFF;
                int r = packet[pos--] & 0xFF;
                byte extraFlag = packet[pos--];
                scanResult = new ScanResult2(device, r, -1, String.valueOf(sensorId));
                scanResult.setFlag(extraFlag);
                break;
            }
            // Any other command leaves the result null even though it matched the expected flag.
            default:
                break;
        }
        if (scanResult != null) {
            // The command byte is kept on the result so buildCommand can echo it back.
            scanResult.setLevel(Byte.valueOf(flag_command));
        }
        return scanResult;
    }

    /**
     * Byte 0 is a header chosen by the manufacturer check, byte 1 the result's level, and the code
     * fills from byte 2. A 4-byte code fills bytes 2 to 5 and leaves 6 to 19 as zero; a code
     * longer than 18 bytes overruns the array and throws.
     */
    public static byte[] buildCommand(ScanResult2 callback,byte[] code){
        byte[] packet = new byte[20];

        if(isOppoOrMeizu())
            packet[0] = (byte)0xee;
        else
            packet[0] = (byte)0xaa;

        packet[1] = callback.getLevel();

        for (int i = 0; i < code.length; ++i)
            packet[2+i] = code[i];
        return packet;
    }

    /**
     * Case-sensitive substring match of Build.MANUFACTURER against two fixed names.
     */
    public static boolean isOppoOrMeizu(){
        String manufacture=Build.MANUFACTURER;
        return manufacture.contains("OPPO")||manufacture.contains("Meizu");
    }
    public static boolean isOppo(){
        String manufacture=Build.MANUFACTURER;
        return manufacture.contains("OPPO");
    }
}
