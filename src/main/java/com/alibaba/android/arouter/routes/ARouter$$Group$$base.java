/*
 * Registers the "/base/web" path for WebActivity in group "base", declaring one extra, menuId,
 * with type code 8.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.common.base.WebActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter路由表(base)
 */
public class ARouter$$Group$$base implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The double-brace HashMap is an anonymous subclass filled in its initializer; the path
        // argument must equal the map key.
        atlas.put("/base/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/base/web", "base", new HashMap<String, Integer>() {{put("menuId", 8); }}, -1, -2147483648));
    }
}
