/*
 * Formats and parses dates with SimpleDateFormat patterns kept as constants, and turns counts of
 * seconds or milliseconds into clock-style or Chinese-labelled duration text. dateToString and
 * stringToDate fill in defaults for a null date or an empty pattern, and timeToString,
 * stringToTime and pointTimeToString are built on them. Each formatter is created inside its call
 * with the default locale and time zone. The class holds only constants, so its constructor
 * throws. getStartTime and getEndTime give the first and last millisecond of the current local
 * day.
 */
package cn.pelrelor.crm.common.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Pattern used by dateToString and stringToDate when the given pattern is null or empty.
     */
    public static final String FMT_DEFAULT = "yyyy-MM-dd HH:mm";

    public static final String FMT_YM = "yyyyMM";
    public static final String FMT_Y_M = "yyyy-MM";
    public static final String FMT_Y_M_D = "yyyy-MM-dd";
    public static final String FMT_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String FMT_M_D = "MM.dd";
    public static final String FMT_M_D_H_M = "MM.dd HH:mm";
    public static final String FMT_HMS = "HHmmss";
    public static final String FMT_YMD_HMS = "yyyyMMddHHmmss";
    public static final String FMT_H_M_S = "HH:mm:ss";

    public static final String FMT_CHINESE_Y_M_D = "yyyy年MM月dd日";
    public static final String FMT_CHINESE_Y_M_D_H_M_S = "yyyy年MM月dd日 HH:mm:ss";
    public static final String FMT_CHINESE_D_H_M_S = "d天 HH:mm:ss";

    public static final String FMT_CHINESE_Y_M_D_H_M_S_S = "yyyy年MM月dd日 HH:mm:ss.SSS";
    public static final String FMT_Y_M_D_2 = "yyyy.MM.dd";

    public static final String FMT_YMD = "yyyyMMdd";
    public static final String FMT_OBLIQUE_LINE = "yyyy/MM/dd";

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * date转Str格式
     *
     * @param date   Date
     * @param format 默认FMT_DEFAULT
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            // A null date stands for the current time, so the caller gets the formatted current
            // time rather than an exception.
            date = new Date();
        }
        if (TextUtils.isEmpty(format)) {
            format = FMT_DEFAULT;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setLenient(false);
        return dateFormat.format(date);
    }


    /**
     * millisToString
     */
    public static String timeToString(long millis, String format) {
        return dateToString(new Date(millis), format);
    }

    /**
     * 毫秒转为时间段字符串
     *
     * @param millis 以毫秒的形式
     * @return xx天 xx：xx：xx
     */
    public static String timeToTimePeriodString(long millis) {
        // Each unit is its total count minus what the larger units have taken. 90061000 ms is 1
        // day, 1 hour, 1 minute and 1 second, giving "1天 01:01:01". 61000 ms gives "01:01". A "00"
        // hour is always left out, even after days: 86400000 gives "1天 00:00".
        final long day = millis / DateUtils.DAY_IN_MILLIS;
        final long hour = millis / DateUtils.HOUR_IN_MILLIS - day * 24;
        final String strHour = (hour >= 10L) ? String.valueOf(hour) : "0" + hour;
        final long minute = millis / DateUtils.MINUTE_IN_MILLIS - day * 24 * 60 - hour * 60;
        final String strMinute = (minute >= 10L) ? String.valueOf(minute) : "0" + minute;
        final long second = millis / DateUtils.SECOND_IN_MILLIS - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
        final String strSecond = (second >= 10L) ? String.valueOf(second) : "0" + second;
        return (day > 0 ? day + "天 " : "")
                + (!"00".equals(strHour) ? strHour + ":" : "")
                + strMinute + ":"
                + strSecond;
    }

    /**
     * 秒数拼接为 时分秒，以format分隔
     */
    public static String secondFormatToHMS(long time, String format) {
        StringBuilder stringBuilder = new StringBuilder();
        long hour = time / 3600;
        // Each part is padded to two digits and followed by the given separator. Zero or negative
        // parts print "00", and hours above 99 keep all their digits. 3725 with ":" gives
        // "01:02:05".
        stringBuilder.append(hour > 0 ? hour > 9 ? String.valueOf(hour) : "0" + hour : "00").append(format);

        time = time % 3600;
        long minute = time / 60;
        stringBuilder.append(minute > 0 ? minute > 9 ? String.valueOf(minute) : "0" + minute : "00").append(format);

        time = time % 60;
        stringBuilder.append(time > 0 ? time > 9 ? String.valueOf(time) : "0" + time : "00");
        return stringBuilder.toString();
    }

    /**
     * 时间两位数格式
     */
    public static String secondFormatToMS(long time, String format) {
        StringBuilder stringBuilder = new StringBuilder();
        long minute = time / 60;
        // There is no hour part, so minutes are not limited to 59: 3725 with ":" gives "62:05".
        stringBuilder.append(minute > 0 ? minute > 9 ? String.valueOf(minute) : "0" + minute : "00").append(format);

        time = time % 60;
        stringBuilder.append(time > 0 ? time > 9 ? String.valueOf(time) : "0" + time : "00");
        return stringBuilder.toString();
    }


    /**
     * String转Date
     *
     * @param time   String
     * @param format 默认FMT_DEFAULT
     */
    public static Date stringToDate(String time, String format) throws ParseException {
        // Empty text returns null instead of throwing. With leniency off, a value out of range,
        // such as month 13, throws ParseException.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            format = FMT_DEFAULT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        return sdf.parse(time);
    }

    /**
     * String转long
     *
     * @param time   String
     * @param format 默认FMT_DEFAULT
     */
    public static long stringToTime(String time, String format) throws ParseException {
        Date date = stringToDate(time, format);
        // Empty input maps to 0, so a result of 0 cannot tell empty input apart from the epoch
        // instant.
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }


    /**
     * 秒数拼接为时分秒，不足一小时时省略小时
     */
    public static String secondFormatToHMS(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        long hour = time / 3600;
        // Unlike the two-argument version, the hour and its colon are left out below one hour: 125
        // gives "02:05" and 3725 gives "01:02:05".
        stringBuilder.append(hour > 0 ? (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":" : "");

        time = time % 3600;
        long minute = time / 60;
        stringBuilder.append(minute > 0 ? minute > 9 ? String.valueOf(minute) : "0" + minute : "00").append(":");

        time = time % 60;
        stringBuilder.append(time > 0 ? time > 9 ? String.valueOf(time) : "0" + time : "00");
        return stringBuilder.toString();
    }

    public static String secondFormatHMS(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        long hour = time / 3600;
        // Always prints three parts, even when the hour is zero: 125 gives "00:02:05".
        stringBuilder.append(hour > 0 ? hour > 9 ? String.valueOf(hour) : "0" + hour : "00").append(":");

        time = time % 3600;
        long minute = time / 60;
        stringBuilder.append(minute > 0 ? minute > 9 ? String.valueOf(minute) : "0" + minute : "00").append(":");

        time = time % 60;
        stringBuilder.append(time > 0 ? time > 9 ? String.valueOf(time) : "0" + time : "00");
        return stringBuilder.toString();
    }


    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String pointTimeToString(long time) {
        return dateToString(new Date(time), FMT_Y_M_D);
    }

    public static String convertSecond(long second) {
        // No padding and no day part, so hours can pass 24: 3725 gives "1小时2分5秒".
        long hour = second / 3600;
        second -= 3600 * hour;
        long min = second / 60;
        second -= 60 * min;
        return "" + hour + "小时" + min + "分" + second % 60 + "秒";
    }

    public static String convertMill(long mills) {
        // Milliseconds are cut to whole seconds first, so 3725999 gives the same "1小时2分5秒" as
        // 3725000.
        long second = mills / 1000;
        long hour = second / 3600;
        second -= 3600 * hour;
        long min = second / 60;
        second -= 60 * min;
        return "" + hour + "小时" + min + "分" + second % 60 + "秒";
    }


    /**
     * 获取零点时间
     */
    public static Date getStartTime() {
        Calendar todayStart = Calendar.getInstance();
        // All fields below the hour must be cleared, milliseconds included, or the result would
        // keep the current sub-second offset.
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime();
    }

    /**
     * 获取最后时间
     */
    public static Date getEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        // 23:59:59.999 is the last millisecond of today, so a range from getStartTime to this
        // value, inclusive at both ends, covers the whole day.
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime();
    }
}
