package gov.valletro.edulive.data.bean.room;

/**
 * 直播间管理员 (接口只声明了类型)
 */
public class RoomAdminInfo {
}
