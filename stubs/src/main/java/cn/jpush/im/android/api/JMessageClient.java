// Stand-in for JMessage (JPush IM, cn.jpush.im), which no registry here serves.
// A plain stand-in (a sign-in/IM SDK) that lets the code run: there is no IM service, so register
// and login report an error and nobody is ever logged in.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final int NO_SERVICE = -1;

    private JMessageClient() {
    }

    public static UserInfo getMyInfo() {
        return null;
    }

    public static void register(String userName, String password, BasicCallback callback) {
        callback.gotResult(NO_SERVICE, "no IM service");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        callback.gotResult(NO_SERVICE, "no IM service");
    }

    public static void logout() {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }
}
