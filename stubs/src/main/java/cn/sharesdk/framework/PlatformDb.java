// Stand-in for ShareSDK (Mob, cn.sharesdk), which no registry here serves.
// A plain stand-in: nobody is ever authorized, so there is no stored user.
package cn.sharesdk.framework;

/** What a platform keeps of the authorized user. */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String get(String key) {
        return null;
    }
}
