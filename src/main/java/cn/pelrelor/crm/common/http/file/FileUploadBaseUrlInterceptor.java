/*
 * Rewrites the scheme, host and port of any request that carries a "BaseUrl" header. The header's
 * value is a key that HttpUrlManager resolves to a full base address. The request's own path and
 * query are kept, and the header is stripped before the request goes on. A request without the
 * header is passed through untouched.
 */
package cn.pelrelor.crm.common.http.file;

import cn.pelrelor.crm.common.http.http.HttpUrlManager;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对baseUrl拦截，如果header中有BaseUrl参数，则需要重新设置到请求中
 **/
public class FileUploadBaseUrlInterceptor implements Interceptor {
    private static final String TAG = "Retrofit";

    @Override
    public Response intercept(Chain chain) throws IOException {
        
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // 获取新的url builder对象
        Request.Builder newBuilder = request.newBuilder();

        // Only the first "BaseUrl" value is used; any others are removed along with it at the
        // removeHeader call.
        List<String> headerValues = request.headers("BaseUrl");
        
        if (null != headerValues && headerValues.size() > 0) {
            String headerValue = headerValues.get(0);
            // 移除旧的key=header数据
            newBuilder.removeHeader("BaseUrl");
            // The header value is a lookup key, not a URL, so it goes through HttpUrlManager,
            // which returns its default base when the key has no entry for the current
            // environment.
            HttpUrl baseUrl = HttpUrl.parse(HttpUrlManager.getInstance().getBaseUrl(headerValue));
            HttpUrl newUrl = httpUrl
                    .newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();

            // The builder already lacks the BaseUrl header, so the server never sees it.
            return chain.proceed(newBuilder.url(newUrl).build());
        }
        return chain.proceed(request);
    }
}
