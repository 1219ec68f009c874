package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.bean.BaseResponse;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.presentation.ui.base.BaseUiInterface;

import java.util.List;

public interface LoginUiInterface extends BaseUiInterface {

    void startActivityAndFinishOthers(String result);

    void schoolInfor(BaseResponse<List<School>> response);
}
