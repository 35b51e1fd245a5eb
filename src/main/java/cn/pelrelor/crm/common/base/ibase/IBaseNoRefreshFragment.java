/*
 * The IBaseFragment contract without the SmartRefreshLayout getter: only layout inflation and
 * message display.
 */
package cn.pelrelor.crm.common.base.ibase;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 不封装刷新
 */

public interface IBaseNoRefreshFragment extends IBaseUI {

    View setLayoutView(int layoutResID, LayoutInflater inflater);

    void showMessage(String msg);
}
