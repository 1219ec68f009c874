/*
 * Fetches a page body as text over HTTP through one shared OkHttp client, blocking the calling
 * thread until the whole response is read.
 */
package gov.valletro.edulive.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HtmlUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 同步读取 url 的页面内容，不能在主线程调用。
     */
    public static String getHtml(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, releasing its connection, whether the body is
        // read or an exception is thrown.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException carrying the code and the url, instead
                // of returning the error page.
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
