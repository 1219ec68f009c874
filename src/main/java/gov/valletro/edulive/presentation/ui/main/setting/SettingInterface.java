package gov.valletro.edulive.presentation.ui.main.setting;

import gov.valletro.edulive.data.bean.UpDataBean;
import gov.valletro.edulive.presentation.ui.base.BaseUiInterface;

/**
 * 设置以及更新
 */
public interface SettingInterface extends BaseUiInterface {
    /**
     * Receives the UpDataBean result of the app version check.
     */
    void getNewAppVersion(UpDataBean body);

    void getMyAddress(String inviteAddr);

    void upLoadMyRecommen(int getType);


}
