package com.torsano.lib.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and masks Chinese resident ID card numbers (18 digits, GB 11643 check digit).
 */
public final class IdCardUtils {

    private static final Pattern FORMAT = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    public static boolean isValid(String id) {
        if (id == null || !FORMAT.matcher(id.trim()).matches()) {
            return false;
        }
        String s = id.trim().toUpperCase(Locale.US);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        df.setLenient(false);
        try {
            df.parse(s.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == s.charAt(17);
    }

    public static boolean isValidIdCard(String id) {
        return isValid(id);
    }

    /**
     * Keeps the first and last four characters.
     */
    public static String maskIdCard(String id) {
        if (id == null || id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }
}
