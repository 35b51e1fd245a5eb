/*
 * Signs every request and rebuilds its body. The request parameters are parsed into a key-sorted
 * map, and a copy of that map is signed. The copy also holds the timestamp and the pipe-joined
 * names of complex and collection parameters, which are sent as headers too. When a user is logged
 * in, the token, station, role and menu headers are added. Every request also gets environment
 * headers, the MD5 signature and the "ck" flag. The body is replaced by JSON built from the
 * original map, with complex values flattened to JSON strings.
 */
package cn.pelrelor.crm.common.http.http;

import android.text.TextUtils;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.bean.res.StationBean;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.http.util.RequestUtils;
import cn.pelrelor.crm.common.http.util.SignUtils;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.SystemUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 向header中添加参数拦截器
 **/
public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "Retrofit";

    /**
     * Header names shared with the server; the signature check depends on the timestamp and
     * complex-parameter names matching exactly.
     */
    private static final String HEADER_KEY_ENV_ID = "xt_env_id";
    private static final String HEADER_KEY_REQUEST_FROM = "xt_env_request_from";
    private static final String HEADER_KEY_SESSION_SCENE = "xt_env_session_scene";
    private static final String HEADER_ROLE_ID = "xt_role_id";
    private static final String HEADER_KEY_MENU_ID = "xt_menu_id";
    private static final String HEADER_KEY_USER_TOKEN = "xt_user_token";
    private static final String HEADER_STATION_ID = "xt_station_id";
    private static final String HEADER_KEY_SIGNATURE = "xtapi-validate-signature";
    private static final String HEADER_KEY_SIGN_TYPE = "xtapi-validate-signtype";
    private static final String HEADER_KEY_VALIDATE_TIMESTAMP =
            "xtapi-validate-timestamp";
    private static final String HEADER_KEY_COMPLEX_PARAMS =
            "xtapi-validate-complex-params";
    private static final String HEADER_KEY_COMPLEX_ARRAY_PARAMS =
            "xtapi-validate-complex-array-params";
    /**
     * Sent with value "1" on every request.
     */
    private static final String HEADER_KEY_AES = "ck";
    private static final String HEADER_KEY_AES_VALUE = "1";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // TreeMap keeps keys in alphabetical order, which gives the signature a stable key order.
        TreeMap<String, Object> paramsStringTreeMap = getParamsStringTreeMap(request);

        //获取新的url builder对象
        Request.Builder newBuilder = request.newBuilder();

        // The same timestamp goes into the signed map and into its header, so the server can
        // rebuild the same signing input.
        long timestamp = System.currentTimeMillis();
        //新树状图，以防改动原数据
        TreeMap<String, Object> tempTreeMap = new TreeMap<>(paramsStringTreeMap);
        //时间戳参与签名
        tempTreeMap.put(HEADER_KEY_VALIDATE_TIMESTAMP, timestamp);
        // Scans the copy, which already contains the timestamp entry.
        String complexParamsStr = getComplexParamsStr(tempTreeMap);
        if (!TextUtils.isEmpty(complexParamsStr)) {
            LogUtils.e(TAG, "请求header  " + HEADER_KEY_COMPLEX_PARAMS + ":" + complexParamsStr);
            //多个复合参数之间使用|分隔
            newBuilder.addHeader(HEADER_KEY_COMPLEX_PARAMS, complexParamsStr);
            //签名要包含复合参数的key值
            tempTreeMap.put(HEADER_KEY_COMPLEX_PARAMS, complexParamsStr);
        }
        // Runs after the complex-key string may have been put into the copy, so that entry is also
        // seen by this scan.
        String complexArrayParamsStr = getCollectionParams(tempTreeMap);
        if (!TextUtils.isEmpty(complexArrayParamsStr)) {
            LogUtils.e(TAG, "请求header  " + HEADER_KEY_COMPLEX_ARRAY_PARAMS + ":" + complexArrayParamsStr);
            //多个复合参数之间使用|分隔
            newBuilder.addHeader(HEADER_KEY_COMPLEX_ARRAY_PARAMS, complexArrayParamsStr);
            //签名要包含复合参数的key值
            tempTreeMap.put(HEADER_KEY_COMPLEX_ARRAY_PARAMS, complexArrayParamsStr);
        }
        // The token, station, role and menu headers are only sent for a logged-in user.
        if (CrmApplication.getCrmApplication().isLogin()) {
            String headerUserToken = CrmApplication.getCrmApplication().getUserBean().getToken();
            newBuilder.addHeader(HEADER_KEY_USER_TOKEN, headerUserToken);
            LogUtils.e(TAG, "请求header  " + HEADER_KEY_USER_TOKEN + ":***");


            StationBean currentStation = CrmApplication.getCrmApplication().getUserBean().getCurrentStation();

            // Station and role headers are skipped when the user has no current station.
            if (null != currentStation) {
                long staffStationId = currentStation.getStaffStationId();
                long roleId = currentStation.getRoleId();
                newBuilder.addHeader(HEADER_STATION_ID, String.valueOf(staffStationId));
                LogUtils.e(TAG, "请求header  " + HEADER_STATION_ID + ":" + staffStationId);

                newBuilder.addHeader(HEADER_ROLE_ID, String.valueOf(roleId));
                LogUtils.e(TAG, "请求header  " + HEADER_ROLE_ID + ":" + roleId);

            }

            String headerMenuId;
            //如果参数中有menuId则替换
            if (null != tempTreeMap.get("menuId")) {
                headerMenuId = (String) tempTreeMap.get("menuId");
                tempTreeMap.remove("menuId");
                paramsStringTreeMap.remove("menuId");
            } else {
                headerMenuId = CrmApplication.getCrmApplication().getMenuId();
            }
            newBuilder.addHeader(HEADER_KEY_MENU_ID, headerMenuId);
            LogUtils.e(TAG, "请求header  " + HEADER_KEY_MENU_ID + ":" + headerMenuId);
        }

        // A fresh UUID is taken for the header; the log line calls get36UUID again.
        newBuilder.addHeader(HEADER_KEY_ENV_ID, SystemUtil.get36UUID());
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_ENV_ID + ":" + SystemUtil.get36UUID());

        // Both the request-from and session-scene headers are fixed to "1".
        String requestFromString = "1";
        newBuilder.addHeader(HEADER_KEY_REQUEST_FROM, requestFromString);
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_REQUEST_FROM + ":" + requestFromString);

        String sessionScene = "1";
        newBuilder.addHeader(HEADER_KEY_SESSION_SCENE, sessionScene);
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_SESSION_SCENE + ":" + sessionScene);

        //签名要添加HEADER_KEY_VALIDATE_TIMESTAMP
        newBuilder.addHeader(HEADER_KEY_VALIDATE_TIMESTAMP, String.valueOf(timestamp));
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_VALIDATE_TIMESTAMP + ":" + timestamp);

        String signTypeString = "MD5";
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_SIGN_TYPE + ":" + signTypeString);
        newBuilder.addHeader(HEADER_KEY_SIGN_TYPE, signTypeString);

        // The signature is computed last, after menuId removal and after both key lists are added,
        // so it covers exactly what the server is told through headers.
        String signString = SignUtils.getMD5Str(tempTreeMap);
        LogUtils.e(TAG, "请求header  " + HEADER_KEY_SIGNATURE + ":" + signString);
        newBuilder.addHeader(HEADER_KEY_SIGNATURE, signString);

        LogUtils.e(TAG, "请求header  " + HEADER_KEY_AES + ":" + HEADER_KEY_AES_VALUE);
        newBuilder.addHeader(HEADER_KEY_AES, HEADER_KEY_AES_VALUE);


        // Built from the original map, so the timestamp and key lists stay out of the body, but
        // menuId removal still applies.
        TreeMap<String, Object> newParamsTreeMap = getNewParamsTreeMap(paramsStringTreeMap);

        //复杂类型需要转为json串
        String paramsStr = JsonUtil.objToJson(newParamsTreeMap);
        RequestBody requestBody = RequestBody.create(paramsStr, MediaType.parse("application/json; charset=utf-8"));

        // Every request leaves this interceptor as a JSON POST, whatever its original method.
        return chain.proceed(newBuilder.post(requestBody).build());
    }


    /**
     * Copies the parameters into a new sorted map and flattens nested values to JSON strings.
     * Values that SignUtils.isComplexObject flags become JSON. A list becomes JSON only when its
     * first element is complex, so the first element decides for the whole list. Any Map value
     * also becomes JSON. All other values are copied unchanged.
     */
    private TreeMap<String, Object> getNewParamsTreeMap(TreeMap<String, Object> paramsStringTreeMap) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        //复合参数转为json串
        if (paramsStringTreeMap == null || paramsStringTreeMap.size() == 0) {
            return treeMap;
        }
        
        Iterator<Map.Entry<String, Object>> entryIterator = paramsStringTreeMap.entrySet()
                .iterator();
        
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            if (SignUtils.isComplexObject((entry.getValue()))) {
                //map或实体类等转成json字符串
                String jsonStr = JsonUtil.objToJson(entry.getValue());
                treeMap.put(entry.getKey(), jsonStr);
            } else if (entry.getValue() instanceof List) {
                List<Object> list = (List<Object>) entry.getValue();
                // An empty list is kept as a list, since it has no first element to test.
                if (list == null || list.size() == 0) {
                    treeMap.put(entry.getKey(), entry.getValue());
                    continue;
                }
                if (SignUtils.isComplexObject(list.get(0))) {
                    String jsonStr = JsonUtil.objToJson(entry.getValue());
                    treeMap.put(entry.getKey(), jsonStr);
                } else {
                    treeMap.put(entry.getKey(), entry.getValue());
                }
            } else {
                // A Map that isComplexObject did not flag is still serialised here; for example,
                // {x=2} becomes the string {"x":2}.
                if (entry.getValue() instanceof Map) {
                    //map或实体类等转成json字符串
                    String jsonStr = JsonUtil.objToJson(entry.getValue());
                    treeMap.put(entry.getKey(), jsonStr);
                }else{
                    treeMap.put(entry.getKey(), entry.getValue());
                }

            }
        }
        
        return treeMap;
    }


    /**
     * Joins, in sorted key order, the keys whose values SignUtils.isCollectionType flags. For
     * example, keys "ids" and "tags" give "ids|tags", and no match gives an empty string, which
     * makes the caller skip the header.
     */
    private String getCollectionParams(TreeMap<String, Object> treeMap) {
        String complexParams = "";
        if (treeMap == null) {
            return complexParams;
        }


        Iterator<Map.Entry<String, Object>> entryIterator = treeMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();

            //集合类型
            if (SignUtils.isCollectionType(entry.getValue())) {
                complexParams += entry.getKey() + "|";
            }
        }
        // The loop appends "|" after each key, so the last one is trimmed here.
        if (complexParams.endsWith("|")) {
            complexParams = complexParams.substring(0, complexParams.length() - 1);
        }

        LogUtils.d(TAG, "ComplexArrayParams:" + complexParams);

        return complexParams;
    }

    /**
     * Works like getCollectionParams but selects keys with SignUtils.isComplexObject. Because the
     * map is a TreeMap, the names appear in alphabetical order.
     */
    private String getComplexParamsStr(TreeMap<String, Object> treeMap) {
        String complexParams = "";
        if (treeMap == null) {
            return complexParams;
        }


        Iterator<Map.Entry<String, Object>> entryIterator = treeMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();

            //复杂类型
            if (SignUtils.isComplexObject(entry.getValue())) {
                complexParams += entry.getKey() + "|";
            }
        }
        // Only the separator after the last key is trimmed, so "a|b|" becomes "a|b".
        if (complexParams.endsWith("|")) {
            complexParams = complexParams.substring(0, complexParams.length() - 1);
        }

        LogUtils.d(TAG, "ComplexParams:" + complexParams);

        return complexParams;
    }


    /**
     * 按字母排序，获取请求参数
     */
    private static TreeMap<String, Object> getParamsStringTreeMap(Request request) throws IOException {

        // The parameters come from RequestUtils as one JSON string and are parsed into a TreeMap,
        // which sorts the keys alphabetically.
        final String paramsString = RequestUtils.getParamsJsonString(request);
        // Only the length is logged, not the parameter values.
        LogUtils.i(TAG, "params json:" + paramsString.length());

        return JsonUtil.parseJsonToTreeMap(paramsString);
    }


}
