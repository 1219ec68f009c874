package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.presentation.ui.base.BaseUiInterface;

/**
 * Screen callbacks for registration; gotoMain gets the user name string.
 */
public interface RegisterUiInterface extends BaseUiInterface {
    void gotoMain(String userName);
}
