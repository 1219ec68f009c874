package gov.valletro.edulive.presentation.ui.launcher;

import gov.valletro.edulive.presentation.ui.base.BaseUIInterface;

/**
 * 启动页接口
 */
public interface SplashUIInterface extends BaseUIInterface {
}
