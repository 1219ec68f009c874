/*
 * Callbacks for a profile edit view: one after a field change, one after a profile write.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import gov.valletro.edulive.data.BaseUIInterface;

public interface UserInfoWriteInterface extends BaseUIInterface {
    void onProfileChangeSuccess();

    void onProfileWriteSuccess();
}
