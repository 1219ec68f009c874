/*
 * Callback pair: set an int under a string key, and recover the committed state.
 */
package gov.valletro.edulive.presentation.ui.room.create;

public interface PrivateTypeCommit {
     void privateStringSet(String key,int defValue);
    void recoveryCommit();
}
