package gov.valletro.edulive.presentation.ui.login.splash;

import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseUiInterface;

public interface SplashUiInterface extends BaseUiInterface {
    void startLoginSelectActivity(boolean relogin);

    void startMainActivity(LoginInfo loginInfo);

    void loginErrorMainActivity();
}
