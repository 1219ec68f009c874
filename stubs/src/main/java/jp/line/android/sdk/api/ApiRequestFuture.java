// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.api;

/** A finished API request. */
public class ApiRequestFuture {
    public enum Status { SUCCESS, FAILED }

    private final Status status;
    private final Object response;

    ApiRequestFuture(Status status, Object response) {
        this.status = status;
        this.response = response;
    }

    public Status getStatus() {
        return status;
    }

    public Object getResponseObject() {
        return response;
    }
}
