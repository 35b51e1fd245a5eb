/*
 * Refund list view contract: a work-order view that also hands its list adapter to the presenter.
 */
package cn.pelrelor.crm.business.workorder.detail.refund;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IRefundView extends IWorkOrderView {
    BaseQuickAdapter getAdapter();
}
