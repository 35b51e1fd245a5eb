/*
 * Contract for downloading a URL to a target path, reporting through OnDownloadListener, and
 * cancelling the download.
 */
package cn.pelrelor.crm.common.util.update.manager;

import cn.pelrelor.crm.common.util.update.listener.OnDownloadListener;

/**
 * <pre>
 *     desc   : 下载
 * </pre>
 */

public abstract class BaseDownloadManager {
    public abstract void download(String url, String targetPath, OnDownloadListener listener);
    public abstract void cancel();
}
