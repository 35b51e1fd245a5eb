/*
 * Binds each complaint work order to one list row. Which action rows appear depends on the host:
 * inside MyWorkOrderActivity it shows the order operations, and elsewhere it shows the audit
 * operations only when the order's node sign is "headmaster". It also registers the clickable
 * child views that the fragment's item-child listener handles, then fills the text fields from the
 * bean.
 */
package cn.pelrelor.crm.business.workorder.detail.complain;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.ProductBean;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerComplainAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {

    public CustomerComplainAdapter() {
        super(R.layout.item_customer_complain);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean item) {
        helper.addOnClickListener(R.id.tvCopy);
        // The host activity, not the item, decides the mode. In BaseViewHolder.setGone, true makes
        // the view visible and false sets it to GONE.
        if (mContext instanceof MyWorkOrderActivity) {
            helper.setGone(R.id.llOrderOperation, true);
            helper.setGone(R.id.llAuditOperation, false);
            // Cancel is hidden for orders already completed or cancelled, and shown for any other
            // status.
            if (item.getWorkOrderStatus() == WorkOrderStatusEnum.COMPLETED.getCode() || item.getWorkOrderStatus() == WorkOrderStatusEnum.CANCELLED.getCode()) {
                helper.setGone(R.id.llCancel, false);
            } else {
                helper.setGone(R.id.llCancel, true);
            }
            // Child clicks are only registered for the views of the current mode. That way the
            // fragment's switch never receives ids from rows that are hidden.
            helper.addOnClickListener(R.id.tvCopy, R.id.llBind, R.id.llCopy, R.id.llCancel);
        } else {
            helper.setGone(R.id.llOrderOperation, false);
            // The audit and reject buttons exist only at the "headmaster" node. Any other node
            // sign, including null, hides the whole audit row.
            if ("headmaster".equals(item.getNodeSign())){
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
        List<ProductBean> productBeans = item.getOrderProducts();
        // Joins product names with a trailing space, so products "A" and "B" give "A B ". A null
        // or empty list leaves the field blank.
        String products = "";
        if (productBeans != null && productBeans.size() > 0) {
            for (ProductBean p : productBeans) {
                products += (p.getProductName() + " ");
            }

        }
        helper.setText(R.id.tvProducts, products);
        helper.setText(R.id.tvComplaintType, item.getCustomerComplaintsTypeDesc());
        // The copy button shows only when there is an order code to copy.
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOrderCode()));
    }
}
