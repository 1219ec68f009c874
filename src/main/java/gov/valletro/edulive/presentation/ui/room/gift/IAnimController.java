/*
 * Queues gift sends to animate, is told when a player becomes free, and clears the queue.
 */
package gov.valletro.edulive.presentation.ui.room.gift;

import android.support.annotation.NonNull;

import gov.valletro.edulive.data.bean.gift.SendGiftAction;

public interface IAnimController {

    void enqueue(@NonNull SendGiftAction send);

    void onPlayerAvailable();

    void removeAll();

}
