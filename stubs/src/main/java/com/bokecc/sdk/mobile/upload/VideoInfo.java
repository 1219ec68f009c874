// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
package com.bokecc.sdk.mobile.upload;

import java.io.File;

/** A video to upload; the CC service gives it its id. */
public class VideoInfo {
    private String title;
    private String filePath;
    private String userId;
    private String videoId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFileByteSize() {
        return filePath == null ? "0" : String.valueOf(new File(filePath).length());
    }
}
