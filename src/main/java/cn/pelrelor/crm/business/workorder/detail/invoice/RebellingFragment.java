/*
 * Shows the invoice work order list in a refreshable RecyclerView and turns row clicks into
 * presenter calls. initData wires the adapter. First start, pull-to-refresh and search ask the
 * presenter for page 1, load-more asks for the next page, and the presenter writes the results
 * back through getAdapter. Audit and reject go through dialogs on the host activity, cancel calls
 * the presenter directly, and copy puts the original order code on the clipboard.
 */
package cn.pelrelor.crm.business.workorder.detail.invoice;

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

public class RebellingFragment extends BaseFragment<RebellingPresenter> implements IRebellingView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    private RebellingAdapter adapter;
    private WorkOrderBean workOrderBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected RebellingPresenter initPresenter() {
        return new RebellingPresenter(this);
    }

    @Override
    public void initData() {
        // srlContent comes from BaseFragment; both gestures are enabled here, and the presenter
        // later turns load-more off when a page comes back empty.
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RebellingAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        mPresenter.queryInvoiceChangeWorkOrderList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.queryInvoiceChangeWorkOrderList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        mPresenter.queryInvoiceChangeWorkOrderList(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is kept in a field because the dialog callbacks below read it later,
        // when the user confirms.
        workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.llAudit:
                ((WorkOrderAuditActivity) getActivity()).showAuditDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        mPresenter.adopt(workOrderBean.getId(), remark);
                    }
                });
                break;
            case R.id.llCancel:
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            case R.id.llReject:
                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // Unlike approval, rejection needs a remark; an empty one only shows a
                        // warning and leaves the dialog open.
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                        } else {
                            mPresenter.reject(workOrderBean.getId(), remark);
                        }
                    }
                });
                break;
            case R.id.tvCopy:
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getOriginalOrderCode());
                Toasty.success(BaseApplication.getInstance(), "原订单号复制成功").show();
                break;
        }
    }

    /**
     * The presenter replaces and appends rows through this adapter, so it must be created in
     * initData before any query returns.
     */
    @Override
    public RebellingAdapter getAdapter() {
        return adapter;
    }

    /**
     * The search text is stored in the presenter and reused by later refresh and load-more calls
     * until the next search.
     */
    @Override
    public void startSearch(String txt) {
        mPresenter.queryInvoiceChangeWorkOrderList(txt);
    }

    @Override
    public void hiddenAllErrorPage() {

    }
}
