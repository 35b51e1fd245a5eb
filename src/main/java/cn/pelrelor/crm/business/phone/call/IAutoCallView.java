/*
 * Marker interface that the auto-dial screen implements for its presenter; it declares no methods.
 */
package cn.pelrelor.crm.business.phone.call;

public interface IAutoCallView {

}
