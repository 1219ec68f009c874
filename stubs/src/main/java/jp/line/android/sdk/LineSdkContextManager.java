// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
// A plain stand-in (a sign-in SDK) that lets the code run: login fails and no profile is fetched.
package jp.line.android.sdk;

public class LineSdkContextManager {
    private static final LineSdkContext CONTEXT = new LineSdkContext();

    private LineSdkContextManager() {
    }

    public static LineSdkContext getSdkContext() {
        return CONTEXT;
    }
}
