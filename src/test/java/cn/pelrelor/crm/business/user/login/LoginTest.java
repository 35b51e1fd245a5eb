package cn.pelrelor.crm.business.user.login;

import android.app.Dialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.common.util.LogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppDriver {

    @Test
    public void logInAndPickAStation() throws Exception {
        // Logging is switched on only around the login and restored in finally, so a failed login
        // leaves it off for later tests.
        LogUtils.setIsPrint(true);
        try {
            login(MOBILE, PASSWORD, 1);
        } finally {
            LogUtils.setIsPrint(false);
        }
        // with logging on, the request and its answer are logged only encrypted
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Neither the password nor the staff name from the server's answer may appear in any
            // log line; the message names the line that leaks.
            assertFalse(item.msg, item.msg.contains(PASSWORD) || item.msg.contains("张敏"));
        }
        UserBean user = CrmApplication.getCrmApplication().getUserBean();
        assertTrue(CrmApplication.getCrmApplication().isLogin());
        // After login(MOBILE, PASSWORD, 1) the station at index 1 must be the current one.
        assertEquals(user.getStationList().get(1).getStaffStationId(), user.getCurrentStation().getStaffStationId());
        // The current role follows the chosen station.
        assertEquals(user.getCurrentStation().getRoleId(), CrmApplication.getCrmApplication().getCurrentRoleBean().getRoleId());
    }

    @Test
    public void aStaffWithoutStationsIsStoredAndAskedForOne() throws Exception {
        // This account has no stations: its staff data is still stored, and the station dialog
        // opens with an empty list.
        Dialog stations = submitLogin("13800000003", "Crm@0003");
        assertEquals("王新", CrmApplication.getCrmApplication().getUserBean().getStaffName());
        assertEquals(0, ((RecyclerView) stations.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void eachCheckShowsItsMessage() throws Exception {
        LoginActivity login = openLoginOnTestEnv();
        // The checks run in order (mobile, password, code, agreement), and each is reached only
        // once the fields before it are filled.
        click(login, R.id.btnLogin);
        assertEquals("请输入手机号", latestToast());
        type(login, R.id.etMobile, MOBILE);
        click(login, R.id.btnLogin);
        assertEquals("密码", latestToast());
        type(login, R.id.etPassword, "wrong-password");
        click(login, R.id.btnLogin);
        assertEquals("验证码", latestToast());
        type(login, R.id.etCode, "000000");
        click(login, R.id.btnLogin);
        assertTrue(latestToast().startsWith("请阅读并同意"));

        sendCode(login, MOBILE);
        type(login, R.id.etCode, admin("/admin/sms?mobile=" + MOBILE).getString("code"));
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        click(login, R.id.btnLogin);
        // Waits until the send-code toast gives way to the login answer; the password is wrong, so
        // the user stays logged out.
        waitFor(() -> !"验证码发送成功".equals(latestToast()));
        assertFalse(CrmApplication.getCrmApplication().isLogin());
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() throws Exception {
        login(MOBILE, PASSWORD, 0);
        // The token is made invalid on the server, so the next request from the home screen is
        // answered as expired.
        admin("/admin/expireToken?staffId=10001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a shown dialog that has a message view, so some other dialog is not taken for
        // the re-login prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog relogin = ShadowDialog.getLatestDialog();
        click(relogin.findViewById(R.id.tvPositive));
        assertFalse(CrmApplication.getCrmApplication().isLogin());
        next(LoginActivity.class);
    }
}
