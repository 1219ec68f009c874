/*
 * Hands out one lazily created ISource, a RetrofitObserverSource built on the first create() call
 * under a class lock. It also turns relative server paths into full URLs or Uris by prefixing
 * Config.BASE_URL.
 */
package gov.valletro.edulive.net;

import android.net.Uri;

import androidx.annotation.NonNull;

import gov.valletro.edulive.config.Config;

public class SourceFactory {
    private static ISource source;
    private SourceFactory() {

    }

    /**
     * 创建代理工厂
     * @return 代理对象
     */
    public static ISource create() {
        if (source == null) {
            synchronized (SourceFactory.class) {
                if (source == null) {
                    source = new RetrofitObserverSource();
                }
            }
        }
        return source;
    }

    public static String wrapImagePath(String imagePath){
        // Any string starting with "http" is kept as is, which includes https. For example,
        // "/img/a.png" becomes Config.BASE_URL + "/img/a.png". A null path throws
        // NullPointerException.
        if(!imagePath.startsWith("http")){
            imagePath = Config.BASE_URL + imagePath;
        }
        return imagePath;
    }

    public static String wrapPath(String pathPath){
        if(!pathPath.startsWith("http")){
            pathPath = Config.BASE_URL + pathPath;
        }
        return pathPath;
    }

    public static Uri wrapPathToUri(@NonNull String pathPath){
        return Uri.parse(wrapPath(pathPath));
    }
    public static Uri wrapPathToUri2(@NonNull String pathPath){
        return Uri.parse(wrapImagePath(pathPath));
    }
}
