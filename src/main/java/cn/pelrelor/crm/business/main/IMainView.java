package cn.pelrelor.crm.business.main;

import cn.pelrelor.crm.bean.res.RoleBean;

/**
 * The presenter hands the loaded role menus, or the reason they could not be loaded, to the main
 * screen.
 */
public interface IMainView {

    /**
     * 岗位角色菜单加载成功
     */
    void showRoleMenu(RoleBean roleBean);

    /**
     * 岗位角色菜单加载失败
     */
    void showRoleMenuError(String msg);
}
