// Stand-in for JMessage (JPush IM, cn.jpush.im), which no registry here serves.
// A plain stand-in (a sign-in/IM SDK): only the members the app calls.
package cn.jpush.im.api;

/** Result of an IM call: status 0 is success. */
public abstract class BasicCallback {
    public abstract void gotResult(int status, String desc);
}
