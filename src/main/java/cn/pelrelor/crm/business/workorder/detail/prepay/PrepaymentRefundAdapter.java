/*
 * Binds each prepayment refund work order to one list row and picks which action buttons are
 * visible from the hosting activity and the order's node sign. Clicks on those buttons are
 * registered as child clicks, so the fragment's item-child listener receives them.
 */
package cn.pelrelor.crm.business.workorder.detail.prepay;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PrepaymentRefundAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {

    public PrepaymentRefundAdapter() {
        super(R.layout.item_prepayment_refund);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean item) {
        helper.addOnClickListener(R.id.tvCopy);
        // Inside MyWorkOrderActivity a row shows the order operations and hides the audit
        // operations. The cancel button is hidden once the status matches the completed or
        // cancelled code and is visible for any other status.
        if (mContext instanceof MyWorkOrderActivity) {
            helper.setGone(R.id.llOrderOperation, true);
            helper.setGone(R.id.llAuditOperation, false);
            if (item.getWorkOrderStatus() == WorkOrderStatusEnum.COMPLETED.getCode() || item.getWorkOrderStatus() == WorkOrderStatusEnum.CANCELLED.getCode()) {
                helper.setGone(R.id.llCancel, false);
            } else {
                helper.setGone(R.id.llCancel, true);
            }
            helper.addOnClickListener(R.id.tvCopy, R.id.llBind, R.id.llCopy, R.id.llCancel);
        } else {
            // In any other host the order operations are hidden. The audit and reject buttons
            // appear only when the node sign is exactly "headmaster".
            helper.setGone(R.id.llOrderOperation, false);
            if ("headmaster".equals(item.getNodeSign())) {
                helper.setGone(R.id.llAuditOperation, true);
                helper.addOnClickListener(R.id.llAudit, R.id.llReject);
            } else {
                helper.setGone(R.id.llAuditOperation, false);
            }
        }

        // The refund amount is divided by 100 and formatted to two decimals, so a stored 12345 is
        // shown as 123.45.
        helper.setText(R.id.tvCreateTime, TimeUtils.timeToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tvWokeOrderId, String.valueOf(item.getId()))
                .setText(R.id.tvNodeSign, item.getCurrentNodeName())
                .setText(R.id.tvCreateStaffName, item.getCreateStaffName())
                .setText(R.id.tvBranchSchoolName, item.getBranchSchoolName())
                .setText(R.id.tvCustomerName, item.getName())
                .setText(R.id.tvCashierNo, item.getCashierNo())
                .setText(R.id.tvRefundAmount, String.format("%.2f", Double.valueOf(item.getRealRefundAmount()) / 100));

        // 流水号不为空时显示复制按钮
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getCashierNo()));
    }
}
