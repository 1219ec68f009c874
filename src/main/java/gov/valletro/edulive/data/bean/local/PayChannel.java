/*
 * Limits int parameters to two payment channel codes, 0 and 1, checked at source level only.
 */
package gov.valletro.edulive.data.bean.local;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({PayChannel.ALIPAY, PayChannel.WECHAT})
@Retention(RetentionPolicy.SOURCE)
public @interface PayChannel {
    /** 支付宝 */
    int ALIPAY = 0;

    /** 微信 */
    int WECHAT = 1;
}
