/*
 * Character and string helpers: classifying a char, turning Chinese characters into pinyin through
 * pinyin4j, and converting between bytes and hex text. The methods share no state, and each pinyin
 * call builds its own output format.
 */
package com.eltezo.ir.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class StrUtil {
    public enum CharType {DELIMITER, NUM, LETTER, OTHER, CHINESE}

    /**
     * 判断一个字符的字符类别
     * @param c
     * @return
     */
    public static CharType checkType(char c) {
        // CJK ideographs up to U+9FBB count as Chinese; fullwidth forms split into letters, digits
        // and the rest, so U+FF21 is LETTER.
        if (c >= '\u4e00' && c <= '\u9fbb') {
            return CharType.CHINESE;
        } else if (c >= '\uff00' && c <= '\uffef') {
            if ((c >= '\uff21' && c <= '\uff3a') || (c >= '\uff41' && c <= '\uff5a')) {
                return CharType.LETTER;
            } else if (c >= '\uff10' && c <= '\uff19') {
                return CharType.NUM;
            } else {
                return CharType.DELIMITER;
            }
        }else if (c >= '!' && c <= '~') {//英文字符
            if (c >= '0' && c <= '9') {
                return CharType.NUM;
            } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return CharType.LETTER;
            } else {
                return CharType.DELIMITER;
            }
        }else if(c >= '\u00a1' && c <= '\u00ff'){//latinese
            // In Latin-1, U+00C0 to U+00FF all count as letters; U+00A1 to U+00BF are delimiters.
            if((c >= '\u00c0' && c <= '\u00ff')){
                return CharType.LETTER;
            }else{
                return CharType.DELIMITER;
            }
        }
        return CharType.OTHER;
    }
    /**
     * 取出汉字的第一个字母
     *
     *
     * @return
     */
    public static char getPinyinFirstLetter(char word) {
        // '\0' is returned when the lookup gives null or throws BadHanyuPinyinOutputFormatCombination.
        char retc = '\0';
        String[] pyarray = null;
        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        try {
            // pinyin4j gives one string per reading and null for non-Chinese chars; only the first
            // reading's first letter is kept.
            pyarray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(word, defaultFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }

        if (pyarray != null)
            retc = pyarray[0].charAt(0);

        return retc;
    }

    /**
     * 取出汉字的拼音
     * @param src
     * @return
     */
    public static String getPingYin(String src) {
        if (TextUtils.isEmpty(src))
            return "";

        char[] t1 = null;
        t1 = src.trim().toCharArray();
        String[] t2 = new String[t1.length];

        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes "Lv".
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);

        String lastStr = "";
        try {
            for (int i = 0; i < t1.length; i++) {
                // Only U+4E00 to U+9FA5 are converted, a narrower range than checkType uses. Each
                // becomes its first reading with the first letter capitalized, and other chars are
                // copied, so "中a" gives "Zhonga".
                if (Character.toString(t1[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {

                    t2 = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                    if ((t2 != null) && !TextUtils.isEmpty(t2[0])) {
                        String firstC = t2[0].substring(0, 1);
                        String firstUpC = firstC.toUpperCase();
                        // 转大写，
                        t2[0] = t2[0].replaceFirst(firstC, firstUpC);
                        lastStr += (t2[0]);
                    }
                } else {
                    lastStr += Character.toString(t1[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastStr;
    }



    /*获取处理过的hHex*/
    public static  byte[]  decodeHex( String hexString)
    {
        int length = hexString.length();

        byte[] result = new byte[length / 2];

        // Each pair of hex digits becomes one byte, so "1A" gives (1<<4)|10 = 0x1A. An odd length
        // throws at the last charAt, and a non-hex char makes Byte.decode throw.
        for (int i = 0; i < length; i++)
        {
            byte temp = Byte.decode("0x" + hexString.charAt(i)+"").byteValue();
            result[i / 2] = (byte) (temp << 4 | Byte.decode("0x" + hexString.charAt(++i)+"").byteValue());
        }
        return result;
    }

    /**
     * byte数组转换成  16进制字符串
     *
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        String stmp = "";

        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null, not an empty string; otherwise each byte gives two
        // lowercase digits, so {0x0A, 0xFF} gives "0aff".
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int n = 0; n < src.length; n++) {

            stmp = Integer.toHexString(src[n] & 0xFF);
            if (stmp.length() < 2) {
                sb.append(0);
            }
            sb.append(stmp);

        }
        return sb.toString();
    }

    /**
     * 字节数组累加和，取16进制字符串的最后两位
     *
     * @param mData
     * @return
     */
    public static String HexsToInt(byte[] mData) {

        int a = 0;
        String hexValueString;
        // Bytes are summed unsigned and only the last two hex digits are kept, which is the sum
        // modulo 256. For example {0xFF, 0x02} sums to 257, "101", giving "01"; an empty array
        // gives "00".
        for (int i = 0; i < mData.length; i++) {
            int value = (mData[i] & 0xFF);
            a += value;
        }
        hexValueString = Integer.toHexString(a);
        if (hexValueString.length() < 2) {
            hexValueString = "0" + hexValueString;
        }
        hexValueString = hexValueString.substring(hexValueString.length() - 2);

        return hexValueString;
    }

    /**
     * int转换成16进制的字符串的形式,先整形转换成16进制的字符串再根据条件进行转换
     *
     * @param num
     * @return
     */
    public static String hexToString(int num) {
        // 先整形转换成16进制的字符串
        String hexStr = Integer.toHexString(num);
        // Values up to 0xFFFF come out as four digits, low byte first: 0x5 gives "0500", 0x1AB
        // gives "ab01" and 0x1234 gives "3412". Longer hex strings, including every negative
        // number, are returned unchanged.
        if (hexStr.length() == 1) {
            // 如果长度为1，就在最前面加0，后面加00
            hexStr = "0" + hexStr + "00";
        } else if (hexStr.length() == 2) {
            // 如果长度为2，就在后面加00
            hexStr = hexStr + "00";
        } else if (hexStr.length() == 3) {
            // 以第二位作分割线，第一个字符在最后面
            hexStr = hexStr.substring(1, 3) + "0" + hexStr.substring(0, 1);
        } else if (hexStr.length() == 4) {
            // 前后两两交换
            hexStr = hexStr.substring(2, 4) + hexStr.substring(0, 2);
        }
        return hexStr;
    }

}
