/*
 * Maps each group name to the class that fills that group's routes, covering all six group
 * classes. It stores classes, not instances, so a group's loadInto runs only after some caller
 * instantiates it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter路由表
 *
 * 格式：[group, IRouteGroup]
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Each key must equal the group string its class passes to RouteMeta.build.
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("base", ARouter$$Group$$base.class);
        routes.put("collection", ARouter$$Group$$collection.class);
        routes.put("phone", ARouter$$Group$$phone.class);
        routes.put("user", ARouter$$Group$$user.class);
        routes.put("work_order", ARouter$$Group$$work_order.class);
    }
}
