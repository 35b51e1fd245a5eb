package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 角色下的应用及其菜单
 */
public class AppBean implements Serializable {

    /**
     * 菜单列表
     */
    private List<MenuBean> menuList;

    /**
     * Not copied: callers get the parsed list itself.
     */
    public List<MenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuBean> menuList) {
        this.menuList = menuList;
    }
}
