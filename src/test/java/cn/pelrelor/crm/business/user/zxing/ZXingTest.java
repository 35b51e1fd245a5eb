package cn.pelrelor.crm.business.user.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning: a login QR code is authorised, and other codes are shown or opened.
 */
public class ZXingTest extends AppDriver {

    /** The camera sees a picture of this text. */
    static void show(ZXingActivity scan, String text) {
        // null gives a blank 300×300 picture with nothing to decode; otherwise a 300 px
        // black-on-white code with no logo.
        Bitmap picture = text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
                : QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, Color.WHITE, null);
        ((ZXingView) scan.findViewById(R.id.zXingView)).decodeQRCode(picture);
        latestToast();
    }

    @Test
    public void authoriseALoginByItsQrCode() throws Exception {
        openMenu(login(MOBILE, PASSWORD, 1), "扫码登录");
        ZXingActivity scan = next(ZXingActivity.class);
        // The stub hands out the QR content and a state key; the key finds the same record after
        // authorising.
        JSONObject qr = admin("/admin/qrState");
        show(scan, qr.getString("qrContent"));
        assertEquals("示例业务申请使用当前账号进行登录，并获取用户名等信息",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive));
        waitFor(() -> "授权成功".equals(latestToast()));
        JSONObject state = admin("/admin/state").getJSONObject("qrStates").getJSONObject(qr.getString("state"));
        assertEquals("authorised", state.getString("status"));
        // The record is authorised for staff 10001.
        assertEquals(10001, state.getIntValue("staffId"));
    }

    @Test
    public void otherCodesAreShownOrOpened() {
        // Built directly without logging in; plain and link codes are handled that way.
        ZXingActivity scan = Robolectric.buildActivity(ZXingActivity.class).setup().get();
        show(scan, "工号 10001");
        assertEquals("工号 10001", latestToast());
        show(scan, null);
        // A picture with no code gives this toast.
        assertEquals("没有识别到任何内容", latestToast());
        show(scan, "https://www.crm-app.example/special/crmAPP/userAgreement.html");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.crm-app.example/special/crmAPP/userAgreement.html", web.getStringExtra("url"));
        // A link opens the web screen with that url and closes the scanner.
        assertTrue(scan.isFinishing());
    }
}
