/*
 * ViewModel subclass with no fields or methods of its own.
 */
package gov.valletro.edulive.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
