package gov.valletro.edulive.data.bean.gift;

/**
 * 送礼动作, 礼物动画播放的单位 (只声明了类型)
 */
public class SendGiftAction {
}
