// Stand-in for UMeng Share's UMImage (the share SDK is not served): the thumbnail of a share card.
// The system share sheet that stands in for the SDK's panel sends text only, so it is not read.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
