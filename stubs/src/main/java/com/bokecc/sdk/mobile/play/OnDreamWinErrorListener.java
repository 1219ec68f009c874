// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface OnDreamWinErrorListener {
    void onPlayError(DreamwinException e);
}
