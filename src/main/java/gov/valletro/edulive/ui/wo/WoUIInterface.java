/*
 * View contract for WoPresenter, adding a dedicated login-success callback.
 */
package gov.valletro.edulive.ui.wo;

import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.LoginInfo;

public interface WoUIInterface extends BaseUIInterface {

    void onLoginSuccess(LoginInfo loginInfo, String msg);
}
