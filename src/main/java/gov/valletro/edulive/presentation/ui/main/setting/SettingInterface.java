/*
 * View callbacks that take an app version bean, an invite address string, and an int type for a
 * recommendation upload.
 */
package gov.valletro.edulive.presentation.ui.main.setting;

import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.BaseUIInterface;

/**
 * 设置以及更新
 */
public interface SettingInterface extends BaseUIInterface {
    void getNewAppVersion(UpDataBean body);

    void getMyAddress(String inviteAddr);

    void upLoadMyRecommen(int getType);


}
