/*
 * Registers a single route: the path "/app/main" maps to MainActivity as an activity in group
 * "app", with a null parameter map.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.business.main.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter路由表(app)
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The last two arguments, -1 and Integer.MIN_VALUE, fill RouteMeta.build's priority and
        // extra slots.
        atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    }
}
