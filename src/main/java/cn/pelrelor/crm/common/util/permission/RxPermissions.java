package cn.pelrelor.crm.common.util.permission;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permission requests as an Observable. request(...) emits one value and completes: true
 * when every permission is granted. Permissions already held give true at once; otherwise they
 * are requested from the system through a headless fragment added to the activity, whose
 * onRequestPermissionsResult brings the answer back. Subscribe on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // Each subscription checks again and, if needed, asks the system again.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // When everything is already granted, it answers inside subscribe and no fragment
                // is added.
                if (isGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                getFragment().request(permissions, new ResultCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * True for an empty list; false as soon as one permission is not granted.
     */
    boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // One fragment per activity, shared by every RxPermissions made for it.
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before returning, so requestPermissions can be
            // called on it at once; allowing state loss keeps a request after onSaveInstanceState
            // from throwing.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(boolean granted);
    }

    /**
     * Headless fragment that asks the system and routes each answer to the callback of its
     * request code.
     */
    public static class RequestFragment extends Fragment {

        /**
         * Pending requests by request code; each entry is removed when its answer arrives.
         */
        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        public RequestFragment() {
        }

        @SuppressWarnings("deprecation")
        void request(String[] permissions, ResultCallback callback) {
            // A new code per request, so overlapping requests each get their own answer.
            int requestCode = nextRequestCode++;
            callbacks.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ResultCallback callback = callbacks.get(requestCode);
            // An answer with no pending callback is ignored.
            if (callback == null) {
                return;
            }
            callbacks.remove(requestCode);
            // An empty result means the request was interrupted, which counts as refused.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            callback.onResult(granted);
        }
    }
}
