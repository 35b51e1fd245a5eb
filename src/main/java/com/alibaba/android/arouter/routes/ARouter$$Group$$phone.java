/*
 * Registers three activity routes in group "phone", each declaring only the menuId extra with type
 * code 8.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.business.phone.DirectDialingActivity;
import cn.pelrelor.crm.business.phone.call.AutoCallActivity;
import cn.pelrelor.crm.business.phone.records.CallRecordsListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter路由表(phone)
 */
public class ARouter$$Group$$phone implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // These routes share the same parameter declaration, but each double-brace block builds
        // its own anonymous HashMap object, so no map is shared.
        atlas.put("/phone/auto_call", RouteMeta.build(RouteType.ACTIVITY, AutoCallActivity.class, "/phone/auto_call", "phone", new HashMap<String, Integer>() {{put("menuId", 8); }}, -1, -2147483648));
        atlas.put("/phone/call_records_list", RouteMeta.build(RouteType.ACTIVITY, CallRecordsListActivity.class, "/phone/call_records_list", "phone", new HashMap<String, Integer>() {{put("menuId", 8); }}, -1, -2147483648));
        // The path appears twice, as map key and as the RouteMeta path; changing one without the
        // other puts the lookup key and the stored path out of step.
        atlas.put("/phone/direct_dialing", RouteMeta.build(RouteType.ACTIVITY, DirectDialingActivity.class, "/phone/direct_dialing", "phone", new HashMap<String, Integer>() {{put("menuId", 8); }}, -1, -2147483648));
    }
}
