package cn.pelrelor.crm.business.user.pwd;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.business.user.setting.SettingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePwdTest extends AppDriver {

    @Test
    public void changeThenLogInWithTheNewPassword() throws Exception {
        View settings = SettingTest.openSettings(login(MOBILE, PASSWORD, 0));
        click(settings.findViewById(R.id.tvPwd));
        ChangePwdActivity pwd = next(ChangePwdActivity.class);
        click(pwd, R.id.btnSubmit);
        assertEquals("请输入原始密码", latestToast());
        // The local checks come first (old empty, new empty, new and repeat differ); only then
        // does the server check the old password.
        type(pwd, R.id.etOldPassword, "Crm@0000");
        click(pwd, R.id.btnSubmit);
        assertEquals("请输入新密码", latestToast());
        type(pwd, R.id.etNewPassword, "New@2024");
        type(pwd, R.id.etAgainPassword, "New@2025");
        click(pwd, R.id.btnSubmit);
        assertEquals("两次输入密码不一致", latestToast());
        type(pwd, R.id.etAgainPassword, "New@2024");
        click(pwd, R.id.btnSubmit);
        waitFor(() -> "原始密码错误".equals(latestToast()));
        type(pwd, R.id.etOldPassword, PASSWORD);
        click(pwd, R.id.btnSubmit);
        waitFor(() -> "密码修改成功".equals(latestToast()));
        // A successful change closes the screen.
        assertTrue(pwd.isFinishing());

        click(settings.findViewById(R.id.btnLogout));
        LoginActivity login = next(LoginActivity.class);
        // Drops the activities queued while logging out, so the next started activity looked up
        // afterwards is a fresh one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        sendCode(login, MOBILE);
        type(login, R.id.etPassword, PASSWORD);
        type(login, R.id.etCode, admin("/admin/sms?mobile=" + MOBILE).getString("code"));
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        click(login, R.id.btnLogin);
        // The old password is now refused by the server.
        waitFor(() -> "密码错误".equals(latestToast()));
        // The new password logs in.
        login(MOBILE, "New@2024", 0);
    }
}
