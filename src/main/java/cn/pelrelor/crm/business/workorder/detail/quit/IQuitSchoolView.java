/*
 * View contract through which the presenter reaches the list adapter it fills with work orders.
 */
package cn.pelrelor.crm.business.workorder.detail.quit;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IQuitSchoolView extends IWorkOrderView {
    @Override
    BaseQuickAdapter getAdapter();
}
