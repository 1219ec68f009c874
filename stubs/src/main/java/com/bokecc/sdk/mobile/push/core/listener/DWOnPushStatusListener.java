// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
package com.bokecc.sdk.mobile.push.core.listener;

public interface DWOnPushStatusListener {
    void onConfigMessage(String streamId);

    void onSuccessed();

    void onFailed(String result);

    void onDisconnected();

    void onReconnect();

    void onClosed(int type);
}
