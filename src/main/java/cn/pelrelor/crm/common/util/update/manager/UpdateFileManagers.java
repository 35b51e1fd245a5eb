/*
 * Static helpers for local update files: ensure a directory exists, build, test or delete a File
 * from a directory plus name, and compute a file's MD5 as 32 uppercase hex digits. No state is
 * shared, so call order doesn't matter.
 */
package cn.pelrelor.crm.common.util.update.manager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class UpdateFileManagers {

    /**
     * 创建文件夹（判断是否存在）
     */
    public static void createDirDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 创建文件
     */
    public static File createFile(String dirPath, String fileName) {
        // Builds the path only; nothing is created on disk.
        return new File(dirPath, fileName);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String dirPath, String fileName) {
        return new File(dirPath, fileName).exists();
    }

    /**
     * 删除文件
     */
    public static boolean delete(String dirPath, String fileName) {
        return new File(dirPath, fileName).delete();
    }

    /**
     * 获取文件md5
     */
    public static String getFileMD5(File file) {
        try {
            int length;
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            // Only the bytes read on each pass are hashed, so a short final chunk adds no padding.
            while ((length = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            fileInputStream.close();
            // The signum 1 keeps the digest positive; leading zeros are padded back to 32
            // characters.
            return String.format("%032X", new BigInteger(1, messageDigest.digest()));
        } catch (Exception e) {
            // On any failure, such as a missing file, the result is an empty string rather than a
            // digest.
            e.printStackTrace();
            return "";
        }
    }

}
