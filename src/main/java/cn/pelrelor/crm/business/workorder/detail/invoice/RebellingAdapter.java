/*
 * Binds each WorkOrderBean to an item_rebelling row, filling its text fields and attachment image.
 * It chooses which operation bars appear from the host activity and the item's node sign. Child
 * clicks registered here reach the fragment's onItemChildClick by view id.
 */
package cn.pelrelor.crm.business.workorder.detail.invoice;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RebellingAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {


    public RebellingAdapter() {
        super(R.layout.item_rebelling);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean item) {
        helper.addOnClickListener(R.id.tvCopy);

        // Under MyWorkOrderActivity the order bar, with its copy and cancel clicks, is shown and
        // the audit bar is hidden.
        if (mContext instanceof MyWorkOrderActivity) {
            helper.setGone(R.id.llOrderOperation, true);
            helper.setGone(R.id.llAuditOperation, false);
            if (item.getWorkOrderStatus() == WorkOrderStatusEnum.COMPLETED.getCode() || item.getWorkOrderStatus() == WorkOrderStatusEnum.CANCELLED.getCode()) {
                helper.setGone(R.id.llCancel, false);
            } else {
                helper.setGone(R.id.llCancel, false);
            }
            helper.addOnClickListener(R.id.tvCopy, R.id.llCopy, R.id.llCancel);
        } else {
            helper.setGone(R.id.llOrderOperation, false);
            // On any other host, the audit and reject buttons appear only when the node sign is
            // exactly "headmaster"; calling equals on the literal also copes with a null sign.
            if ("headmaster".equals(item.getNodeSign())) {
                helper.setGone(R.id.llAuditOperation, true);

                helper.addOnClickListener(R.id.llAudit, R.id.llReject);
            } else {
                helper.setGone(R.id.llAuditOperation, false);
            }
        }
        //时间
        helper.setText(R.id.tvCreateTime, TimeUtils.timeToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        helper.setText(R.id.tvWokeOrderId, String.valueOf(item.getId()));
        helper.setText(R.id.tvNodeSign, item.getCurrentNodeName());
        helper.setText(R.id.tvCreateStaffName, item.getCreateStaffName());
        helper.setText(R.id.tvBranchSchoolName, item.getBranchSchoolName());
        helper.setText(R.id.tvCustomerName, item.getName());
        helper.setText(R.id.tvOrderCode, item.getOrderCode());
        // Two descriptions joined by a dash, so "A" and "B" give "A-B".
        helper.setText(R.id.tvInvoiceType, item.getInvoiceLineDesc() + '-' + item.getInvoiceTitleTypeDesc());
        helper.setText(R.id.tvUnitCode, item.getToInvoiceTaxNo());
        helper.setText(R.id.tvEmail, item.getToEmail());
        helper.setText(R.id.tvRemark, item.getLastRemark());
        Glide.with(mContext).asBitmap().load(item.getAttach())
                .into((ImageView) helper.getView(R.id.ivAttach));
        // setGone shows the view when its flag is true, so the copy button appears only when the
        // item has a non-empty order code.
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOrderCode()));
        helper.setText(R.id.tvInvoiceTitle, item.getToInvoiceTitle());
    }
}
