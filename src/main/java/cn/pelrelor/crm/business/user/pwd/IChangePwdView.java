/*
 * Empty view type for the change-password screen; the presenter reaches the activity only by
 * casting.
 */
package cn.pelrelor.crm.business.user.pwd;

public interface IChangePwdView {

}
