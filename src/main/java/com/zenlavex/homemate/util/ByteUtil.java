/*
 * Packs and unpacks bit fields of the integer status values value1 and value2. In value1, bits 0-2
 * hold a model, bit 3 the on/off flag, bits 4-6 a wind level and bit 7 a flag. In value2, bits 0-4
 * hold a set temperature, bits 5, 6 and 7 single flags with bit 7 the lock, and bits 8-15 a
 * temperature. Readers shift and mask; writers compose do0 and do1, which take 1-based bit
 * numbers, so bit 3 is written as N = 4.
 */
package com.zenlavex.homemate.util;

public class ByteUtil {


    /**
     * 除掉最高位，末尾为N位的值0
     *
     * @param value 16进制的值
     * @param N     需要设置的从右向左成员位
     * @return 设置后的值
     */
    public static int do0(int value, int N) {
        // The mask clears bit N-1 and also clears bit 31, because 0x7fffffff lacks the sign bit;
        // do0(0xFF, 4) gives 0xF7 and do0(-1, 1) gives 0x7FFFFFFE.
        value &= (0x7fffffff ^ (1 << (N - 1)));
        return value;
    }

    /**
     * 将从右向左第N位设为1
     *
     * @param value 16进制的值
     * @param N     需要设置的从右向左成员位
     * @return 设置后的值
     */
    public static int do1(int value, int N) {
        // N is 1-based, so do1(0, 4) gives 8. Unlike do0, this leaves bit 31 alone.
        value |= (1 << (N - 1));
        return value;
    }

    /**
     * 从value2中拆分出各信息位
     *
     * @param value1Red
     * @return 高8位、第8位、第7位、第6位、低5位
     */
    public static int[] formValue2getInfos(int value1Red) {
        // For example, 0x1A95 yields {26, 1, 0, 0, 21}: 0x1A comes from bits 8-15, then bits 7, 6
        // and 5 of 0x95, then its low five bits, 10101.
        int[] info = new int[5];
        info[0] = (value1Red >> 8) & 0xFF;
        info[1] = (value1Red >> 7) & 0x01;
        info[2] = (value1Red >> 6) & 0x01;
        info[3] = (value1Red >> 5) & 0x01;
        info[4] = value1Red & 0x1F;
        return info;
    }

    /**
     * 从value2低5位获取设置温度，大于等于22时返回0
     */
    public static int formValue2getSetTemperature(int value) {
        int temperature = value & 0x1F;
        // The low five bits range over 0-31; 22 through 31 are reported as 0, matching the 0-21
        // range that setTemperatureToValue2 writes.
        return temperature >= 22 ? 0 : temperature;
    }

    /**
     * 从value2高8位获取温度
     */
    public static int formValue2getTemperature(int value) {
        return (value >> 8) & 0xFF;
    }

    public static void formValue3getInfo(int value1Red) {

    }

    public void formValue4getInfo(int value1Red) {

    }

    /**
     * 从value1低3位获取模式
     *
     * @param readInfo 阅读信息
     * @return model
     */
    public static int fromValue1getModel(int readInfo) {
        int returnValue = 0;
        // Only 1 to 4 pass through; 0, 5, 6 and 7 in the low three bits all return 0.
        int value = readInfo & 0x07;
        switch (value) {
            case 1:
                returnValue = 1;
                break;
            case 2:
                returnValue = 2;
                break;
            case 3:
                returnValue = 3;
                break;
            case 4:
                returnValue = 4;
                break;
            default:
                break;
        }
        return returnValue;
    }

    public static int[] fromValue1getInfos(int readInfo) {
        int[] info = new int[4];
        // Unsigned shifts, so 0x5B gives {3, 1, 5, 0}.
        info[0] = readInfo & 0x07;//Model
        info[1] = (readInfo >>> 3) & 0x01;//0->false,1->true
        info[2] = (readInfo >>> 4) & 0x07;//wind level
        info[3] = (readInfo >>> 7) & 0x01;
        return info;
    }

    public static int fromValue1getOnOffStatus(int readInfo) {
        int status;
        // Bit 3 gives 0 or 1: 0x08 gives 1 and 0x07 gives 0.
        status = (readInfo >>> 3) & 0x01;//0->false,1->true
        if (status == 0) {
            status = 0;
        } else {
            status = 1;
        }
        return status;
    }

