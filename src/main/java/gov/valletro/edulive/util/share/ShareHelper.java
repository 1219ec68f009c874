/*
 * Shares through ShareSDK. A Func1 builder turns a ShareParamProvider's title, link, text and
 * image into Platform.ShareParams. invokeShare hands those params to the platform named by the
 * caller, together with the result listener.
 */
package gov.valletro.edulive.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * 分享的公共部分: 子类按平台选一个参数构造器 (QQ、QQ 空间、微信), 由 invokeShare 交给 ShareSDK。
 * 分享的内容由 ShareParamProvider 给出。
 */
public abstract class ShareHelper {

    /** 分享的标题、链接、文字与图片 */
    public interface ShareParamProvider {
        String getShareTitleUrl();

        String getShareTitle();

        String getShareText();

        String getImgUrl();

        /** 微信的分享类型, 如 Platform.SHARE_WEBPAGE */
        int getWechatShareType();
    }

    /** 分享结果的监听, 只需重写关心的回调 */
    public static abstract class DefaultShareListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    }

    /**
     * The listener is set before share so that results reach it.
     */
    protected void invokeShare(String platformName, PlatformActionListener listener,
                               Func1<Void, ? extends Platform.ShareParams> paramBuilder) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        // The builder is called with null because its Void input is not used. The provider is read
        // at this moment, so it reflects the values at share time.
        platform.share(paramBuilder.call(null));
    }

    public static class QQParamBuilder implements Func1<Void, Platform.ShareParams> {
        private final ShareParamProvider provider;

        public QQParamBuilder(ShareParamProvider provider) {
            this.provider = provider;
        }

        @Override
        public Platform.ShareParams call(Void aVoid) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(provider.getShareTitle());
            // The link goes in as the title URL here, while WechatParamBuilder uses setUrl.
            params.setTitleUrl(provider.getShareTitleUrl());
            params.setText(provider.getShareText());
            params.setImageUrl(provider.getImgUrl());
            return params;
        }
    }

    /** QQ 空间与 QQ 的参数相同 */
    public static class QZoneParamBuilder extends QQParamBuilder {
        /**
         * Inherits the parameter building unchanged.
         */
        public QZoneParamBuilder(ShareParamProvider provider) {
            super(provider);
        }
    }

    /** 微信好友与朋友圈 */
    public static class WechatParamBuilder implements Func1<Void, Platform.ShareParams> {
        private final ShareParamProvider provider;

        public WechatParamBuilder(ShareParamProvider provider) {
            this.provider = provider;
        }

        @Override
        public Platform.ShareParams call(Void aVoid) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(provider.getShareTitle());
            // The link is set with setUrl rather than setTitleUrl, and the provider's share type
            // sets how the share is presented.
            params.setUrl(provider.getShareTitleUrl());
            params.setText(provider.getShareText());
            params.setImageUrl(provider.getImgUrl());
            params.setShareType(provider.getWechatShareType());
            return params;
        }
    }
}
