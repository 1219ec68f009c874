/*
 * Callback through which the UI receives the result of a profile field update.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import gov.valletro.edulive.data.BaseUIInterface;

public interface ProfileEditInterface  extends BaseUIInterface {
    void showProfileUpdated(String keyname,String value);

}
