// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.login;

import android.app.Activity;

import jp.line.android.sdk.exception.LineSdkLoginError;
import jp.line.android.sdk.exception.LineSdkLoginException;

public class LineAuthManager {
    /** There is no LINE app or service here: the login fails at once. */
    public LineLoginFuture login(Activity activity) {
        return new LineLoginFuture(LineLoginFuture.Progress.FAILED, new LineSdkLoginException(LineSdkLoginError.OTHER));
    }

    public void logout() {
    }
}
