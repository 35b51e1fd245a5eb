package cn.pelrelor.crm.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.widget.toast.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 把 View 当前显示的内容画成 Bitmap；尚未布局的 View 先按内容大小测量布局
     */
    public static Bitmap viewToBitmap(View view) {
        // A view that was never laid out has size 0; measured UNSPECIFIED, it takes its content's
        // natural size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws on a zero width or height, so an empty view gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the view is drawn, not the window behind it; transparent areas stay transparent.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片以 PNG 保存到公共图片目录（Pictures）下并登记到系统相册，返回保存的文件
     *
     * @param name 文件名，不含扩展名
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; a missing directory shows up as the FileNotFoundException caught
        // below.
        dir.mkdirs();
        // A file of the same name is overwritten.
        File file = new File(dir, name + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "saveBitmap: " + e);
            Toasty.warning(BaseApplication.getInstance(), "保存失败").show();
            // A failed write returns null after the warning toast.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Registering with the media store is best-effort: a failure is only logged and the save
        // still counts as done.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATA points the entry at the file already written instead of creating a new media file.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            LogUtils.e("BitmapUtils", "saveBitmap: " + file.getAbsolutePath() + " -> " + uri);
        } catch (Exception e) {
            LogUtils.e("BitmapUtils", "saveBitmap media store: " + e);
        }
        // Shows a toast, so call this from a thread with a Looper, normally the main one.
        Toasty.success(BaseApplication.getInstance(), "保存成功").show();
        return file;
    }
}
