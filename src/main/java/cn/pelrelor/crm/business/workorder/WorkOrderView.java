/*
 * Lets a caller read the search box text from either work-order activity.
 */
package cn.pelrelor.crm.business.workorder;

public interface WorkOrderView {
    String getSearch();
}
