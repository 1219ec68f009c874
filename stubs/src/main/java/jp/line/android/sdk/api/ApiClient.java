// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.api;

public class ApiClient {
    /** Nobody is logged in, so the request fails at once. */
    public void getMyProfile(ApiRequestFutureListener listener) {
        listener.requestComplete(new ApiRequestFuture(ApiRequestFuture.Status.FAILED, null));
    }
}
