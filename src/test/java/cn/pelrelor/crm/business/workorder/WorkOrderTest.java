package cn.pelrelor.crm.business.workorder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.widget.tab.page.fragment.FragmentPagerItemAdapter;
import crmstub.CrmServer;

import static org.junit.Assert.assertEquals;

/**
 * Work order lists: my orders, and the seven audit tabs with their search, paging, refresh and
 * dialogs.
 */
public class WorkOrderTest extends AppDriver {

    @Test
    public void myWorkOrders() throws Exception {
        MyWorkOrderActivity my = open(login(MOBILE, PASSWORD, 0), "我的工单", MyWorkOrderActivity.class);
        RecyclerView rv = tab(my, 0);
        // The first page holds 10 orders.
        assertEquals(10, ids(rv).size());
        // a load-more that fails finishes, and the next one asks for the same page
        server.stop();
        srl(rv).autoLoadMore();
        // State None means the failed load-more has finished.
        waitWithClock(() -> srl(rv).getState() == RefreshState.None);
        server.start(CrmServer.PORT);
        srl(rv).autoLoadMore();
        // 10 + 2 = 12: the retry must fetch the second page, so the failed request must not
        // advance the page.
        waitFor(() -> ids(rv).size() == 12);
        assertEquals(View.GONE, row(rv, 1011).findViewById(R.id.llCancel).getVisibility());

        // A mobile number finds one order and a name finds another.
        type(my, R.id.etSearch, "13900000005");
        click(my, R.id.tvSearch);
        waitFor(() -> ids(rv).equals(List.of(1002)));
        type(my, R.id.etSearch, "赵一");
        click(my, R.id.tvSearch);
        waitFor(() -> ids(rv).equals(List.of(1001)));
        // pulling to refresh keeps the search
        srl(rv).autoRefresh();
        waitWithClock(() -> srl(rv).getState() == RefreshState.None);
        assertEquals(List.of(1001), ids(rv));

        // bind two pre-payments to the exchange order waiting for its difference
        click(row(rv, 1001).findViewById(R.id.llBind));
        waitFor(() -> dialogWith(R.id.tvPrePay) != null);
        Dialog select = dialogWith(R.id.tvPrePay);
        click(select.findViewById(R.id.tvPrePay));
        RecyclerView prePays = dialogWith(R.id.rvSelect).findViewById(R.id.rvSelect);
        // The dialog's list has no view holders until its window is laid out.
        lay(prePays.getRootView());
        click(prePays.findViewHolderForAdapterPosition(0).itemView);
        click(prePays.findViewHolderForAdapterPosition(1).itemView);
        click(select.findViewById(R.id.tvPositive));
        waitFor(() -> "绑定成功".equals(latestToast()));
        // Binding the two pre-payments leaves no difference to pay.
        assertEquals(0, order(1001).getJSONObject("detail").getIntValue("differenceAmount"));
        int bound = 0;
        for (Object o : admin("/admin/state").getJSONArray("prePayments")) {
            // Counts the server's pre-payments now bound to order 1001.
            bound += ((JSONObject) o).getIntValue("bindWorkOrderId") == 1001 ? 1 : 0;
        }
        assertEquals(2, bound);

        // cancel one, then refresh: it has left the list
        type(my, R.id.etSearch, "");
        click(my, R.id.tvSearch);
        waitFor(() -> ids(rv).size() == 10);
        click(row(rv, 1005).findViewById(R.id.llCancel));
        waitFor(() -> "取消成功".equals(latestToast()));
        click(my, R.id.tvSearch);
        // The page refills to 10 without 1005.
        waitFor(() -> ids(rv).size() == 10 && !ids(rv).contains(1005));
    }

