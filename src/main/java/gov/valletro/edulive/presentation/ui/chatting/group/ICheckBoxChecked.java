/*
 * Callback for a checkbox change, carrying an AnchorSummary and an int.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import gov.valletro.edulive.data.bean.AnchorSummary;

public interface ICheckBoxChecked {
    void checkboxChange(boolean checked, AnchorSummary id, int padding);
}