    public static int fromValue1getWindLevel(int readInfo) {
        int level = 5;
        int levelDate = (readInfo >>> 4) & 0x07;//wind level
        // Raw codes 0 to 6 map to levels 5 to 11 by adding 5; raw code 7 keeps the starting 5, so
        // it reads the same as code 0.
        switch (levelDate) {
            case 0:
                level = 5;
                break;
            case 1:
                level = 6;
                break;
            case 2:
                level = 7;
                break;
            case 3:
                level = 8;
                break;
            case 4:
                level = 9;
                break;
            case 5:
                level = 10;
                break;
            case 6:
                level = 11;
                break;
            default:
                break;
        }
        return level;
    }


    /**
     * 设置开关状态
     *
     * @param value value1状态值
     * @param onoff 开关状态
     * @return 设置后的value1
     */
    public static int setOnOffStatusToValue1(int value, int onoff) {
        // onoff 1 sets bit 3. Any other value clears it, and the do0 call also clears bit 31.
        if (onoff == 1) {
            value = do1(value, 4);
        } else {
            value = do0(value, 4);
        }
        return value;
    }

    /**
     * 设置风速
     *
     * @param level 5-11
     * @return
     */
    public static int setWindLevelToValue1(int value, int level) {
        // Writes level minus 5 into bits 4-6 (N = 7, 6, 5), the inverse of fromValue1getWindLevel;
        // level 8 gives 011, which sets bits 4 and 5 and clears bit 6. Levels outside 5-11 return
        // value unchanged. Each listed level uses do0 at least once, so bit 31 ends up cleared.
        switch (level) {
            case 5://000
                value = do0(do0(do0(value, 7), 6), 5);
                break;
            case 6://001
                value = do1(do0(do0(value, 7), 6), 5);
                break;
            case 7://010
                value = do0(do1(do0(value, 7), 6), 5);
                break;
            case 8://011
                value = do1(do1(do0(value, 7), 6), 5);
                break;
            case 9://100
                value = do0(do0(do1(value, 7), 6), 5);
                break;
            case 10://101
                value = do1(do0(do1(value, 7), 6), 5);
                break;
            case 11://110
                value = do0(do1(do1(value, 7), 6), 5);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 设置开关锁状态
     *
     * @param lockStatus 0：开 1：锁
     * @return
     */
    public static int setLockStatusToValue2(int value, int lockStatus) {
        // lockStatus 1 sets bit 7, which fromValue2getLockStatus reads back; any other value
        // clears it.
        if (lockStatus == 1) {
            value = do1(value, 8);
        } else {
            value = do0(value, 8);
        }
        return value;
    }

    /**
     * 从Value2获得开关锁状态
     *
     * @param value Value2状态
     * @return 0：开 1：锁
     */
    public static int fromValue2getLockStatus(int value) {
        int status;
        // The mask keeps only bit 7, so the sign-extending shift cannot leak into the result.
        status = (value >> 7) & 0x01;
        if (status == 0) {
            status = 0;
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * 设置温度
     *
     * @param value       状态值
     * @param temperature 写入低5位的值，0-21
     * @return
     */
    public static int setTemperatureToValue2(int value, int temperature) {
        // Writes the temperature's five bits into bits 0-4, N = 5 down to 1; 13, which is 01101,
        // sets bits 0, 2 and 3 and clears bits 1 and 4. Values outside 0-21 leave value unchanged.
        // Each listed value clears at least one bit, so bit 31 always ends up cleared.
        switch (temperature) {
            case 0://00000
                value = do0(do0(do0(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 1://00001
                value = do1(do0(do0(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 2://00010
                value = do0(do1(do0(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 3://00011
                value = do1(do1(do0(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 4://00100
                value = do0(do0(do1(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 5://00101
                value = do1(do0(do1(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 6://00110
                value = do0(do1(do1(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 7://00111
                value = do1(do1(do1(do0(do0(value, 5), 4), 3), 2), 1);
                break;
            case 8://01000
                value = do0(do0(do0(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 9://01001
                value = do1(do0(do0(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 10://01010
                value = do0(do1(do0(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 11://01011
                value = do1(do1(do0(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 12://01100
                value = do0(do0(do1(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 13://01101
                value = do1(do0(do1(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 14://01110
                value = do0(do1(do1(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 15://01111
                value = do1(do1(do1(do1(do0(value, 5), 4), 3), 2), 1);
                break;
            case 16://10000
                value = do0(do0(do0(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            case 17://10001
                value = do1(do0(do0(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            case 18://10010
                value = do0(do1(do0(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            case 19://10011
                value = do1(do1(do0(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            case 20://10100
                value = do0(do0(do1(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            case 21://10101
                value = do1(do0(do1(do0(do1(value, 5), 4), 3), 2), 1);
                break;
            default:
                break;
        }
        return value;
    }

    public static int setValue3(int value) {
        return value;
    }

    public static int setValue4(int value) {
        return value;
    }

}
