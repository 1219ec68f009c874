/*
 * Callback contract that hands each received data item to its implementer.
 */
package gov.valletro.edulive.data.websocket;

public interface WsListener<Data> {

    void handleData(Data data);
}
