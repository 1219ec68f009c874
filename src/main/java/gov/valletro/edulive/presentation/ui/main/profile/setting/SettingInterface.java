/*
 * Callback a settings view implements to receive the server's newest app version details.
 */
package gov.valletro.edulive.presentation.ui.main.profile.setting;

import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.BaseUIInterface;

public interface SettingInterface extends BaseUIInterface{
    void getNewAppVersion(UpDataBean upData);
}
