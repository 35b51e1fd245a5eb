/*
 * Binds one work order per row of the item_quit layout and picks which action groups appear
 * according to the hosting screen. Inside MyWorkOrderActivity a row shows its order actions, plus
 * a cancel button unless the order is completed or cancelled. Elsewhere a row shows audit buttons
 * only when the order sits at the headmaster node. Clicks on the registered child views go to the
 * adapter's item-child listener, which the fragment handles.
 */
package cn.pelrelor.crm.business.workorder.detail.quit;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuitSchoolAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {
    public QuitSchoolAdapter() {
        super(R.layout.item_quit);
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean item) {
        helper.addOnClickListener(R.id.tvCopy);
        if(mContext instanceof MyWorkOrderActivity){
            helper.setGone(R.id.llOrderOperation,true);
            helper.setGone(R.id.llAuditOperation,false);
            // setGone with true shows the view, so cancel is hidden for completed or cancelled
            // orders and shown for every other status.
            if(item.getWorkOrderStatus()==WorkOrderStatusEnum.COMPLETED.getCode()
                    ||item.getWorkOrderStatus()==WorkOrderStatusEnum.CANCELLED.getCode()){
                helper.setGone(R.id.llCancel,false);
            }else {
                helper.setGone(R.id.llCancel,true);
            }
            helper.addOnClickListener(R.id.tvCopy,R.id.llBind,R.id.llCopy,R.id.llCancel);
        }else {
            helper.setGone(R.id.llOrderOperation,false);
            // Audit and reject get click listeners only in this branch, so those clicks never
            // arrive while the host is MyWorkOrderActivity.
            if("headmaster".equals(item.getNodeSign())){
                helper.setGone(R.id.llAuditOperation,true);
                helper.addOnClickListener(R.id.llAudit,R.id.llReject);
            }else {
                helper.setGone(R.id.llAuditOperation,false);
            }
        }
        helper.setText(R.id.tvCreateTime, TimeUtils.timeToString(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tvWokeOrderId, String.valueOf(item.getId()));
        helper.setText(R.id.tvNodeSign, item.getCurrentNodeName());
        helper.setText(R.id.tvCreateStaffName, item.getCreateStaffName());
        helper.setText(R.id.tvBranchSchoolName, item.getBranchSchoolName());
        helper.setText(R.id.tvCustomerName, item.getName());
        helper.setText(R.id.tvOrderCode, item.getOrderCode());
        // The copy button appears only when there is an order code to copy.
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOrderCode()));


    }
}
