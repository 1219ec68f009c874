package gov.valletro.edulive.data.bean.room;

/**
 * 直播结束时的统计 (接口只声明了类型)
 */
public class LiveRoomEndInfo {
}
