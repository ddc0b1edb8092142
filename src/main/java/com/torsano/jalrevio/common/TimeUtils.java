package com.torsano.jalrevio.common;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.jalrevio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Times are milliseconds since the epoch unless a name says otherwise.
 */
public class TimeUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static long parseLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A greeting for the hour of the day.
     */
    public static String getCurentTimeTip(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return context.getString(R.string.time_tip_night);
        } else if (hour < 12) {
            return context.getString(R.string.time_tip_morning);
        } else if (hour < 14) {
            return context.getString(R.string.time_tip_noon);
        } else if (hour < 18) {
            return context.getString(R.string.time_tip_afternoon);
        }
        return context.getString(R.string.time_tip_evening);
    }

    public static String getDateByLongByPattern(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * A text that is not a number of milliseconds is returned as it is.
     */
    public static String getDateByLongByPattern(String time, String pattern) {
        long value = parseLong(time);
        if (value < 0 || TextUtils.isEmpty(time)) {
            return time;
        }
        return format(value, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getDateForMinuteSecondByLong(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDateForSecondByLong(long time) {
        return format(time, FULL_PATTERN);
    }

    public static String getDateForSecondByLong(String time) {
        return getDateByLongByPattern(time, FULL_PATTERN);
    }

    /**
     * How long before now a time was, both in seconds: "刚刚", minutes, hours, days, or the date
     * after a month.
     */
    public static String getDetaiTimeStrByLong(long time, long now) {
        long diff = now - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30L * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return format(time * 1000L, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm" followed by the day of the week.
     */
    public static String getFinalDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm") + " " + getWeekOfDate(time);
    }

    public static String getMonthHourDate(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * Seconds of the day as "HH:mm".
     */
    public static String getRecTimeToMinute(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /**
     * Seconds of the day as "HH:mm:ss".
     */
    public static String getRecTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60);
    }

    /**
     * The time left until the end, as days, hours and minutes; "已过期" once the end has passed.
     */
    public static String getRemainTimeStrByLong(long end, long now) {
        long diff = end - now;
        if (diff <= 0) {
            return "已过期";
        }
        long minutes = diff / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder("剩余");
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分钟");
        return sb.toString();
    }

    public static String getTimeStr(long time) {
        return format(time, FULL_PATTERN);
    }

    /**
     * A text that is not a number of milliseconds is returned as it is.
     */
    public static String getTimeStr(String time) {
        return getDateByLongByPattern(time, FULL_PATTERN);
    }

    public static String getTimeStr(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * The first pattern of the array formats the time; with none, the full date and time.
     */
    public static String getTimeStr(long time, String[] patterns) {
        if (patterns == null || patterns.length == 0) {
            return getTimeStr(time);
        }
        return format(time, patterns[0]);
    }

    public static String getWeekOfDate(long time) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whether now lies between two "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") texts or millisecond
     * numbers; an empty bound leaves that side open.
     */
    public static boolean isWithinperiod(String begin, String end) {
        long now = System.currentTimeMillis();
        long from = toMillis(begin, 0);
        long to = toMillis(end, Long.MAX_VALUE);
        return now >= from && now <= to;
    }

    private static long toMillis(String time, long empty) {
        if (TextUtils.isEmpty(time)) {
            return empty;
        }
        long value = parseLong(time);
        if (value >= 0) {
            return value;
        }
        String[] patterns = {FULL_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return empty;
    }
}
