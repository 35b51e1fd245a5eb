/*
 * Complaint-list view type, adding nothing to the shared work-order view contract.
 */
package cn.pelrelor.crm.business.workorder.detail.complain;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

public interface ICustomerComplainView extends IWorkOrderView {

}
