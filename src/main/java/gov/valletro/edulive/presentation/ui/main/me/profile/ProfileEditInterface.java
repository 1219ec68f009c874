package gov.valletro.edulive.presentation.ui.main.me.profile;

import gov.valletro.edulive.data.BaseUIInterface;

/**
 * 用户资料的UI接口
 */
public interface ProfileEditInterface extends BaseUIInterface {

    /**
     * 更新用户资料的展示视图
     */
    void showProfileUpdated(String nickname, String avatar);
}
