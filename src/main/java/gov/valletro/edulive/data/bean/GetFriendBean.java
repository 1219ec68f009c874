package gov.valletro.edulive.data.bean;

/**
 * 直播间可邀请的好友 (接口只声明了类型)
 */
public class GetFriendBean {
}
