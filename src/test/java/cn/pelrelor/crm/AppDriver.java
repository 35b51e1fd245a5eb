package cn.pelrelor.crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.pelrelor.crm.business.env.EnvSwitchActivity;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.common.http.util.SPUtils;
import crmstub.CrmServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its user does, against the stand-in server started for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "Crm@1234";

    protected CrmServer server;

    @Before
    public void startServer() throws Exception {
        // Android starts each process afresh; the JVM keeps these singletons from one test to the next.
        for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field init = c.getDeclaredField("hasInit");
            init.setAccessible(true);
            init.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        ARouter.init(RuntimeEnvironment.getApplication());
        // A null default instance makes EventBus.getDefault() create a new bus without the
        // subscribers of earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new CrmServer();
        // Each test gets a fresh server, stopped again in stopServer.
        server.start(CrmServer.PORT);
        SPUtils.getInstance().putBoolean("agree_protocol", true);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds; the failure message carries the latest toast text.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles first, so a condition already met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // Lets background threads, such as HTTP calls, post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like waitFor, but the app's clock runs too (its delayed tasks come due), a tenth of a second a step. */
    protected static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check moves the clock 100ms: a task posted 1 second ahead runs after about ten
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        // Idles first, so pending layout and posted work run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick is true only when the view has a click listener, so a view that does
        // nothing fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app started last, built and shown as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each start is seen once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the intent the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the home menu entry of that name. */
    protected static void openMenu(Activity main, String name) {
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, name) != null);
        View v = find(root, name);
        // Climbs to the list row, the direct child of the RecyclerView, and clicks that rather
        // than its text.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        // Matches only a visible TextView with exactly that text; the first one in depth-first
        // child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The stand-in server's admin calls, as its console offers them. */
    protected static JSONObject admin(String pathAndQuery) throws Exception {
        // Calls the server directly, not through the app's own client.
        Request request = new Request.Builder().url("http://127.0.0.1:" + CrmServer.PORT + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSONObject.parseObject(response.body().string());
        }
    }

    /** Opens the launcher screen and switches it to the stand-in server through the environment switch. */
    protected static LoginActivity openLoginOnTestEnv() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the toolbar title opens the environment switch.
        click(login, R.id.re_toolbar_title);
        EnvSwitchActivity env = next(EnvSwitchActivity.class);
        ((RadioGroup) env.findViewById(R.id.rgEnv)).check(R.id.rbTest);
        // Finishing the switch screen returns to the same login screen.
        env.finish();
        return login;
    }

    /** Sends the code; the captcha page's answer comes through the xtapp bridge, as the page would give it. */
    protected void sendCode(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.etMobile, mobile);
        click(login, R.id.btnSendCode);
        Object bridge = shadowOf((android.webkit.WebView) login.findViewById(R.id.bridgeWebView)).getJavascriptInterface("xtapp");
        Method answer = bridge.getClass().getMethod("handleNativeCallback", String.class);
        // setAccessible because the bridge's class need not be public.
        answer.setAccessible(true);
        answer.invoke(bridge, "{\"callbackId\":0,\"data\":\"nvc-from-page\"}");
        // The send is done once the app shows its success toast.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen; returns the station choice the app then shows. */
    protected Dialog submitLogin(String mobile, String password) throws Exception {
        LoginActivity login = openLoginOnTestEnv();
        sendCode(login, mobile);
        // Reads from the server the code it sent to this mobile.
        String code = admin("/admin/sms?mobile=" + mobile).getString("code");
        type(login, R.id.etPassword, password);
        type(login, R.id.etCode, code);
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        click(login, R.id.btnLogin);
        // Done once a dialog holding cbStation is showing, which is the station choice.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cbStation) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in through the login screen and picks the station at that place of the list. */
    protected MainActivity login(String mobile, String password, int station) throws Exception {
        Dialog stations = submitLogin(mobile, password);
        ((CheckBox) stations.findViewById(R.id.cbStation)).setChecked(true);
        RecyclerView list = stations.findViewById(R.id.rv);
        // A RecyclerView in a dialog that was never laid out has no view holders; measuring and
        // laying it out at 1000×2000 creates them for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(station).itemView);
        MainActivity main = next(MainActivity.class);
        // The main screen is ready once the app holds the current role.
        waitFor(() -> CrmApplication.getCrmApplication().getCurrentRoleBean() != null);
        return main;
    }
}
