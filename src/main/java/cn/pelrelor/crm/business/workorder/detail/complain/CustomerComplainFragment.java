/*
 * Hosts the complaint work-order list. It wires the shared refresh layout and the adapter, and it
 * forwards first start, pull-to-refresh, load-more and search to CustomerComplainPresenter, which
 * loads data back into this adapter. Row child clicks become presenter calls: cancel, copy the
 * order code, approve or reject. Approve and reject collect a remark through dialogs that the host
 * activity shows.
 */
package cn.pelrelor.crm.business.workorder.detail.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class CustomerComplainFragment extends BaseFragment<CustomerComplainPresenter> implements ICustomerComplainView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;

    private CustomerComplainAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the generic work-order list layout, which must contain the RecyclerView bound
        // above.
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected CustomerComplainPresenter initPresenter() {
        return new CustomerComplainPresenter(this);
    }

    @Override
    public void initData() {
        // srlContent belongs to BaseFragment. Both gestures are enabled here, and the presenter
        // later turns load-more off when a page comes back empty.
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);


        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CustomerComplainAdapter();
        rv.setAdapter(adapter);
        // Without this listener, the child views registered in the adapter's convert would do
        // nothing on click.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        // The first load happens when the page is first shown, not in initData. It starts again
        // from page 1 with whatever search key the presenter holds.
        mPresenter.queryCustomerComplaintsWorkOrderList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.queryCustomerComplaintsWorkOrderList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // false makes the presenter request the next page and append it to the list.
        mPresenter.queryCustomerComplaintsWorkOrderList(false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the fragment's own adapter field rather than the callback parameter, which shadows
        // it. The bean is captured by the dialog callbacks below.
        WorkOrderBean workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.llCancel:
                // Only shows a toast on the result; the list is not reloaded after a cancel.
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            case R.id.tvCopy:
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getOrderCode());
                Toasty.success(BaseApplication.getInstance(), "订单号复制成功").show();
                break;
            case R.id.llAudit:
                ((WorkOrderAuditActivity) getActivity()).showAuditDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // An approval needs a remark, and an empty one only shows a warning while
                        // the dialog stays open. Nothing here dismisses the dialog after a
                        // successful submit.
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                        } else {
                            mPresenter.adopt(workOrderBean.getId(), remark);
                        }
                    }
                });
                break;
            case R.id.llReject:
                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // Unlike approval, rejection passes the remark through without any
                        // emptiness check.
                        mPresenter.reject(workOrderBean.getId(), remark);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void startSearch(String key) {
        // The presenter stores the key, so later refreshes and load-more keep the same filter.
        mPresenter.queryCustomerComplaintsWorkOrderList(key);
    }

    @Override
    public void hiddenAllErrorPage() {

    }
}
