/*
 * Date helpers that parse "yyyy-MM-dd HH:mm:ss" strings through one shared formatter to compute
 * offsets and thirty-minute deadlines, and that format durations and the current date for display.
 * On a parse failure the parsing methods return 0 instead of throwing.
 */
package com.rallelix.dushu.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //获取系统的时间减去当前时间的差值
    public static long timecha(String systemtime) {
        long system = 0;
        long l = 0;
        Date systime;
        try {
            systime = df.parse(systemtime);
            system = systime.getTime();
            // Positive when the given time is still ahead of the device clock, negative once it
            // has passed.
            l = system - System.currentTimeMillis();
        } catch (ParseException e) {

        }
        return l;
    }

    /**
     * 将时间转成毫秒并加上30分钟
     *
     * @param end 格式：yyyy-MM-dd HH:mm:ss
     * @return 截止时间的毫秒数
     */
    public static long time1(String end) {

        long deadline = 0;
        long endss = 0;
        Date dateend;
        try {
            dateend = df.parse(end);
            endss = dateend.getTime();
            // Adds 1,800,000 ms, that is thirty minutes, to the parsed instant.
            deadline = endss + 1000 * 60 * 30;
        } catch (ParseException e) {

        }
        return deadline;
    }


    //计算从开始时间起30分钟内剩余的毫秒数
    public static long timeasmill(String star, String sys) {
        long l = 0;
        try {
            Date dateSys;
            Date dateend = df.parse(star);
            long deadline = dateend.getTime();
            dateSys = df.parse(sys);
            long systime = dateSys.getTime();
            // Elapsed time from star to sys is subtracted from a thirty-minute window, e.g. 10
            // minutes elapsed leaves 1,200,000 ms; past the window the result is clamped to 0, and
            // a sys before star gives more than 1,800,000.
            long time = systime - deadline;
            l = 1000 * 60 * 30 - time;
            if (l < 0){
                 l = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 传入毫秒数，返回mm:ss格式的时间
     *
     * @param ms 毫秒
     * @return 格式化好的时间
     */
    public static String longToTime(long ms) {
        Integer ss = 100;
        // The arithmetic runs in hundredths of a second: ms / 10 units, 100 per second, 6,000 per
        // minute, 360,000 per hour.
        Long ls = ms / 10;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ls / dd;
        Long hour = (ls - day * dd) / hh;
        // Days and hours are removed before minutes, so only the part under an hour is shown, e.g.
        // 3,725,000 ms gives hour 1, minute 2, second 5 and returns "02:05".
        Long minute = (ls - day * dd - hour * hh) / mi;
        Long second = (ls - day * dd - hour * hh - minute * mi) / ss;

        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;

        return strMinute + ":" + strSecond;
    }

    /**
     * 获取今天是星期几
     *
     * @return
     */
    public static String getWeek() {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // A label is chosen per Calendar day constant; week stays empty if no case matches.
        switch (dayOfWeek) {

            case Calendar.SUNDAY:
                week = "\u661f\u671f\u65e5";
                break;
            case Calendar.MONDAY:
                week = "\u661f\u671f\u4e00";
                break;
            case Calendar.TUESDAY:
                week = "\u661f\u671f\u4e8c";
                break;
            case Calendar.WEDNESDAY:
                week = "\u661f\u671f\u4e09";
                break;
            case Calendar.THURSDAY:
                week = "\u661f\u671f\u56db";
                break;
            case Calendar.FRIDAY:
                week = "\u661f\u671f\u4e94";
                break;
            case Calendar.SATURDAY:
                week = "\u661f\u671f\u516d";
                break;
        }
        return week;
    }

    //今日的日期
    public static String getDay() {
        // Day of month without zero padding, e.g. "5" rather than "05".
        String mDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        return mDay;
    }

    /**
     * 获取系统当前年月
     */
    public static String getSysDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        return sdf.format(date);
    }

    /**
     * 获取系统当前日期
     */
    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 获取系统农历
     *
     * @return
     */
    public static String getNLDate() {
        Calendar calendar = Calendar.getInstance();
        // The result is Lunar's toString for the device's current date and time.
        Lunar lunar = new Lunar(calendar);
        lunar.animalsYear();
        lunar.cyclical();
        lunar.toString();

        return lunar.toString();
    }
}
