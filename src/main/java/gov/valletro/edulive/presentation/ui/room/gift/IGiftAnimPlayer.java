/*
 * Plays gift animations: it starts, joins or cancels the animation for a send, reports whether it
 * is free, and is bound to an IAnimController.
 */
package gov.valletro.edulive.presentation.ui.room.gift;

import android.support.annotation.NonNull;

import gov.valletro.edulive.data.bean.gift.SendGiftAction;

public interface IGiftAnimPlayer {

    void startAnim(@NonNull SendGiftAction send);

    void joinAnim(@NonNull SendGiftAction send);

    boolean canJoin(@NonNull SendGiftAction send);

    void cancelAnim();

    boolean available();

    void bindAnimController(IAnimController controller);

}
