package cn.pelrelor.crm.business.user.bind;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.user.setting.SettingTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding this phone's ids to the account from settings, then seeing the bound state on the next
 * visit.
 */
public class BindDeviceTest extends AppDriver {

    @Test
    public void bindThePhoneAndSeeItBoundNextTime() throws Exception {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        // Two IMEI slots; the screen must show slot 0's value.
        phone.setImei(0, "867530021234567");
        phone.setImei(1, "867530029876543");
        phone.setMeid("A1000049C2F3E8");
        View settings = SettingTest.openSettings(login(MOBILE, PASSWORD, 0));

        click(settings.findViewById(R.id.tvBindingMobile));
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        // The phone state request uses code 10000; the results below are sent back under that
        // code.
        assertEquals(10000, shadowOf(bind).getLastRequestedPermission().requestCode);
        // a cancelled request brings no results: it counts as refused
        bind.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        assertEquals("您拒绝了正常使用该功能所需的权限", latestToast());
        // Granted before the result is delivered, so any permission check made while handling it
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        bind.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        refuseStorage();
        assertEquals("867530021234567", text(bind, R.id.tvImei));
        assertEquals("A1000049C2F3E8", text(bind, R.id.tvMeid));
        waitFor(() -> "未绑定".equals(text(bind, R.id.tvBindStatus)));
        click(bind, R.id.tvBind);
        waitFor(() -> "绑定成功".equals(latestToast()));
        bind.finish();

        click(settings.findViewById(R.id.tvBindingMobile));
        BindDeviceActivity again = next(BindDeviceActivity.class);
        refuseStorage();
        waitFor(() -> "已绑定".equals(text(again, R.id.tvBindStatus)));
        // Once the phone is bound, the bind button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tvBind).getVisibility());
    }

    /** The storage request (103) is refused; the phone's ids are shown anyway. */
    private static void refuseStorage() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative));
    }
}
