/*
 * Shows work orders for review in the same seven-tab pager and search layout as
 * MyWorkOrderActivity. It also owns three confirm dialogs that callers open: showAuditDialog,
 * showRejectDialog and showAuditDialogPwd. initData builds the pager, selects the tab from index,
 * then creates the dialogs once. Each show method swaps in the caller's listener, shows the dialog
 * and returns it so the caller can adjust it further, for example with showPwd or getPwd. The
 * dialogs exist only after initData has run, so the show methods depend on it.
 */
package cn.pelrelor.crm.business.workorder;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;
import cn.pelrelor.crm.business.workorder.detail.complain.CustomerComplainFragment;
import cn.pelrelor.crm.business.workorder.detail.exchange.ExchangeCourseFragment;
import cn.pelrelor.crm.business.workorder.detail.invoice.RebellingFragment;
import cn.pelrelor.crm.business.workorder.detail.prepay.PrepaymentRefundFragment;
import cn.pelrelor.crm.business.workorder.detail.quit.QuitSchoolFragment;
import cn.pelrelor.crm.business.workorder.detail.refund.RefundFragment;
import cn.pelrelor.crm.business.workorder.detail.resume.ResumeReadFragment;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.widget.tab.SmartTabLayout;
import cn.pelrelor.crm.widget.tab.page.fragment.FragmentPagerItemAdapter;
import cn.pelrelor.crm.widget.tab.page.fragment.FragmentPagerItems;

public class WorkOrderAuditActivity extends BaseActivity implements WorkOrderView {
    @BindView(R.id.smartTab)
    SmartTabLayout smartTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentPagerItemAdapter mPageAdapter;

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Tab titles in pager order; positions must match the fragment classes added in initData.
     */
    private String[] tabArr = {"换课", "退费", "预支付退费", "休学单", "续读", "客诉", "开票调整审核  "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutView(R.layout.activity_work_order);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public String getSearch() {
        return etSearch.getText().toString();
    }

    @Override
    public void initData() {
        setTitle("工单审核");

        mPageAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(tabArr[0], ExchangeCourseFragment.class)
                        .add(tabArr[1], RefundFragment.class)
                        .add(tabArr[2], PrepaymentRefundFragment.class)
                        .add(tabArr[3], QuitSchoolFragment.class)
                        .add(tabArr[4], ResumeReadFragment.class)
                        .add(tabArr[5], CustomerComplainFragment.class)
                        .add(tabArr[6], RebellingFragment.class)
                        .create());
        // With 7 tabs the limit is 6, so from any tab all other pages stay created.
        viewPager.setOffscreenPageLimit(tabArr.length - 1);
        viewPager.setAdapter(mPageAdapter);
        smartTab.setViewPager(viewPager);

        // index comes from the "index" extra and is 0 when it is absent. ViewPager clamps values
        // outside 0..6.
        viewPager.setCurrentItem(index);

        // Each dialog is created once and reused for every request; only the listener and, for the
        // password dialog, the title change between uses.
        auditDialog = new AuditRejectDialog(this);
        auditDialog.setTitle("是否确认审核通过？");

        rejectDialog = new AuditRejectDialog(this);
        rejectDialog.setTitle("是否确认驳回？");

        // Starts with the same title as auditDialog. showAuditDialogPwd replaces it with the
        // caller's tips every time it is shown.
        auditDialogPwd = new AuditRejectDialog(this);
        auditDialogPwd.setTitle("是否确认审核通过？");
    }

    @Autowired
    int index;

    /**
     * Null until initData runs, so the show methods below need initData first.
     */
    private AuditRejectDialog auditDialog, rejectDialog, auditDialogPwd;

    public AuditRejectDialog showAuditDialog(AuditRejectDialog.OnViewClickListener onViewClickListener) {
        // Setting the listener before show() means a button tap answers only the most recent
        // caller.
        auditDialog.setListener(onViewClickListener);
        auditDialog.show();
        return auditDialog;
    }

    public AuditRejectDialog showRejectDialog(AuditRejectDialog.OnViewClickListener onViewClickListener) {
        rejectDialog.setListener(onViewClickListener);
        rejectDialog.show();
        // This call comes after show() because the first show() runs the dialog's onCreate, and
        // tvMi is null until then.
        rejectDialog.showMi(true);
        return rejectDialog;
    }

    public AuditRejectDialog showAuditDialogPwd(AuditRejectDialog.OnViewClickListener onViewClickListener, String tips) {
        auditDialogPwd.setListener(onViewClickListener);
        auditDialogPwd.show();
        // AuditRejectDialog.setTitle updates the visible title once the views exist, so setting it
        // after show() still changes what the user sees.
        auditDialogPwd.setTitle(tips);
        return auditDialogPwd;
    }

    /**
     * The current page is cast to IWorkOrderView, so every fragment class added in initData must
     * implement it.
     */
    @OnClick(R.id.tvSearch)
    public void onSearchClick() {
        ((IWorkOrderView) mPageAdapter.getPage(viewPager.getCurrentItem())).startSearch(etSearch.getText().toString());
    }
}
