// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
// A plain stand-in that lets the code run: the CC upload service is not reachable here, so start
// reports that to the listener.
package com.bokecc.sdk.mobile.upload;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public class Uploader {
    private final VideoInfo videoInfo;
    private UploadListener listener;

    public Uploader(VideoInfo videoInfo, String apiKey) {
        this.videoInfo = videoInfo;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.handleException(new DreamwinException("CC upload service not reachable"), -1);
        }
    }
}
