package cn.pelrelor.crm.business.user.setting.system;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;

/**
 * 系统权限：列出应用使用的权限及是否已开启，可跳到系统的应用设置页修改。
 */
public class SystemPermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_system_permission);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitle("系统权限");
        findViewById(R.id.rlAppSettings).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
    }

    /**
     * 从系统设置页回来时刷新各权限状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        showState(R.id.tvPhoneState, Manifest.permission.READ_PHONE_STATE);
        showState(R.id.tvCallPhone, Manifest.permission.CALL_PHONE);
        showState(R.id.tvCallLog, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        showState(R.id.tvCamera, Manifest.permission.CAMERA);
        showState(R.id.tvStorage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void showState(int textViewId, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        TextView textView = findViewById(textViewId);
        textView.setText(granted ? "已开启" : "未开启");
    }
}
