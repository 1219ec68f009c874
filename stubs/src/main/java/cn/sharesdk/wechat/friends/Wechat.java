// Stand-in for ShareSDK (Mob, cn.sharesdk), which no registry here serves.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
