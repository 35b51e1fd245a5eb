/*
 * Contract for a work-order list page: it hands out its list adapter and starts a keyword search.
 */
package cn.pelrelor.crm.business.workorder.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IWorkOrderView {
    BaseQuickAdapter getAdapter();

    void startSearch(String key);
}
