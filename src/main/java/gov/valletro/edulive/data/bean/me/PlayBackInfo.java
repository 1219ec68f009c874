package gov.valletro.edulive.data.bean.me;

/**
 * 直播回放 (接口只声明了类型)
 */
public class PlayBackInfo {
}
