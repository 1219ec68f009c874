/*
 * View callbacks for registration; gotoMain receives the user name after success.
 */
package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.BaseUIInterface;

public interface RegisterUiInterface extends BaseUIInterface {
    void gotoMain(String userName);
}
