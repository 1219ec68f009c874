// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
// A plain stand-in (a player engine) that lets the code run. It is an android.media.MediaPlayer;
// the SDK turns a CC video id into a stream through the CC service, which is not reachable here,
// so prepareAsync reports that to the OnDreamWinErrorListener instead of preparing.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public class DWMediaPlayer extends MediaPlayer {
    public static final int NORMAL_DEFINITION = 10;

    private String videoId;
    private OnDreamWinErrorListener errorListener;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        if (videoId == null || videoId.isEmpty()) {
            throw new IllegalArgumentException("no video id");
        }
        this.videoId = videoId;
    }

    public void setDefaultDefinition(int definition) {
    }

    public void setHttpsPlay(boolean https) {
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void prepareAsync() {
        if (errorListener != null) {
            errorListener.onPlayError(new DreamwinException("CC video service not reachable: " + videoId));
        }
    }
}
