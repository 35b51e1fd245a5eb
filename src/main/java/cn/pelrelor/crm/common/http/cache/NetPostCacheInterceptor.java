/*
 * OkHttp interceptor that gives opt-in offline caching to POST requests whose JSON body carries
 * supportCache set to true. It strips that flag, resends the cleaned body and keys the cache on
 * the URL plus the remaining parameters. While connected, responses with HTTP 200 and the success
 * result code are written through CacheUtils on a background thread; while offline, the cached
 * body is replayed as a synthetic 200, or an empty BaseAck is returned with code 444. Other
 * methods and POSTs without the flag pass through untouched.
 */
package cn.pelrelor.crm.common.http.cache;

import android.util.Log;

import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.http.util.NetworkUtils;
import cn.pelrelor.crm.common.http.util.RequestUtils;
import cn.pelrelor.crm.common.util.LogUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetPostCacheInterceptor implements Interceptor {


    private static final int ERROR_CODE_NET = 444;//没网缓存不成功
    private static final String TAG = "Retrofit";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method())) {
            return chain.proceed(request);
        }
        String url = request.url().toString();
        String paramsJson = RequestUtils.getParamsJsonString(request);
        LogUtils.i(TAG, "params json:" + paramsJson.length());
        TreeMap<String, Object> params = JsonUtil.parseJsonToTreeMap(paramsJson);
        // The flag must be present and true; a false value also skips caching.
        boolean needCache = params.containsKey(CacheUtils.SUPPORT_CACHE) && (Boolean) params.get(CacheUtils.SUPPORT_CACHE);

        if (!needCache) {
            return chain.proceed(request);
        }
        // Removing the flag before building the key and the new body keeps it out of both the
        // server request and the cache name.
        params.remove(CacheUtils.SUPPORT_CACHE);
        paramsJson = JsonUtil.objToJson(params);
        LogUtils.i(TAG, "remove cache params json:" + paramsJson.length());
        final String cacheName = url + paramsJson;
        LogUtils.i(TAG, "cacheName:" + url);
        final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        Response response;

        if (NetworkUtils.isConnected()) {//有网络的时候读接口上的数据
            RequestBody body = RequestBody.create(paramsJson, MEDIA_TYPE);//Json
            response = chain.proceed(request.newBuilder().post(body).build());

            // Reading the body consumes it, which is why a fresh body is built from responseText
            // before returning.
            String responseText = response.body().string();

            // Only HTTP 200 responses whose BaseAck code equals SUCCESS_RESULT_CODE are cached, so
            // failed calls never overwrite a stored entry.
            if (response.code() == 200 && new Gson().fromJson(responseText, BaseAck.class).getCode() == BasePresenter.SUCCESS_RESULT_CODE) {
                // The file write runs on its own thread so returning the response does not wait
                // for disk I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtils.writeCache(cacheName, responseText);
                    }
                }).start();
            }
            return response.newBuilder()
                    .body(ResponseBody.create(responseText, MEDIA_TYPE))
                    .build();


        } else {//无网络时，根据缓存文件名称，查看本地文件
            //无网络也要接收正常的值
            final byte[] cacheData = CacheUtils.readCacheToBytes(cacheName);

            // These bytes are the decoded Base64, that is, the exact response text stored while
            // online.
            if (cacheData != null && cacheData.length != 0) {
                Log.e(TAG, "NetPostCacheInterceptor 缓存里拿到了缓存数据：" + cacheName);
                ResponseBody body = ResponseBody.create(cacheData, MEDIA_TYPE);
                response = new Response.Builder()
                        .request(chain.request())
                        .body(body)
                        .message("成功")
                        .code(200)
                        .protocol(Protocol.HTTP_1_1)
                        .build();
            } else {
                Log.e(TAG, "NetPostCacheInterceptor 从缓存里拿不到数据：" + cacheName);
                // Fallback when nothing is cached: an empty BaseAck serialized as JSON, with local
                // code 444.
                response = new Response.Builder()
                        .request(chain.request())
                        .body(ResponseBody.create(JsonUtil.objToJson(new BaseAck<>()), MEDIA_TYPE))
                        .message("无网络")
                        .code(ERROR_CODE_NET)
                        .protocol(Protocol.HTTP_1_1)
                        .build();
            }
            return response;


        }


    }
}
