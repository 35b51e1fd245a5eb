/*
 * Adds to the work-order view a callback that opens the audit dialog for a fetched order.
 */
package cn.pelrelor.crm.business.workorder.detail.prepay;

import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

public interface IPrepaymentRefundView extends IWorkOrderView {


    void showAuditDialog(WorkOrderBean workOrderBean);

}
