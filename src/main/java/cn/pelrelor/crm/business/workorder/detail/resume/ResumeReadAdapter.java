/*
 * Binds each work order in the resume-reading list to a row, and picks which action bar to show
 * from the hosting screen. Inside MyWorkOrderActivity, rows get the order actions (copy, bind,
 * cancel). Elsewhere, rows get audit and reject actions, but only when the order's node sign is
 * "headmaster". Click listeners registered here are delivered to ResumeReadFragment's item-child
 * handler.
 */
package cn.pelrelor.crm.business.workorder.detail.resume;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.SubjectScoreBean;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.WorkOrderStatusEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ResumeReadAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {
    public ResumeReadAdapter() {
        super(R.layout.item_resume_read);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkOrderBean workOrderBean) {
        // The copy-code listener is registered for every row, whichever host shows it; its
        // visibility is set at the end from the order code.
        holder.addOnClickListener(R.id.tvCopy);
        // setGone with true makes a view visible and with false hides it, so in this branch the
        // order actions appear and the audit actions are hidden.
        if (mContext instanceof MyWorkOrderActivity) {
            holder.setGone(R.id.llOrderOperation, true);
            holder.setGone(R.id.llAuditOperation, false);
//            判断是否显示取消按钮
            if (workOrderBean.getWorkOrderStatus() != WorkOrderStatusEnum.COMPLETED.getCode() &&
                    workOrderBean.getWorkOrderStatus() != WorkOrderStatusEnum.CANCELLED.getCode()) {
                // Cancel is offered only while the order is neither completed nor cancelled; for
                // example, a completed order hides the cancel button.
                holder.setGone(R.id.llCancel, true);
            } else {
                holder.setGone(R.id.llCancel, false);
            }
            holder.addOnClickListener(R.id.tvCopy, R.id.llBind, R.id.llCopy, R.id.llCancel);
        } else {
            holder.setGone(R.id.llOrderOperation, false);

            // Only rows whose node sign is exactly "headmaster" get audit buttons with listeners;
            // calling equals on the literal sends a null node sign to the hidden branch.
            if ("headmaster".equals(workOrderBean.getNodeSign())) {
                holder.setGone(R.id.llAuditOperation, true);
                holder.addOnClickListener(R.id.llAudit, R.id.llReject);
            } else {
                holder.setGone(R.id.llAuditOperation, false);
            }
        }

        // The create time is rendered through TimeUtils with a full date-and-time pattern.
        holder.setText(R.id.tvCreateTime, TimeUtils.timeToString(workOrderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tvWokeOrderId, String.valueOf(workOrderBean.getId()));
        holder.setText(R.id.tvNodeSign, workOrderBean.getCurrentNodeName());
        holder.setText(R.id.tvCreateStaffName, workOrderBean.getCreateStaffName());
        holder.setText(R.id.tvBranchSchoolName, workOrderBean.getBranchSchoolName());
        holder.setText(R.id.tvCustomerName, workOrderBean.getName());
        holder.setText(R.id.tvOrderCode, workOrderBean.getOrderCode());

        List<SubjectScoreBean> subjectScoreList = workOrderBean.getSubjectScores();
        // Each subject name is followed by a space, so subjects A and B give "A B "; a null or
        // empty list leaves the field blank.
        String subjectNames = "";
        if (subjectScoreList != null && subjectScoreList.size() > 0) {
            for (SubjectScoreBean bean : subjectScoreList) {
                subjectNames += (bean.getSubjectName() + " ");
            }
        }
        holder.setText(R.id.tvResumeReadSubject, subjectNames);

        holder.setText(R.id.tvProductName, workOrderBean.getProductName());
        holder.setText(R.id.tvProductLevel, workOrderBean.getClassLevelName());
        holder.setText(R.id.tvResumeReadProductName, workOrderBean.getProceedReadingProductName());
        holder.setText(R.id.tvResumeReadProductLevel, workOrderBean.getProceedReadingClassLevelName());

//        复合按钮（订单号复制）状态设置
        holder.setGone(R.id.tvCopy, !TextUtils.isEmpty(workOrderBean.getOrderCode()));
    }
}
