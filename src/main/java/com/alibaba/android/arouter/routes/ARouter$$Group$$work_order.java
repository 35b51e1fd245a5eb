/*
 * Registers the audit and my-work-order activities in group "work_order". Both declare a single
 * extra, index, with type code 3, unlike the code 8 used by every extra in the other groups.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.business.workorder.MyWorkOrderActivity;
import cn.pelrelor.crm.business.workorder.WorkOrderAuditActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter路由表(work_order)
 */
public class ARouter$$Group$$work_order implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group name contains an underscore and must match the first path segment and the root
        // key exactly.
        atlas.put("/work_order/audit", RouteMeta.build(RouteType.ACTIVITY, WorkOrderAuditActivity.class, "/work_order/audit", "work_order", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
        atlas.put("/work_order/my", RouteMeta.build(RouteType.ACTIVITY, MyWorkOrderActivity.class, "/work_order/my", "work_order", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
    }
}
