/*
 * Hosts the exchange work-order list and turns row clicks into presenter calls. initData wires the
 * refreshable RecyclerView, builds both dialogs and requests the first page. Refresh, load-more
 * and search all go through the presenter, which fills the adapter back through this view. A row
 * click stores the order in workOrderBean, and the bind, audit and reject callbacks later read its
 * id, so they act on the last row clicked. Binding runs in steps: a bind click loads pre-payments,
 * the presenter opens the select dialog, the user toggles entries in the bottom list, and confirm
 * submits the selected ones.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.AuditRejectDialog;
import cn.pelrelor.crm.business.workorder.WorkOrderAuditActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BaseFragment;
import cn.pelrelor.crm.common.http.http.HttpUrlManager;
import cn.pelrelor.crm.common.util.ClipboardUtil;
import cn.pelrelor.crm.common.widget.dialog.BottomSelectDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExchangeCourseFragment extends BaseFragment<ExchangeCoursePresenter> implements IExchangeCourseView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;

    private ExchangeCourseAdapter adapter;
    private PrePayAdapter prePayAdapter;
    /**
     * Order from the most recent row click; dialog callbacks read it after the click handler has
     * returned. It is null until a row is clicked.
     */
    private WorkOrderBean workOrderBean;
    /**
     * Bind dialog showing the amount and the picked entries; its onSelected callback opens or
     * closes bottomSelectDialog.
     */
    private SelectDialog selectDialog;
    private BottomSelectDialog bottomSelectDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_work_order, inflater);
    }

    @Override
    protected ExchangeCoursePresenter initPresenter() {
        return new ExchangeCoursePresenter(this);
    }

    @Override
    public void initData() {
        srlContent.setEnableLoadMore(true);
        srlContent.setEnableRefresh(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExchangeCourseAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Both dialogs must exist before any row click, because the bind flow and the presenter's
        // pre-pay callback use them. Each dialog reads the other's field only inside callbacks, so
        // the order of these two calls does not matter.
        initDialog();
        initChooseDialog();
        mPresenter.queryChangeClassWorkOrderList(true);
    }

    @Override
    public void onPageFirstStart() {
        super.onPageFirstStart();
    }

    private void initChooseDialog() {
        bottomSelectDialog = new BottomSelectDialog.Builder(getActivity()).setCanceledOnTouchOutside(true)
                .setPullDownCancelable(false)
                .setOnChooseListener(() -> {

                }).create();
        prePayAdapter = new PrePayAdapter();
        bottomSelectDialog.setAdapter(prePayAdapter);
        // A tap flips the entry's selected flag and reports the new state and title to
        // selectDialog. It then redraws the list so the checkbox matches the flag. bindPrePayment
        // later reads these same flags from the adapter data.
        prePayAdapter.setOnItemClickListener((adapter, view, position) -> {
            PrePayBean prePayBean = prePayAdapter.getItem(position);
            boolean nowSelected = !prePayBean.isSelected();
            prePayBean.setSelected(nowSelected);
            selectDialog.addItem(nowSelected, prePayBean.getTitle());
            prePayAdapter.notifyDataSetChanged();
        });
        bottomSelectDialog.setOnDismissListener(dialog -> {

        });
    }

    private void initDialog() {
        selectDialog = new SelectDialog(getActivity());
        selectDialog.setListener(new SelectDialog.OnViewClickListener() {
            @Override
            public void onSelected(boolean nowSelected) {
                // The select dialog's toggle controls the bottom list of pre-payments: checked
                // opens it and unchecked closes it.
                if (nowSelected) {
                    bottomSelectDialog.show();
                } else {
                    bottomSelectDialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick() {
                selectDialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                selectDialog.dismiss();
                // Submits the entries whose flag is set in prePayAdapter for the order kept from
                // the last row click. If none are set, the presenter warns and sends nothing.
                mPresenter.bindPrePayment(workOrderBean.getId());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh restarts at page 1 and keeps the last search keyword held by the presenter.
        mPresenter.queryChangeClassWorkOrderList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Load-more asks for the next page with the same stored keyword; a failed request leaves
        // the page number unchanged.
        mPresenter.queryChangeClassWorkOrderList(false);
    }

    @Override
    public ExchangeCourseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SelectDialog getSelectDialog() {
        return selectDialog;
    }

    @Override
    public PrePayAdapter getPrePayAdapter() {
        return prePayAdapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter shadows the field. The order is kept for
        // callbacks that run after this method returns.
        workOrderBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.llBind: {
                // Float division gives the amount in whole units without fixed decimals, so 12345
                // becomes "123.45" and 1200 becomes "12.0". The presenter opens the dialog only if
                // the user has pre-payment records.
                selectDialog.setAmount(String.valueOf(Float.valueOf(workOrderBean.getDifferenceAmount()) / 100));
                mPresenter.queryPrePayList(workOrderBean.getUserId());
                break;
            }
            case R.id.llAudit: {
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
            }
            case R.id.llReject: {
                ((WorkOrderAuditActivity) getActivity()).showRejectDialog(new AuditRejectDialog.OnViewClickListener() {
                    @Override
                    public void onNegativeClick(AuditRejectDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AuditRejectDialog dialog, String remark) {
                        // Rejection needs a remark; an empty one only shows a warning and sends
                        // nothing.
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(BaseApplication.getInstance(), "请输入备注内容").show();
                        } else {
                            mPresenter.reject(workOrderBean.getId(), remark);
                        }
                    }
                });
                break;
            }
            case R.id.tvCopy: {
                ClipboardUtil.primaryClipboardCopy(getActivity(), workOrderBean.getOriginalOrderCode());
                Toasty.success(BaseApplication.getInstance(), "原订单号复制成功").show();
                break;
            }
            case R.id.llCopy: {
                // The invite link is the "h5" base URL plus the order path, so order id 42 gives
                // base + "/user/order/exchange/42".
                ClipboardUtil.primaryClipboardCopy(getActivity(), HttpUrlManager.getInstance().getBaseUrl("h5") + "/user/order/exchange/" + workOrderBean.getId());
                Toasty.success(BaseApplication.getInstance(), "邀请链接复制成功").show();
                break;
            }
            case R.id.llCancel: {
                // Cancelling sends the request at once, with no confirmation; the presenter only
                // toasts the result and does not reload the list.
                mPresenter.cancelWorkOrder(workOrderBean.getId());
                break;
            }
        }
    }


    /**
     * 搜索
     *
     * @param searchKeyWords 关键字
     */
    @Override
    public void startSearch(String searchKeyWords) {
        // A new search always starts again at page 1, and the presenter keeps the keyword for
        // later refresh and load-more.
        mPresenter.queryChangeClassWorkOrderList(searchKeyWords);
    }

    @Override
    public void hiddenAllErrorPage() {
    }
}
