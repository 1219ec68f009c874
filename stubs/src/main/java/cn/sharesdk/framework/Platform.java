// Stand-in for ShareSDK (Mob, cn.sharesdk), which no registry here serves.
// A plain stand-in (a share/sign-in SDK) that lets the code run: there is no share or sign-in
// service here, so showUser and share report an error to the listener.
package cn.sharesdk.framework;

/** A share/sign-in platform (WeChat, QQ ...). */
public abstract class Platform {
    /** Action of showUser (fetching the user's info). */
    public static final int ACTION_USER_INFOR = 8;
    /** Action of share. */
    public static final int ACTION_SHARE = 9;
    /** Share type: a web page. */
    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new UnsupportedOperationException(getName() + ": no share service"));
        }
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
