/*
 * Receives the three beauty-filter strengths as floats, and whether the filter is on.
 */
package gov.valletro.edulive.presentation.ui.room.publish;

public interface BeautifulFaceInterface {
    void modifyBeautifulValue(float dermabrasionValue, float whiteningValue, float ruddyValue);
    void modifyBeautifulStart(boolean isStart);
}
