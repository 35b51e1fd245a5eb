/*
 * Callbacks that report the progress and outcome of one APK download.
 */
package cn.pelrelor.crm.common.util.update.listener;

import java.io.File;

/**
 * <pre>
 *     desc   : 下载监听
 * </pre>
 */

public interface OnDownloadListener {

    void start();

    void downloading(int curr, int total);

    void error(Exception e);

    void done(File apk);

    void cancel();
}
