/*
 * Common UI contract extended by the activity and fragment interfaces: a loading dialog with
 * optional text, show and hide pairs for the reload, no-network and no-data pages, and hooks for
 * initial loading and retry.
 */
package cn.pelrelor.crm.common.base.ibase;

public interface IBaseUI {

    /**
     * 显示自定义加载提示框
     */
    void showLoadingDialog();

    /**
     * 显示自定义进度框
     */
    void showLoadingDialog(String progressBarText);

    /**
     * 关闭自定义进度框
     */
    void dismissLoadingDialog();

    /**
     * 界面加载失败，可重新加载
     */
    void showReloadBtn();

    /**
     * 加载页面重试按钮关闭
     */
    void hiddenReloadBtn();

    /**
     * 显示无网络提示
     */
    void showNoNetwork();

    /**
     * 关闭无网络提示
     */
    void hiddenNoNetwork();

    /**
     * 显示无数据界面提示
     */
    void showNoDataPage();

    /**
     * 关闭无数据界面提示
     */
    void hiddenNoDataPage();

    /**
     * 隐藏所有错误界面
     */
    void hiddenAllErrorPage();

    /**
     * 初始化加载数据
     */
    void initData();

    /**
     * 加载页面重试按钮点击事件
     */
    void reloadClick();
}
