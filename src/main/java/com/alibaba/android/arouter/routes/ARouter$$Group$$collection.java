/*
 * Fills the route map with the four activities of the collection group, each keyed by its own path
 * and tagged with group "collection". That group string must match the key this class is
 * registered under in the root table. Each route carries a map from extra name to type code, and
 * every name here is declared with code 8.
 */
package com.alibaba.android.arouter.routes;

import cn.pelrelor.crm.business.collection.prepay.PrePayFlowActivity;
import cn.pelrelor.crm.business.collection.qrcode.CollectionQrCodeActivity;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionActivity;
import cn.pelrelor.crm.business.collection.recod.CollectionRecordActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter路由表(collection)
 */
public class ARouter$$Group$$collection implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Map.put replaces any earlier entry with the same key, so a duplicated path would keep
        // only the last activity.
        atlas.put("/collection/pre_pay_flow", RouteMeta.build(RouteType.ACTIVITY, PrePayFlowActivity.class, "/collection/pre_pay_flow", "collection", new HashMap<String, Integer>() {{put("phone", 8); put("userId", 8); }}, -1, -2147483648));
        // The qr_code route declares four extras (money, payUrl, title, type), the most of any
        // route in this group.
        atlas.put("/collection/qr_code", RouteMeta.build(RouteType.ACTIVITY, CollectionQrCodeActivity.class, "/collection/qr_code", "collection", new HashMap<String, Integer>() {{put("money", 8); put("payUrl", 8); put("title", 8); put("type", 8); }}, -1, -2147483648));
        atlas.put("/collection/quick", RouteMeta.build(RouteType.ACTIVITY, QuickCollectionActivity.class, "/collection/quick", "collection", new HashMap<String, Integer>() {{put("phone", 8); put("menuId", 8); put("encryptMobile", 8); }}, -1, -2147483648));
        atlas.put("/collection/record", RouteMeta.build(RouteType.ACTIVITY, CollectionRecordActivity.class, "/collection/record", "collection", new HashMap<String, Integer>() {{put("menuId", 8); }}, -1, -2147483648));
    }
}
