/*
 * Shares a created room to QQ, QZone, WeChat or WeChat Moments. The constructor wraps the room id,
 * anchor name and image URL in a RoomShareParam. share then picks a parameter builder for the
 * given platform and passes it, with the stored listener, to the inherited invokeShare.
 */
package gov.valletro.edulive.presentation.ui.room.create;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import gov.valletro.edulive.util.share.ShareHelper;

import rx.functions.Func1;

public class CreateRoomShareHelper extends ShareHelper{
    private ShareParamProvider provider;
    private PlatformActionListener listener;

    public CreateRoomShareHelper(Context context, String roomId, String anchorName, String imgUrl, PlatformActionListener listener) {
        provider = new RoomShareParam(context, roomId, anchorName, imgUrl);
        this.listener = listener;
    }

    public void share(Platform platform) {
        invokeShare(platform.getName(), listener, parseParam(platform));
    }

    /**
     * The checks use instanceof, so subclasses of these platforms match too. WeChat friends and
     * Moments both get WechatParamBuilder.
     */
    private Func1<Void, ? extends Platform.ShareParams> parseParam(Platform platform) {
        Func1<Void, ? extends Platform.ShareParams> ret;
        if (platform instanceof QQ) {
            ret = new QQParamBuilder(provider);
        } else if (platform instanceof QZone) {
            ret = new QZoneParamBuilder(provider);
        } else if (platform instanceof Wechat) {
            ret = new WechatParamBuilder(provider);
        } else if (platform instanceof WechatMoments) {
            ret = new WechatParamBuilder(provider);
        } else {
            // Any other platform fails here, before invokeShare runs, so share throws
            // IllegalArgumentException to its caller.
            throw new IllegalArgumentException("Unsupported platform!");
        }
        return ret;
    }
}
