package cn.pelrelor.crm.business.user.login;

import android.widget.CheckBox;

/**
 * @interface: 登录
 */
public interface ILoginView {
    /**
     * 勾选协议
     */
    CheckBox getCbAgreement();

    /**
     * 显示H5的滑动验证框
     */
    void showNvcDialog();

    /**
     * 开启倒计时
     */
    void countdownStart();

}
