/*
 * Declares how the Application exposes its video cache proxy and chooses the folder the cache
 * lives in.
 */
package gov.valletro.edulive.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * 视频缓存：Application 实现 AppWrapper 提供缓存代理，缓存放在 getVideoCacheDir。
 */
public class VideoCacheProxy {

    public interface AppWrapper {
        HttpProxyCacheServer getVideoCacheProxy();
    }

    public static File getVideoCacheDir(Context context) {
        // Prefers the app's external cache and falls back to internal cache when
        // getExternalCacheDir returns null because external storage is unavailable.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "video-cache");
    }
}
