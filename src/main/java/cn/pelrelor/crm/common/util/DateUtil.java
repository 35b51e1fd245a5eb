package cn.pelrelor.crm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具，时间均为本地时区的毫秒值
 */
public class DateUtil {

    public static final String yyyy_MM_dd_HHmmss = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses time with the given format. Fields need no zero padding ("2024-3-5 9:7:00" reads as
     * 2024-03-05 09:07:00). Text holding only the date part of the format is read as that day's
     * start. Returns 0 when the text cannot be read.
     */
    public static long getTimeLong(String format, String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim();
        try {
            // Lenient parsing by default: unpadded fields are accepted and out-of-range ones roll
            // over, so month 13 becomes next year's January.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            // Fallback: retry with the format cut at its first space, e.g. "yyyy-MM-dd" for a
            // date-only text.
            int space = format.indexOf(' ');
            // A format that starts with a space has no date part to fall back to.
            if (space > 0) {
                try {
                    return new SimpleDateFormat(format.substring(0, space), Locale.getDefault()).parse(text).getTime();
                } catch (ParseException ignored) {
                }
            }
            // The logged error is the first parse failure, not the fallback's.
            LogUtils.e("DateUtil", "getTimeLong: " + e);
            return 0;
        }
    }

    public static String formatTime(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 某月第一天 00:00:00；offset 为相对本月的月数，0 为本月，-1 为上月
     */
    public static long getMonthFirstDayHMS(int offset) {
        // Default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set before adding months, so on 31 Mar an offset of -1 gives 1 Feb rather than
        // a clamped end of February.
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /**
     * 本周一 00:00:00（周一为一周的第一天，周日属于前一个周一开始的那一周）
     */
    public static long getThisWeekMondayHMS() {
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so (d+5)%7 gives Monday 0, Saturday 5 and
        // Sunday 6.
        int daysFromMonday = (dayOfWeek + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * 所在当天的 00:00:00
     */
    public static long getYmd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    private static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY, not HOUR, so the 24-hour field is cleared regardless of AM/PM.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
