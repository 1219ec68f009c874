// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.model;

/** A LINE user's profile. */
public class Profile {
    public String mid;
    public String displayName;
    public String pictureUrl;
}
