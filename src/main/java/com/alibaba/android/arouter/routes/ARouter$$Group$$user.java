/*
 * Registers the seven activities of the user group: bind device, change password, login, privacy
 * manage, role switch, system permission and zxing. None declares parameters, because each passes
 * null as the parameter-type map, so no extra names or types are recorded. Each entry sits under
 * its own path. Every path starts with "/user/", matching the group name passed to RouteMeta.build
 * and this class's key in the root table.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.business.user.bind.BindDeviceActivity;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.business.user.pwd.ChangePwdActivity;
import cn.pelrelor.crm.business.user.role.RoleSwitchActivity;
import cn.pelrelor.crm.business.user.setting.system.PrivacyManageActivity;
import cn.pelrelor.crm.business.user.setting.system.SystemPermissionActivity;
import cn.pelrelor.crm.business.user.zxing.ZXingActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter路由表(user)
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Entries are added in alphabetical path order, which has no effect because the map is
        // read by key.
        atlas.put("/user/bind_device", RouteMeta.build(RouteType.ACTIVITY, BindDeviceActivity.class, "/user/bind_device", "user", null, -1, -2147483648));
        atlas.put("/user/change_pwd", RouteMeta.build(RouteType.ACTIVITY, ChangePwdActivity.class, "/user/change_pwd", "user", null, -1, -2147483648));
        // The login route is declared like the others, with -1 and Integer.MIN_VALUE as its last
        // two arguments, the same pair every route in these tables uses.
        atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
        atlas.put("/user/privacy_manage", RouteMeta.build(RouteType.ACTIVITY, PrivacyManageActivity.class, "/user/privacy_manage", "user", null, -1, -2147483648));
        atlas.put("/user/role_switch", RouteMeta.build(RouteType.ACTIVITY, RoleSwitchActivity.class, "/user/role_switch", "user", null, -1, -2147483648));
        atlas.put("/user/system_permission", RouteMeta.build(RouteType.ACTIVITY, SystemPermissionActivity.class, "/user/system_permission", "user", null, -1, -2147483648));
        atlas.put("/user/zxing", RouteMeta.build(RouteType.ACTIVITY, ZXingActivity.class, "/user/zxing", "user", null, -1, -2147483648));
    }
}
