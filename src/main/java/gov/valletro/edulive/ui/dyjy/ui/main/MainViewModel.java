/*
 * Empty ViewModel with no state or methods of its own.
 */
package gov.valletro.edulive.ui.dyjy.ui.main;

import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
}
