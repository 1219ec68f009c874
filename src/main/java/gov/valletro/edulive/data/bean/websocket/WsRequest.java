/*
 * Empty marker interface, so implementing classes can be passed wherever a WsRequest is expected.
 */
package gov.valletro.edulive.data.bean.websocket;

public interface WsRequest {
}
