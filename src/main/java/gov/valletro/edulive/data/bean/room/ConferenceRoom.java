package gov.valletro.edulive.data.bean.room;

/**
 * 连麦房间 (接口只声明了类型)
 */
public class ConferenceRoom {
}
