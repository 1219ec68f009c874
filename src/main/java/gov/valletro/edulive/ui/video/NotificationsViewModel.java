/*
 * ViewModel subclass with no fields or methods of its own.
 */
package gov.valletro.edulive.ui.video;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