    @Test
    public void auditWorkOrders() throws Exception {
        WorkOrderAuditActivity audit = open(login(MOBILE, PASSWORD, 0), "工单审核", WorkOrderAuditActivity.class);
        // Every one of the seven tabs starts with 2 orders.
        for (int i = 6; i >= 0; i--) {
            assertEquals(2, ids(tab(audit, i)).size());
        }
        RecyclerView rv = tab(audit, 0);
        click(row(rv, 1101).findViewById(R.id.llAudit));
        // Approving needs no remark here; the approved order leaves the list.
        click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
        waitFor(() -> "审核成功".equals(latestToast()) && ids(rv).equals(List.of(1102)));

        click(row(rv, 1102).findViewById(R.id.llReject));
        click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
        // A reject with an empty remark is stopped with this toast and sends nothing.
        assertEquals("请输入备注内容", latestToast());
        click(row(rv, 1102).findViewById(R.id.llReject));
        ((EditText) dialogWith(R.id.etRemark).findViewById(R.id.etRemark)).setText("差价有误");
        click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
        waitFor(() -> "驳回成功".equals(latestToast()));
        // After the reject the server keeps workOrderStatus 2.
        assertEquals(2, order(1102).getIntValue("workOrderStatus"));

        // the pre-payment refund by the original route asks for the password
        RecyclerView prePay = tab(audit, 2);
        click(row(prePay, 3006).findViewById(R.id.llAudit));
        // The password row must be visible before the dialog is used.
        waitFor(() -> dialogWith(R.id.etPwd) != null && dialogWith(R.id.etPwd).findViewById(R.id.llPwd).getVisibility() == View.VISIBLE);
        Dialog pwd = dialogWith(R.id.etPwd);
        assertEquals("是否确认审核通过 预支付退费单(3006)并【原路退费】", ((TextView) pwd.findViewById(R.id.tvTitle)).getText().toString());
        click(pwd.findViewById(R.id.tvPositive));
        assertEquals("请输入密码", latestToast());
        click(row(prePay, 3006).findViewById(R.id.llAudit));
        waitFor(() -> dialogWith(R.id.etPwd) != null);
        ((EditText) pwd.findViewById(R.id.etPwd)).setText(PASSWORD);
        click(pwd.findViewById(R.id.tvPositive));
        waitFor(() -> "审核成功".equals(latestToast()));
        // One approval moves nodeIndex to 1.
        assertEquals(1, order(3006).getIntValue("nodeIndex"));
    }

    @Test
    public void theTabsShareTheirRules() throws Exception {
        login(MOBILE, PASSWORD, 0);
        CrmApplication.getCrmApplication().setMenuId("1202");
        // Opened by its route instead of the menu: the menu id is set by hand first, and the
        // "index" extra picks the starting tab.
        ARouter.getInstance().build("/work_order/audit").withInt("index", 5).navigation();
        WorkOrderAuditActivity audit = next(WorkOrderAuditActivity.class);
        assertEquals(5, ((ViewPager) audit.findViewById(R.id.viewPager)).getCurrentItem());
        tab(audit, 5);

        // an exchange row without original products hides their line, not the order code
        RecyclerView ex = tab(audit, 0);
        WorkOrderBean first = (WorkOrderBean) ((BaseQuickAdapter) ex.getAdapter()).getItem(0);
        // Changes the bean held by the adapter and rebinds row 0 so the view shows the change.
        first.setOriginalProductItems(null);
        ex.getAdapter().notifyItemChanged(0);
        assertEquals(View.GONE, row(ex, first.getId()).findViewById(R.id.tvOriginalProducts).getVisibility());
        assertEquals(View.VISIBLE, row(ex, first.getId()).findViewById(R.id.tvOriginalOrderCode).getVisibility());

        // on the other tabs a reject needs a remark and an approval does not
        int[][] tabOrders = {{1, 2003}, {2, 3007}, {3, 4003}, {4, 5003}, {6, 7003}};
        for (int[] tabOrder : tabOrders) {
            RecyclerView rv = tab(audit, tabOrder[0]);
            int id = tabOrder[1];
            click(row(rv, id).findViewById(R.id.llReject));
            click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
            assertEquals("请输入备注内容", latestToast());
            click(row(rv, id).findViewById(R.id.llAudit));
            waitFor(() -> dialogWith(R.id.etRemark) != null);
            click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
            waitFor(() -> "审核成功".equals(latestToast()));
            assertEquals(1, order(id).getIntValue("nodeIndex"));
        }

        // the complaint tab asks for a remark on approval, and sends a reject's remark as typed
        RecyclerView complaints = tab(audit, 5);
        click(row(complaints, 6003).findViewById(R.id.llAudit));
        click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
        assertEquals("请输入备注内容", latestToast());
        // The refused approval leaves nodeIndex at 0.
        assertEquals(0, order(6003).getIntValue("nodeIndex"));
        click(row(complaints, 6003).findViewById(R.id.llReject));
        ((EditText) dialogWith(R.id.etRemark).findViewById(R.id.etRemark)).setText("重复投诉");
        click(dialogWith(R.id.etRemark).findViewById(R.id.tvPositive));
        waitFor(() -> "驳回成功".equals(latestToast()));
        assertEquals(2, order(6003).getIntValue("workOrderStatus"));
    }

