/*
 * Stand-in for com.zhihu.matisse.SelectionCreator (zhihu Matisse), which is not served. A small
 * replacement with only the builder members this app calls. The UI options (countable,
 * orientation, thumbnail scale, image engine, preview, capture) are kept but have no effect, as
 * there is no picker UI; forResult delivers the files of Matisse.pickDir as described in Matisse.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private int mOrientation;
    private float mThumbnailScale = 0.5f;
    private GlideEngine mImageEngine;
    private boolean mShowPreview = true;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mShowPreview = showPreview;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /**
     * Picks the files now and posts their delivery to the activity's onActivityResult.
     */
    public void forResult(final int requestCode) {
        final Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        // The folder is read now, at the call; the library lets the user pick later in its own
        // activity, so files added after this call are not offered.
        ArrayList<String> paths = pick(activity);
        final int resultCode;
        final Intent data;
        if (paths.isEmpty()) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else {
            resultCode = Activity.RESULT_OK;
            data = new Intent();
            // Only the path extra is set; the library's result also carries the chosen content
            // Uris.
            data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot deliver the picker result", e);
                }
            }
        });
    }

    private ArrayList<String> pick(Activity activity) {
        ArrayList<String> paths = new ArrayList<>();
        File dir = Matisse.pickDir != null
                ? Matisse.pickDir : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (paths.size() >= mMaxSelectable) {
                break;
            }
            if (file.isFile() && matchesMimeType(file.getName())) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private boolean matchesMimeType(String fileName) {
        for (MimeType mimeType : mMimeTypes) {
            if (mimeType.matches(fileName)) {
                return true;
            }
        }
        return false;
    }
}
