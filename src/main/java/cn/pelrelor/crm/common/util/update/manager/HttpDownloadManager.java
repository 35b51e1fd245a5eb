package cn.pelrelor.crm.common.util.update.manager;

import android.os.Handler;
import android.os.Looper;

import cn.pelrelor.crm.common.util.update.config.UpdateConstant;
import cn.pelrelor.crm.common.util.update.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用OkHttp在后台线程下载安装包，下载状态在主线程回调给OnDownloadListener。
 */
public class HttpDownloadManager extends BaseDownloadManager {

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(UpdateConstant.HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(UpdateConstant.HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because it is written on the download thread and read by cancel() on the caller's
     * thread.
     */
    private volatile Call call;
    private volatile boolean canceled;

    /**
     * @param targetPath 安装包保存的完整文件路径
     */
    @Override
    public void download(final String url, final String targetPath, final OnDownloadListener listener) {
        // Reset before the thread starts, so a cancel from an earlier download does not stop this
        // one.
        canceled = false;
        new Thread(() -> startDownload(url, targetPath, listener), UpdateConstant.THREAD_NAME).start();
    }

    private void startDownload(String url, String targetPath, OnDownloadListener listener) {
        mainHandler.post(listener::start);
        File file = new File(targetPath);
        UpdateFileManagers.createDirDirectory(file.getParent());
        try {
            call = okHttpClient.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength() is -1 when the length is unknown; then total is -1 and every
                // chunk is reported.
                final int total = (int) body.contentLength();
                int curr = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while (!canceled && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        curr += len;
                        // 进度百分比变化时才回调，避免主线程消息过多
                        int percent = total > 0 ? (int) (curr * 100L / total) : -1;
                        // Example: 1,000,000 of 4,000,000 bytes gives 25. The 100L keeps the
                        // product in long, since 30,000,000 × 100 is past int range.
                        if (percent != lastPercent || total <= 0) {
                            lastPercent = percent;
                            // Copied, because curr keeps changing after the post.
                            final int progress = curr;
                            mainHandler.post(() -> listener.downloading(progress, total));
                        }
                    }
                }
            }
            // A cancel can end the loop without an exception; the partial file is deleted either
            // way.
            if (canceled) {
                file.delete();
                mainHandler.post(listener::cancel);
            } else {
                mainHandler.post(() -> listener.done(file));
            }
        } catch (final Exception e) {
            file.delete();
            if (canceled) {
                mainHandler.post(listener::cancel);
            } else {
                mainHandler.post(() -> listener.error(e));
            }
        } finally {
            call = null;
        }
    }

    @Override
    public void cancel() {
        // Set before cancelling the call, so the IOException this causes is reported as cancel,
        // not error.
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
