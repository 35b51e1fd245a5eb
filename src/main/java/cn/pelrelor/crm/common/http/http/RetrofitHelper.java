/*
 * Lazily builds one static Retrofit for the main API, with Gson conversion, RxJava2 call
 * adaptation and an OkHttpClient with 20-second timeouts and retries on connection failure.
 * Interceptors run in the order they are added. The base URL is rewritten first, then
 * NetPostCacheInterceptor runs, then HeaderInterceptor signs the request and builds its JSON body.
 * AESInterceptor encrypts that body last and decrypts the response before it flows back up.
 */
package cn.pelrelor.crm.common.http.http;

import cn.pelrelor.crm.common.http.cache.NetPostCacheInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    public static final String BASE_URL = "https://api.example/";
    private static final String TAG = "Retrofit";
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    /**
     * 获取Retrofit对象
     */
    public static Retrofit getRetrofitInstance() {
        // Both the Retrofit and the client are built on the first call and reused afterwards.
        if (retrofit == null) {
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    // 添加Converter（数据转换器）工厂，同时通过工厂的create（）创建转换器（如Gson、Json、XML转换器等）
                    .addConverterFactory(GsonConverterFactory.create())
                    // 添加Call（网络请求适配器）工厂，创建不同类型的Call<Student></>对象，如Observable<Student>、Flowable<Student></>
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpInstance())
                    .build();
        }
        return retrofit;
    }

    /**
     * 获取OkHttpClient对象
     */
    private static OkHttpClient getOkHttpInstance() {
        if (okHttpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder()
                    .retryOnConnectionFailure(true)//添加错误重连
                    // 连接超时时间
                    .connectTimeout(20, TimeUnit.SECONDS)
                    // 读取网络数据超时时间
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    // 添加Interception（拦截器），并按添加顺序拦截（通过后续）
                    .addInterceptor(new BaseUrlInterceptor())
                    .addInterceptor(new NetPostCacheInterceptor())
                    .addInterceptor(new HeaderInterceptor());


            // Added last, so AESInterceptor encrypts the plain JSON that HeaderInterceptor
            // produced, and every earlier interceptor and the Gson converter receive the decrypted
            // response.
            builder.addInterceptor(new AESInterceptor());

            okHttpClient =builder.build();

        }
        return okHttpClient;
    }

}
