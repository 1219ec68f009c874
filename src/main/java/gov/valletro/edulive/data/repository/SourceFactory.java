/*
 * Builds, once, a Retrofit client for the base URL plus API_PATH and hides it behind a dynamic
 * proxy implementing ISource. A call on the proxy goes to forward, which swaps the method name
 * through ALIASES and then scans RetrofitApi for methods with that name and the same argument
 * count. Each argument passes through convert, which turns path strings into multipart file parts
 * and checks every other value against the parameter type. The first candidate that accepts all
 * arguments is invoked. The remaining static helpers are independent of the proxy; two of them
 * delegate to net.SourceFactory.
 */
package gov.valletro.edulive.data.repository;

import android.net.Uri;
import android.support.annotation.NonNull;

import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.net.InterceptorUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 直播服务器 (OpenAPI, 地址 Config.BASE_URL + API_PATH) 的数据源。
 * create() 返回的 ISource 把每个调用按位置转给 RetrofitApi 中同名的接口 (名字不同的见 ALIASES);
 * 接口要上传文件的地方, 调用方在同一位置给出本地文件路径。
 */
public class SourceFactory {
    static final String API_PATH = "/OpenAPI/v1/";

    /** ISource 方法名 -> RetrofitApi 方法名 */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        // Read two at a time: each even index is an ISource name and the element after it is the
        // RetrofitApi name. The array must have an even length, otherwise pairs[i + 1] throws
        // while the class is initialized. A repeated key keeps its last mapping.
        String[] pairs = {
                "checkStudentID", "checkStuentID", "uploadMyPicture", "upLoadPicture",
                "synchrTime", "syschroTime", "finishVideoUpload", "videoUploadFinish",
                "deleteVideo", "videoDelete", "getVideoCategory", "getVideoCateGory",
                "getCourseBanner", "getCoursebanner", "getLastVideoList", "getlastVideoList",
                "getMyVideoLog", "getMyStudyLog", "getMovieHomeInfor", "movieHomeinfor",
                "postCreatRoom", "postCreateRoom", "getMyCourseList", "getCourseVideoList",
                "getPointsList", "getMyPointsList", "getHitList", "hitList",
                "getRechargeMap", "getRechargeInfo", "erasureThinkingcomment", "delThinkingComment",
                "erasureMycomment", "erasureComment", "createGroup", "creataGroup",
                "removeGroups", "removeGroup", "getGroupsMembers", "getGroupMembers",
                "getGroups", "getGroupList", "uploadThinkingPicture", "uploadThinkingPictrue",
                "getMovieList", "getMoiveList", "closelyFriends", "closely",
                "uploadGroupvatar", "uploadGroupAvatar",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            ALIASES.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Sentinel that convert returns when an argument cannot be passed to a parameter; it is kept
     * separate from null because null is a valid value for reference parameters.
     */
    private static final Object NO_FIT = new Object();
    /**
     * Cached proxy; it is read and written only inside the synchronized create, so concurrent
     * first calls build a single instance.
     */
    private static ISource source;

    private SourceFactory() {
    }

    public static synchronized ISource create() {
        if (source == null) {
            String baseUrl = Config.BASE_URL.replaceAll("/+$", "") + API_PATH;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .build();
            final RetrofitApi api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RetrofitApi.class);
            source = (ISource) Proxy.newProxyInstance(ISource.class.getClassLoader(),
                    new Class<?>[]{ISource.class}, (proxy, method, args) -> {
                        // Object methods such as toString, equals and hashCode run on the Retrofit
                        // instance directly instead of being matched by name.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(api, args);
                        }
                        // For methods without parameters the proxy receives args as null; an empty
                        // array lets forward compare lengths and match zero-parameter targets.
                        return forward(api, method, args == null ? new Object[0] : args);
                    });
        }
        return source;
    }

    /**
     * Returns whatever the matched RetrofitApi method returns, normally a cold Observable.
     * getMethods has no defined order, so if several overloads share the name and argument count,
     * whichever one that fits comes first wins.
     */
    private static Object forward(RetrofitApi api, Method method, Object[] args) throws Throwable {
        String name = ALIASES.containsKey(method.getName()) ? ALIASES.get(method.getName()) : method.getName();
        for (Method target : RetrofitApi.class.getMethods()) {
            if (!target.getName().equals(name) || target.getParameterCount() != args.length) {
                continue;
            }
            Class<?>[] types = target.getParameterTypes();
            Object[] values = new Object[args.length];
            boolean fits = true;
            // Stops at the first argument that does not fit, leaving the rest unconverted, and
            // moves on to the next candidate.
            for (int i = 0; i < args.length && fits; i++) {
                values[i] = convert(args[i], types[i]);
                fits = values[i] != NO_FIT;
            }
            if (fits) {
                try {
                    return target.invoke(api, values);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the caller sees the exception thrown
                    // inside the Retrofit method itself.
                    throw e.getCause();
                }
            }
        }
        // Reached when no method with this name and argument count accepts every argument, for
        // example a String passed where the target declares long.
        throw new UnsupportedOperationException("RetrofitApi 中没有与 " + method.getName() + " 对应的接口");
    }

    private static Object convert(Object arg, Class<?> type) {
        // A single path string becomes one file part; a null String is not instanceof String, so
        // it falls through to the null check below and is passed on as null.
        if (type == MultipartBody.Part.class && arg instanceof String) {
            return filePart((String) arg);
        }
        // A String[] of paths becomes a Part[] of the same length and order, one file part per
        // path.
        if (type == MultipartBody.Part[].class && arg instanceof String[]) {
            String[] paths = (String[]) arg;
            MultipartBody.Part[] parts = new MultipartBody.Part[paths.length];
            for (int i = 0; i < paths.length; i++) {
                parts[i] = filePart(paths[i]);
            }
            return parts;
        }
        if (arg == null) {
            // Null fits any reference parameter but never a primitive one, which cannot hold null.
            return type.isPrimitive() ? NO_FIT : null;
        }
        // Arguments arrive boxed through the proxy, so int, long, char and boolean parameters are
        // compared against their wrapper classes; for example, an Integer argument fits an int
        // parameter.
        Class<?> boxed = type == int.class ? Integer.class : type == long.class ? Long.class
                : type == char.class ? Character.class : type == boolean.class ? Boolean.class : type;
        return boxed.isInstance(arg) ? arg : NO_FIT;
    }

    /**
     * Every part uses the form field name "file" and the last segment of the path as its file
     * name; the body is typed application/octet-stream and streams the file when the request is
     * written, not here.
     */
    private static MultipartBody.Part filePart(String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /** 性别为 "1" 或 "男" 时是男 */
    public static boolean isMale(String sex) {
        // A null sex gives false, because equals is called on the literals.
        return "1".equals(sex) || "男".equals(sex);
    }

    /**
     * Delegates to the same-named method in net.SourceFactory.
     */
    public static String wrapPath(String path) {
        return gov.valletro.edulive.net.SourceFactory.wrapPath(path);
    }

    public static Uri wrapPathToUri(@NonNull String path) {
        return gov.valletro.edulive.net.SourceFactory.wrapPathToUri(path);
    }
}
