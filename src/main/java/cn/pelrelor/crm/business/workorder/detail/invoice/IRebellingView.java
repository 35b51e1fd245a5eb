/*
 * Marker view for the invoice work order list that adds nothing beyond IWorkOrderView.
 */
package cn.pelrelor.crm.business.workorder.detail.invoice;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

public interface IRebellingView extends IWorkOrderView {
}
