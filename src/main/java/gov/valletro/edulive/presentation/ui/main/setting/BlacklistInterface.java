/*
 * View callback that receives a list of HitList entries to display.
 */
package gov.valletro.edulive.presentation.ui.main.setting;

import gov.valletro.edulive.data.bean.room.HitList;
import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

public interface BlacklistInterface extends BaseUIInterface {

    void showResult(List<HitList> dataSource);
}
