package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 当前岗位角色的应用、菜单树
 */
public class RoleBean implements Serializable {

    /**
     * 角色id
     */
    private long roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 应用列表
     */
    private List<AppBean> appList;

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * May be null. MainActivity checks this and each app's menu list before collecting first-level
     * menus.
     */
    public List<AppBean> getAppList() {
        return appList;
    }

    public void setAppList(List<AppBean> appList) {
        this.appList = appList;
    }
}
