package cn.pelrelor.crm.common.util;

import android.content.Context;

import cn.pelrelor.crm.common.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * App files: the public root directory (crash log, device info) and the request cache files.
 */
public class FileUtils {

    /**
     * 应用文件根目录（以分隔符结尾），优先放在外部存储的应用目录中
     */
    public static String publicRootDir = getPublicRootDir();

    private static final String CACHE_DIR_NAME = "http_cache";

    private static final String DEVICE_INFO_DIR_NAME = "device_info";

    /**
     * Runs during class initialization, so BaseApplication.getInstance() must already be set when
     * FileUtils is first touched.
     */
    private static String getPublicRootDir() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is the fallback.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private static File getCacheDir() {
        // Under getCacheDir, so the system may delete these files when space runs low.
        File dir = new File(BaseApplication.getInstance().getCacheDir(), CACHE_DIR_NAME);
        // The result is ignored; mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存文件是否存在
     */
    public static boolean isCacheFileExist(String fileName) {
        // isFile, so a directory of that name does not count.
        return new File(getCacheDir(), fileName).isFile();
    }

    /**
     * 写缓存文件，已有同名文件时覆盖
     */
    public static boolean writeCacheFileFromString(String fileName, String data) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(getCacheDir(), fileName));
            // A null data throws NullPointerException, which the IOException catch does not
            // handle.
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e("FileUtils", "writeCacheFileFromString: " + e);
            return false;
        } finally {
            // Closed whether or not the write succeeded; errors on close are ignored.
            closeQuietly(out);
        }
    }

    /**
     * 读缓存文件，文件不存在或读取失败时返回 null
     */
    public static String readCacheFileByFileName(String fileName) {
        File file = new File(getCacheDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Read in 8 KB chunks; the whole file ends up in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("FileUtils", "readCacheFileByFileName: " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 设备信息目录：目录中第一个文件的文件名为之前保存的 IMEI
     */
    public static File getDeviceInfo() {
        // Under publicRootDir, not the cache directory, so clearing the cache leaves it in place.
        File dir = new File(publicRootDir, DEVICE_INFO_DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
