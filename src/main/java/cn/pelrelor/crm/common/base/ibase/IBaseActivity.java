/*
 * Contract for activity screens: on top of the shared IBaseUI states it adds a layout setter, a
 * title, RxLifecycle binding, message display, three title-bar click callbacks and a
 * SmartRefreshLayout getter.
 */
package cn.pelrelor.crm.common.base.ibase;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBaseActivity extends IBaseUI {

    /**
     * 设置布局view
     *
     * @param layoutResID layoutResID
     */
    void setLayoutView(int layoutResID);

    /**
     * 设置banner标题
     */
    void setTitle(String title);

    /**
     * 绑定rx生命周期
     *
     * @param <T> <T>
     * @return LifecycleTransformer<T>
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    void showMessage(String msg);

    /**
     * 左按钮事件
     */
    void leftClick();

    /**
     * 右按钮事件
     */
    void rightClick();

    /**
     * 中间按钮事件
     */
    void centerClick();

    /**
     * Returns the screen's SmartRefreshLayout instance.
     */
    SmartRefreshLayout getSrlcontent();

}
