package cn.pelrelor.crm.business.phone.call;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.phone.PhoneDriver;
import cn.pelrelor.crm.business.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AutoCallTest extends PhoneDriver {

    @Test
    public void dialsTheNumberTheDispatchServerSends() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        AutoCallActivity autoCall = openFromHome("自动拨号", AutoCallActivity.class);
        // Online status plus a code-1 message in the log show that the dispatch connection is up.
        waitWithClock(() -> "在线".equals(text(autoCall, R.id.tv_toolbar_right))
                && text(autoCall, R.id.tvLog).contains("onMessage===={\"code\":1"));
        // The server pushes a call for this staff, and the screen dials it.
        admin("/admin/callPhone?mobile=13912345678&staffId=10001");
        waitWithClock(() -> app.peekNextStartedActivity() != null);
        Intent dial = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());

        // the session ends on the server: the next heartbeat is answered with login_error
        admin("/admin/expireToken?staffId=10001");
        // Moves the clock 30 s ahead so a heartbeat goes out and meets the expired token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitWithClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        // Confirming the login_error dialog logs out and returns to the login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive));
        assertFalse(CrmApplication.getCrmApplication().isLogin());
        next(LoginActivity.class);
    }

    @Test
    public void aBusyPhoneIsNotDialled() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        AutoCallActivity autoCall = openFromHome("自动拨号", AutoCallActivity.class);
        waitWithClock(() -> text(autoCall, R.id.tvLog).contains("onMessage===={\"code\":1"));
        // the system tells the app's receiver of the phone state, then the phone is in a call
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        try {
            admin("/admin/callPhone?mobile=13912345678&staffId=10001");
            // While the phone is off hook, a pushed call only toasts and starts nothing.
            waitWithClock(() -> "正常通话中,请稍后再拨".equals(latestToast()));
            assertNull(app.getNextStartedActivity());
        } finally {
            // Sets the phone back to idle even when the assertions fail.
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        }
        // leaving the screen lets the screen turn off
        opened.pause().stop();
        // The wake lock must be released by stop, before destroy.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        opened.destroy();
        // Already destroyed here, so leaveScreen must skip it.
        opened = null;
    }
}
