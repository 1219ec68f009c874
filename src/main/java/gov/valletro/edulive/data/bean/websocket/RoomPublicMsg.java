/*
 * Empty marker interface, so implementing classes can be handled together as one RoomPublicMsg
 * type.
 */
package gov.valletro.edulive.data.bean.websocket;

public interface RoomPublicMsg {
}
