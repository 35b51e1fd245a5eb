/*
 * Empty interface; the activity and presenter here use IZXingView instead.
 */
package cn.pelrelor.crm.business.user.zxing;

public interface ZXingView {
}
