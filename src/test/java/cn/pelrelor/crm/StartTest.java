package cn.pelrelor.crm;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.common.base.ActivityStackManager;
import cn.pelrelor.crm.common.http.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Runs the real launcher path on its own: it needs neither login nor the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsConsentThenLogin() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The test drives the launcher intent itself, so it must resolve to LoginActivity.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        LoginActivity activity = screen.get();

        // setup() has already run create, start and resume, so the consent dialog is up by now.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.txt_agree_back).performClick();
        assertFalse(consent.isShowing());
        // Agreeing is stored in SPUtils under "agree_protocol".
        assertTrue(SPUtils.getInstance().getBoolean("agree_protocol"));

        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.etMobile));
        assertNotNull(activity.findViewById(R.id.etPassword));
        assertNotNull(activity.findViewById(R.id.etCode));
        assertNotNull(activity.findViewById(R.id.btnSendCode));
        assertNotNull(activity.findViewById(R.id.btnLogin));

        // resumed again, then closed: the app no longer counts it among its screens
        screen.pause().resume().pause().stop().destroy();
        // After destroy, the stack manager must not still hand out this destroyed screen as
        // current.
        assertNotSame(activity, ActivityStackManager.getInstance().getCurrentActivity());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A first refusal does not close the app: it brings up a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_disagree_back).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.txt_disagree_back).performClick();
        // Only the second refusal finishes the screen, and no consent is stored.
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agree_protocol"));
    }
}
