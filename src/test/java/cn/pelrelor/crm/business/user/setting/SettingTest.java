package cn.pelrelor.crm.business.user.setting;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.business.user.setting.system.PrivacyManageActivity;
import cn.pelrelor.crm.business.user.setting.system.SystemPermissionActivity;
import cn.pelrelor.crm.common.base.WebActivity;
import cn.pelrelor.crm.common.util.FileUtils;
import cn.pelrelor.crm.widget.SwitchButton;
import cn.pelrelor.crm.widget.dialog.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings page tests: the sales switch, app update, privacy screens and crash log sharing.
 */
public class SettingTest extends AppDriver {

    /** Taps the 我的 tab of the home screen and returns its settings page. */
    public static View openSettings(MainActivity main) {
        click(main.findViewById(R.id.navSetting));
        // The fragment tagged "setting" must exist once the tab is tapped; otherwise this throws.
        return main.getSupportFragmentManager().findFragmentByTag("setting").getView();
    }

    @Test
    public void theSalesSwitchIsKept() throws Exception {
        View settings = openSettings(login(MOBILE, PASSWORD, 0));
        SwitchButton sb = settings.findViewById(R.id.dealersSb);
        // Waits until the row is shown and the switch carries its checked state from the server,
        // so the click toggles that state.
        waitFor(() -> settings.findViewById(R.id.reDealers).getVisibility() == View.VISIBLE && sb.isChecked());
        sb.performClick();
        waitFor(() -> "设置成功".equals(latestToast()));

        // A new home screen reads the switch state again, so the unchecked value must come back
        // from the server.
        View reopened = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> reopened.findViewById(R.id.reDealers).getVisibility() == View.VISIBLE);
        assertFalse(((SwitchButton) reopened.findViewById(R.id.dealersSb)).isChecked());
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = login(MOBILE, PASSWORD, 0);
        View settings = openSettings(main);
        // "点击更新" appears once a newer version is known.
        waitFor(() -> "点击更新".equals(((TextView) settings.findViewById(R.id.tvVersion)).getText().toString()));
        click(settings.findViewById(R.id.reVersion));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.1.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        click(dialog.findViewById(R.id.tvUpdate));
        Application app = RuntimeEnvironment.getApplication();
        // The installer is started only after the download ends, so progress is checked after
        // that.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, dialog.pb.getProgress());
        assertEquals("100%", dialog.tvProgress.getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Byte for byte against the stub's apk; the path is relative to the working directory.
        byte[] apk = Files.readAllBytes(new File("stubs/server/apk/crm-1.1.0.apk").toPath());
        // The download lands in cache/apk under the last path segment of the installer's uri.
        File got = new File(app.getCacheDir(), "apk/" + install.getData().getLastPathSegment());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(got.toPath())));
    }

    @Test
    public void privacyAndPermissionScreensOpen() throws Exception {
        View settings = openSettings(login(MOBILE, PASSWORD, 0));
        click(settings.findViewById(R.id.rlPrivacyManage));
        PrivacyManageActivity privacy = next(PrivacyManageActivity.class);
        click(privacy, R.id.rlPrivacyPolicy);
        assertTrue(next(WebActivity.class).getIntent().getStringExtra("url").endsWith("privacyPolicy.html"));
        // Only the camera is granted, so the permission screen shows camera on and phone state
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(privacy, R.id.rlSystemPermission);
        SystemPermissionActivity permissions = next(SystemPermissionActivity.class);
        assertEquals("已开启", text(permissions, R.id.tvCamera));
        assertEquals("未开启", text(permissions, R.id.tvPhoneState));
        click(permissions, R.id.rlAppSettings);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:cn.pelrelor.crm", intent.getDataString());
    }

    @Test
    public void theCrashLogIsSharedToWeCom() throws Exception {
        // The crash runs on its own thread; join waits until it has died, so the crash has
        // happened before login and the share.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crash.start();
        crash.join();
        MainActivity main = login(MOBILE, PASSWORD, 0);
        View settings = openSettings(main);
        // The name row is tapped three times before the share button is used.
        for (int i = 0; i < 3; i++) {
            click(settings.findViewById(R.id.reName));
        }
        click(settings.findViewById(R.id.tvShareLog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive));
        // Both storage permissions are granted and reported in the same order as their results.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes to one app package, not a chooser.
        assertEquals("com.tencent.wework", share.getPackage());
        Uri log = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("crm_crash_log.txt", log.getLastPathSegment());
        // The shared file holds the message of the crash thrown above.
        assertTrue(new String(Files.readAllBytes(new File(FileUtils.publicRootDir, "crm_crash_log.txt").toPath()), "UTF-8")
                .contains("crash for the log"));
    }
}
