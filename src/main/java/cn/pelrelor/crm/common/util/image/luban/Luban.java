package cn.pelrelor.crm.common.util.image.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Image compression: with(context).load(path).ignoreBy(kb).setCompressListener(l).launch().
 * A file of at most ignoreBy KB (or a missing one) is passed on unchanged. A larger one is decoded
 * with a power-of-two sample size that brings its long side under 1664 px, turned upright by its
 * EXIF orientation and written as a JPEG (quality 60) into cacheDir/luban_disk_cache. The work
 * runs on the io scheduler; onStart, onSuccess and onError are called on the main thread.
 */
public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_LONG_SIDE = 1664;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String path;
        private int ignoreByKb;
        private OnCompressListener listener;

        Builder(Context context) {
            // The application context keeps the background work from holding on to an Activity.
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Must be called on the main thread, where onStart is called at once.
         */
        public void launch() {
            // The listener is captured at launch; a later setCompressListener does not affect this
            // run.
            final OnCompressListener l = listener;
            if (l != null) {
                // onStart runs synchronously, before any background work starts.
                l.onStart();
            }
            Observable.fromCallable(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return compress();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        if (l != null) {
                            l.onSuccess(file);
                        }
                    }, e -> {
                        if (l != null) {
                            l.onError(e);
                        }
                    });
        }

        private File compress() throws IOException {
            File source = new File(path);
            // 1024L keeps the byte count in long, e.g. 100 KB is 102400 bytes. A missing file is
            // passed on as it is.
            if (!source.exists() || source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A size of 0 or less means BitmapFactory could not read the header.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not a decodable image: " + path);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles until the long side is below 1664: for 4000 px, 2 gives 2000, which is still
            // too large, and 4 gives 1000, so sampleSize is 4.
            while (longSide / sampleSize >= MAX_LONG_SIDE) {
                sampleSize *= 2;
            }
            // New options, so inJustDecodeBounds from the first pass is not carried over.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + path);
            }
            // The JPEG written below carries no EXIF, so the pixels must be turned upright here.
            int degrees = rotationDegrees(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = new File(context.getCacheDir(), CACHE_DIR);
            // A failed mkdirs is an error only if the directory still does not exist.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // A timestamp plus a random 0–999 suffix keeps names apart within one millisecond;
            // nothing here removes old files.
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                // The stream is closed even when compress throws.
                out.close();
            }
            bitmap.recycle();
            return target;
        }

        private static int rotationDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        // Mirrored and transposed orientations are treated as upright.
                        return 0;
                }
            } catch (IOException e) {
                // Unreadable EXIF counts as upright.
                return 0;
            }
        }
    }
}
