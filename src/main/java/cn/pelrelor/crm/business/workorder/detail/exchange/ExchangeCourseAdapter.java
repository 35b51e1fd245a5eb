/*
 * Binds each exchange work order to a list row and decides which action buttons show. Rows in
 * MyWorkOrderActivity get the order-operation bar (cancel, bind, copy link). Rows in any other
 * host get the audit bar, but only at the "headmaster" node. Child clicks registered here reach
 * the fragment's OnItemChildClickListener, which looks up the order by position. The rest fills
 * the text fields and joins product names into newline-separated lists.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.NewProductBean;
import cn.pelrelor.crm.bean.res.OriginalProductBean;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeCourseAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {

    public ExchangeCourseAdapter() {
        super(R.layout.item_exchange_course);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkOrderBean item) {
        // The original-order copy button is wired in every row, whichever host branch runs below;
        // its visibility is set at the end of this method.
        holder.addOnClickListener(R.id.tvCopy);
        // setGone takes a visible flag: true shows the view and false removes it from the layout.
        // Both branches set both bars, because a recycled holder keeps whatever state the previous
        // row left.
        if (mContext instanceof MyWorkOrderActivity) {
            holder.setGone(R.id.llOrderOperation, true)
                  .setGone(R.id.llAuditOperation, false)
                  .addOnClickListener(R.id.tvCopy, R.id.llBind, R.id.llCopy, R.id.llCancel);
            // Cancel is offered only while the order is neither completed nor cancelled.
            if (item.getWorkOrderStatus() != WorkOrderStatusEnum.COMPLETED.getCode()
              && item.getWorkOrderStatus() != WorkOrderStatusEnum.CANCELLED.getCode()) {
                holder.setGone(R.id.llCancel, true);
            } else {
                holder.setGone(R.id.llCancel, false);
            }

            // When the change-class status equals 2, bind and copy link are shown. Bind is then
            // hidden again if the difference amount is zero, which leaves only copy link. Any
            // other status hides both.
            if (item.getChangeClassWorkOrderStatus() == 2) {
                holder.setGone(R.id.llBind, true)
                      .setGone(R.id.llCopy, true);
                if (item.getDifferenceAmount() == 0) {
                    holder.setGone(R.id.llBind, false);
                }
            } else {
                holder.setGone(R.id.llBind, false)
                      .setGone(R.id.llCopy, false);
            }
        } else {
            holder.setGone(R.id.llOrderOperation, false);
            // Audit and reject appear and are wired only when the current node sign is exactly
            // "headmaster". Putting the constant first keeps a null sign on the hidden branch.
            if ("headmaster".equals(item.getNodeSign())) {
                holder.setGone(R.id.llAuditOperation, true)
                      .addOnClickListener(R.id.llAudit, R.id.llReject);
            } else {
                holder.setGone(R.id.llAuditOperation, false);
            }
        }

        // The difference amount is divided by 100 and printed with two decimals, so 12345 shows as
        // "123.45" and 5 shows as "0.05".
        holder.setText(R.id.tvCustomerName, item.getName())
              .setText(R.id.tvCreateTime, TimeUtils.timeToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"))
              .setText(R.id.tvWokeOrderId, String.valueOf(item.getId()))
              .setText(R.id.tvNodeSign, item.getCurrentNodeName())
              .setText(R.id.tvAmount, String.format("%.2f", Double.valueOf(item.getDifferenceAmount()) / 100));
        holder.setText(R.id.tvOriginalOrderCode, item.getOriginalOrderCode());
        List<OriginalProductBean> originalProductItems = item.getOriginalProductItems();
        // Only the new product names collect into productNames; the original names build their own
        // string.
        String productNames = "";
        // With no original products tvOriginalProducts is hidden, as tvNewProducts is below.
        if (originalProductItems != null && originalProductItems.size() > 0) {
            holder.setGone(R.id.tvOriginalProducts, true);
            String originalProductNames = "";
            // Names are joined with "\n" and no trailing separator, so [A, B] becomes "A\nB". An
            // empty result so far lets the next name start the string without a leading newline.
            for (OriginalProductBean originalProductBean : originalProductItems) {
                if (!TextUtils.isEmpty(originalProductNames)) {
                    originalProductNames = originalProductNames + "\n" + originalProductBean.getProductName();
                } else {
                    originalProductNames = originalProductBean.getProductName();
                }
            }
            holder.setText(R.id.tvOriginalProducts, originalProductNames);
        } else {
            holder.setGone(R.id.tvOriginalProducts, false);
        }
        holder.setText(R.id.tvNewOrderCode, item.getNewOrderCode());

        List<NewProductBean> newProductItems = item.getNewProductItems();
        if (newProductItems != null && newProductItems.size() > 0) {
            holder.setGone(R.id.tvNewProducts, true);
            for (NewProductBean newProductBean : newProductItems) {
                if (!TextUtils.isEmpty(productNames)) {
                    productNames = productNames + "\n" + newProductBean.getProductName();
                } else {
                    productNames = newProductBean.getProductName();
                }
            }
            holder.setText(R.id.tvNewProducts, productNames);
        } else {
            holder.setGone(R.id.tvNewProducts, false);
        }
        // The copy button shows only when there is a non-empty original order code to copy.
        holder.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOriginalOrderCode()));
    }
}
