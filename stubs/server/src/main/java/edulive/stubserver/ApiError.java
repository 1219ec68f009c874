package edulive.stubserver;

/**
 * Thrown by a handler to refuse a request with an HTTP status, e.g. 401 for a missing or expired
 * token. The body is {"code":"<status>","msg":msg}.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
