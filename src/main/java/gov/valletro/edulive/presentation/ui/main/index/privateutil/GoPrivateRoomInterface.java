/*
 * Callback asking to enter a private room with teacher, group, command and sign.
 */
package gov.valletro.edulive.presentation.ui.main.index.privateutil;

public interface GoPrivateRoomInterface {
    void questGoPrivateRoom(String mTeacherid,int zsgroupid,String cmd,String sign);
}
