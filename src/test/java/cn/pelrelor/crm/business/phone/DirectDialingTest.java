package cn.pelrelor.crm.business.phone;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.pelrelor.crm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DirectDialingTest extends PhoneDriver {

    @Test
    public void dialsTheTypedNumberAndClearsTheField() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        DirectDialingActivity dialing = openFromHome("直接拨号", DirectDialingActivity.class);
        // btnLogin is this screen's dial button. With an empty field it only toasts and starts
        // nothing.
        click(dialing, R.id.btnLogin);
        assertEquals("请输入手机号", latestToast());
        assertNull(app.getNextStartedActivity());

        // Spaces around the number are dropped from the tel: link.
        type(dialing, R.id.etMobile, " 13912345678 ");
        click(dialing, R.id.btnLogin);
        Intent dial = app.getNextStartedActivity();
        // ACTION_CALL places the call directly, which needs the CALL_PHONE grant above.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
        click(dialing, R.id.imgClearMobile);
        assertEquals("", text(dialing, R.id.etMobile));
    }
}
