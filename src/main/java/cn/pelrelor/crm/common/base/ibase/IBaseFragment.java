/*
 * Contract for fragment screens: on top of IBaseUI, the layout setter inflates and returns the
 * root View, and a SmartRefreshLayout is exposed.
 */
package cn.pelrelor.crm.common.base.ibase;

import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface IBaseFragment extends IBaseUI{

    /**
     * 设置布局view
     *
     * @param layoutResID layoutResID
     */
    View setLayoutView(int layoutResID, LayoutInflater inflater);

    void showMessage(String msg);

    SmartRefreshLayout getSrlcontent();

}
