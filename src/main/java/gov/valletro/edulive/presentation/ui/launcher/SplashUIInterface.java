package gov.valletro.edulive.presentation.ui.launcher;

import gov.valletro.edulive.data.BaseUIInterface;

/**
 * 启动页接口
 */
public interface SplashUIInterface extends BaseUIInterface {
}