    @Test
    public void eachAuditTabKeepsItsSearchAndFinishesAFailedLoad() throws Exception {
        WorkOrderAuditActivity audit = open(login(MOBILE, PASSWORD, 0), "工单审核", WorkOrderAuditActivity.class);
        for (int i = 0; i < 7; i++) {
            RecyclerView rv = tab(audit, i);
            WorkOrderBean first = (WorkOrderBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(0);
            type(audit, R.id.etSearch, first.getName());
            click(audit, R.id.tvSearch);
            waitFor(() -> ids(rv).equals(List.of(first.getId())));
            srl(rv).autoRefresh();
            waitWithClock(() -> srl(rv).getState() == RefreshState.None);
            assertEquals(List.of(first.getId()), ids(rv));
        }
        server.stop();
        for (int i = 0; i < 7; i++) {
            RecyclerView rv = tab(audit, i);
            srl(rv).autoLoadMore();
            waitWithClock(() -> srl(rv).getState() == RefreshState.None);
        }
        server.start(CrmServer.PORT);
    }

    /** Helpers of this screen pair. */
    private static SmartRefreshLayout srl(RecyclerView rv) {
        // The RecyclerView sits one wrapper below the SmartRefreshLayout; a change to that layout
        // breaks this cast.
        return (SmartRefreshLayout) rv.getParent().getParent();
    }

    private static <T extends Activity> T open(MainActivity main, String menu, Class<T> type) {
        openMenu(main, menu);
        return next(type);
    }

    private static RecyclerView tab(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Selecting the page and laying out the window makes the pager build the page's view, so
        // getView() is not null.
        pager.setCurrentItem(i);
        lay(a.getWindow().getDecorView());
        RecyclerView rv = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(i).getView().findViewById(R.id.rv);
        // Returns only after the tab has loaded rows, so every tab used here must have at least
        // one.
        waitFor(() -> !ids(rv).isEmpty());
        return rv;
    }

    private static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter data, not the views, so rows off screen count too.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            ids.add(((WorkOrderBean) o).getId());
        }
        return ids;
    }

    private static View row(RecyclerView rv, int id) {
        int p = ids(rv).indexOf(id);
        // Scrolls and lays out first, so the holder at that position exists.
        rv.scrollToPosition(p);
        lay(rv.getRootView());
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /**
     * The first shown dialog that has the view, or null; the waits poll this until it appears.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject order(int id) throws Exception {
        for (Object o : admin("/admin/state").getJSONArray("workOrders")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        // null when the server has no order with that id.
        return null;
    }

    private static View lay(View v) {
        // Exact 1080×4000 specs give the same layout whatever the screen setup.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }
}
