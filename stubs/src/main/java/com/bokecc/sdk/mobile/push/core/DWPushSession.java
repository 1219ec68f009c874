// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
// A plain stand-in (a streaming engine) that lets the code run: there is no CC push service or
// encoder here, so start reports a failure to the listener; the other calls only keep state.
package com.bokecc.sdk.mobile.push.core;

import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

public class DWPushSession {
    private static DWPushSession instance;
    private DWTextureView textureView;
    private DWPushConfig config;

    public static synchronized DWPushSession getInstance() {
        if (instance == null) {
            instance = new DWPushSession();
        }
        return instance;
    }

    public void setBeautifulLevel(int whiten, int smooth, int ruddy) {
    }

    public void setVolume(int volume) {
    }

    public void setTextureView(DWTextureView view) {
        textureView = view;
    }

    public void prepare(DWPushConfig config) {
        this.config = config;
    }

    public void start(DWPushConfig config, DWOnPushStatusListener listener) {
        listener.onFailed("CC push service not reachable");
    }

    public void stop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        textureView = null;
    }

    public void toggleFlashlight() {
    }

    public void switchCamera() {
    }
}
