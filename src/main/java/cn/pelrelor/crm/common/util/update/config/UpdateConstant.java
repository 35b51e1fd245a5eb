/*
 * Fixed values for the update feature: notification channel id and name, HTTP timeout, APK file
 * suffix, and a thread name.
 */
package cn.pelrelor.crm.common.util.update.config;

public final class UpdateConstant {

    public static final String DEFAULT_CHANNEL_ID = "xtcrm_channel_id";

    public static final String DEFAULT_CHANNEL_NAME = "xtcrm_channel_name";

    public static final int HTTP_TIME_OUT = 10000;

    public static final String APK_SUFFIX = ".apk";

    public static final String THREAD_NAME = "xtcrm_thread_name";
}
