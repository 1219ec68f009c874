/*
 * Limits String parameters and fields to seven third-party login platform keys through Android's
 * StringDef. Source retention means only source-level tools check it, and the annotation is absent
 * from compiled classes.
 */
package gov.valletro.edulive.data.bean;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ThirdLoginPlatform.PLATFORM_SINA,
        ThirdLoginPlatform.PLATFORM_WECHAT,
        ThirdLoginPlatform.PLATFORM_QQ,
        ThirdLoginPlatform.PLATFORM_TWTTER,
        ThirdLoginPlatform.PLATFORM_LINE,
        ThirdLoginPlatform.PLATFORM_FACEBOOK,
        ThirdLoginPlatform.PLATFORM_INSTAGRAM,
})
@Retention(RetentionPolicy.SOURCE)
public @interface ThirdLoginPlatform {
    // Each value is the lowercase key for its platform, and annotated values may only be these
    // seven.
    String PLATFORM_SINA = "sina";
    String PLATFORM_WECHAT = "wechat";
    String PLATFORM_QQ = "qq";
    String PLATFORM_TWTTER = "twitter";
    String PLATFORM_LINE = "line";
    String PLATFORM_FACEBOOK = "facebook";
    String PLATFORM_INSTAGRAM = "instagram";
}
