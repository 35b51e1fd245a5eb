package cn.pelrelor.crm.business.collection.prepay;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.business.collection.qrcode.CollectionQrCodeActivity;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionActivity;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionHistoryAdapter;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionTest;

import static org.junit.Assert.assertEquals;

public class PrePayFlowTest extends AppDriver {

    @Test
    public void listsWhatWasJustMade() throws Exception {
        // Makes a fresh prepayment first, then finishes its QR screen so the history link opens
        // the list.
        QuickCollectionActivity quick = QuickCollectionTest.search(login(MOBILE, PASSWORD, 0), "13900000001");
        QuickCollectionTest.collectOnline(quick, "冲刺班定金", "500");
        click(next(CollectionQrCodeActivity.class), R.id.tvFinish);
        click(quick, R.id.tvCollectionHistoryDetail);
        PrePayFlowActivity flow = next(PrePayFlowActivity.class);
        QuickCollectionHistoryAdapter rows = (QuickCollectionHistoryAdapter) ((RecyclerView) flow.findViewById(R.id.rvPrePay)).getAdapter();
        // The new prepayment is among the five rows and sits at index 0.
        waitFor(() -> rows.getData().size() == 5);
        PrePayBean made = rows.getData().get(0);
        assertEquals("冲刺班定金", made.getTitle());
        // The amount typed in yuan comes back in hundredths: "500" × 100 = 50000.
        assertEquals(50000L, made.getPrePaymentMoney());
    }
}
