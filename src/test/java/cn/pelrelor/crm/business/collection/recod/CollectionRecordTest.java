package cn.pelrelor.crm.business.collection.recod;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.CollectionRecordBean;
import crmstub.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionRecordTest extends AppDriver {

    @Test
    public void todayByNameAndPaged() throws Exception {
        openMenu(login(MOBILE, PASSWORD, 0), "收款记录");
        CollectionRecordActivity records = next(CollectionRecordActivity.class);
        CollectionRecordAdapter adapter = records.getAdapter();
        // The first page loads 10 rows.
        waitFor(() -> adapter.getData().size() == 10);
        // a load-more that fails keeps the rows, and the next one asks for the same page
        server.stop();
        records.getRefreshLayout().autoLoadMore();
        // The clock has to advance for the failed load-more to settle back to None.
        waitWithClock(() -> records.getRefreshLayout().getState() == RefreshState.None);
        assertEquals(10, adapter.getData().size());
        assertEquals(View.VISIBLE, records.getRefreshLayout().getVisibility());
        server.start(CrmServer.PORT);
        records.getRefreshLayout().autoLoadMore();
        // The stub holds 12 rows, so the retried page adds 2: 10 + 2 = 12.
        waitFor(() -> adapter.getData().size() == 12);

        type(records, R.id.etSearch, "赵一");
        click(records, R.id.tvSearch);
        // A name search narrows the list to that customer's single record.
        waitFor(() -> adapter.getData().size() == 1);
        CollectionRecordBean row = adapter.getData().get(0);
        assertEquals("OD2024000001", row.getOrderNo());
        RecyclerView rv = records.findViewById(R.id.rv);
        // Forces a layout pass so row views exist for getChildAt.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        click(rv.getChildAt(0).findViewById(R.id.tvCopy));
        ClipboardManager clip = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("OD2024000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(rv.getChildAt(0).findViewById(R.id.llCustomerPhone));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone opens the dialler with ACTION_DIAL rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
