package cn.pelrelor.crm.common.util.permission;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.pelrelor.crm.widget.dialog.CommonDialog;

/**
 * Permission groups by code: 102 camera + storage, 103 storage, 105 call log read/write.
 * isNotHavePermision(code) tells whether any permission of the group is missing.
 * showPermissionDialog(msg, code) explains why in a dialog; "去授权" asks the system for the
 * group (through RxPermissions) and "取消" refuses. Either way the callback set with
 * setPermissionCallBack, if any, gets whether the whole group is now granted.
 */
public class PermissionUtil {

    private final FragmentActivity activity;
    private PermissionCallBack permissionCallBack;

    public PermissionUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws IllegalArgumentException for any code other than 102, 103 or 105, as permissionsOf
     * does.
     */
    public boolean isNotHavePermision(int code) {
        return !new RxPermissions(activity).isGranted(permissionsOf(code));
    }

    public void setPermissionCallBack(PermissionCallBack permissionCallBack) {
        this.permissionCallBack = permissionCallBack;
    }

    /**
     * Call on the main thread.
     */
    public void showPermissionDialog(String msg, final int code) {
        // One-element holder: the click listeners need the dialog, which exists only after
        // create() returns.
        final CommonDialog[] dialog = new CommonDialog[1];
        dialog[0] = new CommonDialog.Builder(activity)
                .setMessage(msg)
                .setPositive("去授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // A fresh RxPermissions per tap is fine; the headless fragment is found
                        // again by tag, so requests share it.
                        new RxPermissions(activity).request(permissionsOf(code))
                                .subscribe(granted -> onResult(granted));
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // 取消 reports false without asking the system, even when the group is
                        // already granted.
                        onResult(false);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog[0].show();
    }

    private void onResult(boolean granted) {
        // With no callback set, the result is dropped.
        if (permissionCallBack != null) {
            permissionCallBack.onResult(granted);
        }
    }

    private static String[] permissionsOf(int code) {
        switch (code) {
            case 102:
                return new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 103:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 105:
                return new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG};
            // An unknown code fails here: at once in isNotHavePermision, but only on the 去授权 tap
            // in showPermissionDialog.
            default:
                throw new IllegalArgumentException("unknown permission code " + code);
        }
    }

    public interface PermissionCallBack {
        void onResult(boolean granted);
    }
}
