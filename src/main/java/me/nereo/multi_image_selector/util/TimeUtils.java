/*
 * Formats the time from now until target, both in milliseconds, as remaining days, hours, minutes
 * and seconds in Chinese, or the expired text once target has passed.
 */
package me.nereo.multi_image_selector.util;

public class TimeUtils {

    /**
     * @brief 格式化从现在开始到目标点的剩余时间
     * @param target
     *            目标点
     * @param now
     *            起点
     * @return 格式化后的字符串：剩余*天*小时*分*秒，已过期时返回"已过期"
     */
    public static String formatRemainTime(long target, long now) {
        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;

        String timeStr = "";

        if (target < now) {
            timeStr = "已过期";
        } else {
            // Days are counted only when at least a full day remains.
            if (target - now >= 24 * 60 * 60 * 1000) {
                day = (target - now) / (24 * 60 * 60 * 1000);
            }
            // E.g. a difference of 90,061,000 ms gives day 1 and leftTime 3,661,000, then 1 hour,
            // 1 minute and 1 second; fractions of a second are dropped.
            long leftTime = target - now - day * 24 * 60 * 60 * 1000;
            if (leftTime < 24 * 60 * 60 * 1000) {
                hour = (leftTime) / (60 * 60 * 1000);
                minute = (leftTime - hour * 60 * 60 * 1000) / (60 * 1000);
                second = (leftTime - hour * 60 * 60 * 1000 - minute * 60 * 1000) / (1000);
            }
            // When target equals now the result reads zero hours, minutes and seconds with no day
            // part.
            if (day > 0) {
                timeStr = "剩余" + day + "天" + hour + "小时" + minute + "分"
                        + second + "秒";
            } else {
                timeStr = "剩余" + hour + "小时" + minute + "分" + second + "秒";
            }
        }
        return timeStr;

    }

}
