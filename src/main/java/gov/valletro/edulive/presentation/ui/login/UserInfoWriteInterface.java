/*
 * View callbacks for profile results: one after a profile write, one after a change.
 */
package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.BaseUIInterface;

public interface UserInfoWriteInterface extends BaseUIInterface{
    void onProfileWriteSuccess();
    void onProfileChangeSuccess();
}
