/*
 * Turns a complaint label into its 1-based position in a resource array, and builds selectable
 * service time slots. initRepairTime splits each day between curTime's start and end hours into
 * slots of the interval length, with a shorter last slot when the span does not divide evenly.
 * Today starts at the first boundary after the current hour; later days start at the start hour.
 * Each slot is appended to the three caller lists at the same index, so the lists should be passed
 * in empty.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RepairsTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 家政服务Helper
 */
public class FamilyHelper {


    /**
     * 获取投诉类型: 在投诉类型数组中的序号(从1开始), 未找到返回-1
     */
    public static int getComplaintType(Context context, String text) {
        if (text != null) {
            // Example: text equal to the second array item returns 2; null text or no match
            // returns -1.
            String[] complaintTypes = context.getResources().getStringArray(R.array.family_complaint_types);
            for (int i = 0; i < complaintTypes.length; i++) {
                if (text.equals(complaintTypes[i])) {
                    return i + 1;
                }
            }
        }
        return -1;
    }


    /**
     * 初始化服务时间传入数据
     * ArrayList<String> labels 服务时间的显示文案
     * ArrayList<String> startTimes 有序的开始时间
     * ArrayList<String> endTimes 结束时间
     */
    public static void initRepairTime(Context context, ArrayList<String> labels, ArrayList<String> startTimes, ArrayList<String> endTimes, RepairsTime curTime) {
        String[] times = context.getResources().getStringArray(R.array.family_time_array);
        SimpleDateFormat sdfBase = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Whole hours only, so every slot time ends in :00.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        int timeCount = curTime.getIntervalTime();

        int endTime = (curTime.getEndTime() - curTime.getStartTime());   //待处理的时间差
        // Example: start 8, end 18, interval 3 gives a span of 10, count 3 and last 1. That
        // becomes count 4, with slots 8-11, 11-14, 14-17 and 17-18. An interval of 0 throws
        // ArithmeticException here.
        int count = endTime / curTime.getIntervalTime(); //划分后的时段数
        int last = endTime % timeCount; //最后一个间隔特殊处理

        if (last != 0) {
            count++;
        } else {
            // When the span divides evenly, the final slot is a full interval long.
            last = timeCount;
        }

        for (int i = 0; i < curTime.getDay(); i++) {//按尽量按输入的最大天数设置，
            String dayLabel ;
            if(i<times.length){
                dayLabel = times[i];
            }else{
                // Uses the calendar's date, which has already been moved forward once for each
                // earlier day.
                dayLabel = sdfBase.format(calendar.getTime());
            }

            int curCount = 0;
            if (i == 0) {
                // 将当前小时按间隔时间向后取整
                int temp = ((hour - curTime.getStartTime()) / timeCount + 1) * timeCount + curTime.getStartTime();    //根据开始时间 和间隔时间计算除当前时间
                if (hour < curTime.getStartTime()) {
                    temp = curTime.getStartTime();
                }
                // 24 or more skips today. Any other value past the end gives decount 0, and
                // the day gets no slots.
                if (temp >= 24) {
                    // continue skips the date step at the bottom of the loop, so the date is
                    // advanced here instead.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    continue;
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, temp);
                }
                int decount = curTime.getEndTime() - temp;
                if (decount < 0) {
                    decount = 0;
                }
                // Rounds up: from 14 to 18 with interval 3 leaves 4 hours, giving 2 slots, 14-17
                // and 17-18, the last one using last.
                curCount = decount / timeCount;
                if (decount % timeCount != 0) curCount += 1;
            } else {
                // Later days start at the start hour with the full slot count.
                calendar.set(Calendar.HOUR_OF_DAY, curTime.getStartTime());
                curCount = count;
            }

            for (int j = 0; j < curCount; j++) {
                String sT = sdfTime.format(calendar.getTime());
                startTimes.add(sdf.format(calendar.getTime()));
                if (j + 1 == curCount) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + last);
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + timeCount);
                }
                String eT = sdfTime.format(calendar.getTime());
                endTimes.add(sdf.format(calendar.getTime()));
                // The label is the day label, two spaces, then HH:mm-HH:mm; the start and end
                // lists keep the full date-time text.
                labels.add(dayLabel + "  " + sT + "-" + eT);
            }
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        }
    }
}
