/*
 * Binds each work-order record to one refund list row and picks which operation bar shows from the
 * hosting screen. Inside MyWorkOrderActivity the order bar (bind, copy, cancel) is shown and the
 * audit bar hidden. Elsewhere the order bar is hidden and the audit bar appears only for rows at
 * the "headmaster" node. Every row then gets its text fields filled and a formatted refund amount,
 * and the clickable children are registered for the fragment to handle.
 */
package cn.pelrelor.crm.business.workorder.detail.refund;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RefundAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {
    public RefundAdapter() {
        super(R.layout.item_refund);
    }


    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean item) {
        // The copy button is registered on every row, so copy clicks reach the listener in both
        // branches below.
        helper.addOnClickListener(R.id.tvCopy);
        if (mContext instanceof MyWorkOrderActivity) {
            helper.setGone(R.id.llOrderOperation, true);
            helper.setGone(R.id.llAuditOperation, false);
            // Cancel is hidden when the status equals the completed or cancelled code and shown
            // for any other status.
            if (item.getWorkOrderStatus() == WorkOrderStatusEnum.COMPLETED.getCode() || item.getWorkOrderStatus() == WorkOrderStatusEnum.CANCELLED.getCode()) {
                helper.setGone(R.id.llCancel, false);
            } else {
                helper.setGone(R.id.llCancel, true);
            }
            helper.addOnClickListener(R.id.tvCopy, R.id.llBind, R.id.llCopy, R.id.llCancel);
        } else {
            helper.setGone(R.id.llOrderOperation, false);
            // Comparing on the literal means a null node sign simply counts as not "headmaster"
            // and hides the audit bar.
            if ("headmaster".equals(item.getNodeSign())) {
                helper.setGone(R.id.llAuditOperation, true);
                helper.addOnClickListener(R.id.llAudit, R.id.llReject);
            } else {
                helper.setGone(R.id.llAuditOperation, false);
            }
        }
        helper.setText(R.id.tvCreateTime, TimeUtils.timeToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tvWokeOrderId, String.valueOf(item.getId()));
        helper.setText(R.id.tvNodeSign, item.getCurrentNodeName());
        helper.setText(R.id.tvCreateStaffName, item.getCreateStaffName());
        helper.setText(R.id.tvBranchSchoolName, item.getBranchSchoolName());
        helper.setText(R.id.tvCustomerName, item.getName());
        helper.setText(R.id.tvOrderCode, item.getOrderCode());
        // The stored amount is divided by 100 and shown with two decimals, so 12345 becomes
        // "123.45".
        helper.setText(R.id.tvRefundAmount, String.format("%.2f", Double.valueOf(item.getRealRefundAmount()) / 100));
        // The copy button shows only when the row has a non-empty order code.
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOrderCode()));

    }
}
