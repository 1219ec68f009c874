package gov.valletro.edulive.data.bean;

/**
 * 在线好友的直播 (接口只声明了类型)
 */
public class HotAnchorSummary {
}
