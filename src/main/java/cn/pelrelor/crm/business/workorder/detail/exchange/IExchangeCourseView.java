/*
 * Extends the work-order view with the bind dialog and pre-payment adapter that the presenter
 * drives.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;

public interface IExchangeCourseView extends IWorkOrderView {
    SelectDialog getSelectDialog();

    PrePayAdapter getPrePayAdapter();
}
