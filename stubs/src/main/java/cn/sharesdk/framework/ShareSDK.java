// Stand-in for ShareSDK (Mob, cn.sharesdk), which no registry here serves.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private ShareSDK() {
    }

    /** The platform of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        Platform[] all = {new Wechat(null), new WechatMoments(null), new QQ(null), new QZone(null)};
        for (Platform p : all) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
