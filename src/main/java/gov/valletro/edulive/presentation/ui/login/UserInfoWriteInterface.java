package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.presentation.ui.base.BaseUiInterface;

/**
 * Screen callbacks fired after profile data is written or changed.
 */
public interface UserInfoWriteInterface extends BaseUiInterface{
    void onProfileWriteSuccess();
    void onProfileChangeSuccess();
}
