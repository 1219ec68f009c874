// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.api;

public interface ApiRequestFutureListener {
    void requestComplete(ApiRequestFuture future);
}
