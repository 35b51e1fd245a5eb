/*
 * Holds one Retrofit and one OkHttpClient for file uploads, both built lazily on the first
 * getRetrofitInstance call. Retrofit uses a fixed base URL, a Gson converter and an RxJava2 call
 * adapter. The client it wraps has 10-second timeouts and FileUploadBaseUrlInterceptor, so each
 * request can still be redirected to another host through its "BaseUrl" header.
 */
package cn.pelrelor.crm.common.http.file;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileUploadManager {

    /**
     * Every upload interface is resolved against this base, and the interceptor may then swap its
     * scheme, host and port per request.
     */
    public static final String BASE_URL = "https://files.example/";
    /**
     * Static, so every caller of the single instance shares the same Retrofit and client once they
     * are built.
     */
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    /**
     * All three timeouts are in seconds, as applied with TimeUnit.SECONDS below.
     */
    private static final int DEFAULT_CONNECT_TIME_OUT = 10;
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private static final int DEFAULT_WRITE_TIME_OUT = 10;

    // 单例模式
    public static FileUploadManager getInstance() {
        // The holder class is only loaded on this first call, and JVM class initialisation creates
        // INSTANCE exactly once.
        return ApiManagerHolder.INSTANCE;
    }

    private FileUploadManager() {

    }

    /**
     * 获取Retrofit对象
     */
    public Retrofit getRetrofitInstance() {
        // Built on first use and then reused, so changing the converter, adapter or client only
        // affects a process that has not yet called this.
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
    private OkHttpClient getOkHttpInstance() {
        // Only reached from getRetrofitInstance, which passes this client into the Retrofit
        // builder.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    // 连接超时时间
                    .connectTimeout(DEFAULT_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    // 读取网络数据超时时间
                    .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS)
                    // 添加Interception（拦截器），并按添加顺序拦截（通过后续）
                    .addInterceptor(new FileUploadBaseUrlInterceptor())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 静态内部类单例模式
     */
    private static class ApiManagerHolder{
        /**
         * Created when ApiManagerHolder is first touched, which only getInstance does.
         */
        private static FileUploadManager INSTANCE = new FileUploadManager();
    }
}
