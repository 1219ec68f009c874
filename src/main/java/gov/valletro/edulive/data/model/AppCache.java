/*
 * LitePal-persisted, Serializable record of two app-level flags, welcomePage and privacy, both
 * false until set.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * App缓存
 */
public class AppCache extends LitePalSupport implements Serializable {
    private boolean welcomePage;
    private boolean privacy;

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isWelcomePage() {
        return welcomePage;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setWelcomePage(boolean welcomePage) {
        this.welcomePage = welcomePage;
    }
}
