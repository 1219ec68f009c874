/*
 * Callback that receives a URL string through startLiive.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

public interface ILiveStart {
    void startLiive(String url);
}
