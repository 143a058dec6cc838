/*
 * Converts a Gregorian date to a lunar year, month and day once, in the constructor, by counting
 * days from the start of the table and then taking away whole lunar years and months. The other
 * methods only format the stored fields: year names, the zodiac animal, and the month and day in
 * Chinese.
 */
package com.rallelix.dushu.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar date of a Gregorian day (1900-01-31 to 2049), from the usual month table: per
 * year, bits 15..4 say whether months 1..12 have 30 days, bits 3..0 give the leap month (0 =
 * none) and bit 16 whether the leap month has 30 days.
 */
public class Lunar {
    /**
     * One entry per lunar year, indexed by year - 1900; every helper below reads its bits from
     * here.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Filled once by the constructor and never changed afterwards.
     */
    private int year;
    private int month;
    private int day;
    /**
     * True when the date falls in the extra leap month that follows the month of the same number.
     */
    private boolean leap;

    public Lunar(Calendar cal) {
        // Only year, month and day are copied into a UTC calendar, so the time of day and daylight
        // saving cannot change the day count.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        // Day 0 is 1900-01-31, which the code below maps to lunar year 1900, month 1, day 1.
        int offset = (int) ((utc.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int y = 1900;
        int daysOfYear = yearDays(y);
        // Whole lunar years are taken away; the loop stops at the last year in the table so the
        // index stays in range.
        while (y < 1900 + LUNAR_INFO.length - 1 && offset >= daysOfYear) {
            offset -= daysOfYear;
            y++;
            daysOfYear = yearDays(y);
        }
        year = y;

        int leapMonth = leapMonth(y);
        int m = 1;
        // The month loop takes away each normal month; when that month number is the leap month,
        // the leap month's days come right after it.
        while (true) {
            int days = monthDays(y, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (m == leapMonth) {
                // A remaining offset smaller than the leap month's length means the date is inside
                // the leap month, which keeps the same month number.
                if (offset < leapDays(y)) {
                    leap = true;
                    break;
                }
                offset -= leapDays(y);
            }
            m++;
        }
        month = m;
        // The offset counts from 0, so the day of the month is offset + 1.
        day = offset + 1;
    }

    private static int yearDays(int y) {
        // 348 is 12 months of 29 days; each month bit that is set adds one day for a 30-day month.
        int sum = 348;
        // The bit runs from 0x8000 down to 0x10, which is exactly the twelve month bits.
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[y - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        // For month 1 the mask is 0x8000 and for month 12 it is 0x10, matching yearDays.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /** Zodiac animal of the lunar year, e.g. "龙". */
    public String animalsYear() {
        // The list starts at year 4: lunar 1900 gives 1896 % 12 = 0, the first animal, and 2024
        // gives 2020 % 12 = 4, "龙".
        return ANIMALS[(year - 4) % 12];
    }

    /** Stem-branch name of the lunar year, e.g. "甲辰". */
    public String cyclical() {
        int n = year - 1900 + 36;
        return GAN[n % 10] + ZHI[n % 12];
    }

    /** Month and day, e.g. "正月初一", "闰四月廿三". */
    @Override
    public String toString() {
        String d;
        // Days 10, 20 and 30 are special cases because day % 10 - 1 would be -1 for them.
        if (day == 10) {
            d = "初十";
        } else if (day == 20) {
            d = "二十";
        } else if (day == 30) {
            d = "三十";
        } else {
            String[] tens = {"初", "十", "廿"};
            // Day 23 gives tens[2] + DIGITS[2] = "廿三", and day 5 gives "初五".
            d = tens[day / 10] + DIGITS[day % 10 - 1];
        }
        // The month is 1-based, so month 1 reads MONTHS[0], "正".
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + d;
    }
}
