/*
 * Wraps android.util.Log behind static methods that write only while the shared isPrint switch is
 * on, and return -1 when a call is held back. Overloads without a tag use defaultTag, and setTag
 * changes it for every later call. Other overloads take an explicit tag, build the message from
 * varargs via getLogMessage, attach a Throwable, or use the caller object's class name as the tag.
 * Both settings are plain static fields, so setIsPrint(true) has to run before anything is
 * written; the e(String) pair splits long text into several entries.
 */
package cn.pelrelor.crm.common.util;

import android.util.Log;

/**
 * @file 封装Log
 */
public final class LogUtils {

    /**
     * Tag used by every overload that takes neither a tag nor a caller object; setTag replaces it
     * for all later calls.
     */
    private static String defaultTag = "xt_smart";

    /**
     * Starts false, so every method returns -1 and writes nothing until setIsPrint(true) is
     * called; being public, it can also be assigned directly.
     */
    public static boolean isPrint = false;
    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static helpers.
     */
    private LogUtils() {throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setTag(String tag) {
        LogUtils.defaultTag = tag;
    }

    public static void setIsPrint(boolean isPrint) {
        LogUtils.isPrint = isPrint;
    }


    /**
     * Logs msg.toString() under defaultTag and returns -1 for a null msg; a String argument picks
     * the String overload below instead of this one.
     */
    public static int i(Object msg) {
        return isPrint && msg != null ? Log.i(defaultTag, msg.toString()) : -1;
    }
    public static int i(String msg) {
        return isPrint && msg != null ? Log.i(defaultTag, msg) : -1;
    }
    /**
     * Only msg is null-checked; tag is not.
     */
    public static int i(String tag, String msg) {
        return isPrint && msg != null ? Log.i(tag, msg) : -1;
    }

    public static int v(String msg) {
        return isPrint && msg != null ? Log.v(defaultTag, msg) : -1;
    }
    public static int v(String tag, String msg) {
        return isPrint && msg != null ? Log.v(tag, msg) : -1;
    }

    public static int d(String msg) {
        return isPrint && msg != null ? Log.d(defaultTag, msg) : -1;
    }
    public static int d(String tag, String msg) {
        return isPrint && msg != null ? Log.d(tag, msg) : -1;
    }

    public static int w(String msg) {
        return isPrint && msg != null ? Log.w(defaultTag, msg) : -1;
    }
    public static int w(String tag, String msg) {
        return isPrint && msg != null ? Log.w(tag, msg) : -1;
    }

    /**
     * Unlike the other overloads, this returns 1 after logging instead of the value Log reports,
     * and -1 when logging is off or msg is null.
     */
    public static int e(String msg) {
        if (isPrint && msg != null) {
            // Any exception while logging is swallowed, so the method still returns 1.
            try {
                // Messages up to 3072 chars go out as one entry; longer ones are cut into
                // 3072-char pieces, e.g. 7000 chars give entries of 3072, 3072 and 856.
                if (msg.length() <= 3072) {
                    Log.e(defaultTag, msg);
                } else {
                    while (msg.length() > 3072) {
                        String chunk = msg.substring(0, 3072);
                        msg = msg.substring(3072);
                        Log.e(defaultTag, chunk);
                    }
                    Log.e(defaultTag, msg);
                }
            }catch (Exception e){

            }
        } else {
            return -1;
        }
        return 1;
    }
    /**
     * This is the same chunked logging as e(String), but under the given tag.
     */
    public static int e(String tag, String msg) {
        if (isPrint && msg != null) {
            try {
                if (msg.length() <= 3072) {
                    Log.e(tag, msg);
                } else {
                    while (msg.length() > 3072) {
                        String chunk = msg.substring(0, 3072);
                        msg = msg.substring(3072);
                        Log.e(tag, chunk);
                    }
                    Log.e(tag, msg);
                }
            }catch (Exception e){

            }
        } else {
            return -1;
        }
        return 1;
    }

    /**
     *  Log level below.
     */
    public static int i(Object... objects) {
        // The varargs overloads do no null check of their own: getLogMessage turns null or empty
        // arguments into an empty message. Long text is not chunked here, even for e.
        return isPrint ? Log.i(defaultTag, getLogMessage(objects)) : -1;
    }
    /**
     * Two String arguments resolve to i(String tag, String msg) rather than this overload, so a
     * header plus exactly one String goes through the earlier method.
     */
    public static int i(String header, Object... objects) {
        return isPrint ? Log.i(header, getLogMessage(objects)) : -1;
    }

    public static int v(Object... objects) {
        return isPrint ? Log.v(defaultTag, getLogMessage(objects)) : -1;
    }
    public static int v(String header, Object... objects) {
        return isPrint ? Log.v(header, getLogMessage(objects)) : -1;
    }

    public static int d(Object... objects) {
        return isPrint ? Log.d(defaultTag, getLogMessage(objects)) : -1;
    }
    public static int d(String header, Object... objects) {
        return isPrint ? Log.d(header, getLogMessage(objects)) : -1;
    }

    public static int w(Object... objects) {
        return isPrint ? Log.w(defaultTag, getLogMessage(objects)) : -1;
    }
    public static int w(String header, Object... objects) {
        return isPrint ? Log.w(header, getLogMessage(objects)) : -1;
    }

    public static int e(Object... objects) {
        return isPrint ? Log.e(defaultTag, getLogMessage(objects)) : -1;
    }
    public static int e(String header, Object... objects) {
        return isPrint ? Log.e(header, getLogMessage(objects)) : -1;
    }

    /**
     * Concatenates each argument's toString() with no separator and skips nulls, so ("id=", 5,
     * null, "!") gives "id=5!".
     */
    private static String getLogMessage( Object... objects) {
        if (objects == null || objects.length <= 0) {
            return "";
        } else {
            StringBuilder logMessage = new StringBuilder();
            for (Object object : objects) {
                if (object != null) {
                    logMessage.append(object.toString());
                }
            }
            return logMessage.toString();
        }
    }


    /**
     * 以下Log打印 throwable
     */
    public static int i(String msg, Throwable tr) {
        // A (String, Throwable) call resolves here and not to the varargs form, so Log appends the
        // throwable's stack trace to the message.
        return isPrint && msg != null ? Log.i(defaultTag, msg, tr) : -1;
    }
    public static int i(String tag, String msg, Throwable tr) {
        return isPrint && msg != null ? Log.i(tag, msg, tr) : -1;
    }
    public static int v(String msg, Throwable tr) {
        return isPrint && msg != null ? Log.v(defaultTag, msg, tr) : -1;
    }
    public static int v(String tag, String msg, Throwable tr) {
        return isPrint && msg != null ? Log.v(tag, msg, tr) : -1;
    }
    public static int d(String msg, Throwable tr) {
        return isPrint && msg != null ? Log.d(defaultTag, msg, tr) : -1;
    }
    public static int d(String tag, String msg, Throwable tr) {
        return isPrint && msg != null ? Log.d(tag, msg, tr) : -1;
    }
    public static int w(String msg, Throwable tr) {
        return isPrint && msg != null ? Log.w(defaultTag, msg, tr) : -1;
    }
    public static int w(String tag, String msg, Throwable tr) {
        return isPrint && msg != null ? Log.w(tag, msg, tr) : -1;
    }
    public static int e(String msg, Throwable tr) {
        return isPrint && msg != null ? Log.e(defaultTag, msg, tr) : -1;
    }
    public static int e(String tag, String msg, Throwable tr) {
        return isPrint && msg != null ? Log.e(tag, msg, tr) : -1;
    }

    /**
     * 打印log调用方所在类
     * @param obj
     * @param msg
     * @return
     */
    public static int i(Object obj, String msg) {
        // Uses the simple class name of obj as the tag, so obj must not be null or getClass()
        // throws NullPointerException; msg is passed on unchecked.
        return isPrint ? Log.i(obj.getClass().getSimpleName(), msg) : -1;
    }
    public static int v(Object obj, String msg) {
        return isPrint ? Log.v(obj.getClass().getSimpleName(), msg) : -1;
    }
    public static int d(Object obj, String msg) {
        return isPrint ? Log.d(obj.getClass().getSimpleName(), msg) : -1;
    }
    public static int w(Object obj, String msg) {
        return isPrint ? Log.w(obj.getClass().getSimpleName(), msg) : -1;
    }
    public static int e(Object obj, String msg) {
        return isPrint ? Log.e(obj.getClass().getSimpleName(), msg) : -1;
    }

}
