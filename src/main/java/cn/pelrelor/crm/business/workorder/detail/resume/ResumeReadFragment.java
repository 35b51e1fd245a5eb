/*
 * Shows the paged list of resume-reading work orders and forwards list gestures and row buttons to
 * ResumeReadPresenter. The first visit and each pull-to-refresh reload from page one. Load-more
 * requests the next page, and a search stores a new keyword before reloading. A row button click
 * carries the adapter position, from which the work order is taken. The click then copies the
 * order code, cancels the order, or opens the host's audit or reject dialog, whose confirmation
 * calls the presenter.
 */
package cn.pelrelor.crm.business.workorder.detail.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.AuditRejectDialog;
import cn.pelrelor.crm.business.workorder.WorkOrderAuditActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BaseFragment;
import cn.pelrelor.crm.common.util.ClipboardUtil;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 续读
 */
public class ResumeReadFragment extends BaseFragment<ResumeReadPresenter> implements
        IResumeReadView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initData and returned through getAdapter, so the presenter can replace or append
     * rows.
     */
    private ResumeReadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected ResumeReadPresenter initPresenter() {
        return new ResumeReadPresenter(this);
    }

    @Override
    public void initData() {
        // Both pull gestures are enabled here; the presenter later turns load-more off when a next
        // page comes back empty, and on again on refresh.
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResumeReadAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        // The first visit loads page one with whatever search key the presenter holds, which is
        // null unless a search already ran.
        mPresenter.queryProceedReadingWorkOrderList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.queryProceedReadingWorkOrderList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Loading more asks for the next page with the current search text.
        mPresenter.queryProceedReadingWorkOrderList(false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, so the work order matches the tapped
        // row.
        WorkOrderBean workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tvCopy:
//                复制单号
                ClipboardUtil.primaryClipboardCopy(getActivity(),
                        workOrderBean.getOrderCode());
                Toasty.success(BaseApplication.getInstance(),
                        "订单号复制成功").show();
                break;
            // Cancel sends only the order id; the list is not reloaded afterwards.
            case R.id.llCancel:
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            // Audit and reject buttons get listeners only outside MyWorkOrderActivity, and these
            // branches expect the host to be WorkOrderAuditActivity, which shows the dialog and
            // calls back with the entered remark.
            case R.id.llAudit:
                ((WorkOrderAuditActivity) getActivity()).showAuditDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
//                        取消，关闭弹框
                        dialog.dismiss();
                    }

                    // Approval passes the remark as entered, with an empty remark allowed.
                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
//                        确认
                        mPresenter.adopt(workOrderBean.getId(), remark);
                    }
                });
                break;
            case R.id.llReject:
                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
//                        取消，关闭弹框
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
//                        驳回备注内容必输
                        if (TextUtils.isEmpty(remark)) {
                            // An empty remark stops here with a warning, so the reject request is
                            // not sent.
                            Toasty.warning(BaseApplication.getInstance(),
                                    "请输入备注内容").show();
                            return;
                        }
//                        确认
                        mPresenter.reject(workOrderBean.getId(), remark);
                    }
                });
                break;
        }
    }

    @Override
    public void startSearch(String searchText) {
        // Search goes through the presenter overload that stores the keyword, so later refreshes
        // and load-more keep filtering by it.
        mPresenter.queryProceedReadingWorkOrderList(searchText);
    }

    /**
     * Left empty: this list has no error page to hide.
     */
    @Override
    public void hiddenAllErrorPage() {
    }
}
