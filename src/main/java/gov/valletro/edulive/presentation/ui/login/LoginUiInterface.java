package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

/**
 * Login screens of both older versions: the live-room screens use the first two callbacks, the
 * account fragments of LoginFragmentActivity the last three; each screen overrides what it uses.
 */
public interface LoginUiInterface extends BaseUIInterface {

    default void startActivityAndFinishOthers(String result) {
    }

    default void schoolInfor(BaseResponse<List<School>> response) {
    }

    default void loginSuccess(LoginInfo info) {
    }

    default void wxLoginSuccess(LoginInfo info) {
    }

    default void idIsExistSuccess(String status) {
    }
}
