/*
 * Stand-in for com.zhihu.matisse.Matisse (zhihu Matisse image picker), which is not served. A small
 * replacement with only the members this app calls: from(Activity), choose(Set<MimeType>) and
 * obtainPathResult(Intent).
 *
 * The gallery is a device, so no picker UI is started. Mechanism: SelectionCreator.forResult(code)
 * takes the picture files a driver has put in the folder Matisse.pickDir (when null: the app's
 * external files dir "Pictures", Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)),
 * keeps those whose extension matches the chosen MimeTypes, sorted by file name, at most
 * maxSelectable of them, and posts to the main looper a call of the activity's own
 * onActivityResult(code, RESULT_OK, data) (by reflection, since that method is protected), where
 * data carries the absolute paths in the extra EXTRA_RESULT_SELECTION_PATH. With no matching file
 * the result is RESULT_CANCELED with null data, as when the user backs out of the picker.
 * Under Robolectric the result arrives once the main looper is idled.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * The folder the stand-in picks pictures from; null means the app's external "Pictures" dir.
     */
    public static volatile File pickDir;

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        // A missing extra gives an empty list here; the library returns the extra as it is, so
        // null.
        return paths == null ? new ArrayList<String>() : paths;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
