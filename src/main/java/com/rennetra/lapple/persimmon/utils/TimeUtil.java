package com.rennetra.lapple.persimmon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具. The server sends and takes times as Unix timestamps in seconds; the screens show and
 * enter them as formatted text.
 */
public class TimeUtil {
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 秒级时间戳 -> 指定格式的日期 */
    public static String stampToDate(String stamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(stamp.trim()) * 1000));
    }

    /** 日期 -> 秒级时间戳; text that doesn't match the pattern gives "" */
    public static String date2TimeStamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 当前秒级时间戳 */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String times(String stamp, String pattern) {
        return stampToDate(stamp, pattern);
    }

    /**
     * onlyTime gives "HH:mm"; else withYear gives "yyyy-MM-dd HH:mm" and the rest "MM-dd HH:mm".
     */
    public static String times(String stamp, boolean withYear, boolean onlyTime) {
        if (onlyTime) {
            return stampToDate(stamp, "HH:mm");
        }
        return stampToDate(stamp, withYear ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm");
    }

    /**
     * month is 0-based (Calendar.MONTH). isFirstDay gives the first day of the month at 00:00:00,
     * else its last day at 23:59:59.
     */
    public static Date getSupportEndDayofMonth(int year, int month, boolean isFirstDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        if (!isFirstDay) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        }
        return calendar.getTime();
    }

    /** 某天 00:00 的秒级时间戳, month 0-based */
    public static long gettimes(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis() / 1000;
    }

    /** 本周一 00:00 的秒级时间戳 */
    public static long getNowWeekTimeStamp() {
        Calendar calendar = today();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis() / 1000;
    }

    /** 本月1号 00:00 的秒级时间戳 */
    public static long getNowMonthTimeStamp() {
        Calendar calendar = today();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    /** "yyyy-MM-dd" 加 days 天 */
    public static String plusDay(int days, String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /** 刚刚 / 几分钟前 / 几小时前 / 几天前, older than a month as the date */
    public static String getTimeFormatText(String stamp) {
        long seconds = Long.parseLong(stamp.trim());
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return stampToDate(stamp, "yyyy-MM-dd");
    }

    /** 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm, another year as yyyy-MM-dd */
    public static String getTimeFormatText2(String stamp) {
        long millis = Long.parseLong(stamp.trim()) * 1000;
        long todayStart = today().getTimeInMillis();
        if (millis >= todayStart) {
            return "今天 " + stampToDate(stamp, "HH:mm");
        } else if (millis >= todayStart - DAY * 1000) {
            return "昨天 " + stampToDate(stamp, "HH:mm");
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        return stampToDate(stamp, calendar.get(Calendar.YEAR) == year ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
