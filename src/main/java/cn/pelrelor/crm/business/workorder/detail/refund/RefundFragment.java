/*
 * Hosts the refund work-order list and drives RefundPresenter for the first load, pull-to-refresh
 * (page 1), load-more (next page) and keyword search. The presenter writes results back through
 * getAdapter, which returns null until initData has created the adapter. Row button clicks arrive
 * in onItemChildClick. Depending on the button, it copies the order code, asks the presenter to
 * cancel the order, or opens the host activity's audit or reject dialog and passes the entered
 * remark on.
 */
package cn.pelrelor.crm.business.workorder.detail.refund;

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

public class RefundFragment extends BaseFragment<RefundPresenter> implements IRefundView, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;

    private RefundAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected RefundPresenter initPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    public void hiddenAllErrorPage() {

    }

    @Override
    public void initData() {
        // srlContent is the refresh layout supplied by BaseFragment. The presenter turns load-more
        // off when a later page comes back empty and on again at the next refresh.
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RefundAdapter();
        rv.setAdapter(adapter);
        // Only child-view clicks are handled; which children are clickable is decided per row by
        // the adapter.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        // The first start loads page 1 with whatever search keyword the presenter holds, which is
        // none at first.
        mPresenter.queryRefundWorkOrderList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh restarts at page 1 but keeps the last search keyword.
        mPresenter.queryRefundWorkOrderList(true);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Load-more asks the presenter for the page after the last one requested.
        mPresenter.queryRefundWorkOrderList(false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The parameter named adapter shadows the field, so the field is read explicitly to get
        // the clicked record.
        final WorkOrderBean workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tvCopy:
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getOrderCode());
                Toasty.success(BaseApplication.getInstance(), "订单号复制成功").show();
                break;
            case R.id.llCancel:
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            // The host activity is cast to WorkOrderAuditActivity, which owns the audit dialog.
            // Its positive button forwards the remark to adopt whether or not it is empty.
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
            // Reject uses the same host dialog mechanism, but the positive handler below refuses
            // to send an empty remark.
            case R.id.llReject:

                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {

                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // a rejection requires a remark
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                            return;
                        }
                        mPresenter.reject(workOrderBean.getId(), remark);
                    }
                });


                break;
        }
    }

    @Override
    public void startSearch(String str) {
        // A search stores the keyword in the presenter and reloads from page 1.
        mPresenter.queryRefundWorkOrderList(str);
    }

}
