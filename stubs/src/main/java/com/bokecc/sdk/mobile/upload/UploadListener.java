// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
package com.bokecc.sdk.mobile.upload;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface UploadListener {
    void handleStatus(VideoInfo videoInfo, int status);

    void handleProcess(long byteSent, long byteTotal, String videoId);

    void handleException(DreamwinException exception, int status);

    void handleCancel(String videoId);
}
