/*
 * Hosts the prepayment refund list. The presenter writes rows into the adapter it gets from
 * getAdapter, and refresh, load more, the first page start and search each ask the presenter for a
 * page. Row child clicks are sent to the presenter. Audit first fetches the order's detail, and
 * the presenter then calls back showAuditDialog, which opens a confirmation dialog through the
 * hosting activity. The audit and reject dialogs cast the host to WorkOrderAuditActivity, so those
 * buttons need that activity as the host.
 */
package cn.pelrelor.crm.business.workorder.detail.prepay;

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

public class PrepaymentRefundFragment extends BaseFragment<PrepaymentRefundPresenter> implements IPrepaymentRefundView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    private PrepaymentRefundAdapter adapter;
    /**
     * Kept in a field so the positive-click callback can read the password from the same dialog
     * that was opened.
     */
    private AuditRejectDialog auditDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected PrepaymentRefundPresenter initPresenter() {
        return new PrepaymentRefundPresenter(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.queryPrePaymentRefundWorkOrderList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more asks for the next page, and the presenter appends that page to the rows
        // already shown.
        super.onLoadMore(refreshLayout);
        mPresenter.queryPrePaymentRefundWorkOrderList(false);
    }

    @Override
    public void initData() {
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This adapter is the one getAdapter hands to the presenter, which replaces or appends its
        // data.
        adapter = new PrepaymentRefundAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        // The first visit loads page one with no keyword unless a search has already run.
        mPresenter.queryPrePaymentRefundWorkOrderList(true);
    }

    @Override
    public void hiddenAllErrorPage() {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void showAuditDialog(WorkOrderBean workOrderBean) {
        if (workOrderBean == null) {
            return;
        }
        boolean isShowPwd = false;
        // A password is asked for only at the headmaster node with refund way 1. Any other node or
        // refund way uses the plain adopt call with no password.
        if ("headmaster".equals(workOrderBean.getNodeSign()) && workOrderBean.getRefundWay() == 1) {
            //当前节点为校长审核，并且为“原路退费”时，弹框出现密码输入框
            isShowPwd = true;
        }

        String title = "是否确认审核通过 预支付退费单(" + workOrderBean.getId() + ")";

        // Copied into an effectively final local so the anonymous listener below can capture it.
        boolean finalIsShowPwd = isShowPwd;

        auditDialog = ((WorkOrderAuditActivity) getActivity()).showAuditDialogPwd(new AuditRejectDialog.OnViewClickListener() {
            @Override
            public void onNegativeClick(AuditRejectDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                String pwd = auditDialog.getPwd();
                // With the password field shown, an empty password stops here with a warning.
                // Otherwise the remark and password go to turnBackAdopt, and without the field
                // only the remark goes to adopt.
                if (TextUtils.isEmpty(pwd) && finalIsShowPwd) {
                    Toasty.warning(BaseApplication.getInstance(), "请输入密码").show();
                    return;
                }
                if (finalIsShowPwd) {
                    mPresenter.turnBackAdopt(workOrderBean.getId(), remark, pwd);
                } else {
                    mPresenter.adopt(workOrderBean.getId(), remark);
                }
            }
        }, title);


        // Replaces the title passed when the dialog was opened. The password case adds the 【原路退费】
        // suffix.
        if (finalIsShowPwd) {
            auditDialog.setTitle("是否确认审核通过 预支付退费单(" + workOrderBean.getId() + ")并【原路退费】");
        } else {
            auditDialog.setTitle(title);
        }

        auditDialog.showPwd(finalIsShowPwd);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field through this.adapter because the method's parameter of the same name
        // hides it.
        WorkOrderBean workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.llAudit:
                // Audit does not open a dialog at once. It fetches the latest detail first, and
                // the presenter passes that detail to showAuditDialog on success.
                mPresenter.queryPrePaymentRefundWorkOrderDetail(workOrderBean.getId());
                break;
            case R.id.llReject:
                //驳回弹框
                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // An empty remark blocks the reject request with a warning and sends
                        // nothing.
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                            return;
                        }
                        mPresenter.reject(workOrderBean.getId(), remark);
                    }
                });
                break;
            case R.id.llCancel:
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            case R.id.tvCopy:
                // 点击流水号后方按钮时，将流水号信息复制到手机剪贴板
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getCashierNo());
                Toasty.success(BaseApplication.getInstance(), "远帆流水号复制成功").show();
                break;
        }
    }

    @Override
    public void startSearch(String keyword) {
        // A search stores the keyword in the presenter and reloads from page one.
        mPresenter.queryPrePaymentRefundWorkOrderList(keyword);
    }

}
