/*
 * Hooks the settings presenter uses on its view: it gets the dealers switch and the row that holds
 * it, and passes back the result of the version check.
 */
package cn.pelrelor.crm.business.user.setting;

import android.widget.RelativeLayout;

import cn.pelrelor.crm.bean.res.AppVersionBean;
import cn.pelrelor.crm.widget.SwitchButton;

public interface ISettingView {

    /**
     * 获得开关按钮
     */
    SwitchButton getDealersSb();

    /**
     * 获得开关所在布局
     */
    RelativeLayout getReDealers();

    /**
     * 检查更新
     */
    void checkUpdate(AppVersionBean appVersionBean);
}
