/*
 * Contract for the resume-reading work order list screen, adding adapter access to IWorkOrderView.
 */
package cn.pelrelor.crm.business.workorder.detail.resume;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 续读
 */
public interface IResumeReadView extends IWorkOrderView {
    /**
     * Lets the presenter reach the list adapter to replace or append loaded work orders.
     */
    BaseQuickAdapter getAdapter();
}
