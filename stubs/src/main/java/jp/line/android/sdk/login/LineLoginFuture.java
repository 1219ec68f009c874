// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.login;

/** A finished login attempt; a listener added to it is told at once. */
public class LineLoginFuture {
    public enum Progress { SUCCESS, FAILED, CANCELED }

    private final Progress progress;
    private final Throwable cause;

    LineLoginFuture(Progress progress, Throwable cause) {
        this.progress = progress;
        this.cause = cause;
    }

    public void addFutureListener(LineLoginFutureListener listener) {
        listener.loginComplete(this);
    }

    public Progress getProgress() {
        return progress;
    }

    public Throwable getCause() {
        return cause;
    }
}
