package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单：menuCode 为路由路径，或以 http 开头的 H5 地址
 */
public class MenuBean implements Serializable {

    /**
     * 菜单id，请求头 xt_menu_id
     */
    private String menuId;

    /**
     * 路由路径或 H5 地址
     */
    private String menuCode;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 子菜单
     */
    private List<MenuBean> childMenuList;

    /**
     * The header value for requests from this menu, kept as a string.
     */
    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * A value starting with http opens an H5 page; anything else is a route path, such as
     * /user/login.
     */
    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Menus nest: each child is itself a MenuBean with its own childMenuList.
     */
    public List<MenuBean> getChildMenuList() {
        return childMenuList;
    }

    public void setChildMenuList(List<MenuBean> childMenuList) {
        this.childMenuList = childMenuList;
    }
}
