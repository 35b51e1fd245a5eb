/*
 * Redirects a request to another base address when it carries a "BaseUrl" header, using the header
 * value as a key into HttpUrlManager. Unlike the file-upload variant, the whole base, including
 * its path, replaces the old one. The header is removed before the request goes on.
 */
package cn.pelrelor.crm.common.http.http;

import cn.pelrelor.crm.common.util.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对baseUrl拦截，如果header中有BaseUrl参数，则需要重新设置到请求中
 **/
public class BaseUrlInterceptor implements Interceptor {
    private static final String TAG = "Retrofit";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl httpUrl = request.url();
        //获取新的url builder对象
        Request.Builder newBuilder = request.newBuilder();
        
        // Only the first value is used, and every BaseUrl value is removed from the forwarded
        // request.
        List<String> headerValues = request.headers("BaseUrl");

        if (headerValues.size() > 0) {
            String headerValue = headerValues.get(0);
            //移除旧的key=header数据
            newBuilder.removeHeader("BaseUrl");
            HttpUrl baseUrl = HttpUrl.parse(HttpUrlManager.getInstance().getBaseUrl(headerValue));
            // Only the path segments are kept, joined with "/", so the original query string is
            // not part of the new URL.
            String path = StringUtils.joinToString(httpUrl.pathSegments(), "/");
            HttpUrl newUrl = HttpUrl.parse(baseUrl + path);
            return chain.proceed(newBuilder.url(newUrl).build());
        }
        return chain.proceed(request);
    }
}
