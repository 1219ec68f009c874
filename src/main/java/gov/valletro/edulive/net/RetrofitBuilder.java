/*
 * Lazily built singleton that holds a single RetrofitApi bound to Config.BASE_URL, using the
 * logging interceptor, Gson conversion and RxJava call adapters. Unlike SourceFactory, it adds at
 * most one slash and no path prefix.
 */
package gov.valletro.edulive.net;

import gov.valletro.edulive.config.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit接口, 地址为 Config.BASE_URL (RetrofitApi 的路径都以 /rest/api/ 开头)
 */
public class RetrofitBuilder {
    private static RetrofitBuilder instance;
    private final RetrofitApi api;

    private RetrofitBuilder() {
        // Retrofit要求基础地址以 "/" 结尾
        String baseUrl = Config.BASE_URL.endsWith("/") ? Config.BASE_URL : Config.BASE_URL + "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        api = retrofit.create(RetrofitApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized RetrofitBuilder getInstance() {
        if (instance == null) {
            instance = new RetrofitBuilder();
        }
        return instance;
    }

    public RetrofitApi getApi() {
        return api;
    }
}
