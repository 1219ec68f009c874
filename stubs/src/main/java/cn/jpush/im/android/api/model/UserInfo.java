// Stand-in for JMessage (JPush IM, cn.jpush.im), which no registry here serves.
package cn.jpush.im.android.api.model;

import java.io.File;

/** The IM user; the stand-in client never logs one in, so no instance is handed out. */
public abstract class UserInfo {
    public abstract String getUserName();

    public abstract File getAvatarFile();
}
