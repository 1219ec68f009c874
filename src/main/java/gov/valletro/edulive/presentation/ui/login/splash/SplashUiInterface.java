/*
 * Navigation callbacks the splash presenter drives: login selection, main screen with a login
 * result, or the login fallback.
 */
package gov.valletro.edulive.presentation.ui.login.splash;

import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.BaseUIInterface;

public interface SplashUiInterface extends BaseUIInterface {
    void startLoginSelectActivity(boolean relogin);

    void startMainActivity(LoginInfo loginInfo);

    void loginErrorMainActivity();
}
