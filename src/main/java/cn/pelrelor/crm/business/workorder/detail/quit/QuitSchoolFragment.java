/*
 * Hosts the quit-school work order list: it builds the adapter, hands list loading to
 * QuitSchoolPresenter and turns taps on row buttons into presenter calls. The first page is
 * requested on first display and on pull-to-refresh, and the next page on load-more. A search
 * restarts from page one with the typed words. Audit and reject collect a remark through dialogs
 * owned by the hosting activity before the presenter sends it.
 */
package cn.pelrelor.crm.business.workorder.detail.quit;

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

public class QuitSchoolFragment extends BaseFragment<QuitSchoolPresenter> implements IQuitSchoolView, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;

    private QuitSchoolAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected QuitSchoolPresenter initPresenter() {
        return new QuitSchoolPresenter(this);
    }

    @Override
    public void initData() {
        // Both gestures are switched on here; the presenter later turns load-more off once a
        // further page comes back empty.
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuitSchoolAdapter();
        rv.setAdapter(adapter);
        // Child clicks only fire for views the adapter registered in convert, so which cases below
        // can occur depends on the host screen.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
        // Passing true resets the presenter to page 1 and keeps any stored search words.
        mPresenter.queryStopSchoolWorkOrderList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.queryStopSchoolWorkOrderList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // False advances the page counter, so the next page is appended after the current rows.
        mPresenter.queryStopSchoolWorkOrderList(false);
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from this fragment's own adapter field, which the parameter of the same
        // name shadows.
        final WorkOrderBean workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            // The cast assumes the host is WorkOrderAuditActivity; the adapter wires audit and
            // reject only when its context is not MyWorkOrderActivity.
            case R.id.llAudit:
                ((WorkOrderAuditActivity) getActivity()).showAuditDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        mPresenter.adopt(workOrderBean.getId(),remark);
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
                        // An empty remark is refused with a warning toast and nothing is sent, so
                        // a reject from here never goes out without a remark; the audit dialog
                        // above has no such check.
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                        } else {
                            mPresenter.reject(workOrderBean.getId(),remark);
                        }
                    }
                });
                break;
            case R.id.tvCopy:
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getOrderCode());
                Toasty.success(BaseApplication.getInstance(), "订单号复制成功").show();
                break;
        }
    }

    @Override
    public void hiddenAllErrorPage() {

    }

    @Override
    public void startSearch(String words) {
        // The presenter stores these words and reuses them for later refreshes and load-mores
        // until another search replaces them.
        mPresenter.queryStopSchoolWorkOrderList(words);
    }
}
