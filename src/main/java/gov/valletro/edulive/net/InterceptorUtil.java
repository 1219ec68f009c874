/*
 * Builds an OkHttp logging interceptor at BODY level whose logger discards every message, so
 * request and response bodies are read for logging but nothing is ever written out.
 */
package gov.valletro.edulive.net;

import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil {
    public static String TAG = "----";

    /**
     * log拦截器
     *
     * @return
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // 不输出日志
                    }
                });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

}
