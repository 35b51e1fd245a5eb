package cn.pelrelor.crm.business.collection.quick;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.CollectionRecordBean;
import cn.pelrelor.crm.business.collection.recod.CollectionRecordActivity;
import cn.pelrelor.crm.business.main.MainActivity;
import crmstub.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make the PNGs written in bankTransferWithTwoVouchers compress to real sizes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickCollectionTest extends AppDriver {

    /** Opens quick collection from the home menu and searches that mobile. */
    public static QuickCollectionActivity search(MainActivity main, String mobile) {
        openMenu(main, "快速收款");
        QuickCollectionActivity quick = next(QuickCollectionActivity.class);
        type(quick, R.id.etSearch, mobile);
        // Returns without waiting for the result; callers use waitForForm before touching the
        // form.
        click(quick, R.id.tvSearch);
        return quick;
    }

    public static void waitForForm(QuickCollectionActivity quick) {
        // The form view is shown only once the search answer has arrived.
        waitFor(() -> quick.getSv().getVisibility() == View.VISIBLE);
    }

    /** Submits an online collection for the customer on the form. */
    public static void collectOnline(QuickCollectionActivity quick, String title, String amount) {
        waitForForm(quick);
        quick.getRbOnline().setChecked(true);
        type(quick, R.id.etPaymentName, title);
        type(quick, R.id.etCollectionAmount, amount);
        click(quick, R.id.tvSubmit);
        // Submitting online starts the next screen. A recorded start is the sign that the request
        // succeeded, and callers take that screen with next().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void findAFollowedRegisteredCustomer() throws Exception {
        // 13900000001 is a registered customer of this staff: bank transfer is preselected and
        // three history rows load.
        QuickCollectionActivity quick = search(login(MOBILE, PASSWORD, 0), "13900000001");
        waitForForm(quick);
        assertEquals("赵一", text(quick, R.id.tvName));
        assertEquals("U0001", text(quick, R.id.tvStuNum));
        assertTrue(quick.getRbBank().isChecked());
        waitFor(() -> quick.getQuickCollectionHistoryAdapter().getData().size() == 3);
    }

    @Test
    public void thePayTypeShowsItsFields() throws Exception {
        QuickCollectionActivity quick = search(login(MOBILE, PASSWORD, 0), "13900000001");
        waitForForm(quick);
        // the radio buttons switch the bank fields as the chooser does
        quick.getRbOnline().setChecked(true);
        // Online hides the registered-only bank fields, and the button reads "下一步" rather than
        // "提交".
        assertEquals(View.GONE, quick.getLlRegistered().getVisibility());
        assertEquals("下一步", text(quick, R.id.tvSubmit));
        quick.getRbBank().setChecked(true);
        assertEquals(View.VISIBLE, quick.getLlRegistered().getVisibility());
        // the chooser opens on the type shown and keeps it when confirmed unmoved
        quick.getCbCollectionType().setChecked(true);
        // tvRight confirms the chooser without moving it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        assertEquals("提交", text(quick, R.id.tvSubmit));
        assertEquals(View.VISIBLE, quick.getLlRegistered().getVisibility());
    }

    @Test
    public void searchTellsWhoCannotBePaid() throws Exception {
        // 13900000002 is not registered, so only online payment applies and is preselected.
        QuickCollectionActivity quick = search(login(MOBILE, PASSWORD, 0), "13900000002");
        waitForForm(quick);
        assertEquals("未注册", text(quick, R.id.tvStuNum));
        assertEquals("下一步", text(quick, R.id.tvSubmit));
        assertTrue(quick.getRbOnline().isChecked());
        // Each search reuses the same screen and waits for its own toast. An empty number is
        // refused before any lookup.
        String[][] cases = {{"13900000003", "该手机号当前不是你跟踪的客户，无法快速收款"},
                {"13900000099", "你查找的客户在系统中不存在，无法快速收款"}, {"", "请输入手机号"}};
        for (String[] c : cases) {
            type(quick, R.id.etSearch, c[0]);
            click(quick, R.id.tvSearch);
            waitFor(() -> c[1].equals(latestToast()));
        }
    }

    @Test
    public void aStaffAtTheDealLimitMayStillCollect() throws Exception {
        QuickCollectionActivity quick = search(login("13800000002", "Crm@5678", 0), "13900000004");
        // This staff is at the deal limit, so a warning dialog comes first; confirming it still
        // leads to the form.
        waitFor(() -> quick.getCommonDialog().isShowing());
        click(quick.getCommonDialog().findViewById(R.id.tvPositive));
        waitForForm(quick);
        assertEquals("李四", text(quick, R.id.tvName));
    }

    @Test
    public void eachEmptyFieldIsAskedFor() throws Exception {
        QuickCollectionActivity quick = search(login(MOBILE, PASSWORD, 0), "13900000001");
        waitForForm(quick);
        // Order matters: each submit reports only the first missing field, in this order, and that
        // field is filled before the next submit. Rows with id 0 are not typed: the payee is
        // picked from the dialog, and the voucher row comes last, so nothing fills it.
        Object[][] steps = {{R.id.etPaymentName, "请输入支付款名称", "教材费"}, {R.id.etCollectionAmount, "请输入收款金额", "300"},
                {0, "请选择收款支行", null}, {R.id.etPaymentBank, "请输入付款支行", "农业银行"},
                {R.id.etCollectionAccount, "请输入收款账户", "6222020200000002"}, {R.id.etPaymentAccount, "请输入付款账户", "6228480000000009"},
                {R.id.etTransBillNum, "请输入银行转账单号", "TR001"}, {0, "请上传凭证", null}};
        for (Object[] step : steps) {
            click(quick, R.id.tvSubmit);
            assertEquals(step[1], latestToast());
            if (step[2] != null) {
                type(quick, (Integer) step[0], (String) step[2]);
            } else if (step[1].equals("请选择收款支行")) {
                pickPayee(quick);
            }
        }
    }

    private static void pickPayee(QuickCollectionActivity quick) {
        click(quick, R.id.llCollectionBank);
        PayeeChannelDialog dialog = quick.getPayeeChannelDialog();
        // Two child views means both payee channels are bound, so the row at index 1 can be
        // clicked.
        waitFor(() -> dialog.isShowing() && ((RecyclerView) dialog.findViewById(R.id.rvPayeeBank)).getChildCount() == 2);
        click(((RecyclerView) dialog.findViewById(R.id.rvPayeeBank)).getChildAt(1));
        click(dialog.findViewById(R.id.tvPositive));
        // The second channel must be the one now shown as the payee bank.
        assertEquals("工商银行北京望京支行", text(quick, R.id.tvCollectionBank));
    }

    @Test
    public void bankTransferWithTwoVouchers() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Seed 1 makes the noise, and so the file size, the same on every run. 400 × 400 = 160000
        // random pixels barely compress, so a.png is large.
        int[] noise = new Random(1).ints(400 * 400).toArray();
        save(Bitmap.createBitmap(noise, 400, 400, Bitmap.Config.ARGB_8888), new File(dir, "a.png"));
        // An empty 40 × 40 bitmap gives a small b.png.
        save(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), new File(dir, "b.png"));
        long bigSize = new File(dir, "a.png").length();
        // Permissions are granted up front so that picking images raises no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login(MOBILE, PASSWORD, 0);
        QuickCollectionActivity quick = search(main, "13900000001");
        waitForForm(quick);
        type(quick, R.id.etPaymentName, "教材费");
        type(quick, R.id.etCollectionAmount, "300");
        pickPayee(quick);
        type(quick, R.id.etCollectionAccount, "6222020200000002");
        type(quick, R.id.etPaymentBank, "农业银行北京分行");
        type(quick, R.id.etPaymentAccount, "6228480000000009");
        type(quick, R.id.etTransBillNum, "TR001");
        RecyclerView images = quick.findViewById(R.id.rvImages);
        click(images.getChildAt(0).findViewById(R.id.ivQa));
        waitFor(() -> quick.getAddImgAdapter().getData().size() == 3);
        // the server out of reach: the upload stops and the screen is usable again
        server.stop();
        click(quick, R.id.tvSubmit);
        // With the server gone the upload fails, and the progress dialog must close rather than
        // hang.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server restarts on the same port the app is set to, so the second submit reaches it.
        server.start(CrmServer.PORT);
        click(quick, R.id.tvSubmit);
        waitFor(() -> "提交成功".equals(latestToast()));

        JSONObject state = admin("/admin/state");
        JSONArray pps = state.getJSONArray("prePayments");
        // The prepayment just made is the last one in the server state.
        JSONObject made = pps.getJSONObject(pps.size() - 1);
        JSONArray urls = made.getJSONObject("transfer").getJSONArray("transferImageUrls");
        JSONObject objects = state.getJSONObject("ossObjects");
        assertEquals(2, urls.size());
        // Stored objects are keyed by "crm-voucher" plus the URL path. The large noisy image must
        // arrive smaller than its file, while the small one arrives byte for byte.
        assertTrue(objects.getLongValue("crm-voucher" + urls.getString(0)) < bigSize);
        assertEquals(new File(dir, "b.png").length(), objects.getLongValue("crm-voucher" + urls.getString(1)));

        openMenu(main, "收款记录");
        CollectionRecordActivity records = next(CollectionRecordActivity.class);
        waitFor(() -> !records.getAdapter().getData().isEmpty());
        // The newest record comes first and carries the new prepayment's number.
        CollectionRecordBean row = records.getAdapter().getData().get(0);
        assertEquals(made.getString("prePaymentNo"), row.getOrderNo());
        assertEquals("银行转帐", row.getReceiveTypeDesc());
    }

    /**
     * PNG is lossless, and Android ignores the quality value for it. The stream is closed before
     * returning, so length() sees the whole file.
     */
    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
