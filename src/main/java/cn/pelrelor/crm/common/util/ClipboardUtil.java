package cn.pelrelor.crm.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtil {

    /**
     * 复制文本到系统剪贴板
     */
    public static void primaryClipboardCopy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The label is null and only the text matters; whatever was on the clipboard is
            // replaced.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
